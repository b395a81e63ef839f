/*
 * One order in a list, held as public String fields only. The seven-argument constructor fills
 * number, type, state, time, location, duration and price; the thirteen-argument one also sets
 * item, typeID, condition, contactsphone, contactsname and remark. eva, usepackagemax and serTime
 * are set by neither and stay null until assigned.
 */
package com.galsanix.iparent.info;

public class OrderItem {
	/** 订单编号 **/
	public String number;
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

	public String item;

	public String typeID;

	public String condition;

	public String contactsphone;

	public String contactsname;

	public String remark;

	public String eva;
	
	public String usepackagemax;
	
	public String serTime;
	
	public OrderItem() {
	}

	public OrderItem(String number, String type, String state, String time,
			String location, String duration, String price) {
		super();
		this.number = number;
		this.type = type;
		this.state = state;
		this.time = time;
		this.location = location;
		this.duration = duration;
		this.price = price;
	}

	/**
	 * Argument order differs from field order: item, type, typeID, condition, the two contact
	 * fields and remark all come before state.
	 */
	public OrderItem(String number, String item, String type, String typeID,
			String condition, String contactsphone, String contactsname,
			String remark, String state, String time, String location,
			String duration, String price) {
		super();
		this.number = number;
		this.item = item;
		this.type = type;
		this.typeID = typeID;
		this.condition = condition;
		this.contactsphone = contactsphone;
		this.contactsname = contactsname;
		this.remark = remark;
		this.state = state;
		this.time = time;
		this.location = location;
		this.duration = duration;
		this.price = price;
	}
}
