/*
 * Pairs a result string with a list of MessageModel entries.
 */
package com.galsanix.iparent.info;

import java.util.ArrayList;

public class MessageListModel {
	/** 请求结果 **/
	public String result;
	/** 消息列表 **/
	public ArrayList<MessageModel> messageList;

}
