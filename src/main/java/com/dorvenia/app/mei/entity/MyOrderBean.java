/*
 * Holds one order: service names, shop and barber details, schedule fields, cancellation data and
 * the customer's contact fields, all as strings; Serializable with a fixed version id.
 */
package com.dorvenia.app.mei.entity;

import java.io.Serializable;
import java.util.List;

public class MyOrderBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public String id;
	public String key;
	/**
	 * serverName is a list, so one order can carry several service names.
	 */
	public List<String> serverName;
	public String created_date;
	public String shop_id;
	public String shop_name;
	public String shop_adress; 
	public String barber_name;
	public String barber_id;
	public String barberStar;
	public String barberPosition;
	public String barberImage;
	public String orderDate;
	public String time;
	public String sortDate;
	public String cancelType;
	public String cancelDate;
	public String day;
	public String week;
	public String content; 
	public String isErp; 
	public String orderType; 
	public String isRead;
	public String name;
	public String sex;
	public String photo;
	public String phone;
	public String customerId;
}
