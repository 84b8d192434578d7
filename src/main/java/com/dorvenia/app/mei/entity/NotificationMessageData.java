/*
 * Same shape as NotificationData: a msgBoxList of NotificationBean entries.
 */
package com.dorvenia.app.mei.entity;

import java.util.List;

public class NotificationMessageData {
	public List<NotificationBean> msgBoxList;
}
