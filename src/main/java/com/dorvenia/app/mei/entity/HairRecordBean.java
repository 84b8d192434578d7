/*
 * Holds one record: barber, position, shop name, date, comment text and a list of image strings.
 */
package com.dorvenia.app.mei.entity;

import java.util.List;

/**
 * 
 *         编写说明： 发色记录的Bean
 */
public class HairRecordBean {
	public String id;
	public String barber;
	public String position;
	public String shopname;
	public String created_date;
	public String comment;
	public List<String> images;
}
