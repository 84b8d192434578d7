/*
 * Wraps the list of FansBean entries under the fansList field.
 */
package com.dorvenia.app.mei.entity;

import java.util.List;

public class FansData {
	public List<FansBean> fansList;
}
