/*
 * Holds one friend entry, mixing profile fields with account fields such as platId, screen_name,
 * account_id and registered.
 */
package com.dorvenia.app.mei.entity;

public class FriendInfo {
	public String headImage;
	public String name;
	public String id;
	public String platId;
	public String sex;
	public String screen_name;
	public String account_id;
	public String account;
	public String customerId;
	public String isFocus;
	public String type;
	public String registered;
}
