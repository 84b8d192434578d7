/*
 * Holds one image entry with name, url, date and int width and height; Serializable with a fixed
 * version id.
 */
package com.dorvenia.app.mei.entity;

import java.io.Serializable;

public class MyDuanHairBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String name;
	public String url;
	public String imageName;
	public String createDate;
	public int width;
	public int height;
}
