/*
 * Binds a list of CouponModel entries to a list view, one mycoupon_view row per entry. getCount
 * and getItem read the list passed to the constructor, and that same object is kept rather than a
 * copy, so later changes to it are seen by the next getCount or getView call. getView inflates a
 * row only when no recycled row is offered. It stores the row's five text views in a ViewHolder
 * kept as the row's tag, so reused rows skip the findViewById lookups.
 */
package com.galsanix.iparent.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galsanix.iparent.R;
import com.galsanix.iparent.info.CouponModel;

import java.util.ArrayList;

public class CouponAdapter extends BaseAdapter{

	private Activity activity;
	private ArrayList<CouponModel> list;
	
	
	
	/**
	 * The activity is kept only to obtain a LayoutInflater in getView.
	 */
	public CouponAdapter(Activity context,ArrayList<CouponModel> list) {
		super();
		this.activity = context;
		this.list=list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so an entry's id changes if entries before it are
		// added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		LayoutInflater inflater = LayoutInflater.from(activity);
		// A null convertView means the list view has no row to reuse, so the layout is inflated
		// and its views are looked up once here.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.mycoupon_view, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_mycoupon_limit = (TextView)convertView.findViewById(R.id.tv_mycoupon_limit);
			viewHolder.tv_mycoupon_date = (TextView)convertView.findViewById(R.id.tv_mycoupon_date);
			viewHolder.tv_mycoupon_title = (TextView)convertView.findViewById(R.id.tv_mycoupon_title);
			viewHolder.tv_mycoupon_details = (TextView)convertView.findViewById(R.id.tv_mycoupon_details);
			viewHolder.tv_mycoupon_time = (TextView)convertView.findViewById(R.id.tv_mycoupon_time);
		
			// The tag ties the holder to the row so the else branch can recover it when the row
			// comes back recycled.
			convertView.setTag(viewHolder);
		}  else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The limit is shown with a leading ￥ sign.
		viewHolder.tv_mycoupon_limit.setText("￥"+list.get(position).limit);
		// date must be non-null here. When it equals the literal 长期有效 it is shown as is; otherwise
		// it is treated as a day count, so "3" is shown as 还有3天过期.
		if(list.get(position).date.equals("长期有效")){
			viewHolder.tv_mycoupon_date.setText(list.get(position).date);
		}else{
			viewHolder.tv_mycoupon_date.setText("还有"+list.get(position).date+"天过期");
		}
		
		viewHolder.tv_mycoupon_title.setText(list.get(position).title);
		viewHolder.tv_mycoupon_details.setText(list.get(position).details);
		viewHolder.tv_mycoupon_time.setText(list.get(position).time);
		return convertView;
	}
	public class ViewHolder {
		public TextView tv_mycoupon_limit;
		public TextView tv_mycoupon_date;
		public TextView tv_mycoupon_title;
		public TextView tv_mycoupon_details;
		public TextView tv_mycoupon_time;
		
	}
	
}
