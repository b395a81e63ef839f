/*
 * Result string, a list of UserAddress entries, and the default address with its ID.
 */
package com.galsanix.iparent.info;

import java.util.ArrayList;

public class UserAddressListModel {
	/** 请求结果 **/
	public String result;

	/** 地址集合 **/
	public ArrayList<UserAddress> userAddressList;
	/**默认已选择地址**/
	public String defaddress;
	/**默认已选择地址ID**/
	public String defaddressID;
}
