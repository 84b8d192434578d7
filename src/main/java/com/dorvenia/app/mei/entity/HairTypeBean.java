/*
 * Holds one hair style entry; HairTypeCache stores lists of these as JSON.
 */
package com.dorvenia.app.mei.entity;

public class HairTypeBean {
	public String hairStyleId;
	public String sex;
	public String name;
	public String url;
	public String imageName;
}
