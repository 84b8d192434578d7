/*
 * A Serializable user profile in which every field, the birthday included, is kept as a string.
 */
package com.dorvenia.app.mei.entity;

import java.io.Serializable;

public class UserBean implements Serializable {
	public String pid;
	public String headImage;
	public String account;
	public String sex;
	public String name;
	public String password;
	public String birthday;
	public String signature;
}
