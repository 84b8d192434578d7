/*
 * Pairs a list of share posts with a list of recommended users.
 */
package com.dorvenia.app.mei.entity;

import java.util.List;

//follow 关注数据
public class SnsFocuesData {
	public List<SnsBean> focusList;
	public List<SnsAttentionBean> recommendList;
}
