/*
 * Coupon record of six public strings, filled field by field after the empty constructor or all at
 * once by the six-argument one.
 */
package com.galsanix.iparent.info;

/** 优惠券 **/
public class CouponModel {
	public CouponModel() {
	}

	/**
	 * Arguments arrive as limit, date, title, details, time, id, so id comes last.
	 */
	public CouponModel(String limit, String date, String title, String details,
			String time, String id) {
		super();
		this.limit = limit;
		this.date = date;
		this.title = title;
		this.details = details;
		this.time = time;
		this.id = id;
	}

	public String id;

	/** 限制条件 **/
	public String limit;

	/** 使用日期 **/
	public String date;

	/** 优惠卷标题 **/
	public String title;

	/** 优惠卷详情 **/
	public String details;

	/** 优惠卷时间 **/
	public String time;

}
