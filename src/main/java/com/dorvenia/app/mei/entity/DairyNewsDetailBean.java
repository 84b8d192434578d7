/*
 * Holds one news item's detail, with readNum, isCollect and isPraise kept as strings rather than
 * numbers or booleans.
 */
package com.dorvenia.app.mei.entity;

public class DairyNewsDetailBean {
	public String id;
	public String title;
	public String created_date;
	public String content;
	public String contentImage;
	public String readNum;
	public String isCollect;
	public String isPraise;
}
