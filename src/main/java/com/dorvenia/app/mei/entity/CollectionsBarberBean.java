/*
 * Holds one collected barber entry, pairing barber and shop fields with a customerId and barberId.
 */
package com.dorvenia.app.mei.entity;

public class CollectionsBarberBean {
	public String id;
	public String shopName;
	public String address;
	public String starScore;
	public String headImage;
	public String shopId;
	public String barberId;
	public String customerId;
	public String name;
	public String position;
	public String orderNum;
}
