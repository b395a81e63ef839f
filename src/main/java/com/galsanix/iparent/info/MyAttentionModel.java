/*
 * Holds one followed person as seven public strings and makes it Parcelable, so it can travel in
 * an Intent or Bundle. writeToParcel and CREATOR must use the same field order, since nothing else
 * ties a written string to its field.
 */
package com.galsanix.iparent.info;

import android.os.Parcel;
import android.os.Parcelable;

/** 关注的人 **/
public class MyAttentionModel implements Parcelable {
	/** 关注ID **/
	public String attentionID;
	/** 姓名 **/
	public String name;
	/** 性别 **/
	public String gender;
	/** 生日 **/
	public String birthday;
	/** 关系 **/
	public String relation;
	/** 电话 **/
	public String phone;
	/** 地址 **/
	public String address;

	public MyAttentionModel() {
	}

	/**
	 * The parameter order matches the parcel order, which createFromParcel relies on.
	 */
	public MyAttentionModel(String attentionID, String name, String gender,
			String birthday, String relation, String phone, String address) {
		this.attentionID = attentionID;
		this.name = name;
		this.gender = gender;
		this.birthday = birthday;
		this.relation = relation;
		this.phone = phone;
		this.address = address;
	}

	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes in the same order CREATOR reads. A new field has to go at the same position in both
	 * places, or every later field shifts.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(attentionID);
		dest.writeString(name);
		dest.writeString(gender);
		dest.writeString(birthday);
		dest.writeString(relation);
		dest.writeString(phone);
		dest.writeString(address);
	}

	public static final Parcelable.Creator<MyAttentionModel> CREATOR = new Creator<MyAttentionModel>() {

		public MyAttentionModel createFromParcel(Parcel source) {
			// Java evaluates arguments left to right, so the seven reads fill the constructor
			// parameters in the order written.
			return new MyAttentionModel(source.readString(),
					source.readString(), source.readString(),
					source.readString(), source.readString(),
					source.readString(), source.readString());
		}

		public MyAttentionModel[] newArray(int size) {
			return new MyAttentionModel[size];
		}
	};
}
