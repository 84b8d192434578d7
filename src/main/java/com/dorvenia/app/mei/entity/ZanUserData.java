package com.dorvenia.app.mei.entity;

import java.util.List;

public class ZanUserData {
//praiseNum	点赞数
//partInNum	点赞用户数
//partInUser	点赞用户列表 id,headImage,isFocus
	
	public String praiseNum;
	/**
	 * praiseNum and partInNum are separate strings and are not derived from partInUser's size.
	 */
	public String partInNum;
	public List<ZanUserBean> partInUser;
	
}
