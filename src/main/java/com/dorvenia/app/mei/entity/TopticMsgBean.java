package com.dorvenia.app.mei.entity;

//topic  描述  话题详情部分数据
//包括热门话题 (话题title；  已参与话题个数 partInNum)
public class TopticMsgBean  extends  TopticBaseBean{

//"id": "py930xyn4wf",//
//"type": "1",//1
//"title": "分享标题",//分享标题
//"content": "分享内容",//分享内容
//"name": "发布人名称",//发布人名称
//"headImage": "发布人头像",//头像路径
//"praiseNum": "点赞数量",//点赞数量
//"commentNum": "评论数量",//评论数量
//"isPraise": "1",//'我是否点赞'  0未点|1已点
//"customerId": "xxxyyy",//用户id
//"sex": "女",//性别
//"time": "11-22 15:38",//时间展现形式 今天 15:23 |  昨天 | 09-23
//"isOfficial":"1"  //是否是官方账号

}
