/*
 * Holds one message with sender name and image, content, msgType and a SnsBean preview.
 */
package com.dorvenia.app.mei.entity;

public class MessageCommentBean {

	public String answerId;
	public String newsId;
	public String name;
	public String headImage;
	public String content;
	public String created_date;
	public String msgType;
	public SnsBean preview;
	
}
