/*
 * Holds the sessionid and server_now values, both as strings.
 */
package com.dorvenia.app.mei.entity;

public class LoginState {
	public String server_now;
	public String sessionid;
}
