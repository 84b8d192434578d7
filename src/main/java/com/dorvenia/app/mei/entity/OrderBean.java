/*
 * Holds one booking's shop, date, service and address strings together with the chosen
 * BarbersBean, which is also Serializable, so it serializes along with the order.
 */
package com.dorvenia.app.mei.entity;

import java.io.Serializable;

/**
 * @Description: 预约单条的 消息实体类
 */
public class OrderBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String shopName;
	public String shopId; // 商家ID
	public String orderDate; // 时间
	public String serviceItem; // 服务项目名称
	public String serviceTime; // 服务时间
	public String content;
	public String shopAddress; // 商家地址
	public BarbersBean barberBean;
}
