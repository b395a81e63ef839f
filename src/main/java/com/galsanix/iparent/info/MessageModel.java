/*
 * Message record that can pass between Android components as a Parcelable. writeToParcel flattens
 * the six string fields in a fixed order, and CREATOR's createFromParcel rebuilds a MessageModel
 * by reading them back in that same order. Fields are public, so getters, setters and direct
 * access all reach the same values.
 */
package com.galsanix.iparent.info;

import android.os.Parcel;
import android.os.Parcelable;

/** 消息封装类 **/
public class MessageModel implements Parcelable {
	/** 消息标题 **/
	public String messageTitle;

	/** 消息ID **/
	public String messageID;

	/** 消息内容 **/
	public String messageData;
	/** 消息类型 **/
	public String messageType;
	/** 消息发送时间 **/
	public String messageTime;

	/** 红点显示 **/
	public String number;

	public MessageModel() {

	}

	/**
	 * Parameter order is title, data, time, ID, number, type; all six are Strings, so swapped
	 * arguments still compile and land in the wrong fields.
	 */
	public MessageModel(String messageTitle, String messageData,
			String messageTime, String messageID, String number,
			String messageType) {
		super();
		this.messageTitle = messageTitle;
		this.messageData = messageData;
		this.messageTime = messageTime;
		this.messageID = messageID;
		this.messageType = messageType;
		this.number = number;
	}

	/**
	 * Returns 0 because no file descriptors are written into the parcel.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * A Parcel carries no field names, so this order (title, data, time, ID, type, number) must
	 * match createFromParcel exactly; null fields are written and read back as null.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(messageTitle);
		dest.writeString(messageData);
		dest.writeString(messageTime);
		dest.writeString(messageID);
		dest.writeString(messageType);
		dest.writeString(number);

	}

	public static final Parcelable.Creator<MessageModel> CREATOR = new Creator<MessageModel>() {

		// Reads in writeToParcel's order; reading type before ID, for example, would swap those
		// two values.
		public MessageModel createFromParcel(Parcel source) {
			MessageModel message = new MessageModel();
			message.messageTitle = source.readString();
			message.messageData = source.readString();
			message.messageTime = source.readString();
			message.messageID = source.readString();
			message.messageType = source.readString();
			message.number = source.readString();
			return message;
		}

		// Gives Parcel an array of the requested size, all entries null.
		public MessageModel[] newArray(int size) {
			return new MessageModel[size];
		}
	};

	public String getMessageTitle() {
		return messageTitle;
	}

	public void setMessageTitle(String messageTitle) {
		this.messageTitle = messageTitle;
	}

	public String getMessageID() {
		return messageID;
	}

	public void setMessageID(String messageID) {
		this.messageID = messageID;
	}

	public String getMessageData() {
		return messageData;
	}

	public String getMessageType() {
		return messageType;
	}

	public void setMessageData(String messageData) {
		this.messageData = messageData;
	}

	public String getMessageTime() {
		return messageTime;
	}

	public String getNumber() {
		return number;
	}

	public void setMessageTime(String messageTime) {
		this.messageTime = messageTime;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

}
