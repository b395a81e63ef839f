/*
 * Binds service staff to grid cells that show a photo, a name, years of experience, and an
 * age-plus-region line. Photos load through the application's image loader with one options object
 * built in the constructor. Cells are recycled through a ViewHolder kept in the view tag.
 */
package com.galsanix.iparent.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsanix.iparent.R;
import com.galsanix.iparent.info.ServerModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 商户服务人员网格适配器（server_view）；照片加载不到时显示 server_ic
 */
public class ShopAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<ServerModel> list;
	private DisplayImageOptions options;

	public ShopAdapter(Activity context, ArrayList<ServerModel> list) {
		this.activity = context;
		this.list = list;
		// server_ic stands in for both a missing URL and a failed download. Memory and disk
		// caching avoid downloading again when cells scroll back. RGB_565 decodes at two bytes per
		// pixel.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.server_ic)
				.showImageOnFail(R.drawable.server_ic)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		// A null list reports zero cells, so getView never indexes into it.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.server_view, null);
			viewHolder = new ViewHolder();
			viewHolder.iv_server_icon = (ImageView) convertView.findViewById(R.id.iv_server_icon);
			viewHolder.tv_sercer_name = (TextView) convertView.findViewById(R.id.tv_sercer_name);
			viewHolder.tv_server_exp = (TextView) convertView.findViewById(R.id.tv_server_exp);
			viewHolder.tv_server_xq = (TextView) convertView.findViewById(R.id.tv_server_xq);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ServerModel server = list.get(position);
		// Only starts the load; the cell shows the photo once it arrives.
		ImageLoader.getInstance().displayImage(server.url, viewHolder.iv_server_icon, options);
		viewHolder.tv_sercer_name.setText(server.name);
		// The value is joined as given, so an exp of "5" shows "5年经验".
		viewHolder.tv_server_exp.setText(server.exp + "年经验");
		// Age and region are joined with two spaces, so an age of "45" shows "45岁  " followed by
		// the region.
		viewHolder.tv_server_xq.setText(server.age + "岁  " + server.region);
		return convertView;
	}

	/**
	 * Kept as the cell's tag, so a recycled cell skips the four findViewById calls.
	 */
	public class ViewHolder {
		public ImageView iv_server_icon;
		public TextView tv_sercer_name;
		public TextView tv_server_exp;
		public TextView tv_server_xq;
	}
}
