/*
 * Holds one date entry as three strings: showDate, weekDay and upDate.
 */
package com.dorvenia.app.mei.entity;

public class BookDateBean {
	public String showDate;
	public String weekDay;
	public String upDate;
}
