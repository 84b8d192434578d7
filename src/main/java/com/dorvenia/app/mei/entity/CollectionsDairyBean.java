/*
 * Holds one collected news entry with its newsId, title, type, url, images and creation date.
 */
package com.dorvenia.app.mei.entity;

public class CollectionsDairyBean {
	public String id;
	public String newsId;
	public String urlHeadImage;
	public String title;
	public String type;
	public String created_date;
	public String url;
	public String images;
	public String name;
}
