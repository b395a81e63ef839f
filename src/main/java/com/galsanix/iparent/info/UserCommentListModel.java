package com.galsanix.iparent.info;

import java.util.ArrayList;

/**
 * 用户评论列表
 * 
 */
public class UserCommentListModel {

	/** 请求结果 **/
	public String result;
	/** 用户评论列表 **/
	public ArrayList<UserComment> userCommentList;

}
