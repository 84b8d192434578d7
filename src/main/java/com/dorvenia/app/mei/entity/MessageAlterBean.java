/*
 * Holds one message row with an int icon plus name, unReadCount and id strings.
 */
package com.dorvenia.app.mei.entity;

/**
 * 
 *         类名说明 消息提醒的Bean
 */
public class MessageAlterBean {
	public int icon;
	public String name;
	public String unReadCount;
	public String id;

	/**
	 * Leaves icon at 0 and the string fields null until they are set.
	 */
	public MessageAlterBean() {
	}

	public MessageAlterBean(int icon, String name, String unReadCount, String id) {
		this.icon = icon;
		this.name = name;
		this.unReadCount = unReadCount;
		this.id = id;
	}
}
