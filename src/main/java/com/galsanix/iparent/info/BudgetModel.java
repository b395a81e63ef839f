package com.galsanix.iparent.info;

/** 余额明细 **/
public class BudgetModel {
	/** 类型 **/
	public String type;

	/** 金额 **/
	public String price;

	/** 日期 星期 **/
	public String date;

	/** 时间 **/
	public String time;

}
