package com.dorvenia.app.mei.entity;

import java.util.List;

//msgComment 列表项
public class SnsCommentBean {
	
	public String id; //msgId
	public String created_date;//时间
	public String headImage;//头像
	public String name;//发布人名称
	public String comment;//评论内容
	public String customerId;////美发师  客户id  用于查看个人详情
	/**
	 * praiseNum is a string, so parse it before adjusting it locally, e.g. "3" becomes 4.
	 */
	public String praiseNum;//评论点赞数
	public String isPraise;//是否点赞； 是 赋值1  否 0
	public String isMy;//是否是自己的评论; 是1, 否 0
	
	public String answerId;//回复的id
	public String answeredId;//指定回复人id
	public String answeredName;//名称
	public String toAnswerId;//被回复人id
	public String toName;//被回复人名称
	
	//点赞详细页
	public List<CommentAccounts> toAccounts;//点赞列表
}
