/*
 * Holds number, type and headImage as three strings.
 */
package com.dorvenia.app.mei.entity;

public class PushMessage {
	public String number;
	public String type;
	public String headImage;
}
