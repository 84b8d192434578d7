/*
 * Response whose data holds a LoginState, next to the inherited msg and error.
 */
package com.dorvenia.app.mei.entity;

public class LoginResponse extends BaseResponse {

	public LoginState data;
}
