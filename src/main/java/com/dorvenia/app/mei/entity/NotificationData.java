/*
 * Wraps a list of NotificationBean entries under msgBoxList.
 */
package com.dorvenia.app.mei.entity;

import java.util.List;

/**
 * 
 *         类名说明 消息通知
 */
public class NotificationData {
	public List<NotificationBean> msgBoxList;
}
