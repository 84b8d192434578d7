/*
 * A response whose data field holds a list of share posts.
 */
package com.dorvenia.app.mei.entity;

import java.util.List;

/**
 * 朋友圈分享
 */
public class SnsShareListResponse extends BaseResponse{
	
	public List<SnsBean> data;
	
}
