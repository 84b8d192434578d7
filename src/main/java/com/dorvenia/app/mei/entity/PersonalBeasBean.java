/*
 * Holds profile strings that start as empty strings rather than null.
 */
package com.dorvenia.app.mei.entity;

public class PersonalBeasBean {
	public String name = "";
	public String customerId = "";
	public String headImage = "";
	public String sex = "";
	public String birthday = "";
	public String signature = "";
}
