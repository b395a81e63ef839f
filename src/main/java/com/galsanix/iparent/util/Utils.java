/*
 * A lazily created singleton of stateless helpers: a loading dialog, phone and network checks, and
 * two number-to-text formatters for prices.
 */
package com.galsanix.iparent.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 工具类
 */
public class Utils {
	private static Utils instance;

	public static Utils getInstance() {
		if (instance == null) {
			instance = new Utils();
		}
		return instance;
	}

	/** 每次返回一个新的加载框，由调用者显示 */
	public ProgressDialog getDialog(Context ctx) {
		ProgressDialog dialog = new ProgressDialog(ctx);
		dialog.setMessage("正在加载...");
		// Not cancelable, so back does not close it; the caller must dismiss it.
		dialog.setCancelable(false);
		return dialog;
	}

	/** 手机号码：1 开头的 11 位数字 */
	public boolean checkPhone(String phone) {
		// matches requires the whole string to fit, so "10000000000" passes but ten digits or a
		// leading "+" fail.
		return phone != null && phone.matches("1\\d{10}");
	}

	/** 网络是否可用 */
	public boolean checkNetworkInfo(Context ctx) {
		ConnectivityManager manager = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// With no active network at all, getActiveNetworkInfo gives null, which counts as
		// unavailable.
		return info != null && info.isConnected();
	}

	/** 去掉小数部分，"1433400000000.0" 得 "1433400000000"；不是数字时原样返回 */
	public String formatPrice(String price) {
		try {
			// RoundingMode.DOWN truncates toward zero, so "12.99" gives "12" and "-12.99" gives
			// "-12". toPlainString avoids exponent notation.
			return new BigDecimal(price).setScale(0, RoundingMode.DOWN)
					.toPlainString();
		} catch (RuntimeException e) {
			return price;
		}
	}

	/** 金额显示，最多两位小数；null 或不是数字时为 "0" */
	public String formatPriceToZ(String price) {
		try {
			// DecimalFormat rounds HALF_EVEN by default, and BigDecimal keeps the decimal text
			// exact. So "2.345" gives "2.34", "2.355" gives "2.36", and "10.50" gives "10.5"; a
			// null input throws and yields "0".
			return new DecimalFormat("0.##").format(new BigDecimal(price));
		} catch (RuntimeException e) {
			return "0";
		}
	}
}
