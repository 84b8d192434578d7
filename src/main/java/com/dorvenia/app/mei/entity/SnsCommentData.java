package com.dorvenia.app.mei.entity;

import java.util.List;

public class SnsCommentData {
//lastId	最后一条id
//praiseNum	点赞数量
//commentNum	评论数量
//isPraise	主方案 是否我点赞过
//isCollect	主方案是否被我收藏
//isMine	是否我自己发的
//praiseImages	主方案点赞滑轮图片数组
//msgComment	主方案评论列表
	public String lastId;
	/**
	 * The counts and flags are strings here too; parse praiseNum and commentNum before arithmetic.
	 */
	public String praiseNum;	
	public String commentNum;
	public String isPraise;
	public String isCollect;
	public String isMine;
	public List<SnsCommentBean> msgComment;
	public List<String> praiseImages;
}
