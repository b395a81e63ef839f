/*
 * Shows messages as rows of text and time, recycling row views through a ViewHolder kept in the
 * view tag.
 */
package com.galsanix.iparent.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galsanix.iparent.R;
import com.galsanix.iparent.info.MessageModel;

import java.util.ArrayList;

/**
 * 消息列表适配器（message_item）；列表为 null 时显示为空
 */
public class MessageAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<MessageModel> list;

	public MessageAdapter(Activity context, ArrayList<MessageModel> list) {
		this.activity = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getView is never reached.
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
			convertView = LayoutInflater.from(activity).inflate(R.layout.message_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_message_data = (TextView) convertView.findViewById(R.id.tv_message_data);
			viewHolder.tv_message_time = (TextView) convertView.findViewById(R.id.tv_message_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Both texts are set on every bind, so a recycled row never shows an older message.
		viewHolder.tv_message_data.setText(list.get(position).messageData);
		viewHolder.tv_message_time.setText(list.get(position).messageTime);
		return convertView;
	}

	/**
	 * Tagged onto each inflated row, so findViewById runs only once per row.
	 */
	public class ViewHolder {
		public TextView tv_message_data;
		public TextView tv_message_time;
	}
}
