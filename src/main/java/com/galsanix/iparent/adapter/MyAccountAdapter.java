/*
 * Binds MyAccountModel entries to myaccount_item rows showing date, time, amount and type.
 * getCount and getItem treat a null list as empty, so the list view then asks getView for no rows.
 * getView reuses recycled rows through a ViewHolder kept in the row's tag. It picks the amount's
 * text color from the amount's first character.
 */
package com.galsanix.iparent.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galsanix.iparent.R;
import com.galsanix.iparent.info.MyAccountModel;

import java.util.ArrayList;

public class MyAccountAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<MyAccountModel> list;
	

	/**
	 * The list is kept by reference, and the activity only supplies the LayoutInflater.
	 */
	public MyAccountAdapter(Activity context,ArrayList<MyAccountModel>list) {
		this.activity=context;
		this.list=list;
	}

	@Override
	public int getCount() {
		return list!=null ? list.size():0;
	}

	@Override
	public Object getItem(int item) {
		return list !=null ? list.get(item):null;
	}

	@Override
	public long getItemId(int item) {
		// The row id is simply the position, so it does not follow an entry if the list is
		// reordered.
		return item;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		LayoutInflater inflater=LayoutInflater.from(activity);
		// Inflation and the four view lookups run only for a new row; a recycled row reuses the
		// holder saved in its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.myaccount_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_myaccount_date=(TextView)convertView.findViewById(R.id.tv_myaccount_date);
			viewHolder.tv_myaccount_time=(TextView)convertView.findViewById(R.id.tv_myaccount_time);
			viewHolder.tv_myaccount_money=(TextView)convertView.findViewById(R.id.tv_myaccount_money);
			viewHolder.tv_myaccount_type=(TextView)convertView.findViewById(R.id.tv_myaccount_type);
			convertView.setTag(viewHolder);
		}  else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_myaccount_date.setText(list.get(position).date);
		viewHolder.tv_myaccount_time.setText(list.get(position).time);
		// price must hold at least one character, since its first character picks the color. For
		// example, "+50" gets the first color and "-20" gets the second; both are shown with the 元
		// suffix.
		String sign = list.get(position).price.substring(0,1);
		if("+".equals(sign)){
			viewHolder.tv_myaccount_money.setTextColor(Color.parseColor("#31c3c2"));
			viewHolder.tv_myaccount_money.setText(list.get(position).price+"元");
		}else{
			viewHolder.tv_myaccount_money.setTextColor(Color.parseColor("#ee3926"));
			viewHolder.tv_myaccount_money.setText(list.get(position).price+"元");
		}
		viewHolder.tv_myaccount_type.setText(list.get(position).type);
		return convertView;
	}
	public class ViewHolder {
		public TextView tv_myaccount_date,tv_myaccount_time,tv_myaccount_money,tv_myaccount_type;
	}

}
