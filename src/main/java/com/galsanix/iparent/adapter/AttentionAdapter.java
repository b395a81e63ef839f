/*
 * Binds a list of followed people to rows and reuses inflated rows through a ViewHolder stored as
 * the view tag. Each row shows the name, an age worked out from the birth year, the relation and
 * the phone. A flag fixed at construction decides whether each row's check icon is shown.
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
import com.galsanix.iparent.info.MyAttentionModel;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 我的关注列表适配器（myattention_item）；带 type 参数的构造用于删除模式，每行显示未选中的勾选图标
 */
public class AttentionAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<MyAttentionModel> list;
	/**
	 * True only when the adapter is built with the three-argument constructor, whatever int is
	 * passed.
	 */
	private boolean delet;

	public AttentionAdapter(Activity context, ArrayList<MyAttentionModel> list) {
		this.activity = context;
		this.list = list;
	}

	public AttentionAdapter(Activity context, ArrayList<MyAttentionModel> list, int type) {
		this(context, list);
		this.delet = true;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the list view never asks getView for a position.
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
			convertView = LayoutInflater.from(activity).inflate(R.layout.myattention_item, null);
			viewHolder = new ViewHolder();
			viewHolder.iv_attention_delet = (ImageView) convertView.findViewById(R.id.iv_attention_delet);
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.tv_age = (TextView) convertView.findViewById(R.id.tv_age);
			viewHolder.tv_relation = (TextView) convertView.findViewById(R.id.tv_relation);
			viewHolder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		MyAttentionModel model = list.get(position);
		// 删除模式下每行先显示未选中图标，选中状态由 MyAttentionActivity 点击时切换
		if (delet) {
			viewHolder.iv_attention_delet.setVisibility(View.VISIBLE);
			// The icon is reset on every bind, so a recycled row never keeps an image that was set
			// on it earlier.
			viewHolder.iv_attention_delet.setImageResource(R.drawable.message2);
		} else {
			// GONE rather than INVISIBLE, so the icon takes up no space outside delete mode.
			viewHolder.iv_attention_delet.setVisibility(View.GONE);
		}
		viewHolder.tv_name.setText(model.name);
		viewHolder.tv_age.setText(getAge(model.birthday));
		viewHolder.tv_relation.setText(model.relation);
		viewHolder.tv_phone.setText(model.phone);
		return convertView;
	}

	/** 生日如 "1991-7-15"，按年份算年龄；年份不是数字时原样显示生日 */
	private String getAge(String birthday) {
		try {
			// Only the text before the first dash is read, so "1991-7-15" gives 1991. The age is
			// just the current year minus that year, ignoring month and day.
			int year = Integer.parseInt(birthday.split("-")[0]);
			return (Calendar.getInstance().get(Calendar.YEAR) - year) + "岁";
		} catch (RuntimeException e) {
			return birthday;
		}
	}

	/**
	 * Stored as the row's tag, so a recycled row skips the five findViewById calls.
	 */
	public class ViewHolder {
		public ImageView iv_attention_delet;
		public TextView tv_name;
		public TextView tv_age;
		public TextView tv_relation;
		public TextView tv_phone;
	}
}
