/*
 * Binds UserComment records to list rows showing a masked phone number, the comment time, a rating
 * icon, the comment text and an optional reply section. Rows are inflated once, tagged with a
 * ViewHolder and refilled from the list on every getView call.
 */
package com.galsanix.iparent.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsanix.iparent.R;
import com.galsanix.iparent.info.UserComment;

import java.util.ArrayList;
import java.util.List;

public class UserCommentAdapter extends BaseAdapter {

	private List<UserComment> list;
	private Activity activity;
	/**
	 * Rating icons, chosen in getView from commPraise: index 0 and 1 for the two matched values,
	 * index 2 for anything else.
	 */
	private static final int[] icon = { R.drawable.usmile1,
			R.drawable.usmile3, R.drawable.usmile2};

	public UserCommentAdapter(Activity context, ArrayList<UserComment> list) {

		activity = context;
		this.list = list;
	}

	@Override
	public int getCount() {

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

		LayoutInflater inflater = LayoutInflater.from(activity);
		ViewHolder viewHolder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.usercomment_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_usercomm_phone = (TextView) convertView
					.findViewById(R.id.tv_usercomm_phone);
			viewHolder.tv_usercomm_time = (TextView) convertView
					.findViewById(R.id.tv_usercomm_time);
			viewHolder.iv_usercomm_praise = (ImageView) convertView
					.findViewById(R.id.iv_usercomm_praise);
			viewHolder.tv_usercomm_data = (TextView) convertView
					.findViewById(R.id.tv_usercomm_data);

			viewHolder.tv_usercomm_firm = (TextView) convertView
					.findViewById(R.id.tv_usercomm_firm);

			viewHolder.ll_usercomm_firm = (LinearLayout) convertView
					.findViewById(R.id.ll_usercomm_firm);

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Keeps the first three characters and everything from index 7 on, so "12345678901"
		// becomes "123****8901". commPhone needs at least seven characters, or substring throws.
		viewHolder.tv_usercomm_phone.setText(list.get(position).commPhone.substring(0, 3) +
				"****" + list.get(position).commPhone.substring(7));
		viewHolder.tv_usercomm_time.setText(list.get(position).commTime);

		// commPraise must not be null, since equals is called on it; any value other than the two
		// checked falls through to icon[2].
		if (list.get(position).commPraise.equals("好评")) {
			viewHolder.iv_usercomm_praise.setImageResource(icon[0]);
		} else if (list.get(position).commPraise.equals("中评")) {
			viewHolder.iv_usercomm_praise.setImageResource(icon[1]);
		} else {
			viewHolder.iv_usercomm_praise.setImageResource(icon[2]);
		}
		viewHolder.tv_usercomm_data.setText(list.get(position).commData);

		// TextUtils.isEmpty treats null and "" alike, so the reply section is hidden when there is
		// no text. The explicit VISIBLE branch is needed because a recycled row may arrive with
		// the section hidden.
		if (TextUtils.isEmpty(list.get(position).commFirm)) {
			viewHolder.ll_usercomm_firm.setVisibility(View.GONE);
		} else {
			viewHolder.ll_usercomm_firm.setVisibility(View.VISIBLE);
			viewHolder.tv_usercomm_firm.setText(list.get(position).commFirm);
		}
		return convertView;
	}

	public class ViewHolder {

		public TextView tv_usercomm_phone;
		public TextView tv_usercomm_time;
		public ImageView iv_usercomm_praise;
		public TextView tv_usercomm_data;
		public TextView tv_usercomm_firm;
		public LinearLayout ll_usercomm_firm;
	}
}
