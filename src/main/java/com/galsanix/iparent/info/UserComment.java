/*
 * One user comment of five strings, the same comm fields OrderDetail carries for its comment.
 */
package com.galsanix.iparent.info;

/**
 * 用户评论
 */
public class UserComment {

	/** 评论--时间 **/
	public String commTime;

	/** 评论--电话 **/
	public String commPhone;
	/** 评论--内容 **/
	public String commData;
	/** 评论--星级评价 **/
	public String commFirm;
	/** 评论--点赞数 **/
	public String commPraise;

	public UserComment() {
	}

	/**
	 * Arguments arrive as phone, time, praise, data, firm, unlike the field order, so mind the
	 * order when calling.
	 */
	public UserComment(String commPhone, String commTime, String commPraise,
			String commData, String commFirm) {
		super();
		this.commTime = commTime;
		this.commPhone = commPhone;
		this.commData = commData;
		this.commFirm = commFirm;
		this.commPraise = commPraise;
	}

}
