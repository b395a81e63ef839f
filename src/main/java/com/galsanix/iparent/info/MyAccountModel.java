/*
 * One account entry of date, time, price and type strings; BudgetListModel.budgetList holds a list
 * of these.
 */
package com.galsanix.iparent.info;

/** 账户明细 **/
public class MyAccountModel {

	public MyAccountModel() {
	}

	public MyAccountModel(String date, String time, String price, String type) {
		super();
		this.date = date;
		this.time = time;
		this.price = price;
		this.type = type;
	}

	/** 日期 **/
	public String date;

	/** 时间 **/
	public String time;

	/** 金额 **/
	public String price;

	/** 类型 **/
	public String type;

}
