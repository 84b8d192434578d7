/*
 * Only two public fields, both strings, which callers set directly.
 */
package com.dorvenia.app.mei.entity;

/**
 * 
 *         类名说明 回复评论需要上传的参数的实体类
 */
public class CommentAccounts {
	/**
	 * 评论id
	 */
	public String toAnswerId;

	public String toName;
}
