package com.dorvenia.app.mei.entity;

//列表和 banner 继承  
public class TopticBannerBean extends TopticBaseBean {
	
//	"id": "py930xyn4wf",//
//	"type": "0",//0图，1视频，2纯文本
//	"title": "分享标题",//分享标题
//	"content": "分享内容",//分享内容
//	"name": "发布人名称",//发布人名称
//	"headImage": "发布人头像",//头像路径
//	"praiseNum": "点赞数量",//点赞数量
//	"commentNum": "评论数量",//评论数量
//	"isPraise": "1",//'我是否点赞'  0未点|1已点
//	"customerId": "xxxyyy",//用户id
//	"sex": "女",//性别
//	"time": "11-22 15:38",//时间展现形式 今天 15:23 |  昨天 | 09-23
//	"isOfficial":"1"  //是否是官方账号
}
