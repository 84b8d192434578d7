/*
 * Carries the same shop fields as ShopInfo, but here every field starts null and the class is not
 * Serializable, so readers must check for null.
 */
package com.dorvenia.app.mei.entity;

//搜索美店
public class ShopSearchBean  {
	
	public String distance;
	public String photo;
	public String orderNum ;
	public String shopName;
	public String phone;
	public String address;
	public String city;
	public String id;
	
	public String aliasName;
	public String businessScope; //营业范围
	public String starScore;
	public String businessTime;//营业时间
	public String averConsumption;//平均消费
	public String landLine;//固话
	
}
