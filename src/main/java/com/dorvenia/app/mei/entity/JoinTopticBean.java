/*
 * Holds one topic with both a String id and a long longId; isSelect starts false.
 */
package com.dorvenia.app.mei.entity;

public class JoinTopticBean {
	public String type;
	public String id;
	public long longId;
	public String title;
	public String partInNum;
	public String urlHeadImage;
	public boolean isSelect = false;
}
