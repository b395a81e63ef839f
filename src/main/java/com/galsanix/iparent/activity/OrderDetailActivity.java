/*
 * Loads one order's details for the order number passed in the "number" extra, fills the screen,
 * and sets the single action button's label from the order's state code. A background task fetches
 * the order into the orderDetail field, and onPostExecute chooses which sections to show for that
 * state. onClick then branches on the button's current label to open payment, cancellation,
 * confirmation, evaluation or deletion screens. The confirmation, rating-change, deletion and
 * cancellation dialogs are opened with request code 40, and onActivityResult closes this screen
 * when one of them returns result code 40. Both background tasks share one progress dialog and the
 * order number.
 */
package com.galsanix.iparent.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galsanix.iparent.R;
import com.galsanix.iparent.adapter.FlowAdapter;
import com.galsanix.iparent.info.OrderDetail;
import com.galsanix.iparent.net.WebServices;
import com.galsanix.iparent.util.AppConfig;
import com.galsanix.iparent.util.Logger;
import com.galsanix.iparent.util.Utils;
import com.galsanix.iparent.view.ActivtyDialog;
import com.galsanix.iparent.view.CancelActivtyDialog;

public class OrderDetailActivity extends Activity implements View.OnClickListener {

	private ImageView iv_ser_icon; // 服务人员图
	private TextView tv_ser_no; // 服务人员编号
	private TextView tx_order_name; // 服务人员名
	private TextView tx_order_dist; // 服务地址
	private TextView tv_order_content; // 服务内容
	private TextView tv_order_detail_ID; // 订单编号
	private TextView tv_order_detail_type; // 服务类型
	private TextView tv_order_detail_time; // 服务时间
	private TextView tv_order_detail_duration; // 服务时长
	private TextView tv_order_detail_location; // 服务地址
	private TextView tv_order_detail_price; // 服务价格
	private TextView tv_order_sernum; // 服务者的电话号码
	private ImageView iv_ser_paynum; // 拨打服务者的电话号码
	private ListView lv_order_flow; // 订单流程
	/**
	 * Its text is the only record of which action applies; onPostExecute writes it and onClick
	 * compares it against exact literal strings.
	 */
	private Button btn_oeder; // 确认 支付 评价 取消订单
	/**
	 * One Intent to ActivtyDialog is reused by the confirm, modify-rating and delete actions. Each
	 * click overwrites the same three extras, so values from an earlier click do not carry over.
	 */
	private Intent in;
	private String number;
	private OrderDetailActivity me;
	/**
	 * Written by MyOrderTask's background step and read by onClick for the staff and shop buttons,
	 * so those handlers depend on that task having run.
	 */
	private OrderDetail orderDetail;
	private String balance;

	private TextView tv_detail_balance; // 余额
	private LinearLayout ll_detail_balance;
	private RadioButton order_balance_pay; // 余额支付
	private RadioButton order_line_pay; // 银行在线支付
	private RadioButton order_scene_pay; // 现场支付
	private TextView page_title_name_text;
	private LinearLayout page_title_area_linear;
	private LinearLayout ll_order_server; // 包含服务人员信息
	private TextView tv_order_spname; // 服务公司的名称
	private ImageView iv_order_detail1; // 分数图
	private ImageView iv_order_detail2; // 分数图
	private ImageView iv_order_detail3; // 分数图
	private ImageView iv_order_detail4; // 分数图
	private ImageView iv_order_detail5; // 分数图
	private LinearLayout ll_order_shop;// 进入门店
	private LinearLayout ll_order_servers; // 进入服务人员详情

	private ProgressDialog dialog;

