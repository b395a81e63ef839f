/*
 * Plain holder for a single address string, set by direct assignment.
 */
package com.galsanix.iparent.info;

public class AddressModel {
	/** 地址 **/
	public String address;

}
