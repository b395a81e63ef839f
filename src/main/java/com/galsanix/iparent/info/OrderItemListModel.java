package com.galsanix.iparent.info;

import java.util.ArrayList;

/**
 * 订单列表的集合数据实体类
 */
public class OrderItemListModel {

	/** 返回结果 **/
	public String result;
	/** 订单列表集合数据 **/
	public ArrayList<OrderItem> orderItemListModel;

}
