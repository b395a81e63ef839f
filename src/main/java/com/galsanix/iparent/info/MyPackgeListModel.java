/*
 * Pairs a result string with a list of MyPackgeModel entries.
 */
package com.galsanix.iparent.info;

import java.util.ArrayList;

public class MyPackgeListModel {
	/** 请求结果 **/
	public String result;
	/** 我的套餐 **/
	public ArrayList<MyPackgeModel> packgeList;

}
