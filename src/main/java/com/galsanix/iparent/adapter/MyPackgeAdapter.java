/*
 * Binds MyPackgeModel entries to mypackge_item rows showing a date, a data value and a price. A
 * null list counts as empty in getCount and getItem. getView inflates and looks up the three text
 * views only for new rows, keeping them in a ViewHolder stored as the row's tag for reuse.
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
import com.galsanix.iparent.info.MyPackgeModel;

import java.util.ArrayList;

public class MyPackgeAdapter  extends BaseAdapter{

	private Activity activity;
	private ArrayList<MyPackgeModel> list;
	
	
	public MyPackgeAdapter(Activity context,ArrayList<MyPackgeModel>list) {
		this.activity=context;
		this.list=list;
	}

	@Override
	public int getCount() {
		return  list!=null? list.size():0;
	}

	@Override
	public Object getItem(int position) {
		return  list!=null? list.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the row id, so ids shift when entries are inserted or removed.
		return  position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 ViewHolder viewHolder;
		 LayoutInflater inflater =LayoutInflater.from(activity);
		// Without a recycled row, the layout is inflated and its views are cached; otherwise the
		// holder comes back from the tag.
		if(convertView==null){
			convertView=inflater.inflate(R.layout.mypackge_item, null);
			viewHolder=new ViewHolder();
			viewHolder.tv_packge_time=(TextView)convertView.findViewById(R.id.tv_packge_time);
			viewHolder.tv_packge_data=(TextView)convertView.findViewById(R.id.tv_packge_data);
			viewHolder.tv_packge_price=(TextView)convertView.findViewById(R.id.tv_packge_price);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder)convertView.getTag();
		}
		// The model's date field fills the view named tv_packge_time, and its data field fills
		// tv_packge_data.
		viewHolder.tv_packge_time.setText(list.get(position).date);
		viewHolder.tv_packge_data.setText(list.get(position).data);
		// price must be non-empty. A leading "+" selects the first color and any other first
		// character selects the second. The price text is shown unchanged, without a unit suffix.
		String sign =list.get(position).price.substring(0, 1);
		if("+".equals(sign)){
		viewHolder.tv_packge_price.setTextColor(Color.parseColor("#f73a5a"));
		viewHolder.tv_packge_price.setText(list.get(position).price);
		}else{
			viewHolder.tv_packge_price.setTextColor(Color.parseColor("#30c3c1"));
			viewHolder.tv_packge_price.setText(list.get(position).price);
		}
		return convertView;
	}
	public class ViewHolder{
		public TextView tv_packge_time,tv_packge_data,tv_packge_price;
	}
}
