/*
 * Holds one contact as a name string and a phone string.
 */
package com.dorvenia.app.mei.entity;

/**
 * 
 *         类名说明 通讯录Bean
 */
public class ContactsInfo {
	public String name;
	public String phone;
}
