package com.dorvenia.app.mei.entity;

import java.util.List;

//Banner  topic 数据 信息
public class TopticAndBannerBean {

	/**
	 * Both lists stay null until assigned; neither is created here.
	 */
	public List<TopticBannerBean> topicBars;
	public List<TopticMsgBean> topicMsg;

}
