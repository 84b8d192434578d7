/*
 * One followed user: identity strings, a follow flag string and two string lists of images.
 */
package com.dorvenia.app.mei.entity;

import java.util.List;

//我的关注
public class SnsAttentionBean {
	public String id;
	public String name;
	public String photo;
	public String sex;
	public String customerId;
	public String isFocus;
	public List<String> images;
	public List<String> smallImg;
}
