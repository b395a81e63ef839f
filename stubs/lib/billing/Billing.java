/*
 * Stand-in for the WeChat Pay and Alipay payment services, which are not rebuilt here: written
 * from PayActivity's call. No payment can go through, so pay() answers unpaid unless a test has
 * set the answer with setPaid().
 */
package billing;

import android.content.Context;

public class Billing {

	public static final String WECHAT = "wechat";
	public static final String ALIPAY = "alipay";

	private static boolean paid;

	/** 测试用：设定 pay() 的回答 */
	public static void setPaid(boolean p) {
		paid = p;
	}

	/** 用 channel（WECHAT / ALIPAY）付 amount 元，返回是否付成功 */
	public static boolean pay(Context ctx, String channel, String amount) {
		return paid;
	}
}
