/*
 * Lists service staff rows with a photo and a name. Each photo loads asynchronously through the
 * global image loader, using display options built once per adapter. Rows are recycled through a
 * ViewHolder kept in the view tag.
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
import com.galsanix.iparent.info.ServicePersonerInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 推荐服务人员列表适配器（manual_choice_item_layout）；没有照片时显示默认头像
 */
public class ManualChoiceListAdapter extends BaseAdapter {

	private Activity activity;
	private List<ServicePersonerInfo> list;
	/**
	 * Built once in the constructor and shared by every row. An empty URI and a failed load both
	 * show person_img. Images are cached in memory and on disk, and decoded as RGB_565 at two
	 * bytes per pixel with no alpha.
	 */
	private DisplayImageOptions options;

	public ManualChoiceListAdapter(Activity context, List<ServicePersonerInfo> list) {
		this.activity = context;
		this.list = list;
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.person_img)
				.showImageOnFail(R.drawable.person_img)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so getView never indexes into it.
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
			convertView = LayoutInflater.from(activity).inflate(R.layout.manual_choice_item_layout, null);
			viewHolder = new ViewHolder();
			viewHolder.system_inclode_img = (ImageView) convertView.findViewById(R.id.system_inclode_img);
			viewHolder.system_inclode_name = (TextView) convertView.findViewById(R.id.system_inclode_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Runs on every bind and only starts the load; the photo appears in the row once it
		// arrives.
		ImageLoader.getInstance().displayImage(list.get(position).getPersonerImg(),
				viewHolder.system_inclode_img, options);
		// The name is set on every bind, so a recycled row never shows an earlier person's name.
		viewHolder.system_inclode_name.setText(list.get(position).getPersonerName());
		return convertView;
	}

	/**
	 * Stored as the row's tag, so a recycled row skips both findViewById calls.
	 */
	public class ViewHolder {
		public ImageView system_inclode_img;
		public TextView system_inclode_name;
	}
}
