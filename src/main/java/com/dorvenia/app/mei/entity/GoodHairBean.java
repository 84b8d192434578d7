/*
 * Holds one hair image entry with its collect flag and praise count; it implements Serializable.
 */
package com.dorvenia.app.mei.entity;

import java.io.Serializable;

public class GoodHairBean implements Serializable {
	public String id;
	public String url;
	public String sex;
	public String imageName;
	public String isCollect;
	public String praiseNum;
}
