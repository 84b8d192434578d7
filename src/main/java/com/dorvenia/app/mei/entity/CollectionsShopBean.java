/*
 * Holds one collected shop entry; averConsumption, starScore, distance and orderNum are all kept
 * as strings.
 */
package com.dorvenia.app.mei.entity;

public class CollectionsShopBean {
	public String id;
	public String shopId;
	public String photo;
	public String name;
	public String averConsumption;
	public String area;
	public String starScore;
	public String distance;
	public String orderNum;
}
