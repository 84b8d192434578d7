/*
 * Base for responses, carrying msg and error strings that GoodHairResponse and LoginResponse
 * inherit.
 */
package com.dorvenia.app.mei.entity;

public class BaseResponse {
	public String msg;
	public String error;
}
