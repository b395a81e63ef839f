/*
 * Full view of one order: order fields, the provider's details, progress steps in stepList as
 * FlowModel entries, and the fields of one comment. Every field is a public String or list with no
 * checks, so any of them may be null when read.
 */
package com.galsanix.iparent.info;

import java.util.ArrayList;

public class OrderDetail {
	/** 服务ID **/
	public String serverID;

	/** 订单类型 **/
	public String type;
	/** 订单状态 **/
	public String state;
	/** 服务时间 **/
	public String time;
	/** 服务地点 **/
	public String location;
	/** 服务时长 **/
	public String duration;
	/** 订单金额 **/
	public String price;
	/** 服务商电话 **/
	public String serverPhone;
	/** 服务商名称 **/
	public String serverName;
	/** 服务商总评分 **/
	public String serverScore;
	/** 服务商距离 **/
	public String serverDist;
	/** 服务商简介 **/
	public String serverContent;
	/** 累计服务订单 **/
	public String serviceNum;
	/** 服务资质信息 **/
	public String serverFirm;
	/** 服务商头像 **/
	public String serverIcon;

	/** 订单进度集合 **/
	public ArrayList<FlowModel> stepList;

	/** 评论--时间 **/
	public String commTime;

	/** 评论--电话 **/
	public String commPhone;
	/** 评论--内容 **/
	public String commData;
	/** 评论--星级评价 **/
	public String commFirm;
	/** 评论--点赞数 **/
	public String commPraise;

	/**
	 * Not set by any constructor; stays null unless assigned directly.
	 */
	public String eva;

	public String item;

	public String remark;

	/**
	 * Leaves every field null; callers fill them by direct assignment.
	 */
	public OrderDetail() {
	}

	/**
	 * Sets only type through serverFirm; serverID, serverIcon, stepList, the comment fields, item
	 * and remark stay null and must be assigned afterwards.
	 */
	public OrderDetail(String type, String state, String time, String location,
			String duration, String price, String serverPhone,
			String serverName, String serverScore, String serverDist,
			String serverContent, String serviceNum, String serverFirm) {
		super();
		this.type = type;
		this.state = state;
		this.time = time;
		this.location = location;
		this.duration = duration;
		this.price = price;
		this.serverPhone = serverPhone;
		this.serverName = serverName;
		this.serverScore = serverScore;
		this.serverDist = serverDist;
		this.serverContent = serverContent;
		this.serviceNum = serviceNum;
		this.serverFirm = serverFirm;
	}

}
