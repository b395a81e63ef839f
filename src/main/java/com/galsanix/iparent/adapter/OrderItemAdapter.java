/*
 * Binds a list of OrderItem records to rows of an order list. Each row shows the order's fields, a
 * category icon chosen from the item name, and one or two action buttons whose labels and click
 * actions depend on the numeric state code. Tapping a row opens OrderDetailActivity. The buttons
 * open payment, evaluation or a confirmation dialog activity, or run MyTask, which asks
 * WebServices for the order's cancellation terms and then opens CancelActivtyDialog with the
 * resulting prompt. Every activity started here receives the order number under the extra key
 * "number".
 */
package com.galsanix.iparent.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsanix.iparent.R;
import com.galsanix.iparent.activity.EvaluateActivity;
import com.galsanix.iparent.activity.OrderDetailActivity;
import com.galsanix.iparent.activity.OrderPayActivity;
import com.galsanix.iparent.info.OrderItem;
import com.galsanix.iparent.net.WebServices;
import com.galsanix.iparent.util.AppConfig;
import com.galsanix.iparent.util.Logger;
import com.galsanix.iparent.util.Utils;
import com.galsanix.iparent.view.ActivtyDialog;
import com.galsanix.iparent.view.CancelActivtyDialog;

import java.util.ArrayList;
import java.util.List;

public class OrderItemAdapter extends BaseAdapter {

	/**
	 * Backing list, held by reference; getCount and getItem treat null as empty, while getView
	 * indexes it directly.
	 */
	private List<OrderItem> list;
	private Activity activity;
	AppConfig config = null;
	/**
	 * Category icons, indexed in the same order as the item-name checks in getView.
	 */
	private static final int[] icon = { R.drawable.im_xxkw,
			R.drawable.im_jtyly, R.drawable.im_lshl, R.drawable.im_lszh,
			R.drawable.im_znys, R.drawable.im_jsqj };
	
	private static final int[] icon1 = {R.drawable.im_shzl_icon,R.drawable.im_jsqj_icon,R.drawable.im_gd_icon,
		R.drawable.im_lshl_icon,R.drawable.im_gd_icon,R.drawable.im_gd_icon,R.drawable.im_zyfw_icon,
		R.drawable.im_znkh_icon,R.drawable.im_gd_icon};
	

