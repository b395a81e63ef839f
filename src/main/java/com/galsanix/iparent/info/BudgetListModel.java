package com.galsanix.iparent.info;

import java.util.ArrayList;

/** 账户明细 **/
public class BudgetListModel {

	/** 请求结果 **/
	public String result;

	/** 余额明细 **/
	public ArrayList<MyAccountModel> budgetList;

}
