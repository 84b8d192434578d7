/*
 * Wraps the friendList of followed-user entries in one object.
 */
package com.dorvenia.app.mei.entity;

import java.util.List;

public class SnsAttentionData {
	public List<SnsAttentionBean> friendList;
}