	// 评价
	private LinearLayout ll_order_evaluate; // 订单评价
	private TextView tv_order_evaphone; // 评价人
	private TextView tv_order_evatime; // 评价时间
	private ImageView iv_order_evapraise; // 好 中 差 评
	private TextView tv_order_evadata; // 评价内容
	private LinearLayout ll_order_evafirm; // 当无服务门店是此布局隐藏
	private TextView tv_order_evafirm; // 评论的门店名称
	private LinearLayout ll_order_remark; // 隐藏布局
	private TextView tv_order_remark;
	private ScrollView sl_orderdetail;
	/**
	 * Icons for the four score tiers. Within a tier, onScore fills one to five of the score images
	 * with the same icon.
	 */
	int[] order_icon = { R.drawable.star, R.drawable.moon, R.drawable.sun,
			R.drawable.diamond };
	/**
	 * Indexed by rating text in onPostExecute: 好评 uses 0, 中评 uses 1, and any other value uses 2.
	 */
	private static final int[] icon = { R.drawable.usmile1,
			R.drawable.usmile3, R.drawable.usmile2 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detail_layout);
		me = this;
		in = new Intent(me, ActivtyDialog.class);

		AppConfig config = AppConfig.getInstance();

		balance = config.getBalance();
		// The order number arrives as an extra from the caller. It is used for the server queries
		// and is passed on to every screen this activity opens.
		number = getIntent().getStringExtra("number");

