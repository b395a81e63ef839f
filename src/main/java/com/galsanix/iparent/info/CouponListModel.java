package com.galsanix.iparent.info;

import java.util.ArrayList;

/** 优惠券列表 **/
public class CouponListModel {
	/** 请求结果 **/
	public String result;

	/** 是否领取 **/
	public String isget;

	/** 优惠券列表 **/
	public ArrayList<CouponModel> CouponList;
}
