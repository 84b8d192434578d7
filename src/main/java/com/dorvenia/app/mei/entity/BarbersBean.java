/*
 * Holds one barber's summary as public String fields, including scores and counts; Serializable
 * with serialVersionUID fixed at 1.
 */
package com.dorvenia.app.mei.entity;

import java.io.Serializable;

public class BarbersBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String name;
	public String id;
	public String old;
	public String starScore;
	public String photo;
	public String servicePrice;
	public String sex;
	public String position;
	public String orderNum;
	public String collected;
}
