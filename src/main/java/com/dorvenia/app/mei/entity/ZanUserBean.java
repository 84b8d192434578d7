package com.dorvenia.app.mei.entity;

public class ZanUserBean {
//accountId	点赞用户id
//isFocus	是否是我关注的用户
//customerId	用户Id
//name	名称
//headImage	头像
//isMine

	public String accountId;
	/**
	 * isFocus and isMine are strings, not booleans.
	 */
	public String isFocus;
	public String customerId;
	public String headImage;
	public String name;
	public String isMine;
	
}
