package com.dorvenia.app.mei.entity;

import java.util.List;

/**
 * Holds a shop's full detail: contact fields, a photo list, its BarbersBean list, CommentBean
 * list, score strings, pos_x and pos_y, and collected flag.
 */
public class ShopDetailResponse {
	public String id;
	public String shopName;
	public String averConsumption;
	public String address;
	public String phone;
	public String businessTime;
	public String landLine;
	public List<String> photo;
	public List<BarbersBean> barbers;
	public String barberNum;
	public List<CommentBean> comment;
	public String commentNum;
	public String serviceScore;
	public String effectScore;
	public String environScore;
	public String starScore;
	public String pos_x;
	public String pos_y;
	public String collected;
	public String orderNum;
}
