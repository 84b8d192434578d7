/*
 * Holds one reply under a CommentBean; its fields match CommentBean's except that it lacks
 * consumption and nodeComments, so a reply cannot hold further replies. It is Serializable with a
 * fixed version id.
 */
package com.dorvenia.app.mei.entity;

import java.io.Serializable;
import java.util.List;

public class MyNodeCommentsBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String id;
	public String answerId;
	public String shop_id;
	public String barber_id;
	public String order_id;
	public String created_date;
	public String comment;
	public List<String> commentImage;
	public List<String> commentSmallImage;
	public String name;
	public String headImage;
	public String starScore;
	public String praiseNum;
	public String isPraise;
	
	public String barberName;
	public String sex;
	public String isMy;
}
