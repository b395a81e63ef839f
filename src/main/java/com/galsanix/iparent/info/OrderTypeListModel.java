/*
 * Holds result and serTime strings plus a list of OrderTypeModel entries.
 */
package com.galsanix.iparent.info;

import java.util.ArrayList;

public class OrderTypeListModel {
	/** 返回结果 **/
	public String result;

	public String serTime;

	public ArrayList<OrderTypeModel> orderTypeListModel;
	
	

}
