/*
 * Process-wide singleton that wraps SharedPreferences with typed save and read calls for user and
 * session settings. initConfig must run before any save or read, because until then the editor and
 * preferences are null and every call fails with a NullPointerException. Each save commits at
 * once. Each getter reads its key and falls back to a matching field value. Saving never updates
 * those fields, so they serve only as defaults when a key is absent.
 */
package com.galsanix.iparent.util;

import android.content.SharedPreferences;

/**
 * 功能描述：读取配置文件类
 */

public class AppConfig {
	
	/**
	 * Created on the first getInstance call and returned on every later call.
	 */
	private static AppConfig instance;
	/**
	 * Static, so it is shared across instances. It is set only through initConfig.
	 */
	private static SharedPreferences preferences=null;
	public static String versions="1.28";
	public static String packgeName="A";
	private String share;
	private String account=null;
	private String serTime;
	/**
	 * The key "netwotk" must be spelled exactly like this wherever it is saved. Until it is saved,
	 * getNetwork returns true.
	 */
	private boolean netwotk=true;
	public boolean isGetCoupon=false;
	private boolean isLogin=false;   
	private boolean isRefresh=false;
	/**
	 * Default true, so before any save getisMessage reports true and PollingService checks for
	 * messages.
	 */
	private boolean isMessage=true;
	private boolean isExit=true;
	
    
	public static AppConfig getInstance(){
        if(instance==null){
           instance=new AppConfig();
        }
        return instance;
    }
	
	/**
	 * The preferences go into a static field and the editor into an instance field. Both must be
	 * set before the first save or read.
	 */
	public void initConfig(SharedPreferences mPreference,SharedPreferences.Editor mEditor){
		preferences=mPreference;
		editor=mEditor;
	}
	
	/**
	 * This makes 24 separate commits. A String value of null through the SharedPreferences editor
	 * removes the key, so getters fall back to field defaults afterwards. For example, getIcon1
	 * returns "0" and getAddress returns "1". isExit is written as false rather than removed, so
	 * getIsExit returns false instead of its default true. Keys such as isLogin, isMessage, wxzf
	 * and serTime are left untouched.
	 */
	public void configReset(){
		AppConfig.getInstance().saveConfig("isExit", false);
		AppConfig.getInstance().saveConfig("isGetCoupon", false);
		AppConfig.getInstance().saveConfig("account", null);
		AppConfig.getInstance().saveConfig("uid", null);
		AppConfig.getInstance().saveConfig("phone", null);
		AppConfig.getInstance().saveConfig("balance", null);
		AppConfig.getInstance().saveConfig("packge", null);
		AppConfig.getInstance().saveConfig("packges", null);
		AppConfig.getInstance().saveConfig("coupon", null);
		AppConfig.getInstance().saveConfig("icon", null);
		AppConfig.getInstance().saveConfig("icon1", null);
		AppConfig.getInstance().saveConfig("uservip", null);
		AppConfig.getInstance().saveConfig("name", null);
		AppConfig.getInstance().saveConfig("defaddress", null);
		AppConfig.getInstance().saveConfig("defaddressID", null);
		AppConfig.getInstance().saveConfig("address", null);
		AppConfig.getInstance().saveConfig("address1", null);
		AppConfig.getInstance().saveConfig("item", null);
		AppConfig.getInstance().saveConfig("address2", null);
		AppConfig.getInstance().saveConfig("address3", null);
		AppConfig.getInstance().saveConfig("addressID1", null);
		AppConfig.getInstance().saveConfig("addressID2", null);
		AppConfig.getInstance().saveConfig("addressID3", null);
		AppConfig.getInstance().saveConfig("share", null);
	}
	
	/** 配置文件编辑 */
	SharedPreferences.Editor editor = null;

	/** 保存布尔型配置项到配置文件 */
	public void saveConfig(String key, boolean value) {
		editor.putBoolean(key, value);
		// commit writes synchronously on the calling thread before returning.
		editor.commit();
	}

	/** 保存字符串型配置项到配置文件 */
	public void saveConfig(String key, String value) {
		editor.putString(key, value);
		editor.commit();
	}

