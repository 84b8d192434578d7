package com.dorvenia.app.mei.entity;

import java.util.List;

//base  数据格式列表
public class TopticBaseBean {
//"id": "py930xyn4wf",//
//"type": "0",//
//"title": "分享标题",//分享标题
//"content": "分享内容",//分享内容
//"name": "发布人名称",//发布人名称
//"day": 1,//
//"month": "2015-01",//
//"sortDate": "12-03",//
//"headImage": "发布人头像",//头像路径
//"praiseNum": "点赞数量",//点赞数量
//"commentNum": "评论数量",//评论数量
//"isMine": "0",//是否是我的分享
//"isPraise": "1",//'我是否点赞'  0未点|1已点
//"created_date": "2015-11-22 15:38",//发布时间
//"customerId": "xxxyyy",//用户id
//"sex": "女",//性别
//"time": "11-22 15:38",//时间展现形式 今天 15:23 |  昨天 | 09-23
	
	public String id;
	/**
	 * This is the shared base of TopticBannerBean and TopticMsgBean. Every value is a String, day
	 * included, so praiseNum "12" must be parsed before adding to it.
	 */
	public String type;
	public String title;
	public String content;
	public String name;
	public String day;
	public String month;
	public String sortDate;
	public String headImage;
	public String praiseNum;
	public String commentNum;
	public String isMine;
	public String isPraise;
	public String created_date;
	public String customerId;
	public String sex;
	public String time;
	public String isOfficial;  //是否是官方账号
	
	public String isHot;  //是否是热门排序（0,1）
	public String partInNum; //话题  几人参与话题
	public String urlHeadImage;
	public List<String> images;
	public List<String> smallImg;
	public String url;
}
