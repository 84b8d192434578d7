/*
 * Holds a barber's full profile: personal and rating fields as Strings, a list of work image
 * strings, the nested shop record and a list of CommentBean entries.
 */
package com.dorvenia.app.mei.entity;

import java.io.Serializable;
import java.util.List;

public class BarbersDetailBean implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * ShopBean is a non-static inner class, so each instance is tied to an enclosing
	 * BarbersDetailBean and needs one to be created.
	 */
	public class ShopBean implements Serializable {
		public String shopId;
		public String shopName;
		public String area;
		public String address;
		public String businessTime;
		public String phone;
		public String starScore;
		public String city;
		public String pos_x;
		public String pos_y;
	}

	public String id;
	public String name;
	public String old;
	public String servicePrice;
	public String headImage;
	public String sex;
	public String position;
	public String grade;
	public String starScore;
	public String number;
	public String orderNum;
	public String introduction;
	public String skills;
	public String effectScore;
	public String serviceScore;
	public List<String> workDisplay;

	public ShopBean shop;
	public List<CommentBean> comment;
	public String collected;
}
