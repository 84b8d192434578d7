/*
 * Wraps a list of MessageCommentBean under msgBoxList, together with a type string.
 */
package com.dorvenia.app.mei.entity;

import java.util.List;

public class MessageCommentData {
	public List<MessageCommentBean> msgBoxList;
	public String type;
	
}
