/*
 * Service provider profile: a result string, name, ratings, order count, address, introduction and
 * a list of ServerModel staff in servers.
 */
package com.galsanix.iparent.info;

import java.util.ArrayList;

public class ShopModel {
	/** 请求结果 **/
	public String result;

	/** 服务商名称 **/
	public String name;

	/** 星级评分 **/
	public String grade;

	/** 服务订单数量 **/
	public String servenum;

	/** 地址 **/
	public String address;

	/** 服务质量 **/
	public String quality;

	/** 服务态度 **/
	public String manner;

	/** 服务效率 **/
	public String efficiency;

	/** 简介 **/
	public String introduce;

	public ShopModel() {
	}

	public ShopModel(String result, String name, String grade, String servenum,
			String address, String quality, String manner, String efficiency,
			String introduce, ArrayList<ServerModel> servers) {
		super();
		this.result = result;
		this.name = name;
		this.grade = grade;
		this.servenum = servenum;
		this.address = address;
		this.quality = quality;
		this.manner = manner;
		this.efficiency = efficiency;
		this.introduce = introduce;
		// Stores the caller's list by reference, so later changes to it show through this object.
		this.servers = servers;
	}

	/** 服务人员集合 **/
	public ArrayList<ServerModel> servers;
}
