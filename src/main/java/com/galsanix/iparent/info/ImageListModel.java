/*
 * Pairs a result string with a list of ImageModel entries.
 */
package com.galsanix.iparent.info;

import java.util.ArrayList;

public class ImageListModel {
	/** 返回结果 **/
	public String result;
	/** 图片列表集合数据 **/
	public ArrayList<ImageModel> imageListModel;

}
