/*
 * Holds one comment with its images, rating, praise state and author, plus replies in
 * nodeComments; Serializable with a fixed version id.
 */
package com.dorvenia.app.mei.entity;

import java.io.Serializable;
import java.util.List;

public class CommentBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public String id;
	public String answerId;
	public String shop_id;
	public String barber_id;
	public String order_id;
	public String consumption;
	public String created_date;
	public String comment;
	public List<String> commentImage;
	public List<String> commentSmallImage;
	public String name;
	public String headImage;
	public String starScore;
	public String praiseNum;
	public String isPraise;
	/**
	 * Replies use MyNodeCommentsBean, which has no nodeComments field of its own, so nesting stops
	 * at one level.
	 */
	public List<MyNodeCommentsBean> nodeComments;
	
	public String barberName;
	public String sex;
	public String isMy;
}
