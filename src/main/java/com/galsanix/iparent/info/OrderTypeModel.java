/*
 * Plain data for one service type: name, id, description, a gender-choice flag, and up to four
 * duration and price slots, where durationN pairs with priceN. Only condition and the eight slots
 * have getters.
 */
package com.galsanix.iparent.info;

/**
 * 服务项目下的服务类型，时长和价格按顺序填写，空的时长之后不再显示
 */
public class OrderTypeModel {
	/** 服务类型 **/
	public String type;
	/** 服务类型ID **/
	public String typeID;
	/** 服务介绍 **/
	public String details;
	/** "Y" 时可以选择护理人员性别 **/
	public String condition;
	/** 服务时长 **/
	public String duration1;
	public String duration2;
	public String duration3;
	public String duration4;
	/** 服务价格 **/
	public String price1;
	public String price2;
	public String price3;
	public String price4;

	public String getCondition() {
		return condition;
	}

	public String getDuration1() {
		return duration1;
	}

	public String getDuration2() {
		return duration2;
	}

	public String getDuration3() {
		return duration3;
	}

	public String getDuration4() {
		return duration4;
	}

	public String getPrice1() {
		return price1;
	}

	public String getPrice2() {
		return price2;
	}

	public String getPrice3() {
		return price3;
	}

	public String getPrice4() {
		return price4;
	}
}
