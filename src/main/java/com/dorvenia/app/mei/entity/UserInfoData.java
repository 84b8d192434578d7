/*
 * A user profile plus fan, share and follow counts, each count held as a string.
 */
package com.dorvenia.app.mei.entity;

//用户信息
public class UserInfoData {
	public String fansNum;
	public String shareNum;
	public String focusNum;
	public UserBean userInfo;
}
