/*
 * Package record of content, validity and cost strings, filled by the three-argument constructor
 * or by assignment.
 */
package com.galsanix.iparent.info;

/** 我的套餐 **/
public class MyPackgeModel {
	public MyPackgeModel(String data, String date, String price) {
		super();
		this.data = data;
		this.date = date;
		this.price = price;
	}

	public MyPackgeModel() {

	}

	/** 套餐内容 **/
	public String data;
	/** 套餐时效 **/
	public String date;
	/** 套餐花费 **/
	public String price;

}