		// Views must be bound before the task runs, because onPostExecute writes into them.
		initView();
		Utils u = Utils.getInstance();
		// The dialog must exist before execute(), since onPreExecute shows it right away.
		dialog = u.getDialog(me);
		new MyOrderTask().execute();
	}

	private void initView() {

		page_title_name_text = (TextView) findViewById(R.id.page_title_name_text);
		page_title_name_text.setText("订单详情");
		page_title_area_linear = (LinearLayout) findViewById(R.id.page_title_area_linear);
		page_title_area_linear.setOnClickListener(this);

		tv_order_detail_ID = (TextView) findViewById(R.id.tv_order_detail_ID);
		tv_order_detail_type = (TextView) findViewById(R.id.tv_order_detail_type);
		tv_order_detail_time = (TextView) findViewById(R.id.tv_order_detail_time);
		tv_order_detail_duration = (TextView) findViewById(R.id.tv_order_detail_duration);
		tv_order_detail_location = (TextView) findViewById(R.id.tv_order_detail_location);
		tv_order_detail_price = (TextView) findViewById(R.id.tv_order_detail_price);
		ll_order_server = (LinearLayout) findViewById(R.id.ll_order_server); // 包含服务人员信息
		ll_order_servers=(LinearLayout) findViewById(R.id.ll_order_servers); // 点击布局进入服务人员详情
		ll_order_servers.setOnClickListener(this);
		tv_order_sernum = (TextView) findViewById(R.id.tv_order_sernum);
		iv_ser_paynum = (ImageView) findViewById(R.id.iv_ser_paynum);
		iv_ser_paynum.setOnClickListener(this);
		iv_ser_icon = (ImageView) findViewById(R.id.iv_ser_icon);
		tx_order_name = (TextView) findViewById(R.id.tx_order_name);
		tx_order_dist = (TextView) findViewById(R.id.tx_order_dist);
		tv_order_content = (TextView) findViewById(R.id.tv_order_content);
		tv_ser_no = (TextView) findViewById(R.id.tv_ser_no);
		iv_order_detail1 = (ImageView) findViewById(R.id.iv_order_detail1);
		iv_order_detail2 = (ImageView) findViewById(R.id.iv_order_detail2);
		iv_order_detail3 = (ImageView) findViewById(R.id.iv_order_detail3);
		iv_order_detail4 = (ImageView) findViewById(R.id.iv_order_detail4);
		iv_order_detail5 = (ImageView) findViewById(R.id.iv_order_detail5);
		tv_order_spname = (TextView) findViewById(R.id.tv_order_spname);
		ll_order_shop = (LinearLayout) findViewById(R.id.ll_order_shop);
		ll_order_shop.setOnClickListener(this);
		
		// 评价内容
		ll_order_evaluate = (LinearLayout) findViewById(R.id.ll_order_evaluate);
		tv_order_evaphone = (TextView) findViewById(R.id.tv_order_evaphone);
		tv_order_evatime = (TextView) findViewById(R.id.tv_order_evatime);
		iv_order_evapraise = (ImageView) findViewById(R.id.iv_order_evapraise);
		tv_order_evadata = (TextView) findViewById(R.id.tv_order_evadata);
		ll_order_evafirm = (LinearLayout) findViewById(R.id.ll_order_evafirm);
		tv_order_evafirm = (TextView) findViewById(R.id.tv_order_evafirm);
		// 备注布局
		ll_order_remark = (LinearLayout) findViewById(R.id.ll_order_remark);
		tv_order_remark = (TextView) findViewById(R.id.tv_order_remark);
		lv_order_flow = (ListView) findViewById(R.id.lv_order_flow);

		sl_orderdetail = (ScrollView) findViewById(R.id.sl_orderdetail);
		btn_oeder = (Button) findViewById(R.id.btn_oeder);
		btn_oeder.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.page_title_area_linear:
			finish();
			break;

		case R.id.iv_ser_paynum: // 拨打服务者的电话号码

			// Calls whatever number the text view currently shows, which onPostExecute filled from
			// serverPhone. ACTION_CALL dials directly rather than opening the dialer, and Android
			// requires the CALL_PHONE permission for it.
			String phone = tv_order_sernum.getText().toString();
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_CALL);
			intent.setData(Uri.parse("tel:" + phone));
			startActivity(intent);
			break;

		case R.id.ll_order_servers: // 进入服务人员详情
			Intent in2 = new Intent(this,UserCommentActivity.class);
			in2.putExtra("serverID", orderDetail.serverID);
			this.startActivity(in2);
			break;

		case R.id.ll_order_shop: // 进入门店 页面
			Intent in3 = new Intent(me,ShopActivity.class);
			in3.putExtra("ShopName", orderDetail.serverFirm);
			startActivity(in3);
			break;

		case R.id.btn_oeder:
			// These labels must stay identical to the strings set in MyOrderTask.onPostExecute. A
			// label with no matching branch makes the click do nothing.
			if ("订单支付".equals(btn_oeder.getText().toString())) {

				Intent intent1 = new Intent(me, OrderPayActivity.class);
				intent1.putExtra("number", number);
				startActivity(intent1);
				// Payment gets its own screen, and this detail screen is closed instead of being
				// kept on the back stack.
				finish();

			} else if ("取消订单".equals(btn_oeder.getText().toString())) {

				// Cancelling first asks the server whether, and on what terms, the order may be
				// cancelled. MyTask turns that answer into the message for the cancel dialog.
				new MyTask().execute();

			} else if ("订单确认".equals(btn_oeder.getText().toString())) {
				in.putExtra("number", number);
				in.putExtra("result", "您确定要确认该订单吗？");
				in.putExtra("titel", "订单确认");
				// Request code 40 is paired with onActivityResult, which closes this screen only
				// when the dialog answers with result code 40.
				startActivityForResult(in, 40);

			} else if ("评价服务".equals(btn_oeder.getText().toString())) {
				Intent in1 = new Intent(this, EvaluateActivity.class);
				in1.putExtra("number", number);
				// The evaluation screen is started for a result, but this activity finishes
				// immediately after.
				startActivityForResult(in1, 40);
				finish();

			} else if ("修改评价".equals(btn_oeder.getText().toString())) {

				in.putExtra("number", number);
				in.putExtra("result", "您确定要把改该订单修改为好评吗？");
				in.putExtra("titel", "修改评价");
				startActivityForResult(in, 40);
			} else if ("删除订单".equals(btn_oeder.getText().toString())) {

				in.putExtra("number", number);
				in.putExtra("result", "您确定要删除该订单吗？");
				in.putExtra("titel", "删除订单");
				startActivityForResult(in, 40);

			}

			break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must be 40 for the screen to close. Any other result code leaves the detail
		// page open as it was.
		if (resultCode == 40) {
			if (requestCode == 40) {

				finish();
			}
		}
	}

	// 添加图片
	private void onScore(int score) {
		// Converts a numeric score into star-like images across five slots. The thresholds grow
		// roughly by 1, 2, 5 steps, and every fifth step moves to the next icon in order_icon. For
		// example, a score of 1500 falls in 1001–2000, so three slots get order_icon[1]. A score
		// of 0 falls in 0–10 and lights one slot with order_icon[0].
		Logger.i("score+++", score + "");

		if (score >= 0 && score <= 10) {

			iv_order_detail1.setImageResource(order_icon[0]);

		} else if (11 <= score && score <= 40) {

			iv_order_detail1.setImageResource(order_icon[0]);
			iv_order_detail2.setImageResource(order_icon[0]);

		} else if (41 <= score && score <= 90) {

			iv_order_detail1.setImageResource(order_icon[0]);
			iv_order_detail2.setImageResource(order_icon[0]);
			iv_order_detail3.setImageResource(order_icon[0]);

		} else if (91 <= score && score <= 150) {

			iv_order_detail1.setImageResource(order_icon[0]);
			iv_order_detail2.setImageResource(order_icon[0]);
			iv_order_detail3.setImageResource(order_icon[0]);
			iv_order_detail4.setImageResource(order_icon[0]);

		} else if (151 <= score && score <= 250) {

			iv_order_detail1.setImageResource(order_icon[0]);
			iv_order_detail2.setImageResource(order_icon[0]);
			iv_order_detail3.setImageResource(order_icon[0]);
			iv_order_detail4.setImageResource(order_icon[0]);
			iv_order_detail5.setImageResource(order_icon[0]);

		} else if (251 <= score && score <= 500) {

			iv_order_detail1.setImageResource(order_icon[1]);

		} else if (501 <= score && score <= 1000) {

			iv_order_detail1.setImageResource(order_icon[1]);
			iv_order_detail2.setImageResource(order_icon[1]);

		} else if (1001 <= score && score <= 2000) {

			iv_order_detail1.setImageResource(order_icon[1]);
			iv_order_detail2.setImageResource(order_icon[1]);
			iv_order_detail3.setImageResource(order_icon[1]);

		} else if (2001 <= score && score <= 5000) {

			iv_order_detail1.setImageResource(order_icon[1]);
			iv_order_detail2.setImageResource(order_icon[1]);
			iv_order_detail3.setImageResource(order_icon[1]);
			iv_order_detail4.setImageResource(order_icon[1]);

		} else if (5001 <= score && score <= 10000) {

			iv_order_detail1.setImageResource(order_icon[1]);
			iv_order_detail2.setImageResource(order_icon[1]);
			iv_order_detail3.setImageResource(order_icon[1]);
			iv_order_detail4.setImageResource(order_icon[1]);
			iv_order_detail5.setImageResource(order_icon[1]);

		} else if (10001 <= score && score <= 20000) {

			iv_order_detail1.setImageResource(order_icon[2]);

		} else if (20001 <= score && score <= 50000) {

			iv_order_detail1.setImageResource(order_icon[2]);
			iv_order_detail2.setImageResource(order_icon[2]);

		} else if (50001 <= score && score <= 100000) {

			iv_order_detail1.setImageResource(order_icon[2]);
			iv_order_detail2.setImageResource(order_icon[2]);
			iv_order_detail3.setImageResource(order_icon[2]);

		} else if (100001 <= score && score <= 200000) {

			iv_order_detail1.setImageResource(order_icon[2]);
			iv_order_detail2.setImageResource(order_icon[2]);
			iv_order_detail3.setImageResource(order_icon[2]);
			iv_order_detail4.setImageResource(order_icon[2]);

		} else if (200001 <= score && score <= 500000) {

			iv_order_detail1.setImageResource(order_icon[2]);
			iv_order_detail2.setImageResource(order_icon[2]);
			iv_order_detail3.setImageResource(order_icon[2]);
			iv_order_detail4.setImageResource(order_icon[2]);
			iv_order_detail5.setImageResource(order_icon[2]);

		} else if (500001 <= score && score <= 1000000) {

			iv_order_detail1.setImageResource(order_icon[3]);

		} else if (1000001 <= score && score <= 2000000) {

			iv_order_detail1.setImageResource(order_icon[3]);
			iv_order_detail2.setImageResource(order_icon[3]);

		} else if (2000001 <= score && score <= 5000000) {

			iv_order_detail1.setImageResource(order_icon[3]);
			iv_order_detail2.setImageResource(order_icon[3]);
			iv_order_detail3.setImageResource(order_icon[3]);

		} else if (5000001 <= score && score <= 10000000) {

			iv_order_detail1.setImageResource(order_icon[3]);
			iv_order_detail2.setImageResource(order_icon[3]);
			iv_order_detail3.setImageResource(order_icon[3]);
			iv_order_detail4.setImageResource(order_icon[3]);

		} else if (score > 10000000) {

			iv_order_detail1.setImageResource(order_icon[3]);
			iv_order_detail2.setImageResource(order_icon[3]);
			iv_order_detail3.setImageResource(order_icon[3]);
			iv_order_detail4.setImageResource(order_icon[3]);
			iv_order_detail5.setImageResource(order_icon[3]);
		}

	}

	// 获取服务人员头像
	private void getServerIcon(String url) {

		// An empty URI or a failed load both show the default server_ic image. Caching in memory
		// and on disk avoids re-downloading the same avatar on later visits. RGB_565 stores 2
		// bytes per pixel instead of 4, since the avatar needs no alpha.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.server_ic)
				// resource or drawable 空的地方显示的图片
				.showImageOnFail(R.drawable.server_ic)
				// resource or drawable 加载不成功自动显示的图
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		ImageLoader.getInstance().displayImage(url, iv_ser_icon, options);
	}

	/**
	 * Fetches the order detail off the UI thread. It shows the shared progress dialog before the
	 * request and dismisses it afterwards, on both the success path and the null path.
	 */
	private class MyOrderTask extends AsyncTask<Void, Void, OrderDetail> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();

		}

		@Override
		protected OrderDetail doInBackground(Void... params) {
			// The result is stored in the field as well as returned, because onClick later reads
			// serverID and serverFirm from orderDetail.
			orderDetail = WebServices.getOrderDetailInter(number);
			return orderDetail;
		}

		@Override
		protected void onPostExecute(OrderDetail result) {
			super.onPostExecute(result);
			dialog.dismiss();
			// 取不到订单详情（如没有网络）时页面保持原样
			if (result == null) return;

			// The state code picks the layout and button label. State 1 gets payment and hides the
			// staff area. States 2 and 3 get cancellation. State 4 gets confirmation. State 5 gets
			// evaluation. State 6 and any other code get deletion. States 3 to 6 also load the
			// avatar and score.
			if ("1".equals(result.state)) {
				LinearLayout ll_backgrand1 = (LinearLayout) findViewById(R.id.ll_backgrand1);
				ll_backgrand1.setVisibility(View.GONE);
				ll_order_server.setVisibility(View.GONE);
				tv_order_detail_ID.setText(number);
				tv_order_detail_type.setText(result.type);
				tv_order_detail_time.setText(result.time);
				tv_order_detail_duration.setText(result.duration);
				tv_order_detail_location.setText(result.location);
				tv_order_detail_price.setText(result.price);
				btn_oeder.setText("订单支付");
			} else if ("2".equals(result.state)) {
				ll_order_server.setVisibility(View.GONE);
				tv_order_detail_ID.setText(number);
				tv_order_detail_type.setText(result.type);
				tv_order_detail_time.setText(result.time);
				tv_order_detail_duration.setText(result.duration);
				tv_order_detail_location.setText(result.location);
				tv_order_detail_price.setText(result.price);
				// 服务人员信息
				tv_order_sernum.setText(result.serverPhone);
				tx_order_name.setText(result.serverName);
				tx_order_dist.setText(result.serverDist);
				tv_order_content.setText(result.serverContent);
				tv_ser_no.setText(result.serviceNum);
				tv_order_spname.setText(result.serverFirm);
				btn_oeder.setText("取消订单");
			} else if ("3".equals(result.state)) {
				getServerIcon(result.serverIcon);
				ll_order_server.setVisibility(View.VISIBLE);
				tv_order_detail_ID.setText(number);
				tv_order_detail_type.setText(result.type);
				tv_order_detail_time.setText(result.time);
				tv_order_detail_duration.setText(result.duration);
				tv_order_detail_location.setText(result.location);
				tv_order_detail_price.setText(result.price);
				// 服务人员信息
				tv_order_sernum.setText(result.serverPhone);
				tx_order_name.setText(result.serverName);
				tx_order_dist.setText(result.serverDist);
				tv_order_content.setText(result.serverContent);
				tv_ser_no.setText(result.serviceNum);
				// serverScore arrives as text and is parsed to an int before being mapped to tier
				// images.
				int score = Integer.parseInt(result.serverScore);
				onScore(score);
				tv_order_spname.setText(result.serverFirm);
				btn_oeder.setText("取消订单");
			} else if ("4".equals(result.state)) {
				getServerIcon(result.serverIcon);
				ll_order_server.setVisibility(View.VISIBLE);
				int score = Integer.parseInt(result.serverScore);
				onScore(score);

				tv_order_detail_ID.setText(number);
				tv_order_detail_type.setText(result.type);
				tv_order_detail_time.setText(result.time);
				tv_order_detail_duration.setText(result.duration);
				tv_order_detail_location.setText(result.location);
				tv_order_detail_price.setText(result.price);
				// 服务人员信息
				tv_order_sernum.setText(result.serverPhone);
				tx_order_name.setText(result.serverName);
				tx_order_dist.setText(result.serverDist);
				tv_order_content.setText(result.serverContent);
				tv_ser_no.setText(result.serviceNum);
				tv_order_spname.setText(result.serverFirm);
				btn_oeder.setText("订单确认");
			} else if ("5".equals(result.state)) {
				getServerIcon(result.serverIcon);
				ll_order_server.setVisibility(View.VISIBLE);
				// States 5 and 6 reveal the ll_order_title section and mark the order as finished
				// via tv_order_end.
				LinearLayout ll_order_title = (LinearLayout) findViewById(R.id.ll_order_title);
				TextView order_end = (TextView) findViewById(R.id.tv_order_end);
				order_end.setText("已完结");
				ll_order_title.setVisibility(View.VISIBLE);

				int score = Integer.parseInt(result.serverScore);
				onScore(score);
				btn_oeder.setText("评价服务");
			} else if ("6".equals(result.state)) {
				getServerIcon(result.serverIcon);
				ll_order_server.setVisibility(View.VISIBLE);
				LinearLayout ll_order_title = (LinearLayout) findViewById(R.id.ll_order_title);
				TextView order_end = (TextView) findViewById(R.id.tv_order_end);
				order_end.setText("已完结");
				ll_order_title.setVisibility(View.VISIBLE);

				int score = Integer.parseInt(result.serverScore);
				onScore(score);

				btn_oeder.setText("删除订单");
				ll_order_evaluate.setVisibility(View.VISIBLE);

				// Keeps the first three characters of the commenter's phone and everything from
				// index 7 on, replacing four characters with asterisks. For example, 13812345678
				// becomes 138****5678.
				tv_order_evaphone.setText(result.commPhone.substring(0, 3)
						+ "****" + result.commPhone.substring(7));
				tv_order_evatime.setText(result.commTime);
				if (result.commPraise.equals("好评")) {
					iv_order_evapraise.setImageResource(icon[0]);

				} else if (result.commPraise.equals("中评")) {
					iv_order_evapraise.setImageResource(icon[1]);
				} else {
					iv_order_evapraise.setImageResource(icon[2]);
				}

				tv_order_evadata.setText(result.commData);
				// The shop line of the review is shown only when a shop name came back; a null or
				// empty commFirm hides it.
				if (TextUtils.isEmpty(result.commFirm)) {
					ll_order_evafirm.setVisibility(View.GONE);
				} else {
					ll_order_evafirm.setVisibility(View.VISIBLE);
					tv_order_evafirm.setText(result.commFirm);
				}
			} else {
				// In the fallback branch, a serverID of "0" means no staff member is attached, so
				// the staff area is hidden and no score is parsed.
				if ("0".equals(result.serverID)) {
					ll_order_server.setVisibility(View.GONE);
				} else {
					getServerIcon(result.serverIcon);
					ll_order_server.setVisibility(View.VISIBLE);
					int score = Integer.parseInt(result.serverScore);

					onScore(score);

				}
				LinearLayout ll_order_title = (LinearLayout) findViewById(R.id.ll_order_title);
				ll_order_title.setVisibility(View.VISIBLE);
				btn_oeder.setText("删除订单");
			}
			// These detail and staff fields are written again for every state, including 5, 6 and
			// the fallback, whose branches do not set them. For states 1 to 4 this repeats the
			// same values.
			tv_order_detail_ID.setText(number);
			tv_order_detail_type.setText(result.type);
			tv_order_detail_time.setText(result.time);
			tv_order_detail_duration.setText(result.duration);
			tv_order_detail_location.setText(result.location);
			tv_order_detail_price.setText(result.price);
			// 服务人员信息
			tv_order_sernum.setText(result.serverPhone);
			tx_order_name.setText(result.serverName);
			tx_order_dist.setText(result.serverDist);
			tv_order_content.setText(result.serverContent);
			tv_ser_no.setText(result.serviceNum);
			tv_order_spname.setText(result.serverFirm);

			// The remark section is made visible only when remark is non-empty; otherwise its
			// visibility is left as the layout set it.
			if (!TextUtils.isEmpty(result.remark)) {

				ll_order_remark.setVisibility(View.VISIBLE);
				tv_order_remark.setText(result.remark);
			}
			// The order's step list drives the flow list through FlowAdapter, which is rebuilt on
			// each load.
			FlowAdapter adapter = new FlowAdapter(me, result.stepList);
			lv_order_flow.setAdapter(adapter);

			// Scrolls the outer ScrollView slightly after the list is filled.
			sl_orderdetail.scrollBy(10, 10);

		}

	}

	/**
	 * Asks the server how cancellation applies to this order, then opens CancelActivtyDialog with
	 * a matching prompt and request code 40.
	 */
	private class MyTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();

		}

		@Override
		protected String doInBackground(Void... arg0) {
			// The server answers with a code. "Y" is compared case-sensitively, while "N" and "G"
			// are compared ignoring case. Any other value is treated as a fee amount and inserted
			// into the prompt.
			String canceOrder = WebServices.cancelOrderState(number);
			String message = "";
			// String Y 可取消订单
			// String N 不可取消订单
			if (canceOrder.equals("Y")) {
				message = "您确定要取消该笔订单吗？";
			} else if (canceOrder.equalsIgnoreCase("N")) {
				message = "当前时间已经超过预约时间，不允许取消订单，如有疑问请拨打4000000000";
			} else if (canceOrder.equalsIgnoreCase("G")) {
				message = "您确定取消家庭养老院的服务吗？确定取消会有服务人员和您联系，以协商退款事项。";
			} else {
				// For example, an answer of 20 yields "取消该笔订单，需要扣除20元？是否继续".
				message = "取消该笔订单，需要扣除" + canceOrder + "元？是否继续";
			}

			return message;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dialog.dismiss();
			// The dialog receives both the order number and the chosen message. If it returns
			// result code 40, onActivityResult closes this screen.
			Intent i = new Intent(me, CancelActivtyDialog.class);
			i.putExtra("number", number);
			i.putExtra("result", result);
			startActivityForResult(i, 40);
		}

	}

}