	public OrderItemAdapter(Activity context, ArrayList<OrderItem> list) {
		this.config = AppConfig.getInstance();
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
		// The row id is just the position, so an id follows the index rather than the order if the
		// list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = LayoutInflater.from(activity);
		ViewHolder viewHolder;

		// View-holder reuse: a new row is inflated and its child views are looked up once and
		// cached in the tag, and recycled rows skip the lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.order_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_order_ID = (TextView) convertView
					.findViewById(R.id.tv_order_ID);
			viewHolder.tv_order_type = (TextView) convertView
					.findViewById(R.id.tv_order_type);
			viewHolder.tv_order_state = (TextView) convertView
					.findViewById(R.id.tv_order_state);
			viewHolder.tv_order_time = (TextView) convertView
					.findViewById(R.id.tv_order_time);
			viewHolder.tv_order_duration = (TextView) convertView
					.findViewById(R.id.tv_order_duration);
			viewHolder.tv_order_location = (TextView) convertView
					.findViewById(R.id.tv_order_location);
			viewHolder.tv_order_price = (TextView) convertView
					.findViewById(R.id.tv_order_price);

			viewHolder.im_order_icon = (ImageView) convertView
					.findViewById(R.id.im_order_icon);

			viewHolder.btn_order_btn = (Button) convertView.findViewById(R.id.btn_order_btn);
			viewHolder.btn_cancel_btn = (Button) convertView.findViewById(R.id.btn_cancel_btn);

			viewHolder.ll_order_item = (LinearLayout) convertView
					.findViewById(R.id.ll_order_item);

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Raw fields are copied as they are; the state text set here is replaced below by a label
		// when the code is "1" to "7".
		viewHolder.tv_order_ID.setText(list.get(position).number);
		viewHolder.tv_order_type.setText(list.get(position).item + "-"
				+ list.get(position).type);
		viewHolder.tv_order_state.setText(list.get(position).state);
		viewHolder.tv_order_time.setText(list.get(position).time);
		viewHolder.tv_order_duration.setText(list.get(position).duration);
		viewHolder.tv_order_location.setText(list.get(position).location);
		viewHolder.tv_order_price.setText(list.get(position).price);

		// Listeners capture the final position and call list.get(position) only when tapped, so
		// they act on whatever order is at that index at click time.
		viewHolder.ll_order_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("number", list.get(position).number);
				intent.setClass(activity, OrderDetailActivity.class);
				activity.startActivity(intent);
			}
		});

		// The icon is set only when the item name equals one of six fixed names; equals is called
		// on the literal, so a null name simply falls through.
		if ("孝心看望".equals(list.get(position).item)) {
			viewHolder.im_order_icon.setImageResource(icon[0]);
		} else if ("家庭养老院".equals(list.get(position).item)) {
			viewHolder.im_order_icon.setImageResource(icon[1]);
		} else if ("临时护理".equals(list.get(position).item)) {
			viewHolder.im_order_icon.setImageResource(icon[2]);
		} else if ("临时照料".equals(list.get(position).item)) {
			viewHolder.im_order_icon.setImageResource(icon[3]);
		} else if ("智能医生".equals(list.get(position).item)) {
			viewHolder.im_order_icon.setImageResource(icon[4]);
		} else if ("居室清洁".equals(list.get(position).item)) {
			viewHolder.im_order_icon.setImageResource(icon[5]);
		}

		// Each state code from "1" to "7" sets a label and reconfigures both buttons.
		// btn_order_btn carries the main action, and btn_cancel_btn is shown only for states 1, 5
		// and 6, and in state 6 only when eva is not "1".
		if("1".equals(list.get(position).state)){
			viewHolder.tv_order_state.setText("等待支付");
			viewHolder.btn_order_btn.setText("订单支付");
			viewHolder.btn_order_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent =new Intent(activity,OrderPayActivity.class);
					intent.putExtra("number", list.get(position).number);
					activity.startActivity(intent);
				}
			});
			viewHolder.btn_cancel_btn.setVisibility(View.VISIBLE);
			viewHolder.btn_cancel_btn.setText("取消订单");
			// Nothing is cancelled here: MyTask first fetches the cancellation terms from the
			// server and passes the resulting prompt to CancelActivtyDialog.
			viewHolder.btn_cancel_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Logger.i("取消订单1", list.get(position).state);
					new MyTask(list.get(position).number).execute();
				}
			});
		}else if("2".equals(list.get(position).state)){
			viewHolder.tv_order_state.setText("等待分配");
			viewHolder.btn_order_btn.setText("取消订单");
			viewHolder.btn_order_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Logger.i("取消订单2", list.get(position).state);
					new MyTask(list.get(position).number).execute();
				}
			});
			viewHolder.btn_cancel_btn.setVisibility(View.GONE);
		}else if("3".equals(list.get(position).state)){
			viewHolder.tv_order_state.setText("派单成功");
			viewHolder.btn_order_btn.setText("取消订单");
			viewHolder.btn_order_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Logger.i("取消订单3", list.get(position).state);
					new MyTask(list.get(position).number).execute();
				}
			});
			viewHolder.btn_cancel_btn.setVisibility(View.GONE);
		}else if("4".equals(list.get(position).state)){
			viewHolder.tv_order_state.setText("服务完成");
			viewHolder.btn_order_btn.setText("订单确认");
			viewHolder.btn_order_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Confirming, deleting and changing the evaluation all go through
					// ActivtyDialog, which gets the order number, a prompt under "result" and a
					// title under the key "titel".
					Intent in =new Intent(activity,ActivtyDialog.class);
					in.putExtra("number", list.get(position).number);
					in.putExtra("result", "您确定要确认该订单吗？");
					in.putExtra("titel", "订单确认");
					activity.startActivity(in);
				}
			});
			viewHolder.btn_cancel_btn.setVisibility(View.GONE);
		}else if("5".equals(list.get(position).state)){
			viewHolder.tv_order_state.setText("已完结");
			viewHolder.btn_order_btn.setText("评价服务");
			viewHolder.btn_cancel_btn.setVisibility(View.VISIBLE);
			viewHolder.btn_order_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent in = new Intent(activity,EvaluateActivity.class);
					in.putExtra("number",list.get(position).number);
					activity.startActivity(in);
				}
			});
			viewHolder.btn_cancel_btn.setText("删除订单");
			viewHolder.btn_cancel_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent in =new Intent(activity,ActivtyDialog.class);
					in.putExtra("number", list.get(position).number);
					in.putExtra("result", "您确定要删除该订单吗？");
					in.putExtra("titel", "删除订单");
					activity.startActivity(in);
				}
			});
		}else if("6".equals(list.get(position).state)){
			viewHolder.tv_order_state.setText("已完结");
			viewHolder.btn_cancel_btn.setText("评价修改");
			// An eva of "1" hides the evaluation-change button; any other value, null included,
			// shows it with its listener.
			if ("1".equals(list.get(position).eva)){
				viewHolder.btn_cancel_btn.setVisibility(View.GONE);
			}else{
				viewHolder.btn_cancel_btn.setVisibility(View.VISIBLE);
				viewHolder.btn_cancel_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent in =new Intent(activity,ActivtyDialog.class);
						in.putExtra("number", list.get(position).number);
						in.putExtra("result", "您确定要把改该订单修改为好评吗？");
						in.putExtra("titel", "修改评价");
						activity.startActivity(in);
					}
				});
			}

			viewHolder.btn_order_btn.setText("删除订单");
			viewHolder.btn_order_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent in =new Intent(activity,ActivtyDialog.class);
					in.putExtra("number", list.get(position).number);
					in.putExtra("result", "您确定要删除该订单吗？");
					in.putExtra("titel", "删除订单");
					activity.startActivity(in);
				}
			});
		}else if("7".equals(list.get(position).state)){
			viewHolder.tv_order_state.setText("已取消");
			viewHolder.btn_order_btn.setText("删除订单");
			viewHolder.btn_order_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent in =new Intent(activity,ActivtyDialog.class);
					in.putExtra("number", list.get(position).number);
					in.putExtra("result", "您确定要删除该订单吗？");
					in.putExtra("titel", "删除订单");
					activity.startActivity(in);
				}
			});
			viewHolder.btn_cancel_btn.setVisibility(View.GONE);
		}

		return convertView;
	}



	/**
	 * Fetches one order's cancellation terms in the background. AsyncTask runs onPreExecute,
	 * doInBackground and onPostExecute in that order, so the dialog created first is the one
	 * dismissed at the end. A new instance is made per click because an AsyncTask can execute only
	 * once.
	 */
	private class MyTask extends AsyncTask<Void, Void, String> {

		private ProgressDialog dialog;
		String  number = null;

		public MyTask(String orderNumber) {
			number = orderNumber;
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			Utils utils = Utils.getInstance();
			// Created and shown on the UI thread before the network call starts.
			dialog = utils.getDialog(activity);
			dialog.show();
		}

		@Override
		protected String doInBackground(Void... voids) {
			//1取消正常：数据返回值 为 ：Y
			//2服务人员未上门：数据返回值 为 ：G
			//3 签单时间已超过：数据返回值 为 ：N
			//其他取消违约金
			String messagebody = null;
			// Runs off the main thread, and the result must not be null because equals is called
			// on it. "Y" is matched case-sensitively, while "N" and "G" are matched ignoring case.
			// Any other value is treated as a penalty amount, so "30" yields a prompt asking
			// whether to continue with 30 deducted.
			String result = WebServices.cancelOrderState(number);
			if(result.equals("Y")){
				messagebody = "您确定要取消该笔订单吗？";
			}else if(result.equalsIgnoreCase("N")){
				messagebody ="当前时间已经超过预约时间，不允许取消订单，如有疑问请拨打4000000000";
			}else if(result.equalsIgnoreCase("G")){
				messagebody ="您确定取消家庭养老院的服务吗？确定取消会有服务人员和您联系，以协商退款事项。";
			}else{
				messagebody = "取消该笔订单，需要扣除"+result + "元？是否继续";
			}
			return messagebody;
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);

			// The progress dialog closes before the next activity starts, which receives the order
			// number and the prompt under "result".
			dialog.dismiss();

			Intent i = new Intent(activity, CancelActivtyDialog.class);
			i.putExtra("number", number);
			i.putExtra("result", result);
			activity.startActivity(i);
		}

	}

	/**
	 * Caches one row's child views so that getView can refill a recycled row without calling
	 * findViewById again.
	 */
	public class ViewHolder {

		public TextView tv_order_ID;
		public TextView tv_order_type;
		public TextView tv_order_state;
		public TextView tv_order_time;
		public TextView tv_order_duration;
		public TextView tv_order_location;
		public TextView tv_order_price;

		public ImageView im_order_icon;

		public Button btn_order_btn;
		public Button btn_cancel_btn;

		public LinearLayout ll_order_item;

	}

}
