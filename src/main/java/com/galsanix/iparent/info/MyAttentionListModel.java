/*
 * Pairs a result string with a list of MyAttentionModel entries.
 */
package com.galsanix.iparent.info;

import java.util.ArrayList;

public class MyAttentionListModel {
	/** 请求结果 **/
	public String result;
	/** 收藏列表 **/
	public ArrayList<MyAttentionModel> myAttentions;

}
