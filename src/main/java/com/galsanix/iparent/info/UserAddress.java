/*
 * One saved address and its ID, both strings, set by constructor or assignment.
 */
package com.galsanix.iparent.info;

public class UserAddress {
	/** 地址 **/
	public String address;

	/** 地址ID **/
	public String addressID;

	public UserAddress(String address, String addressID) {
		this.address = address;
		this.addressID = addressID;
	}

	public UserAddress() {
	}

}
