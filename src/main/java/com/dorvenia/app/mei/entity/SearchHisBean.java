/*
 * Holds an int id and a name string.
 */
package com.dorvenia.app.mei.entity;

public class SearchHisBean {
	public int id;
	public String name;
}
