/*
 * Holds one shop record as plain string fields, each initialised to an empty string so an unset
 * field reads as "" rather than null; the class is Serializable.
 */
package com.dorvenia.app.mei.entity;

import java.io.Serializable;

//收藏美店
public class ShopInfo implements Serializable {
	
	public String distance = "";
	public String photo = "";
	public String businessScope = "";
	public String phone = "";
	public String aliasName = "";
	public String businessTime = "";
	public String averConsumption = "";
	public String address = "";
	public String id = "";
	public String starScore = "";
	public String city = "";
	public String shopName = "";
	
	public String landLine = "";
	public String orderNum = "";
}
