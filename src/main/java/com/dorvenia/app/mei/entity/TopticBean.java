package com.dorvenia.app.mei.entity;

public class TopticBean {
//	"id": "",//
//	"type":"1" ,// 如  1 话题   2 有话说  3 大家都在说  5日常分享  6 形象秀； *****
	//"title": "",//分享标题 *****
	public String id;
	/**
	 * A minimal topic reference, used by SnsBean.partInTopic.
	 */
	public String type;
	public String title;
}
