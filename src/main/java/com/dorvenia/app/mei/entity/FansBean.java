/*
 * Holds one fan entry; isFocus is a string flag, not a boolean.
 */
package com.dorvenia.app.mei.entity;

public class FansBean {
	public String id;
	public String photo;
	public String name;
	public String sex;
	public String customerId;
	public String isFocus;
}
