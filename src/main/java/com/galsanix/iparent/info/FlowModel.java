/*
 * One progress step kept in OrderDetail.stepList: a name, a time and step data, each a string.
 */
package com.galsanix.iparent.info;

public class FlowModel {
	/** 步骤名称 **/
	public String name;

	/** 步骤时间 **/
	public String date;

	/** 步骤数据 **/
	public String data;

}
