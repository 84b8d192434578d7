/*
 * Holds an image, content text and a name as three plain strings.
 */
package com.dorvenia.app.mei.entity;

public class ContentIndexBean {
	public String image;
	public String content;
	public String name;
}
