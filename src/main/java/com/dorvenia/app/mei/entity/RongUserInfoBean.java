/*
 * Holds a user's id, name and headImg; Serializable with a fixed version id.
 */
package com.dorvenia.app.mei.entity;

import java.io.Serializable;

/**
 * 
 *         类名说明 融云用户
 */
public class RongUserInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;
	public String name;
	public String headImg;

	/**
	 * The only constructor, so all three fields are supplied when an instance is created.
	 */
	public RongUserInfoBean(String id, String name, String headImg) {
		this.id = id;
		this.name = name;
		this.headImg = headImg;
	}
}
