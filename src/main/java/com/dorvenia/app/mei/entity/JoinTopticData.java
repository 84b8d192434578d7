/*
 * Wraps a list of JoinTopticBean entries under topicList.
 */
package com.dorvenia.app.mei.entity;

import java.util.List;

/**
 * 
 *         类名说明 参加话题
 */
public class JoinTopticData {
	public List<JoinTopticBean> topicList;
}
