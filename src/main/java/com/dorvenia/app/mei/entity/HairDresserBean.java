/*
 * Holds type, name and id as three plain strings.
 */
package com.dorvenia.app.mei.entity;

public class HairDresserBean {
	public String type;
	public String name;
	public String id;
}
