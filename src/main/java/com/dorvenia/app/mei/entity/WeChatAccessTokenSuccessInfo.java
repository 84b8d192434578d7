package com.dorvenia.app.mei.entity;

public class WeChatAccessTokenSuccessInfo {

//	请求成功返回结果（开发者可以忽略本部分） 
//	{ 
//	“access_token”:”ACCESS_TOKEN”,    接口调用凭证 
//	“expires_in”:7200,                 ACCESS_TOKEN的有效期（秒） 
//	“refresh_token”:”REFRESH_TOKEN”,  用户刷新access_token 
//	“openid”:”OPENID”,                 授权用户唯一标识 
//	“scope”:”SCOPE”,                   用户授权的作用域，使用逗号（,）分隔 
//	} 
//	”unionid”                          当且仅当该移动应用已获得该用户的userinfo授权时，才会出现该字段 
		
	public String access_token;
	/**
	 * Given in seconds, e.g. 7200 means the token lasts two hours after it is received.
	 */
	public int expires_in;
	public String refresh_token;
	public String openid;
	public String scope;
	
}
