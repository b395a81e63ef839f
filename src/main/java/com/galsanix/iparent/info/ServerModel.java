/*
 * Service staff record of name, age, exp, region and photo url strings; ShopModel.servers holds a
 * list of these.
 */
package com.galsanix.iparent.info;

/**
 * 服务人员
 */
public class ServerModel {
	public ServerModel(String name, String age, String exp, String region,
			String url) {
		super();
		this.name = name;
		this.age = age;
		this.exp = exp;
		this.region = region;
		this.url = url;
	}

	public ServerModel() {
	}

	/** 服务人员信息 **/
	public String name;
	/** 服务人员信息 **/
	public String age;
	/** 服务人员信息 **/
	public String exp;
	/** 服务人员信息 **/
	public String region;
	/** 服务人员照片 **/
	public String url;

}
