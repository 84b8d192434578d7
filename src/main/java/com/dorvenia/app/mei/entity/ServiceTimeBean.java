/*
 * Holds a value and a type, both as strings.
 */
package com.dorvenia.app.mei.entity;

public class ServiceTimeBean {
	public String value;
	public String type;
}
