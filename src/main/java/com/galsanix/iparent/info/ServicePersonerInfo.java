/*
 * Service person's profile held as eight private strings, reached only through paired getters and
 * setters that store and return each value unchanged. No constructor is declared, so the default
 * one leaves every field null until its setter runs, and nothing checks or converts what is
 * stored.
 */
package com.galsanix.iparent.info;

/**
 * 服务人员信息
 */
public class ServicePersonerInfo {
	// 服务人员姓名
	private String personerName;
	// 用户星评
	private String personerScore;
	// 服务范围
	private String personerArea;
	// 服务人员照片
	private String personerImg;
	// 服务人员年龄
	private String personerAge;
	// 服务人员经验
	private String personerExp;
	// 服务人员服务单数
	private String personerServiceNum;
	// 时长
	private String personerLength;

	/**
	 * Returns null if setPersonerName has not been called.
	 */
	public String getPersonerName() {
		return personerName;
	}

	public void setPersonerName(String personerName) {
		this.personerName = personerName;
	}

	/**
	 * The score is kept as text; callers must parse it themselves before comparing or averaging.
	 */
	public String getPersonerScore() {
		return personerScore;
	}

	public void setPersonerScore(String personerScore) {
		this.personerScore = personerScore;
	}

	public String getPersonerArea() {
		return personerArea;
	}

	public void setPersonerArea(String personerArea) {
		this.personerArea = personerArea;
	}

	public String getPersonerImg() {
		return personerImg;
	}

	public void setPersonerImg(String personerImg) {
		this.personerImg = personerImg;
	}

	public String getPersonerAge() {
		return personerAge;
	}

	public void setPersonerAge(String personerAge) {
		this.personerAge = personerAge;
	}

	public String getPersonerExp() {
		return personerExp;
	}

	public void setPersonerExp(String personerExp) {
		this.personerExp = personerExp;
	}

	public String getPersonerServiceNum() {
		return personerServiceNum;
	}

	public void setPersonerServiceNum(String personerServiceNum) {
		this.personerServiceNum = personerServiceNum;
	}

	/**
	 * Returns the stored length text as given, with no unit attached.
	 */
	public String getPersonerLength() {
		return personerLength;
	}

	public void setPersonerLength(String personerLength) {
		this.personerLength = personerLength;
	}

}
