/*
 * Holds a profile, focus and fans counts, a list of SnsBean shares and isFocus.
 */
package com.dorvenia.app.mei.entity;

import java.util.List;

public class PersonalCenterData {
	public PersonalBeasBean userInfo;
	public String focusNum;
	public String fansNum;
	public List<SnsBean> shareList;
	public String isFocus;
}
