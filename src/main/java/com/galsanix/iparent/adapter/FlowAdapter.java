/*
 * Shows the steps of an order as rows, each with a marker image, date, text and name. Rows are
 * recycled through a ViewHolder kept in the view tag. The first position gets a different marker
 * from every later one.
 */
package com.galsanix.iparent.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsanix.iparent.R;
import com.galsanix.iparent.info.FlowModel;

import java.util.ArrayList;

/**
 * 订单流程适配器（flow_item）；stepList 可能为 null，此时列表为空
 */
public class FlowAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<FlowModel> list;

	public FlowAdapter(Activity context, ArrayList<FlowModel> list) {
		this.activity = context;
		this.list = list;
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
			convertView = LayoutInflater.from(activity).inflate(R.layout.flow_item, null);
			viewHolder = new ViewHolder();
			viewHolder.iv_flow1 = (ImageView) convertView.findViewById(R.id.iv_flow1);
			viewHolder.tv_flow_time = (TextView) convertView.findViewById(R.id.tv_flow_time);
			viewHolder.tv_flow_data = (TextView) convertView.findViewById(R.id.tv_flow_data);
			viewHolder.tv_flow_name = (TextView) convertView.findViewById(R.id.tv_flow_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 第一步用 flow1 标记，其余步骤用 flow2
		viewHolder.iv_flow1.setImageResource(position == 0 ? R.drawable.flow1 : R.drawable.flow2);
		// The model's date goes to tv_flow_time and its data goes to tv_flow_data.
		viewHolder.tv_flow_time.setText(list.get(position).date);
		viewHolder.tv_flow_data.setText(list.get(position).data);
		viewHolder.tv_flow_name.setText(list.get(position).name);
		return convertView;
	}

	/**
	 * Kept as the row's tag, so a recycled row skips the four findViewById calls.
	 */
	public class ViewHolder {
		public ImageView iv_flow1;
		public TextView tv_flow_time;
		public TextView tv_flow_data;
		public TextView tv_flow_name;
	}
}
