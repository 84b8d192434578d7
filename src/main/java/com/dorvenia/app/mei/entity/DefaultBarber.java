/*
 * Holds a barber with the shop it belongs to, its address and score, and a customerId.
 */
package com.dorvenia.app.mei.entity;

public class DefaultBarber {
	public String headImage;
	public String shopId;
	public String barberId;
	public String customerId;
	public String name;
	public String position;
	public String shopName;
	public String address;
	public String starScore;
}
