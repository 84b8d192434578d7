/*
 * Holds one notification with newsId, sender headImage and name, content and msgType.
 */
package com.dorvenia.app.mei.entity;

/**
 * 
 *         类名说明 消息通知
 */
public class NotificationBean {
	public String newsId;
	public String headImage;
	public String content;
	public String name;
	public String msgType;
	
	
}
