/*
 * Holds a public list of AddressModel entries, each one address string.
 */
package com.galsanix.iparent.info;

import java.util.ArrayList;

public class AddressListModel {
	/** 地址集合 **/
	public ArrayList<AddressModel> AddressModel;

}
