package com.galsanix.iparent.info;

/** 图片数据的封装类 **/
public class ImageModel {
	/** 图片地址 **/
	public String url;
	/** 广告地址 **/
	public String adv;
}
