package com.dorvenia.app.mei.entity;

import java.util.ArrayList;
import java.util.List;

//shareList( sns 分享列表)
public class SnsBean {
	/**
	 * Counts and flags are strings here, so praiseNum and commentNum must be parsed before doing
	 * arithmetic. partInTopic holds TopticBean entries, and pushUser holds HairDresserBean
	 * entries.
	 */
	public String time;//相对当前时间
	public String created_date;//MM-yyyy-dd HH:mm:ss
	public String day;//当月中的第几天
	public String month;//年月
	public String sortDate;
	
	public String id;
	public String headImage;//头像
	public String name;
	public String sex;
	public String title;
	public String content;
	public String type;//类型
	public String accountId;
	
	public String praiseNum;// '赞'的数量
	public String commentNum;//评论数量
	
	public String isPraise;//我是否赞
	public String customerId;
	
	public String isFocus;//我是否关注该美发师
	public ArrayList<String>  smallImg;
	
	public String urlHeadImage;//多媒体分享时头像跳的url
	public ArrayList<String>  images;//多媒体图片
	public String url;//多媒体视频地址

	public String isOfficial;//是否是官方
	public String isMine;//被点赞详细页  用到
	//ptoptic 列表
	public List<TopticBean>  partInTopic;   //参入的话题
	public ArrayList<HairDresserBean> pushUser;
}
