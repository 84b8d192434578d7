/*
 * Wraps a list of PushMessage entries under msgBoxListCount.
 */
package com.dorvenia.app.mei.entity;

import java.util.List;

public class PushData {
	public List<PushMessage> msgBoxListCount;
}