	/** 保存长整形配置项到配置文件 */
	public void saveConfig(String key, long value) {
		editor.putLong(key, value);
		editor.commit();
	}

	/** 获取布尔型配置项 */
	public boolean readConfig(String key, boolean value) {
		// The stored value wins over the supplied default. Android throws ClassCastException if
		// the key holds a value of another type.
		return preferences.getBoolean(key, value);
	}

	/** 获取字符串型配置项 */
	public String readConfig(String key, String value) {
		return preferences.getString(key, value);
	}

	/** 获取长整形配置项 */
	public long readConfig(String key, long value) {
		return preferences.getLong(key, value);
	}
	

	public boolean getIslogin()
	{
		return readConfig("isLogin", isLogin);
	}
	public boolean getIsGetCoupon()
	{
		return readConfig("isGetCoupon", isGetCoupon);
	}
	public String getAccount()
	{
		return readConfig("account", account);
	}
	public boolean getNetwork()
	{
		return readConfig("netwotk", netwotk);
	}  
	
	public String getSerTime()
	{
		return readConfig("serTime", serTime);
	}
	
	public boolean getIsExit()
	{
		return readConfig("isExit", isExit);
	}
	public boolean getisMessage()
	{
		return readConfig("isMessage", isMessage);
	}
	public boolean getIsRefresh()
	{
		return readConfig("isRefresh", isRefresh);
	}
	
	
	
	/**
	 * Nothing in this class assigns it, so getuid returns null until "uid" is saved.
	 */
	public String uid;
	/**
	 * This default of "1", not null, is what getAddress returns when the key is absent.
	 */
	private String address="1";
	public String phone;
	public String name;
	public String address1;
	public String address2;
	public String address3;
	public String addressID1;
	public String addressID2;
	public String addressID3;
	public String balance;//余额
	public String coupon;//代金卷
	public String item;//礼品
	public String  gender;//性别
	public String  self;
	public String packge;//套餐
	public String packges;//套餐
	public String icon;
	/**
	 * "0" is returned by getIcon1 whenever "icon1" is absent, including after configReset.
	 */
	public String icon1="0";//头像
	public String wxzf;//微信支付
	public String defaddress;//默认地址
	public String defaddressID;//默认地址ID
	public String uservip;//用户等级
	
	public String getShare() {
		return readConfig("share", share);
	}
	
	public String getWxzf(){
		return readConfig("wxzf", wxzf);
	}
	
	public String getDefaddress() {
		return readConfig("defaddress", defaddress);
	}
	
	public String getDefaddressID() {
		return readConfig("defaddressID", defaddressID);
	}
	
	public String getuid()
	{
		return readConfig("uid", uid);
	}
	
	public String getPhone()
	{
		return readConfig("phone", phone);
	}
	
	public String getName()
	{
		return readConfig("name", name);
	}
	
	public String getAddress()
	{
		return readConfig("address", address);
	}
	
	public String getItem()
	{
		return readConfig("item", item);
	}
	
	public String getAddress1()
	{
		return readConfig("address1", address1);
	}
	
	public String getAddress2()
	{
		return readConfig("address2", address2);
	}
	
	public String getAddress3()
	{
		return readConfig("address3", address3);
	}
	
	public String getAddressID1()
	{
		return readConfig("addressID1", addressID1);
	}
	
	public String getAddressID2()
	{
		return readConfig("addressID2", addressID2);
	}
	
	public String getAddressID3()
	{
		return readConfig("addressID3", addressID3);
	}
	
	public String getPackge()
	{
		return readConfig("packge", packge);
	}
	public String getPackges()
	{
		return readConfig("packges", packges);
	}
	public String getCoupon() {
		return readConfig("coupon", coupon);
	}
	
	public String getBalance() {
		return readConfig("balance", balance);
	}
	
	public String getIcon() {
		return readConfig("icon", icon);
	}
	
	public String getIcon1() {
		return readConfig("icon1", icon1);
	}
	
	public String getUservip()
	{
		return readConfig("uservip", uservip);
	}
}
