/*
 * Wraps a single PushMessage under noReadMessage.
 */
package com.dorvenia.app.mei.entity;

public class PushConetnt {
	public PushMessage noReadMessage;
}
