/*
 * Holds one news list entry: id, title, comment and praise counts, date, url and image.
 */
package com.dorvenia.app.mei.entity;

public class DaiyNewsBean {
	public String id;
	public String title;
	public String commentNum;
	public String praiseNum;
	public String created_date;
	public String url;
	public String urlImage;
}
