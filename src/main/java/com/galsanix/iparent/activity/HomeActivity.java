/*
 * Runs the app's main screen: an outer ViewPager of inflated pages, a bottom tab bar kept in step
 * with it, and an advert carousel that advances on its own. onCreate reads the login state once
 * from the shared AppConfig singleton. It builds either two pages (home and personal) or four
 * (home, orders, share, personal), then starts a background thread that posts the next carousel
 * index to viewHandler roughly every two seconds. Network work runs on AsyncTasks or plain
 * threads, and results return to the UI thread through onPostExecute or through handler message
 * codes 1 (balance), 2 (downloaded advert bitmap) and 3 (advert view built from the cache file).
 * Every click listener on every page is this activity, so one onClick either switches pages, opens
 * another activity or sends the user to login.
 */
package com.galsanix.iparent.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galsanix.iparent.R;
import com.galsanix.iparent.adapter.HomeAdvAdapter;
import com.galsanix.iparent.adapter.HomeViewPagerAdapter;
import com.galsanix.iparent.adapter.OrderItemAdapter;
import com.galsanix.iparent.info.ImageModel;
import com.galsanix.iparent.info.OrderItem;
import com.galsanix.iparent.net.WebServices;
import com.galsanix.iparent.receiver.PollingService;
import com.galsanix.iparent.util.AppConfig;
import com.galsanix.iparent.util.Logger;
import com.galsanix.iparent.util.PollingUtils;
import com.galsanix.iparent.util.ShowLog;
import com.galsanix.iparent.util.Utils;
import com.galsanix.iparent.view.BottomViewItem;
import com.galsanix.iparent.view.ChildViewPager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class HomeActivity extends Activity implements OnClickListener {

	/**
	 * Alias of this, so anonymous and inner classes can pass the activity as a Context without
	 * qualifying it.
	 */
	private HomeActivity me;
	private AppConfig config;
	private ProgressDialog dialog;
	/**
	 * Read only in onCreate, so it fixes which page set exists for this instance's lifetime;
	 * logging out or in has to go through a fresh HomeActivity for the layout to change.
	 */
	private boolean isLogin;
	private String uid;
	private Utils util;
	private ImageView my_icon;

	private String icon;
	BottomViewItem item;

	private boolean exit;
	// 广告页
	private ImageView[] imageViews = null;
	private ImageView imageView = null;
	private ViewPager viewPager = null;
	private ViewGroup group = null;
	/**
	 * Outer ViewPager page last seen; MyOnPageChangeListener updates it only in the logged-in
	 * case, so while logged out it stays 0.
	 */
	private int currIndex = 0;// 主页
	/**
	 * Carousel page last selected, set by GuidePageChangeListener and read by onSingleTouch to
	 * decide where a tap on the carousel leads.
	 */
	private int imgIndex = 0;// 广告角标

	// viewPager
	private List<View> viewList;
	/**
	 * orderPage and sharePage are inflated only by initViewPager, so initOrderView, initSharePage
	 * and anything touching pullListView or tv_share_je must run only while logged in.
	 */
	private View homePage, orderPage, myPage, sharePage;// 四个页面
	// 首页轮播
	private ArrayList<String> images;

	/**
	 * One Intent shared by all the door-to-door service buttons; each click overwrites its "item"
	 * extra before starting it, so the extra reflects only the latest button.
	 */
	private Intent in; // 意向订单

	private ChildViewPager home_viewPager;
	private List<View> advPics;
	private HomeAdvAdapter advAdapter;
	/**
	 * Number of adverts returned by getImgTask; whatOption wraps the carousel index with it.
	 */
	int advCount;

	// 首页按钮
	private LinearLayout ll_home_nurse, ll_home_capacity, ll_home_recovery,
			ll_home_health, ll_home_counselor, ll_home_accompany,
			ll_home_clean, ll_home_information, ll_home_nutrition,
			ll_home_volunteer, ll_home_exercise;
	private ImageView home_doorto_service, home_elderlycare_service,
			home_house_service;
	private Button page_title_message_button;
	private LinearLayout page_title_area_linear;
	private TextView page_title_name_text;
	
	// 消息图标
	private ImageView home_msg;

	// 优惠券图标
	private ImageView iv_home_coupon;

	// 余额，红包，优惠券，
	private TextView my_balance, tv_my_packet1, tv_my_coupon1, tv_share_je;
	private LinearLayout ll_order_null;
	private PullToRefreshListView pullListView;

	// 子页面底部
	private Button page_title_back_button, page_title_menu_button;
	// 订单信息
	private OrderItemAdapter orderItemAdapter;
	/**
	 * Page-1 orders from MyOrderTask; MyTask appends later pages into this same list, and the
	 * adapter is built on it.
	 */
	private ArrayList<OrderItem> orderItems;
	/**
	 * Last order page fetched; MyOrderTask resets it to 1 and each MyTask run increments it before
	 * fetching.
	 */
	int pageNo;

	/**
	 * Entries 0 to 3 match the icon keys "man", "wm", "nan" and "nv" tested in onResume and
	 * initMyPageView; entry 4 is used for any other value, including null.
	 */
	int mypage_icon[] = { R.drawable.icon_man, R.drawable.icon_wm,
			R.drawable.icon_nan, R.drawable.icon_nv, R.drawable.my_icon };
	private GridView gridview;

	int[] menu_toolbar_image_array = { R.drawable.home_menu_1,
			R.drawable.home_menu_2, R.drawable.home_menu_3,
			R.drawable.home_menu_4 };

	String[] menu_toolbar_name_array = new String[4];

	/**
	 * Carousel page the timer will show next. The timer thread advances it in whatOption while the
	 * UI thread overwrites it on a swipe, so it is atomic.
	 */
	private AtomicInteger what = new AtomicInteger(0);
	/**
	 * Cleared by touch-down or move on the carousel and set again on touch-up, so the timer thread
	 * stops posting while the user drags; volatile because those two threads share it.
	 */
	private volatile boolean isContinue = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_layout);
		me = this;
		exit = true;
		in = new Intent(me, DoortoServiceActivity.class);
		// The "config" preferences and their editor are handed to the AppConfig singleton, and
		// every later config read or write goes through it, so initConfig must run before any
		// other config call.
		SharedPreferences preferences = getSharedPreferences("config",
				Activity.MODE_PRIVATE);
		Editor editor = preferences.edit();
		config = AppConfig.getInstance();
		config.initConfig(preferences, editor);
		// Both values are read once here; onResume and the click handlers reuse the cached
		// isLogin.
		isLogin = config.getIslogin();
		uid = config.getuid();
		util = Utils.getInstance();
		dialog = util.getDialog(me);
		item = BottomViewItem.getInstance();
		config.saveConfig("netwotk", true);
		// Must come before the page builders, because they set the adapter on viewPager.
		initView();
		// 底部滑动
		for (int i = 0; i < item.viewNum; i++) {
			item.linears[i] = (LinearLayout) findViewById(item.linears_id[i]);
			item.linears[i].setOnClickListener(this);
			item.images[i] = (ImageView) findViewById(item.images_id[i]);
			item.texts[i] = (TextView) findViewById(item.texts_id[i]);
		}

		// Logged out, only the home and personal pages are built, so initOrderView and
		// initSharePage are skipped and pullListView stays null.
		if (!isLogin) {
			initViewPagerfalse();
			initHomeView();
			initMyPageView();
		} else {
			icon = config.getIcon();
			initViewPager();
			initHomeView();
			initOrderView();
			initSharePage();
			initMyPageView();
			// A service chosen before logging in is stored in config. It is cleared before the new
			// activity starts so it fires only once; the visit label opens VisitServiceActivity
			// and any other label opens DoortoServiceActivity.
			String pending = config.getItem();
			if (pending != null) {
				config.saveConfig("item", null);
				Intent next = new Intent(me, "孝心看望".equals(pending) ? VisitServiceActivity.class : DoortoServiceActivity.class);
				next.putExtra("item", pending);
				startActivity(next);
			}
		}
		// Carousel timer: it loops until the activity is finishing or being recreated. Each pass,
		// while isContinue is true, it posts the current index as the message code to viewHandler,
		// then advances the index and sleeps in whatOption; while isContinue is false nothing is
		// posted.
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (!isFinishing() && !isChangingConfigurations()) {
					if (isContinue) {
						viewHandler.sendEmptyMessage(what.get());
						whatOption();
					}
				}
			}
		}).start();
	}

	private void initView() {
		viewPager = (ViewPager) findViewById(R.id.viewpager);
	}

	/**
	 * Advances the carousel index and wraps it to 0 past the last advert. For example, with
	 * advCount 6 and what at 5, the increment gives 6, 6 > 5, and subtracting 6 returns 0. While
	 * advCount is still 0, the subtraction removes nothing and the value keeps counting up.
	 */
	private void whatOption() {
		what.incrementAndGet();
		if (what.get() > (advCount - 1)) {
			what.getAndAdd(-advCount);
		}
		// An interrupt only cuts this pause short; the loop in onCreate carries on.
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
		}
	}

	// 未登录状态时的viewPager
	private void initViewPagerfalse() {
		homePage = LayoutInflater.from(this).inflate(R.layout.home_view_layout,
				null);
		myPage = LayoutInflater.from(this)
				.inflate(R.layout.my_view_layout, null);
		// 创建页卡集合
		viewList = new ArrayList<View>();
		// 添加页卡
		viewList.add(homePage);
		viewList.add(myPage);
		// currIndex is 0 here, so tab 0 is highlighted, unless setTabSelection switches to tab 3
		// because the exit flag is false.
		setTabSelection(currIndex);
		viewPager.setAdapter(new HomeViewPagerAdapter(viewList));
		// When the exit flag is false, the personal page (index 1 of this two-page list) opens
		// instead, and the flag is saved as true so this happens only once.
		if (config.getIsExit()) {
			viewPager.setCurrentItem(this.currIndex);
		} else {
			viewPager.setCurrentItem(1);
			config.saveConfig("isExit", true);
		}
		// Keeps up to two pages on each side attached, which covers every page of the two-page and
		// four-page lists while on page 0 or 1.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	// 登录时的viewPager
	private void initViewPager() {
		homePage = LayoutInflater.from(this).inflate(R.layout.home_view_layout,
				null);
		orderPage = LayoutInflater.from(this).inflate(
				R.layout.order_view_layout, null);
		sharePage = LayoutInflater.from(this).inflate(
				R.layout.share_view_layout, null);
		myPage = LayoutInflater.from(this)
				.inflate(R.layout.my_view_layout, null);
		// 创建页卡集合
		viewList = new ArrayList<View>();
		// 添加页卡
		viewList.add(homePage);
		// Called before the remaining pages are added; setTabSelection works only on the tab bar,
		// and currIndex 0 skips its order-list case.
		setTabSelection(currIndex);
		viewList.add(orderPage);
		viewList.add(sharePage);
		viewList.add(myPage);
		viewPager.setAdapter(new HomeViewPagerAdapter(viewList));
		// Restores the last outer page, which is 0 on a freshly created activity.
		viewPager.setCurrentItem(this.currIndex);
		viewPager.setOffscreenPageLimit(2);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	@Override
	public void onClick(View v) {
		// Maps bottom tabs to outer pages. Logged out, only tabs 0 and 3 navigate, and ViewPager
		// clamps item 3 to the last page (1) of the two-page list; the other tabs call Login,
		// which finishes this activity. Logged in, tab i opens page i.
		for (int i = 0; i < item.linears_id.length; i++) {
			if (!isLogin) {
				if (v.getId() == item.linears_id[i]) {
					if (v.getId() == item.linears_id[0]
							|| v.getId() == item.linears_id[3]) {
						viewPager.setCurrentItem(i);
					} else {
						Login();
					}
				}
			} else {
				if (v.getId() == item.linears_id[i]) {
					viewPager.setCurrentItem(i);
				}
			}
		}
		// Second dispatch on the same id; tab ids match none of these cases and fall through to
		// default.
		Intent in2;
		switch (v.getId()) {
		case R.id.page_title_area_linear:
			startActivity(new Intent(this, LocationActivity.class));
			break;
		case R.id.page_title_message_button:
			if (!isLogin) {
				Login();
			} else {
				home_msg.setVisibility(View.GONE);
				startActivity(new Intent(this, MessageActivity.class));
			}
			break;
		// The service buttons finish this activity when config reports no login, so the login
		// state is read again from config here rather than from the cached field.
		case R.id.iv_home_xxkw:
			in2 = new Intent(me, VisitServiceActivity.class);
			in2.putExtra("item", "孝心看望");
			startActivity(in2);
			if (!config.getIslogin()) {
				finish();
			}
			break;
		// The shared Intent is reused, so only the "item" extra set just before startActivity is
		// sent.
		case R.id.iv_home_jtyly:
			in.putExtra("item", "家庭养老院");
			startActivity(in);
			if (!config.getIslogin()) {
				finish();
			}
			break;
		case R.id.iv_home_lshl:
			in.putExtra("item", "临时护理");
			startActivity(in);
			if (!config.getIslogin()) {
				finish();
			}
			break;
		case R.id.iv_home_lszl:
			in.putExtra("item", "临时照料");
			startActivity(in);
			if (!config.getIslogin()) {
				finish();
			}
			break;
		case R.id.iv_home_znys:
			in.putExtra("item", "智能医生");
			startActivity(in);
			if (!config.getIslogin()) {
				finish();
			}
			break;
		case R.id.iv_home_jsqj:
			in.putExtra("item", "居室清洁");
			startActivity(in);
			if (!config.getIslogin()) {
				finish();
			}
			break;
		case R.id.my_dg_img:
			if (!this.isLogin) {
				Login();
			} else {
				startActivity(new Intent(this, MyDataActivity.class));
			}
			break;
		case R.id.ll_my_balance:
			if (!this.isLogin) {
				Login();
			} else {
				startActivity(new Intent(this, MyAccountActivity.class));
			}
			break;
		case R.id.my_attention:
			if (!this.isLogin) {
				Login();
			} else {
				startActivity(new Intent(me, MyAttentionActivity.class));
			}
			break;
		case R.id.my_packet:
			if (!this.isLogin) {
				Login();
			} else {
				startActivity(new Intent(this, MyPackgeActivity.class));
			}
			break;
		case R.id.my_coupon:
			if (!this.isLogin) {
				Login();
			} else {
				startActivity(new Intent(this, MyCouponActivity.class));
			}
			break;
		// Checks by package name whether the companion app is installed; if it is, a custom-scheme
		// URI is opened through start, otherwise a dialog offers to download it.
		case R.id.my_znys:
			String urlstr = "com.galsanix.wealthdoctor://login?username=";
			boolean avilible = isAvilible(me, "com.galsanix.wealthdoctor");
			if (avilible) {
				Logger.i("----", "===");
				start(urlstr);
			} else {
				showUpdateDialog();
			}
			break;
		case R.id.my_opinion:
			if (!isLogin) {
				Login();
			} else {
				startActivity(new Intent(me, OpinionActivity.class));
			}
			break;
		case R.id.my_about:
			startActivity(new Intent(me, MyAboutActivity.class));
			break;
		// ACTION_CALL places the call straight away instead of opening the dialer, which Android
		// allows only with the CALL_PHONE permission.
		case R.id.my_relation:
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_CALL);
			intent.setData(Uri.parse("tel:4000000000"));
			startActivity(intent);
			break;
		// Log out: config is reset and the login flag saved as false. This activity is finished
		// and a new HomeActivity is started, so onCreate re-reads the flag and builds the
		// logged-out page set.
		case R.id.btn_my_exit:
			config.configReset();
			config.saveConfig("isLogin", false);
			this.finish();
			Intent in1 = new Intent(me, HomeActivity.class);
			startActivity(in1);
			break;
		case R.id.pullListView:
			startActivity(new Intent(me, OrderDetailActivity.class));
			break;
		case R.id.ll__share:
			showShare();
			break;
		default:
			break;
		}
	}

	/**
	 * Highlights one bottom tab after clearing all four. If the exit flag is false, tab 3 is
	 * forced and the switch below also sees 3. For example, a logged-in swipe to page 1 highlights
	 * tab 1 and reattaches orderItemAdapter to pullListView.
	 */
	private void setTabSelection(int i) {
		clearSelection();
		if (config.getIsExit()) {
			item.images[i].setImageResource(item.images_selected[i]);
			item.texts[i].setTextColor(getResources().getColor(
					R.color.bottom_text_selected));
		} else {
			i = 3;
			item.images[i].setImageResource(item.images_selected[i]);
			item.texts[i].setTextColor(getResources().getColor(
					R.color.bottom_text_selected));
		}
		switch (i) {
		case 1:
			// pullListView exists only in the logged-in layout, hence the guard.
			if (isLogin) {
				pullListView.setAdapter(orderItemAdapter);
				pullListView.onRefreshComplete();
			}
			break;
		case 3:
			if (!this.isLogin) {
				Toast.makeText(this, "您还没有登录，请先登录", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	private void clearSelection() {
		for (int i = 0; i < item.viewNum; i++) {
			item.images[i].setImageResource(item.images_unselected[i]);
			item.texts[i].setTextColor(getResources().getColor(
					R.color.bottom_text_unselected));
		}
	}

	/**
	 * Opens the login screen tagged with "ui" = "home", then finishes this activity, so the home
	 * screen has to be started anew for the cached isLogin to change.
	 */
	public void Login() {
		Intent intent = new Intent(me, LoginActivity.class);
		intent.putExtra("ui", "home");
		this.startActivity(intent);
		Toast.makeText(this, "您还没有登录，请先登录", Toast.LENGTH_SHORT).show();
		finish();
	}

	public class MyOnPageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageSelected(int arg0) {
			// Logged out, page 0 (which equals currIndex, still 0) lights tab 0, and page 1 lights
			// tab 3. Logged in, page i lights tab i, and only a real change updates currIndex.
			if (!isLogin) {
				if (arg0 == currIndex || arg0 == 0) {
					setTabSelection(0);
				} else {
					setTabSelection(3);
				}
			} else {
				if (arg0 != currIndex) {
					currIndex = arg0;
					setTabSelection(currIndex);
				}
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// If config reports no network, the activity finishes. Otherwise, for a logged-in user,
		// the balance is re-fetched and the avatar and name are redrawn from config on every
		// resume, so edits made in other screens appear.
		if (config.getNetwork()) {
			if (this.isLogin) {
				getBalance();
				// Read through getIcon1 here, whereas onCreate reads getIcon; the key-to-drawable
				// mapping matches initMyPageView.
				icon = config.getIcon1();
				Logger.i("icon", icon);
				my_icon = (ImageView) myPage.findViewById(R.id.my_icon);
				if ("man".equals(icon)) {
					my_icon.setImageResource(mypage_icon[0]);
				} else if ("wm".equals(icon)) {
					my_icon.setImageResource(mypage_icon[1]);
				} else if ("nan".equals(icon)) {
					my_icon.setImageResource(mypage_icon[2]);
				} else if ("nv".equals(icon)) {
					my_icon.setImageResource(mypage_icon[3]);
				} else {
					my_icon.setImageResource(mypage_icon[4]);
				}
				TextView uservip = (TextView) myPage.findViewById(R.id.uservip);
				uservip.setText(config.getName());
				uservip.setVisibility(View.VISIBLE);
				boolean isRefresh = config.getIsRefresh();
				Logger.i("isRefresh", isRefresh + "");
				// The refresh flag is cleared after the reload is queued, so each time another
				// screen sets it the orders reload only once.
				if (isRefresh) {
					new MyOrderTask().execute();
					config.saveConfig("isRefresh", false);
				}
			}
		} else {
			this.finish();
		}
	}

	public void onRefresh(String url) {

	}

	public void onBottom() {

	}

	public void onVisibility() {

	}

	public void onGone() {

	}

	public void onTop() {

	}

	@Override
	protected void onDestroy() {
		ShowLog.i("onDestroy");
		super.onDestroy();
		// 程序退出时停止服务
		System.out.println("Stop polling service...");
		// Stops the polling service that MyOrderTask starts after a non-null order list.
		PollingUtils.stopPollingService(this, PollingService.class,
				PollingService.ACTION);
	}

	@Override
	protected void onRestart() {
		ShowLog.i("onRestart");
		super.onRestart();
	}

	@Override
	protected void onStart() {
		ShowLog.i("onStart");
		super.onStart();
	}

	@Override
	protected void onStop() {
		ShowLog.i("onStop");
		super.onStop();
	}

	/**
	 * Shows the shared progress dialog, asks the server whether there are messages, and shows the
	 * home badge when the answer is "1". Either way it chains into MyOrderTask, whose
	 * onPostExecute dismisses the dialog.
	 */
	private class MyMessageTask extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			return WebServices.getMessage(uid);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (("1").equals(result)) {
				home_msg.setVisibility(View.VISIBLE);
				new MyOrderTask().execute();
			} else {
				new MyOrderTask().execute();
			}
		}

	}

	private void initHomeView() {
		// home
		new getImgTask().execute();
		home_msg = (ImageView) homePage.findViewById(R.id.home_msg);
		// Both the message check and the order list depend on a uid, so they start only when
		// logged in.
		if (isLogin) {
			new MyMessageTask().execute();
		}
		home_viewPager = (ChildViewPager) homePage
				.findViewById(R.id.imagepager);
		// 头文件
		page_title_area_linear = (LinearLayout) homePage
				.findViewById(R.id.page_title_area_linear);
		page_title_area_linear.setOnClickListener(this);
		group = (ViewGroup) homePage.findViewById(R.id.viewgroup);
		advPics = new ArrayList<View>();
		advAdapter = new HomeAdvAdapter(advPics);
		home_viewPager.setAdapter(advAdapter);
		// A tap on the carousel acts on the advert in imgIndex. Advert 0 switches to outer page 2
		// (the share page), 1 and 5 open AdvActivity with the matching address from images, and 2
		// to 4 open screens that need login. Index 1 or 5 assumes images holds that many entries.
		home_viewPager
				.setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener() {
					private Intent in2;

					@Override
					public void onSingleTouch() {
						switch (imgIndex) {
						case 0:
							if (isLogin) {
								viewPager.setCurrentItem(2);
							} else {
								Login();
							}
							break;
						case 1:
							in2 = new Intent(me, AdvActivity.class);
							in2.putExtra("url", images.get(1));
							startActivity(in2);
							break;
						case 2:
							if (isLogin) {
								startActivity(new Intent(me,
										BeautifulParentActivity.class));
							} else {
								Login();
							}
							break;
						case 3:
							if (isLogin) {
								startActivity(new Intent(me, SignActivity.class));
							} else {
								Login();
							}
							break;
						case 4:
							if (isLogin) {
								startActivity(new Intent(me, MemberActivity.class));
							} else {
								Login();
							}
							break;
						case 5:
							in2 = new Intent(me, AdvActivity.class);
							in2.putExtra("url", images.get(5));
							startActivity(in2);
							break;
						default:
							break;
						}
					}
				});
		page_title_message_button = (Button) homePage
				.findViewById(R.id.page_title_message_button);
		page_title_message_button.setOnClickListener(this);
		
		ImageView iv_home_xxkw = (ImageView) homePage
				.findViewById(R.id.iv_home_xxkw);
		iv_home_xxkw.setOnClickListener(me);
		ImageView iv_home_jtyly = (ImageView) homePage
				.findViewById(R.id.iv_home_jtyly);
		iv_home_jtyly.setOnClickListener(me);
		ImageView iv_home_lshl = (ImageView) homePage
				.findViewById(R.id.iv_home_lshl);
		iv_home_lshl.setOnClickListener(me);
		ImageView iv_home_lszl = (ImageView) homePage
				.findViewById(R.id.iv_home_lszl);
		iv_home_lszl.setOnClickListener(me);
		ImageView iv_home_znys = (ImageView) homePage
				.findViewById(R.id.iv_home_znys);
		iv_home_znys.setOnClickListener(me);
		ImageView iv_home_jsqj = (ImageView) homePage
				.findViewById(R.id.iv_home_jsqj);
		iv_home_jsqj.setOnClickListener(me);
	}

	public void initOrderView() {
		page_title_name_text = (TextView) orderPage
				.findViewById(R.id.page_title_name_text);
		page_title_name_text.setText("订单管理");
		pullListView = (PullToRefreshListView) orderPage
				.findViewById(R.id.pullListView);
		ll_order_null = (LinearLayout) orderPage
				.findViewById(R.id.ll_order_null);
		pullListView.setOnClickListener(this);
		// BOTH enables pull-down and pull-up. The listener tells them apart with isShownHeader and
		// isShownFooter: a pull-down relabels the header and reloads page 1 through MyOrderTask,
		// and a pull-up relabels the footer and fetches the next page through MyTask.
		pullListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullListView
				.setOnRefreshListener(new OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String str = DateUtils.formatDateTime(me,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						if (refreshView.isShownHeader()) {
							pullListView.getLoadingLayoutProxy()
									.setRefreshingLabel("正在刷新");
							pullListView.getLoadingLayoutProxy().setPullLabel(
									"下拉刷新");
							pullListView.getLoadingLayoutProxy()
									.setReleaseLabel("释放开始刷新");
							refreshView.getLoadingLayoutProxy()
									.setLastUpdatedLabel("最后更新时间:" + str);
							new MyOrderTask().execute();
						}
						if (refreshView.isShownFooter()) {
							pullListView.getLoadingLayoutProxy()
									.setRefreshingLabel("正在加载");
							pullListView.getLoadingLayoutProxy().setPullLabel(
									"上拉加载更多");
							pullListView.getLoadingLayoutProxy()
									.setReleaseLabel("释放开始加载");
							refreshView.getLoadingLayoutProxy()
									.setLastUpdatedLabel("最后加载时间:" + str);
							new MyTask().execute();
						}
					}
				});
	}

	private void initSharePage() {
		tv_share_je = (TextView) sharePage.findViewById(R.id.tv_share_je);
		LinearLayout ll__share = (LinearLayout) sharePage
				.findViewById(R.id.ll__share);
		ll__share.setOnClickListener(me);
	}

	private void initMyPageView() {
		page_title_name_text = (TextView) myPage
				.findViewById(R.id.page_title_name_text);
		page_title_name_text.setText("个人中心");
		// Logged out, every entry opens the login screen through onClick except about, the
		// companion app and call; the exit button stays hidden, and the balance, packet and coupon
		// views are not looked up.
		if (!this.isLogin) {
			LinearLayout my_dg_img = (LinearLayout) myPage
					.findViewById(R.id.my_dg_img);
			RelativeLayout my_packet = (RelativeLayout) myPage
					.findViewById(R.id.my_packet);
			RelativeLayout my_coupon = (RelativeLayout) myPage
					.findViewById(R.id.my_coupon);
			RelativeLayout my_znys = (RelativeLayout) myPage
					.findViewById(R.id.my_znys);
			my_znys.setOnClickListener(me);
			// com.galsanix.wealthdoctor
			RelativeLayout my_relation = (RelativeLayout) myPage
					.findViewById(R.id.my_relation);
			my_relation.setOnClickListener(me);
			LinearLayout my_attention = (LinearLayout) myPage
					.findViewById(R.id.my_attention);
			RelativeLayout my_about = (RelativeLayout) myPage
					.findViewById(R.id.my_about);
			RelativeLayout my_opinion = (RelativeLayout) myPage
					.findViewById(R.id.my_opinion);
			LinearLayout ll_my_balance = (LinearLayout) myPage
					.findViewById(R.id.ll_my_balance);

			my_packet.setOnClickListener(this);
			my_coupon.setOnClickListener(this);
			my_attention.setOnClickListener(this);
			ll_my_balance.setOnClickListener(this);
			my_dg_img.setOnClickListener(this);
			my_about.setOnClickListener(this);
			my_opinion.setOnClickListener(this);
		} else {
			LinearLayout ll_my_balance = (LinearLayout) myPage
					.findViewById(R.id.ll_my_balance);
			ll_my_balance.setOnClickListener(this);
			LinearLayout my_dg_img = (LinearLayout) myPage
					.findViewById(R.id.my_dg_img);
			// Logged in, the header, avatar, phone, name and the balance, packet and coupon
			// figures are filled from values cached in config; the handler's balance case later
			// overwrites the three figure views kept in fields.
			my_dg_img.setBackgroundResource(R.drawable.my_bg_img2);
			my_icon = (ImageView) myPage.findViewById(R.id.my_icon);
			if ("man".equals(icon)) {
				my_icon.setImageResource(mypage_icon[0]);
			} else if ("wm".equals(icon)) {
				my_icon.setImageResource(mypage_icon[1]);
			} else if ("nan".equals(icon)) {
				my_icon.setImageResource(mypage_icon[2]);
			} else if ("nv".equals(icon)) {
				my_icon.setImageResource(mypage_icon[3]);
			} else {
				my_icon.setImageResource(mypage_icon[4]);
			}
			my_icon.setVisibility(View.VISIBLE);
			TextView Phone = (TextView) myPage.findViewById(R.id.Phone);
			Phone.setText(config.getPhone());
			Phone.setVisibility(View.VISIBLE);
			TextView uservip = (TextView) myPage.findViewById(R.id.uservip);
			uservip.setText(config.getName());
			uservip.setVisibility(View.VISIBLE);
			Button btn_my_exit = (Button) myPage.findViewById(R.id.btn_my_exit);
			btn_my_exit.setVisibility(View.VISIBLE);
			btn_my_exit.setOnClickListener(this);
			my_balance = (TextView) myPage.findViewById(R.id.my_balance);
			// 0xfff7913f is an opaque ARGB colour, and setTextSize(24) is in scaled pixels.
			my_balance.setTextColor(0xfff7913f);
			my_balance.setTextSize(24);
			my_balance.setText(config.getBalance());
			RelativeLayout my_packet = (RelativeLayout) myPage
					.findViewById(R.id.my_packet);
			tv_my_packet1 = (TextView) myPage.findViewById(R.id.tv_my_packet1);
			tv_my_packet1.setText(config.getPackge());
			TextView tv_my_packet2 = (TextView) myPage
					.findViewById(R.id.tv_my_packet2);
			tv_my_packet2.setText("元");
			RelativeLayout my_coupon = (RelativeLayout) myPage
					.findViewById(R.id.my_coupon);
			tv_my_coupon1 = (TextView) myPage.findViewById(R.id.tv_my_coupon1);
			tv_my_coupon1.setText(config.getCoupon());
			TextView tv_my_coupon2 = (TextView) myPage
					.findViewById(R.id.tv_my_coupon2);
			tv_my_coupon2.setText("张");
			RelativeLayout my_znys = (RelativeLayout) myPage
					.findViewById(R.id.my_znys);
			my_znys.setOnClickListener(me);
			// com.galsanix.wealthdoctor
			RelativeLayout my_relation = (RelativeLayout) myPage
					.findViewById(R.id.my_relation);
			my_relation.setOnClickListener(me);
			LinearLayout my_attention = (LinearLayout) myPage
					.findViewById(R.id.my_attention);
			RelativeLayout my_about = (RelativeLayout) myPage
					.findViewById(R.id.my_about);
			RelativeLayout my_opinion = (RelativeLayout) myPage
					.findViewById(R.id.my_opinion);

			my_packet.setOnClickListener(this);
			my_coupon.setOnClickListener(this);
			my_attention.setOnClickListener(this);
			my_dg_img.setOnClickListener(this);
			my_about.setOnClickListener(this);
			my_opinion.setOnClickListener(this);
		}
	}

	private class MyOrderTask extends
			AsyncTask<Void, Void, ArrayList<OrderItem>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Resets the page counter on the UI thread before the fetch, so a later MyTask
			// continues from page 2.
			pageNo = 1;
		}

		@Override
		protected ArrayList<OrderItem> doInBackground(Void... params) {
			return WebServices.getOrderItem(
					config.getuid(), 1);
		}

		@Override
		protected void onPostExecute(ArrayList<OrderItem> result) {
			// Dismisses the dialog that MyMessageTask showed before chaining here.
			dialog.dismiss();
			// The list and adapter are replaced, not merged, so a pull-down discards any appended
			// pages. A null result shows the empty-order layout.
			orderItems = result;
			orderItemAdapter = new OrderItemAdapter(me, result);
			pullListView.setAdapter(orderItemAdapter);
			pullListView.onRefreshComplete();
			if (orderItems == null) {
				ll_order_null.setVisibility(View.VISIBLE);
			} else {
				ll_order_null.setVisibility(View.GONE);
				Logger.i("orderItemAdapter", orderItemAdapter.toString());
				// Polling starts only once orders have loaded, with 10 * 60 = 600 passed as the
				// interval; onDestroy stops it.
				PollingUtils.startPollingService(me, 10 * 60,
						PollingService.class,
						PollingService.ACTION);
			}

		}
	}

	private class MyTask extends AsyncTask<Void, Void, ArrayList<OrderItem>> {
		private int size;

		@Override
		protected ArrayList<OrderItem> doInBackground(Void... params) {
			// Runs on the background thread, so the counter advances before the request even if
			// that page comes back empty or repeated.
			pageNo++;
			return WebServices.getOrderItem(
					config.getuid(), pageNo);
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(ArrayList<OrderItem> orderItem) {
			// 在主线程里追加下一页；服务端过了最后一页会重复最后一页，所以比较最后一单的编号
			size = orderItems == null ? 0 : orderItems.size();
			if (size >= 15 && orderItem != null && !orderItem.isEmpty()) {
				if (!orderItems.get(size - 1).number
						.equals(orderItem.get(orderItem.size() - 1).number)) {
					Logger.i("orderItems.get(size-1).number",
							orderItems.get(size - 1).number);
					Logger.i("orderItem.get(0).number",
							orderItem.get(orderItem.size() - 1).number);
					for (OrderItem newItem : orderItem) {
						orderItems.add(newItem);
					}
					orderItemAdapter.notifyDataSetChanged();
				}
			}
			dialog.dismiss();
			pullListView.onRefreshComplete();
			// The toast shows whenever this run appended nothing, including when no list has
			// loaded yet.
			if (orderItems == null || size == orderItems.size()) {
				Toast.makeText(me, "没有最新的订单了，不要加载啦 ~ ~", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	private void showShare() {
		// ShareSDK must be initialised before the one-key share panel is built; the shared link
		// carries the user's uid as a query parameter, so each user shares a personal link.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		oks.setTitle("爱家养老");
		oks.setTitleUrl("http://www.share-site.example/RedBag/Share.aspx?SpeadID="
				+ config.getuid());
		Logger.i("dada", "http://www.share-site.example/RedBag/Share.aspx?SpeadID="
				+ config.getuid());
		oks.setText(getString(R.string.sharetext));
		oks.setImageUrl("http://manage.share-site.example/images/sharelogo.jpg");
		oks.setUrl("http://www.share-site.example/RedBag/Share.aspx?SpeadID="
				+ config.getuid());
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl("http://www.share-site.example/RedBag/Share.aspx?SpeadID="
				+ config.getuid());
		oks.show(this);
	}

	/**
	 * 获取余额
	 */
	private void getBalance() {
		// Runs the request on a plain thread and posts the result as message 1. Handler case 1
		// reads the updated figures from config rather than from the message.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = WebServices.getBalance(config.getuid());
				Message msg = new Message();
				msg.what = 1;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Created in a field initialiser on the UI thread, so it runs messages on the main looper; the
	 * worker threads in getBalance and downloadImage post here to touch views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String result = (String) msg.obj;
				if (("1").equals(result)) {
					my_balance.setText(config.getBalance());
					tv_my_packet1.setText(config.getPackge());
					tv_my_coupon1.setText(config.getCoupon());
					tv_share_je.setText(config.getPackges());
				} else {
					Toast.makeText(me, "获取用户失败", Toast.LENGTH_SHORT).show();
				}
				break;
			case 2:
				dialog.dismiss();
				// Advert pages are appended in arrival order, not in index order; the staggered
				// start in downloadImage makes arrival follow index in most cases. From the
				// failure path obj is null, and setImageBitmap(null) leaves an empty page.
				Bitmap bitmap = (Bitmap) msg.obj;

				ImageView img = new ImageView(me);
				img.setImageBitmap(bitmap);
				advPics.add(img);
				advAdapter.notifyDataSetChanged();
				// The page and touch listeners are set again for each arriving image, each time
				// replacing the previous ones, so they are in place once any advert has arrived.
				home_viewPager.setOnPageChangeListener(new GuidePageChangeListener());
				home_viewPager.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							isContinue = false;
							break;
						case MotionEvent.ACTION_UP:
							isContinue = true;
							break;
						case MotionEvent.ACTION_MOVE:
							isContinue = false;
							break;
						default:
							isContinue = true;
							break;
						}
						return false;
					}
				});
				break;
			case 3:
				dialog.dismiss();
				// The cached path builds the ImageView on the worker thread and sends it whole, so
				// only adding it to the list happens here.
				ImageView cachedImg = (ImageView) msg.obj;
				advPics.add(cachedImg);
				advAdapter.notifyDataSetChanged();
				home_viewPager.setOnPageChangeListener(new GuidePageChangeListener());
				home_viewPager.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							isContinue = false;
							break;
						case MotionEvent.ACTION_UP:
							isContinue = true;
							break;
						case MotionEvent.ACTION_MOVE:
							isContinue = false;
							break;
						default:
							isContinue = true;
							break;
						}
						return false;
					}
				});
				break;
			default:
				break;
			}
		}
	};

	public void downloadImage(final String path, final int index) {
		// The cache file in getCacheDir is named after the last path segment of the address, so
		// two adverts with the same file name in different folders share one cache entry.
		final File imageFile = new File(me.getCacheDir(), getFileName(path));
		if (imageFile != null && imageFile.exists()) {
			Logger.i("图片", "使用缓存。。。");
			new Thread() {
				@Override
				public void run() {
					ImageView img = new ImageView(me);
					try {
						// Each thread waits index * 500 ms before starting; with six adverts the
						// last starts after 2500 ms, which spaces out the messages to the handler.
						Thread.sleep(index * 500);
						FileInputStream inputStream = new FileInputStream(
								imageFile);
						Bitmap bitmap = BitmapFactory
								.decodeStream(inputStream);
						inputStream.close();
						img.setImageBitmap(bitmap);
						Message msg = new Message();
						msg.what = 3;
						msg.obj = img;
						handler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		} else {
			Logger.i("图片", "文件从服务器下载。。。");
			new Thread() {
				@Override
				public void run() {
					try {
						Thread.sleep(index * 500);
						HttpGet httpRequest = new HttpGet(path);
						HttpClient httpclient = new DefaultHttpClient();
						HttpResponse response = httpclient
								.execute(httpRequest);
						HttpEntity entity = response.getEntity();
						// BufferedHttpEntity reads the whole body into memory, which is why the
						// connection manager can be shut down before the bitmap is decoded from
						// the stream.
						BufferedHttpEntity bufferedHttpEntity = new BufferedHttpEntity(
								entity);
						InputStream is = bufferedHttpEntity.getContent();
						httpclient.getConnectionManager().shutdown();
						Bitmap bitmap = BitmapFactory.decodeStream(is);
						String absolutePath = imageFile.getAbsolutePath();
						// The bitmap is cached as PNG before being posted, so the next launch
						// takes the cache branch for this address.
						saveBitmap(bitmap, absolutePath, CompressFormat.PNG);
						Message msg = new Message();
						msg.what = 2;
						msg.obj = bitmap;
						handler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
						// 下载失败：删掉半截的缓存文件，放一页空图，让页数和小圆点对得上
						imageFile.delete();
						handler.obtainMessage(2).sendToTarget();
					}
				}
			}.start();
		}
	}

	/**
	 * 写入图片文件
	 * 
	 * @param bitmap
	 *            需要保存的图片
	 * @param filePath
	 *            文件路径
	 * @param format
	 *            图片保存的文件格式
	 * @throws Exception
	 */
	public void saveBitmap(Bitmap bitmap, String filePath,
			CompressFormat format) throws Exception {
		// 创建输出流对象
		OutputStream output = new FileOutputStream(filePath);
		// The finally block closes the stream even if compress or flush throws; the exception
		// still reaches the caller. Android ignores the quality argument for PNG.
		try {
			bitmap.compress(format, 100, output);
			output.flush();
		} finally {
			output.close();
		}
	}

	/**
	 * Returns the text after the last "/"; for a path ending in "/img/a1.png" it gives "a1.png".
	 * With no slash, lastIndexOf returns -1 and the whole string is returned.
	 */
	public String getFileName(String url) {
		int index = url.lastIndexOf("/");
		return url.substring(index + 1);
	}

	/**
	 * 轮播页
	 */
	private final class GuidePageChangeListener implements OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// Moves the timer's next index to the page the user swiped to, so automatic advancing
			// continues from there instead of jumping back.
			what.getAndSet(position);

			// Marks the dot at position as selected and resets every other dot; imageViews has
			// advCount entries, one per advert.
			for (int i = 0; i < imageViews.length; i++) {
				imageViews[position]
						.setBackgroundResource(R.drawable.home_pager_b);
				imgIndex = position;
				if (position != i) {
					imageViews[i].setBackgroundResource(R.drawable.home_pager_a);
				}
			}
		}
	}

	/**
	 * 获取图片信息
	 */
	private class getImgTask extends AsyncTask<Void, Void, List<String>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<String> doInBackground(Void... params) {
			// images is recreated here, on the background thread, and filled in parallel with the
			// returned picture addresses, so index i in both lists refers to the same advert.
			ArrayList<ImageModel> ImageList = WebServices.setImage();
			ArrayList<String> advs = new ArrayList<String>();
			images = new ArrayList<String>();
			// 取不到广告（如没有网络）时没有轮播图
			if (ImageList == null) return advs;
			for (ImageModel imageModle : ImageList) {
				String adv = imageModle.adv;
				String url = imageModle.url;
				advs.add(adv);
				images.add(url);
			}
			return advs;
		}

		@Override
		protected void onPostExecute(List<String> result) {
			super.onPostExecute(result);
			// advCount, the dot array and the downloads all follow the returned list; an empty
			// list leaves advCount at 0 and creates no pages.
			advCount = result.size();
			imageViews = new ImageView[advCount];
			for (int i = 0; i < advCount; i++) {
				imageView = new ImageView(me);
				// Dots are 20 by 20 pixels. addView converts these plain LayoutParams into the
				// group's own type, so the LinearLayout.LayoutParams cast below holds only when
				// group is a LinearLayout.
				imageView.setLayoutParams(new LayoutParams(20, 20));
				imageView.setPadding(5, 5, 5, 5);
				imageViews[i] = imageView;
				if (i == 0) {
					imageViews[i]
							.setBackgroundResource(R.drawable.home_pager_b);
				} else {
					imageViews[i]
							.setBackgroundResource(R.drawable.home_pager_a);
				}
				group.addView(imageViews[i]);
				((LinearLayout.LayoutParams) imageViews[i].getLayoutParams()).leftMargin = 10;
			}
			// 图片是否需要更新
			int i = 0;
			// Each picture address is handed to downloadImage with its position, which sets the
			// start delay of that download.
			for (String url : result) {
				downloadImage(url, i);
				i++;
			}
		}

	}

	/**
	 * 启动web
	 * 
	 * @param url
	 */
	private void start(String url) {
		// Opens the custom-scheme URI; any app registered for the scheme can handle it.
		Intent i = new Intent(Intent.ACTION_VIEW,
				Uri.parse(url)); // 启动另一组件
		i.setData(Uri.parse(url));
		startActivity(i);
	}

	/**
	 * 判断所安装的应用程序
	 * 
	 * @param context
	 * @param packageName
	 * @return
	 */
	private boolean isAvilible(Context context, String packageName) {
		// Lists every installed package and checks whether the given name is among them; a null
		// list counts as not installed.
		final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
		List<String> pName = new ArrayList<String>();// 用于存储所有已安装程序的包名
		// 从pinfo中将包名字逐一取出，压入pName list中
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				pName.add(pn);
			}
		}
		return pName.contains(packageName);// 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
	}

	/**
	 * 下载安装弹出框
	 */
	private void showUpdateDialog() {
		// Builds the dialog offering to install the companion app. Its positive button downloads
		// the APK to the root of external storage with FinalHttp and then hands it to the
		// installer.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// 设置标题
		builder.setTitle("您还没有安装智能医生");
		// 设置消息
		builder.setMessage("您还没有安装智能医生，是否下载安装？");
		// 设置确定按钮
		builder.setPositiveButton("安装", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 下载apk
				// 1http联网框架
				FinalHttp finalHttp = new FinalHttp();
				// 2.标识如何判断内存卡存在
				String state = Environment.getExternalStorageState();
				// 3.判断内存卡是否存在完全
				final File file = new File(
						Environment.getExternalStorageDirectory(),
						"SmartDoctor.apk");
				// The download runs only if external storage is mounted; otherwise a toast shows
				// and this activity finishes.
				if (Environment.MEDIA_MOUNTED.equals(state)) {
					finalHttp
							.download(
									System.getProperty("iparent.download", "http://203.0.113.10:90") + "/pluging/ZnysApp/update/android/SmartDoctor.apk",
									file.getAbsolutePath(),
									new AjaxCallBack<File>() {
										private ProgressDialog pd;
										boolean firstLoad = true;

										@Override
										public void onLoading(long count,
												long current) {
											super.onLoading(count, current);
											// Percentage of bytes received; for example, 500,000
											// of 2,000,000 bytes gives 25. The progress dialog is
											// created on the first callback and dismissed once the
											// figure reaches 100.
											long progress = current * 100
													/ count;
											if (firstLoad) {
												pd = new ProgressDialog(me);
												pd.setTitle("智能医生");
												pd.setMessage("正在下载");
												pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
												pd.setMax(100);
												firstLoad = false;
												pd.show();
											}
											if (progress != 100) {
												pd.setProgress((int) progress);
											} else {
												pd.dismiss();
											}
										}

										@Override
										public void onFailure(Throwable t, int errorNo, String strMsg) {
											super.onFailure(t, errorNo, strMsg);
											// pd is null if the failure comes before any progress
											// callback, hence the check.
											if (pd != null) {
												pd.dismiss();
											}
											Toast.makeText(me, "下载失败，请稍后再试", Toast.LENGTH_SHORT).show();
										}

										@Override
										public void onSuccess(File t) {
											super.onSuccess(t);
											pd.dismiss();
											// Installs from the file chosen before the download,
											// not from the callback's argument.
											installApk(file);
										}
									});
				} else {
					Toast.makeText(getApplicationContext(), "sdcard不可用。。。",
							Toast.LENGTH_SHORT).show();
					finish();
				}
			}
		});
		// 设置取消按钮
		builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
			// Empty on purpose; the dialog closes by default when the button is pressed.
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		builder.show();
	}

	/**
	 * 安装新下载的apk
	 * 
	 * @param t
	 */
	private void installApk(File t) {
		// ACTION_INSTALL_PACKAGE with a file URI and the APK MIME type opens the system installer
		// for the downloaded file.
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_INSTALL_PACKAGE);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setDataAndType(Uri.fromFile(t),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

	/**
	 * viewPager刷新
	 */
	private final Handler viewHandler = new Handler() {
		public void handleMessage(Message msg) {
			// The message code carries the carousel page index posted by the timer thread, so the
			// page changes on the UI thread.
			home_viewPager.setCurrentItem(msg.what);
			super.handleMessage(msg);
		};
	};
}
