/*
 * Wraps the app's HTTP GET calls to two server handlers and turns their JSON replies into status
 * codes, model objects and saved settings. Every public method builds a list of name-value pairs
 * tagged with a mycz value and sends it through request or requestOrder. It then parses the reply
 * with JSONUtil into either a generic map or a model class. Most methods map the reply's result
 * field to their return value. Calls block the calling thread until the reply arrives or fails.
 * Several methods also write account, balance and address values into the AppConfig singleton,
 * which the two login methods hand the config SharedPreferences before saving.
 */
package com.galsanix.iparent.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.galsanix.iparent.info.AddressListModel;
import com.galsanix.iparent.info.AddressModel;
import com.galsanix.iparent.info.BudgetListModel;
import com.galsanix.iparent.info.CouponListModel;
import com.galsanix.iparent.info.CouponModel;
import com.galsanix.iparent.info.ImageListModel;
import com.galsanix.iparent.info.ImageModel;
import com.galsanix.iparent.info.MessageListModel;
import com.galsanix.iparent.info.MessageModel;
import com.galsanix.iparent.info.MyAccountModel;
import com.galsanix.iparent.info.MyAttentionListModel;
import com.galsanix.iparent.info.MyAttentionModel;
import com.galsanix.iparent.info.MyPackgeListModel;
import com.galsanix.iparent.info.MyPackgeModel;
import com.galsanix.iparent.info.OrderDetail;
import com.galsanix.iparent.info.OrderItem;
import com.galsanix.iparent.info.OrderItemListModel;
import com.galsanix.iparent.info.OrderTypeListModel;
import com.galsanix.iparent.info.OrderTypeModel;
import com.galsanix.iparent.info.ShopModel;
import com.galsanix.iparent.info.Spokesperson;
import com.galsanix.iparent.info.SpokespersonList;
import com.galsanix.iparent.info.UserAddress;
import com.galsanix.iparent.info.UserAddressListModel;
import com.galsanix.iparent.info.UserComment;
import com.galsanix.iparent.info.UserCommentListModel;
import com.galsanix.iparent.util.AppConfig;
import com.galsanix.iparent.util.JSONUtil;
import com.galsanix.iparent.util.Logger;
import com.galsanix.iparent.util.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class WebServices {
	/**
	 * Shared AppConfig handle, assigned only by login and loginByPassword right before they
	 * initialize it and write to it; the other methods fetch their own local AppConfig instance
	 * instead of using this field.
	 */
	private static AppConfig config;
	/** 服务器地址，可用系统属性 iparent.server 指定 */
	public final static String server = System.getProperty("iparent.server", "http://api.service.example");
	/**
	 * Both handler URLs are built from server once, when the class is initialized, so the
	 * iparent.server property must be set before WebServices is first used for it to take effect;
	 * request targets the user handler and requestOrder the order handler.
	 */
	public final static String userHandlerUrl = server + "/UserLoadHandler.ashx";
	public final static String orderHandlerUrl = server + "/OrderProcessHandler.ashx";

	/**
	 * Sends the parameters as the query string of a GET to the user handler and returns the body
	 * text. A non-200 status becomes a fixed JSON body whose result is 400, so callers parse it
	 * like any server reply. A thrown protocol, parse or I/O error is logged, and the empty string
	 * is returned.
	 */
	private static String request(List<NameValuePair> list) {
		DefaultHttpClient mDefaultHttpClient = new DefaultHttpClient();
		String reback = "";
		try {
			// URLEncodedUtils percent-encodes each name and value as UTF-8 and joins the pairs
			// with ampersands, e.g. mycz=T1 and number=5 give mycz=T1&number=5.
			String str = URLEncodedUtils.format(list, "UTF-8");
			String url = userHandlerUrl + "?" + str;
			// the query may carry passwords and auth codes, so only the endpoint is logged
			Logger.i("url", userHandlerUrl);
			HttpGet mHttpGet = new HttpGet(url);
			HttpResponse mHttpResponse = mDefaultHttpClient.execute(mHttpGet);
			// Only a 200 reply has its body read, and the whole entity is turned into one string
			// that is also logged.
			if (mHttpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				reback = EntityUtils.toString(mHttpResponse.getEntity());
				Logger.i("reback", reback);
			} else {
				// This fixed body has result 400, an empty data array and a ver field, so
				// getAuthcode can report 400 and getVersions returns v1.0.0 when the status is not
				// 200.
				reback = "{\"result\":\"400\",\"data\":[],\"ver\":\"v1.0.0\"}";
			}
		} catch (ClientProtocolException e) {
			// Any of these exceptions leaves reback as the empty string set above, so the caller
			// receives an empty body rather than an exception.
			Logger.e("requestError", "ClientProtocolException="
					+ e.toString());
		} catch (ParseException e) {
			Logger.e("requestError", "UnsupportedEncodingException="
					+ e.toString());
		} catch (IOException e) {
			Logger.e("requestError", "IOException=" + e.toString());
		} finally {
			// Runs on every path, including after an exception; each call creates its own
			// DefaultHttpClient, and shutting down its connection manager closes that client's
			// connections so none stay open after the call.
			mDefaultHttpClient.getConnectionManager().shutdown();
		}
		return reback;
	}

	/**
	 * Same query building, status handling and error handling as request, but the target is
	 * orderHandlerUrl instead of the user handler.
	 */
	private static String requestOrder(List<NameValuePair> list) {
		DefaultHttpClient mDefaultHttpClient = new DefaultHttpClient();
		String reback = "";
		try {
			String str = URLEncodedUtils.format(list, "UTF-8");
			String url = orderHandlerUrl + "?" + str;
			// the query may carry user data, so only the endpoint is logged
			Logger.i("url", orderHandlerUrl);
			HttpGet mHttpGet = new HttpGet(url);
			HttpResponse mHttpResponse = mDefaultHttpClient.execute(mHttpGet);
			if (mHttpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				reback = EntityUtils.toString(mHttpResponse.getEntity());
				Logger.i("reback", reback);
			} else {
				reback = "{\"result\":\"400\",\"data\":[],\"ver\":\"v1.0.0\"}";
			}
		} catch (ClientProtocolException e) {
			Logger.e("requestError", "ClientProtocolException="
					+ e.toString());
		} catch (ParseException e) {
			Logger.e("requestError", "UnsupportedEncodingException="
					+ e.toString());
		} catch (IOException e) {
			Logger.e("requestError", "IOException=" + e.toString());
		} finally {
			mDefaultHttpClient.getConnectionManager().shutdown();
		}
		return reback;
	}

	/**
	 * 
	 * @Discription:获得手机验证码
	 * @param phone
	 * @param ctx
	 * @param source
	 * @return
	 * @ReturnType int
	 */
	public static int getAuthcode(String phone, Context ctx, String source) {
		// 请求返回的状态码
		String returnCode = null;
		// Sends mycz=T1 with the phone number and source to the user handler.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mycz", "T1"));
		params.add(new BasicNameValuePair("number", phone));
		params.add(new BasicNameValuePair("source", source));
		String json = request(params);
		Map<String, Object> map = JSONUtil.fromJson(json,
				new TypeToken<Map<String, Object>>() {
				});
		// A numeric result parsed into the untyped map can come out as a Double such as 1.0, whose
		// text "1.0" becomes "1" once ".0" is removed; a string result "1" passes through
		// unchanged. Most methods below repeat this normalization.
		if (map != null && map.containsKey("result")) {
			returnCode = map.get("result").toString().replace(".0", "");
			if ("1".equals(returnCode)) {
				return 1;
			} else if ("400".equals(returnCode)) {
				return 400;
			}
		}
		// Any other result, a missing result key or an unparsable reply yields 0, so callers see
		// three outcomes: 1, 400 or 0.
		return 0;
	}

	/**
	 * 
	 * @Discription:验证码登录
	 * @param username
	 * @param authcode
	 * @param ctx
	 * @param source
	 * @return
	 * @ReturnType int
	 */
	public static int login(String username, String authcode, Context ctx,
			String source) {
		// 请求返回的状态码
		String returnCode = null;
		// Sends mycz=T2 with number, authcode and source. On result 1 the reply's user fields are
		// saved and 1 is returned. Result 3 returns 3, and every other outcome returns 0,
		// including result 4, which only logs its errormsg first.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mycz", "T2"));
		params.add(new BasicNameValuePair("number", username));
		params.add(new BasicNameValuePair("authcode", authcode));
		params.add(new BasicNameValuePair("source", source));
		String json = request(params);
		Map<String, Object> map = JSONUtil.fromJson(json,
				new TypeToken<Map<String, Object>>() {
				});
		if (map != null && map.containsKey("result")) {
			returnCode = map.get("result").toString().replace(".0", "");
			Logger.i(returnCode, returnCode);
			// 当身份验证通过时
			if ("1".equals(returnCode)) {
				// Hands the singleton the config preferences, opened in private mode, together
				// with an editor for them, before any of the saveConfig calls below.
				SharedPreferences sp = ctx.getSharedPreferences("config", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				config = AppConfig.getInstance();
				config.initConfig(sp, editor);

				// Each key read on this path must be present in a successful reply, because
				// map.get returns null for a missing key and the toString call would then throw
				// NullPointerException, stopping the saves partway through.
				String phone = map.get("phone").toString();
				config.saveConfig("phone", phone);

				String uid = map.get("uid").toString();
				config.saveConfig("uid", uid);

				String name = map.get("name").toString();
				config.saveConfig("name", name);

				String account = map.get("account").toString();
				// An empty account string is saved as null, so a stored account is either absent
				// or non-empty; loginByPassword instead saves the account exactly as received.
				config.saveConfig("account", TextUtils.isEmpty(account) ? null : account);

				String share = map.get("share").toString();
				config.saveConfig("share", share);
				Logger.i("share", share);

				String defaddress = map.get("defaddress").toString();
				// The default address and its ID are written only when defaddress is non-empty,
				// and defaddressID is read only in that case; otherwise neither default key is
				// written here.
				if (!TextUtils.isEmpty(defaddress)) {
					config.saveConfig("defaddress", defaddress);

					String defaddressID = map.get("defaddressID").toString();
					config.saveConfig("defaddressID", defaddressID);

				}
				String balance = map.get("balance").toString();
				config.saveConfig("balance", balance);

				String uservip = map.get("uservip").toString();
				config.saveConfig("uservip", uservip);

				String icon = map.get("icon").toString();
				config.saveConfig("icon", icon);
				// The same icon value is written under both the icon and icon1 keys.
				config.saveConfig("icon1", icon);

				return 1;
			} else if ("0".equals(returnCode)) {
				return 0;
			} else if ("3".equals(returnCode)) {
				// Result 3 reads errormsg only to log it; the message itself is not returned to
				// the caller.
				String errormsg = map.get("errormsg").toString();
				Logger.i("errormsg", errormsg);
				return 3;
			} else if ("4".equals(returnCode)) {
				String errormsg = map.get("errormsg").toString();
				Logger.i("errormsg", errormsg);
			}
		}
		return 0;
	}

	/**
	 * 
	 * @Discription:常规登录
	 * @param username
	 * @param password
	 * @param ctx
	 * @return
	 * @ReturnType int
	 */
	public static int loginByPassword(String username, String password, Context ctx) {
		// 请求返回的状态码
		String returnCode = null;
		// Uses the same mycz value T2 as login but sends account and password instead of number,
		// authcode and source. Success handling matches login, except that account is saved
		// unchanged and share is not saved.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mycz", "T2"));
		params.add(new BasicNameValuePair("account", username));
		params.add(new BasicNameValuePair("password", password));
		String json = request(params);
		Map<String, Object> map = JSONUtil.fromJson(json,
				new TypeToken<Map<String, Object>>() {
				});
		// Logs the whole parsed map before the result check, or the text null when parsing
		// produced no map.
		Logger.i("loginmap", map + "");
		if (map != null && map.containsKey("result")) {
			returnCode = map.get("result").toString().replace(".0", "");
			Logger.i(returnCode, returnCode);
			// 当身份验证通过时
			if ("1".equals(returnCode)) {
				SharedPreferences sp = ctx.getSharedPreferences("config", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				config = AppConfig.getInstance();
				config.initConfig(sp, editor);

				String phone = map.get("phone").toString();
				config.saveConfig("phone", phone);

				String uid = map.get("uid").toString();
				config.saveConfig("uid", uid);

				String name = map.get("name").toString();
				config.saveConfig("name", name);

				String account = map.get("account").toString();
				config.saveConfig("account", account);

				String defaddress = map.get("defaddress").toString();
				if (!TextUtils.isEmpty(defaddress)) {
					config.saveConfig("defaddress", defaddress);

					String defaddressID = map.get("defaddressID").toString();
					config.saveConfig("defaddressID", defaddressID);

				}
				String balance = map.get("balance").toString();
				config.saveConfig("balance", balance);

				String uservip = map.get("uservip").toString();
				config.saveConfig("uservip", uservip);

				String icon = map.get("icon").toString();
				config.saveConfig("icon", icon);
				config.saveConfig("icon1", icon);

				return 1;
			} else if ("0".equals(returnCode)) {
				return 0;
			} else if ("3".equals(returnCode)) {
				String errormsg = map.get("errormsg").toString();
				Logger.i("errormsg", errormsg);
				return 3;
			} else if ("4".equals(returnCode)) {
				String errormsg = map.get("errormsg").toString();
				Logger.i("errormsg", errormsg);
			}
		}
		return 0;
	}

	/**
	 * 
	 * @Discription:获得用户订单列表
	 * @param uid
	 * @param pageIndex
	 * @return
	 * @ReturnType ArrayList<OrderItem>
	 */
	public static ArrayList<OrderItem> getOrderItem(String uid, int pageIndex) {
		// Sends mycz=T5 with uid and the page index as text to the order handler, e.g. page 2 is
		// sent as "2".
		ArrayList<OrderItem> orderItemList = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		String index = String.valueOf(pageIndex);
		params.add(new BasicNameValuePair("mycz", "T5"));
		params.add(new BasicNameValuePair("uid", uid));
		params.add(new BasicNameValuePair("pageindex", index));
		String json = requestOrder(params);
		OrderItemListModel orderItemListModel = JSONUtil.fromJson(json,
				new TypeToken<OrderItemListModel>() {
				});
		// An unparsable reply gives null, the same value a result of 0 produces; the model's
		// result is compared exactly as stored, without removing ".0".
		if (orderItemListModel == null) return null;
		String returnCode = orderItemListModel.result;

		// Here only result "0" counts as failure. Any other result, including 400 from a failed
		// status, returns the model's list as parsed, and that list may itself be null.
		if ("0".equals(returnCode)) {
			Logger.i("获取用户的订单列表T5", "json");
		} else {
			orderItemList = orderItemListModel.orderItemListModel;
		}
		return orderItemList;
	}

	/**
	 * 
	 * @Discription:获取发起预订单，预订单详情
	 * @param number
	 * @return
	 * @ReturnType OrderItem
	 */
	public static OrderItem getOrderDetail(String number) {
		// Sends mycz=T4 with the order number to the order handler. It copies the reply's fields
		// into a new OrderItem and refreshes the stored balance, packge and coupon values.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mycz", "T4"));
		params.add(new BasicNameValuePair("number", number));
		String json = requestOrder(params);
		Map<String, Object> map = JSONUtil.fromJson(json,
				new TypeToken<Map<String, Object>>() {
				});
		// The returned item is always this non-null object. After an unparsable reply, a missing
		// result or result 0, its fields are left as they were at construction, so callers must
		// inspect the fields rather than test for null.
		OrderItem orderItem = new OrderItem();
		if (map != null && map.containsKey("result")) {
			String returnCode = map.get("result").toString().replace(".0", "");
			if ("0".equals(returnCode)) {
				Logger.i("获取用户订单支付界面", json);
			} else {
				// This local AppConfig instance is written without calling initConfig here, unlike
				// the login methods, which pass it the preferences first.
				AppConfig config = AppConfig.getInstance();
				// Every key read from here down must be present in a non-zero reply, since
				// toString on a missing key throws NullPointerException partway through the
				// copying.
				String balance = map.get("balance").toString();
				String packge = map.get("redpackage").toString();
				String coupon = map.get("couponsNum").toString();
				Logger.i("balance", balance);
				Logger.i("coupon", coupon);
				config.saveConfig("balance", balance);
				config.saveConfig("packge", packge);
				config.saveConfig("coupon", coupon);
				orderItem.number = map.get("number").toString();
				orderItem.item = map.get("item").toString();
				orderItem.type = map.get("type").toString();
				orderItem.condition = map.get("condition").toString();
				orderItem.contactsphone = map.get("contactsphone").toString();
				orderItem.contactsname = map.get("contactsname").toString();
				orderItem.remark = map.get("remark").toString();
				orderItem.state = map.get("state").toString();
				orderItem.time = map.get("time").toString();
				orderItem.location = map.get("location").toString();
				orderItem.duration = map.get("duration").toString();
				orderItem.price = map.get("price").toString();
				orderItem.usepackagemax = map.get("usepackagemax").toString();
				Logger.i("usepackagemax", orderItem.usepackagemax);

			}
		}
		return orderItem;
	}

	/**
	 * 
	 * @Discription:用户评论
	 * @param serverId
	 * @return
	 * @ReturnType ArrayList<UserComment>
	 */
	public static ArrayList<UserComment> getUserComment(String serverId) {
		// Sends mycz=T23 with serverID to the order handler. It returns the comment list only when
		// the model's result string is exactly "1", and null for every other result or an
		// unparsable reply.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mycz", "T23"));
		params.add(new BasicNameValuePair("serverID", serverId));
		ArrayList<UserComment> userCommentList = null;
		String json = requestOrder(params);
		UserCommentListModel userCommentListModel = JSONUtil.fromJson(json,
				new TypeToken<UserCommentListModel>() {
				});
		if (userCommentListModel == null) return null;
		String returnCode = userCommentListModel.result;
		if ("1".equals(returnCode)) {
			userCommentList = userCommentListModel.userCommentList;
		} else {
			Logger.i("加载用户评论T23", json);
		}
		return userCommentList;

	}

	/**
	 * 
	 * @Discription:用户评价订单
	 * @param number
	 * @param grade
	 * @param quality
	 * @param manner
	 * @param efficiency
	 * @param evaluate
	 * @return
	 * @ReturnType int
	 */
	public static int sendEvaluate(String number, String grade, String quality,
			String manner, String efficiency, String evaluate) {
		// Sends mycz=T19 with the order number and the grade, quality, manner, efficiency and
		// evaluate strings to the order handler.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mycz", "T19"));
		params.add(new BasicNameValuePair("number", number));
		params.add(new BasicNameValuePair("grade", grade));
		params.add(new BasicNameValuePair("quality", quality));
		params.add(new BasicNameValuePair("manner", manner));
		params.add(new BasicNameValuePair("efficiency", efficiency));
		params.add(new BasicNameValuePair("evaluate", evaluate));
		String json = requestOrder(params);
		Map<String, Object> map = JSONUtil.fromJson(json,
				new TypeToken<Map<String, Object>>() {
				});
		if (map != null && map.containsKey("result")) {
			// A non-zero result is returned as its integer value, e.g. 1.0 becomes "1" and then 1.
			// Result 0, a missing result and an unparsable reply all give 0. A non-numeric result
			// makes parseInt throw NumberFormatException.
			String re = map.get("result").toString().replace(".0", "");
			if ("0".equals(re)) {
				Logger.i("用户评价订单 T19", json);
			} else {
				return Integer.parseInt(re);
			}
		}
		return 0;
	}

	/**
	 * 
	 * @Discription:发起预约
	 * @param orderItem
	 * @param ctx
	 * @param recNo
	 * @return
	 * @ReturnType int
	 */
	public static int sendOrder(OrderItem orderItem, Context ctx, String recNo) {
		// Copies the booking fields out of orderItem and sends them to the order handler with
		// mycz=T3, the stored uid and recNo. It returns the non-zero result as an int, or 0
		// otherwise.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		String returnCode = null;
		AppConfig config = AppConfig.getInstance();
		// The uid comes from AppConfig, not from orderItem, so it is whatever user ID was last
		// saved there, e.g. by a successful login.
		String uid = config.getuid();
		String type = orderItem.type;
		String typeID = orderItem.typeID;
		String condition = orderItem.condition;
		String contactsphone = orderItem.contactsphone;
		String contactsname = orderItem.contactsname;
		String remark = orderItem.remark;
		String time = orderItem.time;
		String location = orderItem.location;
		String duration = orderItem.duration;
		String price = orderItem.price;
		params.add(new BasicNameValuePair("mycz", "T3"));
		params.add(new BasicNameValuePair("uid", uid));
		params.add(new BasicNameValuePair("type", type));
		params.add(new BasicNameValuePair("typeID", typeID));
		params.add(new BasicNameValuePair("condition", condition));
		params.add(new BasicNameValuePair("contactsphone", contactsphone));
		params.add(new BasicNameValuePair("contactsname", contactsname));

		params.add(new BasicNameValuePair("remark", remark));
		params.add(new BasicNameValuePair("time", time));
		params.add(new BasicNameValuePair("location", location));
		params.add(new BasicNameValuePair("duration", duration));
		params.add(new BasicNameValuePair("price", price));
		params.add(new BasicNameValuePair("recNo", recNo));
		String json = requestOrder(params);
		Map<String, Object> map = JSONUtil.fromJson(json,
				new TypeToken<Map<String, Object>>() {
				});
		if (map != null && map.containsKey("result")) {
			returnCode = map.get("result").toString().replace(".0", "");
			if ("0".equals(returnCode)) {
				Logger.i("发起预约T3", json);

			} else {
				// Parsed as in sendEvaluate: result 400 from a failed status returns 400, while a
				// non-numeric result throws NumberFormatException.
				return Integer.parseInt(returnCode);
			}
		}
		return 0;
	}

	/**
	 * 
	 * @Discription:意见反馈
	 * @param opinion
	 * @param uid
	 * @return
	 * @ReturnType int
	 */
	public static int sendOpinion(String opinion, String uid) {
		// Sends mycz=T20 with the opinion text and uid to the order handler. It returns the
		// non-zero result as an int and 0 otherwise, parsed as in sendEvaluate.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mycz", "T20"));
		params.add(new BasicNameValuePair("opinion", opinion));
		params.add(new BasicNameValuePair("uid", uid));
		String json = requestOrder(params);
		Map<String, Object> map = JSONUtil.fromJson(json,
				new TypeToken<Map<String, Object>>() {
				});
		if (map != null && map.containsKey("result")) {
			String re = map.get("result").toString().replace(".0", "");
			if ("0".equals(re)) {
				Logger.i("意见反馈T20", json);
			} else {
				return Integer.parseInt(re);
			}
		}
		return 0;
	}

	/**
	 * 
	 * @Discription:服务端取消订单状态信息（单号，取消订单状态）
	 * @param number
	 * @return
	 * @ReturnType String
	 */
	public static String cancelOrderState(String number) {
		// Sends mycz=T13 with the order number and returns the result as raw text, or null when
		// the reply has no result or cannot be parsed.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mycz", "T13"));
		params.add(new BasicNameValuePair("number", number));
		String reCode = null;
		String json = requestOrder(params);
		Map<String, Object> map = JSONUtil.fromJson(json,
				new TypeToken<Map<String, Object>>() {
				});
		if (map != null && map.containsKey("result")) {
			// Unlike most methods here, this does not strip ".0", so a numeric result of 2 may
			// come back as "2.0", and callers comparing the text must allow for that form.
			reCode = map.get("result").toString();
		}
		return reCode;
	}

	/**
	 * 
	 * @Discription:给用户取消预约时服务端的响应
	 * @param number
	 * @return
	 * @ReturnType int
	 */

	public static int cancelConfirmOrder(String number) {
		// Sends mycz=T14 with the order number. It returns the non-zero result as an int, or 0 for
		// result 0, a missing result or an unparsable reply.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mycz", "T14"));
		params.add(new BasicNameValuePair("number", number));
		String json = requestOrder(params);
		Map<String, Object> map = JSONUtil.fromJson(json,
				new TypeToken<Map<String, Object>>() {
				});
		if (map != null && map.containsKey("result")) {
			String re = map.get("result").toString().replace(".0", "");
			if ("0".equals(re)) {
				Logger.i("取消订单T14", json);
			} else {
				return Integer.parseInt(re);
			}
		}
		return 0;
	}

	/**
	 * 
	 * @Discription:设置默认地址
	 * @param addressID
	 * @return
	 * @ReturnType int
	 */
	public static int setDefaultAddress(String addressID) {
		// Sends mycz=T7 with addressID to the user handler and returns 1 only for result 1. Every
		// other outcome gives 0, including 400 from a failed status.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mycz", "T7"));
		params.add(new BasicNameValuePair("addressID", addressID));
		String json = request(params);
		// 请求返回的状态码
		int code = 0;
		Map<String, Object> map = JSONUtil.fromJson(json,
				new TypeToken<Map<String, Object>>() {
				});
		if (map != null && map.containsKey("result")) {
			String returnCode = map.get("result").toString().replace(".0", "");
			if ("1".equals(returnCode)) {
				code = 1;
			}
		}
		return code;
	}

	/**
	 * 
	 * @Discription:删除地址
	 * @param uid
	 * @param addressID
	 * @return
	 * @ReturnType int
	 */
	public static int DeletAddress(String uid, String addressID) {
		// Sends mycz=T10 with addressID and uid to the user handler; as in setDefaultAddress, 1
		// means result 1 and every other outcome gives 0.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// 请求返回的状态码
		int code = 0;
		params.add(new BasicNameValuePair("mycz", "T10"));
		params.add(new BasicNameValuePair("addressID", addressID));
		params.add(new BasicNameValuePair("uid", uid));

		String json = request(params);
		Map<String, Object> map = JSONUtil.fromJson(json,
				new TypeToken<Map<String, Object>>() {
				});
		if (map != null && map.containsKey("result")) {
			String returnCode = map.get("result").toString().replace(".0", "");
			if ("1".equals(returnCode)) {
				code = 1;
			}
		}
		return code;
	}

	/**
	 * 
	 * @Discription:根据城市编号查询出历史地址
	 * @param code
	 * @return
	 * @ReturnType List<String>
	 */
	public static List<String> getAddress(String code) {
		// Sends mycz=T8 with the code value and returns the address text of each AddressModel, in
		// reply order. The result field is not checked, and an unparsable reply gives an empty
		// list rather than null.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mycz", "T8"));
		params.add(new BasicNameValuePair("code", code));
		String json = request(params);
		Logger.i("getAddress-json", json);
		List<String> addressList = new ArrayList<String>();
		AddressListModel addressListModel = JSONUtil.fromJson(json,
				new TypeToken<AddressListModel>() {
				});
		if (addressListModel == null) return addressList;
		ArrayList<AddressModel> addressModelList = addressListModel.AddressModel;
		// The model's AddressModel list must be non-null here, because an enhanced for loop over
		// null throws NullPointerException.
		for (AddressModel addressModel : addressModelList) {
			addressList.add(addressModel.address);
		}
		return addressList;
	}

	/**
	 * 
	 * @Discription:地址设置
	 * @param address
	 * @param uid
	 * @return
	 * @ReturnType int
	 */
	public static int setAddress(String address, String uid) {
		// Sends mycz=T9 with the address and uid. On result 1 it returns the reply's addressID as
		// an int, so 0 means failure.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// 请求返回的状态码
		int code = 0;
		params.add(new BasicNameValuePair("mycz", "T9"));
		params.add(new BasicNameValuePair("address", address));
		params.add(new BasicNameValuePair("uid", uid));

		String json = request(params);
		Map<String, Object> map = JSONUtil.fromJson(json,
				new TypeToken<Map<String, Object>>() {
				});
		if (map != null && map.containsKey("result")) {
			String returnCode = map.get("result").toString().replace(".0", "");
			if ("1".equals(returnCode)) {
				// The ID text must be plain digits such as "12" for parseInt to succeed; any other
				// form throws NumberFormatException out of this method.
				String addressID = map.get("addressID").toString();
				code = Integer.parseInt(addressID);
			}
		}
		return code;
	}

	/**
	 * 
	 * @Discription:用户保存
	 * @param uid
	 * @param name
	 * @param icon
	 * @param account
	 * @param password
	 * @return
	 * @ReturnType int
	 */
	public static int saveData(String uid, String name, String icon,
			String account, String password) {
		// Sends mycz=T11 with name, icon, account, password and uid to the user handler. It
		// returns 1 for result 1 and 0 otherwise, and logs the body for any other parsed result.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// 请求返回的状态码
		int code = 0;
		params.add(new BasicNameValuePair("mycz", "T11"));
		params.add(new BasicNameValuePair("name", name));
		params.add(new BasicNameValuePair("icon", icon));
		params.add(new BasicNameValuePair("account", account));
		params.add(new BasicNameValuePair("password", password));
		params.add(new BasicNameValuePair("uid", uid));

		String json = request(params);
		Map<String, Object> map = JSONUtil.fromJson(json,
				new TypeToken<Map<String, Object>>() {
				});
		if (map != null && map.containsKey("result")) {
			String re = map.get("result").toString().replace(".0", "");
			if ("1".equals(re)) {
				code = 1;
			} else {
				Logger.i("保存用户个人信息T11", json);
			}
		}

		return code;
	}

	/**
	 * 
	 * @Discription:根据项目返回订单条例列表
	 * @param item
	 * @param ctx
	 * @return
	 * @ReturnType ArrayList<OrderTypeModel>
	 */
	public static ArrayList<OrderTypeModel> getOrderTypeList(String item,
			Context ctx) {
		// Sends mycz=T12 with item to the order handler. On result "1" it returns the list of
		// order types and stores the reply's server time under serTime; otherwise it returns null.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mycz", "T12"));
		params.add(new BasicNameValuePair("item", item));

		String json = requestOrder(params);
		OrderTypeListModel orderTypeListModel = JSONUtil.fromJson(json,
				new TypeToken<OrderTypeListModel>() {
				});
		if (orderTypeListModel == null) return null;
		Logger.i("orderTypeList", orderTypeListModel.toString());
		String code = orderTypeListModel.result;
		ArrayList<OrderTypeModel> orderTypeList = null;

		if ("1".equals(code)) {
			orderTypeList = orderTypeListModel.orderTypeListModel;
			String serTime = orderTypeListModel.serTime;
			Utils utils = Utils.getInstance();
			String time = utils.formatPrice(serTime);
			// fails with NumberFormatException when the server time is not numeric
			Long.parseLong(time);
			// Because the parse check above throws before this line, serTime is saved only when
			// the formatted value parses as a long; otherwise the exception leaves the method with
			// nothing saved and nothing returned.
			AppConfig.getInstance().saveConfig("serTime", time);
		} else {
			// Any result other than the exact string "1" returns null; the model's result is
			// compared as stored, without removing ".0".
			Logger.i("getOrderTypeList", code);
		}

		return orderTypeList;
	}

	/**
	 * 
	 * @Discription:确认订单
	 * @param number
	 * @param uid
	 * @return
	 * @ReturnType int
	 */
	public static int orderFfirm(String number, String uid) {
		// Sends mycz=T15 with the order number and uid to the order handler. It returns the
		// non-zero result as an int, and 0 for result 0, a missing result or an unparsable reply.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mycz", "T15"));
		params.add(new BasicNameValuePair("number", number));
		params.add(new BasicNameValuePair("uid", uid));
		String json = requestOrder(params);
		Map<String, Object> map = JSONUtil.fromJson(json,
				new TypeToken<Map<String, Object>>() {
				});
		if (map != null && map.containsKey("result")) {
			String re = map.get("result").toString().replace(".0", "");
			if ("0".equals(re)) {
				Logger.i("删除订单失败T14", json);
			} else {
				int reCode1 = Integer.parseInt(re);
				Logger.i("取消订单成功T14", json);
				return reCode1;
			}
		}
		return 0;
	}

	/**
	 * 
	 * @Discription:客户端修改评论信息
	 * @param number
	 * @return
	 * @ReturnType int
	 */
	public static int alterEvaluate(String number) {
		// Sends mycz=T16 with the order number to the order handler; result handling and return
		// values match orderFfirm.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mycz", "T16"));
		params.add(new BasicNameValuePair("number", number));
		String json = requestOrder(params);
		Map<String, Object> map = JSONUtil.fromJson(json,
				new TypeToken<Map<String, Object>>() {
				});
		if (map != null && map.containsKey("result")) {
			String re = map.get("result").toString().replace(".0", "");
			if ("0".equals(re)) {
				Logger.i("删除订单失败T14", json);
			} else {
				int reCode1 = Integer.parseInt(re);
				Logger.i("取消订单成功T14", json);
				return reCode1;
			}
		}
		return 0;
	}

	/**
	 * 
	 * @Discription:服务端删除订单
	 * @param number
	 * @return
	 * @ReturnType int
	 */
	public static int deletOrder(String number) {
		// Sends mycz=T17 with the order number to the order handler. Result handling matches
		// orderFfirm: the non-zero result comes back as an int, otherwise 0.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mycz", "T17"));
		params.add(new BasicNameValuePair("number", number));
		String json = requestOrder(params);
		Map<String, Object> map = JSONUtil.fromJson(json,
				new TypeToken<Map<String, Object>>() {
				});
		if (map != null && map.containsKey("result")) {
			String re = map.get("result").toString().replace(".0", "");
			if ("0".equals(re)) {
				Logger.i("删除订单失败T14", json);
			} else {
				int reCode1 = Integer.parseInt(re);
				Logger.i("取消订单成功T14", json);
				return reCode1;
			}
		}
		return 0;
	}

	/**
	 * 
	 * @Discription:获得订单详情
	 * @param number
	 * @return
	 * @ReturnType OrderDetail
	 */
	public static OrderDetail getOrderDetailInter(String number) {
		// Sends mycz=T6 with the order number and returns the reply parsed straight into
		// OrderDetail, with no result check and no null check. After a failed status the model is
		// built from request's result-400 body.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mycz", "T6"));
		params.add(new BasicNameValuePair("number", number));
		String json = requestOrder(params);
		OrderDetail orderDetail = JSONUtil.fromJson(json,
				new TypeToken<OrderDetail>() {
				});
		Logger.i("订单详情界面T6", json);
		return orderDetail;
	}

	/**
	 * 
	 * @Discription:订单支付
	 * @param number
	 * @param payType
	 * @param couponids
	 * @param iscoupons
	 * @param usepackage
	 * @param totalpay
	 * @return
	 * @ReturnType String
	 */
	public static String orderPay(String number, String payType, String couponids,
			String iscoupons, String usepackage, String totalpay) {

		// Sends mycz=T18 with the order number and the payType, couponids, iscoupons, usepackage
		// and totalpay values to the order handler.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mycz", "T18"));
		params.add(new BasicNameValuePair("number", number));
		params.add(new BasicNameValuePair("payType", payType));
		params.add(new BasicNameValuePair("couponids", couponids));
		params.add(new BasicNameValuePair("iscoupons", iscoupons));
		params.add(new BasicNameValuePair("usepackage", usepackage));
		params.add(new BasicNameValuePair("totalpay", totalpay));
		// Returns "0" when the reply is unparsable or has no result, "1" for result 1, and
		// otherwise the normalized result text, e.g. "400" after a failed status.
		String reCode = "0";
		String json = requestOrder(params);
		Map<String, Object> map = JSONUtil.fromJson(json,
				new TypeToken<Map<String, Object>>() {
				});
		if (map != null && map.containsKey("result")) {
			String re = map.get("result").toString().replace(".0", "");
			if ("1".equals(re)) {

				reCode = "1";
			} else {
				reCode = re;
				Logger.i("订单现场支付T18", json);
			}
		}
		return reCode;
	}

	/**
	 * 
	 * @Discription:获取收支记录
	 * @param uid
	 * @return
	 * @ReturnType ArrayList<MyAccountModel>
	 */
	public static ArrayList<MyAccountModel> getBudgetItem(String uid) {
		// Sends mycz=T22 with uid to the order handler and returns the budget list only for result
		// "1"; any other result or an unparsable reply gives null.
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mycz", "T22"));
		params.add(new BasicNameValuePair("uid", uid));
		String json = requestOrder(params);
		BudgetListModel budgetListModel = JSONUtil.fromJson(json,
				new TypeToken<BudgetListModel>() {
				});
		if (budgetListModel == null) return null;
		String returnCode = budgetListModel.result;
		ArrayList<MyAccountModel> budgetList = null;
		if ("1".equals(returnCode)) {
			budgetList = budgetListModel.budgetList;
		} else {
			Logger.i("获取收支记录T22", json);
		}
		return budgetList;
	}

	/**
	 * 
	 * @Discription:获取用户消息
	 * @param uid
	 * @return
	 * @ReturnType ArrayList<MessageModel>
	 */
	public static ArrayList<MessageModel> getUserMessage(String uid) {
		// Sends mycz=T24 with uid to the user handler; returns the message list only for result
		// "1", and null otherwise.
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mycz", "T24"));
		params.add(new BasicNameValuePair("uid", uid));
		String json = request(params);
		MessageListModel messageListModel = JSONUtil.fromJson(json,
				new TypeToken<MessageListModel>() {
				});
		if (messageListModel == null) return null;
		String returnCode = messageListModel.result;
		ArrayList<MessageModel> messageList = null;
		if ("1".equals(returnCode)) {
			messageList = messageListModel.messageList;
		} else {
			Logger.i("用户消息T23", json);
		}
		return messageList;
	}

	/**
	 * 
	 * @Discription:批量删除用户消息
	 * @param uid
	 * @param alistdata
	 * @return
	 * @ReturnType String
	 */
	public static String deletMessage(String uid, ArrayList<String> alistdata) {
		// Joins the message IDs into one comma-separated messageIDs value and sends it with
		// mycz=T25 and uid. It returns "1", another normalized result, or "0" when no result is
		// parsed.
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

		String messageIDS = null;
		params.add(new BasicNameValuePair("mycz", "T25"));
		params.add(new BasicNameValuePair("uid", uid));
		// Because the string starts as null, concatenation adds a null prefix: IDs "7" and "9"
		// build "null,7,9", and cutting five characters leaves "7,9". An empty list leaves
		// messageIDS null, so an empty value is sent.
		for (int i = 0; i < alistdata.size(); i++) {
			String messageId = alistdata.get(i);
			messageIDS = messageIDS + "," + messageId;
		}
		// drops the leading "null," left by the initial null value
		String messageIDSs = messageIDS == null ? "" : messageIDS.substring(5, messageIDS.length());
		Logger.i("批量删除用户消息T25", messageIDSs);
		params.add(new BasicNameValuePair("messageIDs", messageIDSs));
		String json = request(params);
		Map<String, Object> map = JSONUtil.fromJson(json,
				new TypeToken<Map<String, Object>>() {
				});
		String reCode = "0";
		if (map != null && map.containsKey("result")) {
			String re = map.get("result").toString().replace(".0", "");
			if ("1".equals(re)) {

				reCode = "1";
			} else {
				reCode = re;
				Logger.i("批量删除用户消息T25", json);
			}
		}
		return reCode;

	}

	/**
	 * 
	 * @Discription:获取用户余额
	 * @param uid
	 * @return
	 * @ReturnType String
	 */
	public static String getBalance(String uid) {
		// Sends mycz=T26 with uid. On result 1 it stores balance, redpackage, getpackage and
		// couponsNum under the balance, packge, packges and coupon keys and returns "1". Every
		// other outcome returns "0".
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mycz", "T26"));
		params.add(new BasicNameValuePair("uid", uid));
		String reCode = "0";
		String json = request(params);
		Map<String, Object> map = JSONUtil.fromJson(json,
				new TypeToken<Map<String, Object>>() {
				});
		if (map != null && map.containsKey("result")) {
			String re = map.get("result").toString().replace(".0", "");
			if ("1".equals(re)) {
				String balance = map.get("balance").toString();
				String packge = map.get("redpackage").toString();
				String coupon = map.get("couponsNum").toString();
				// All four keys are read before any save, so a missing one makes toString throw
				// NullPointerException before anything is stored.
				String packges = map.get("getpackage").toString();
				Logger.i("获取用户的金额balance", balance);
				AppConfig config = AppConfig.getInstance();
				Logger.i("balance", balance);
				config.saveConfig("balance", balance);
				config.saveConfig("packges", packges);
				config.saveConfig("packge", packge);
				config.saveConfig("coupon", coupon);
				reCode = "1";
			} else {
				Logger.i("获取用户的金额 T26", json);

			}
		}
		return reCode;

	}

	/**
	 * 
	 * @param uid
	 * @return
	 * @ReturnType String
	 */
	public static String getMessage(String uid) {
		// Sends mycz=T27 with uid. It returns "1" for result 1 and the normalized result text for
		// any other result. It returns null when the reply is unparsable or has no result.
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mycz", "T27"));
		params.add(new BasicNameValuePair("uid", uid));
		String reCode = null;
		String json = request(params);
		Map<String, Object> map = JSONUtil.fromJson(json,
				new TypeToken<Map<String, Object>>() {
				});
		if (map != null && map.containsKey("result")) {
			reCode = map.get("result").toString().replace(".0", "");
			if ("1".equals(reCode)) {
				return "1";
			}
		}
		return reCode;
	}

	/**
	 * 
	 * @param uid
	 * @param name
	 * @param bankacco
	 * @param price
	 * @param bankname
	 * @return
	 * @ReturnType String
	 */
	public static String setExtract(String uid, String name, String bankacco,
			String price, String bankname) {
		// Sends mycz=T28 with uid and the bankacco, bankname, name and price values. Its return
		// values follow getMessage: "1", another normalized result, or null.
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mycz", "T28"));
		params.add(new BasicNameValuePair("uid", uid));
		params.add(new BasicNameValuePair("bankacco", bankacco));
		params.add(new BasicNameValuePair("bankname", bankname));
		params.add(new BasicNameValuePair("name", name));
		params.add(new BasicNameValuePair("price", price));
		String reCode = null;
		String json = request(params);
		Map<String, Object> map = JSONUtil.fromJson(json,
				new TypeToken<Map<String, Object>>() {
				});
		if (map != null && map.containsKey("result")) {
			reCode = map.get("result").toString().replace(".0", "");
			if ("1".equals(reCode)) {
				return "1";
			}

		}
		return reCode;
	}

	/**
	 * 
	 * @Discription:滚动条设置
	 * @return
	 * @ReturnType ArrayList<ImageModel>
	 */
	public static ArrayList<ImageModel> setImage() {
		// Sends mycz=T29 with no other parameters and returns the image list only when the model's
		// result equals "1"; an unparsable reply or any other result gives null.
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mycz", "T29"));

		String json = request(params);
		ImageListModel imageListModel = JSONUtil.fromJson(json,
				new TypeToken<ImageListModel>() {
				});
		if (imageListModel == null) return null;
		String reCode = imageListModel.result;
		ArrayList<ImageModel> imageList = null;

		if (reCode.equals("1")) {
			imageList = imageListModel.imageListModel;
		}

		return imageList;
	}

	/**
	 * @Discription:获取店铺
	 * @param shopName
	 * @return
	 * @ReturnType ShopModel
	 */
	public static ShopModel getShop(String shopName) {
		// Sends mycz=T30 with shopName and returns the parsed ShopModel itself, but only when its
		// result is "1"; in every other case it returns null.
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mycz", "T30"));
		params.add(new BasicNameValuePair("shopName", shopName));
		String json = request(params);
		ShopModel shopModel = JSONUtil.fromJson(json,
				new TypeToken<ShopModel>() {
				});
		if (shopModel == null) return null;
		String reCode = shopModel.result;

		if (!reCode.equals("1")) {
			shopModel = null;
		}

		return shopModel;
	}

	/**
	 * 获取用户的所有地址
	 * 
	 * @Discription:获取用户地址
	 * @param uid
	 * @return
	 * @ReturnType ArrayList<UserAddress>
	 */
	public static ArrayList<UserAddress> getAddressList(String uid) {
		// Sends mycz=T31 with uid. On result 1 it returns the address list and replaces the stored
		// default address with the reply's. On result 0 it clears the stored default. For any
		// other result it leaves the stored values alone and returns null.
		ArrayList<UserAddress> addressList = null;
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mycz", "T31"));
		params.add(new BasicNameValuePair("uid", uid));
		String json = request(params);
		UserAddressListModel addressListModel = JSONUtil.fromJson(json,
				new TypeToken<UserAddressListModel>() {
				});
		if (addressListModel != null) {
			// The model's result has ".0" removed, so both "1" and "1.0" count as success; here
			// the result must be non-null, or the replace call throws.
			String returnCode = addressListModel.result.replace(
					".0", "");
			Logger.i(returnCode, returnCode);
			if ("1".equals(returnCode)) {
				addressList = addressListModel.userAddressList;

				AppConfig config = AppConfig.getInstance();
				String defaddress = addressListModel.defaddress.toString();
				// Both default keys are cleared before the conditional save. A reply with an empty
				// defaddress therefore leaves both keys null, while a non-empty defaddress with
				// its defaddressID sets both.
				config.saveConfig("defaddress", null);
				config.saveConfig("defaddressID", null);
				if (!TextUtils.isEmpty(defaddress)) {
					config.saveConfig("defaddress", defaddress);
					String defaddressID = addressListModel.defaddressID
							.toString();
					config.saveConfig("defaddressID", defaddressID);

				}
			} else if ("0".equals(returnCode)) {
				// Result 0 clears the stored default address and its ID but returns null, the same
				// return value as an unparsable reply.
				AppConfig config = AppConfig.getInstance();
				config.saveConfig("defaddress", null);
				config.saveConfig("defaddressID", null);
			}
		}
		return addressList;
	}

	/**
	 * @Discription:最新版本
	 * @return
	 * @ReturnType String
	 */
	public static String getVersions() {
		// Sends mycz=T32 with apptype A and returns the ver field rather than result. It gives
		// null when the reply is unparsable or lacks ver, and v1.0.0 after a failed status, taken
		// from request's fixed body.
		String returnCode = null;
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mycz", "T32"));
		params.add(new BasicNameValuePair("apptype", "A"));
		String json = request(params);
		Map<String, Object> map = JSONUtil.fromJson(json,
				new TypeToken<Map<String, Object>>() {
				});
		if (map != null && map.containsKey("ver")) {
			returnCode = map.get("ver").toString();

		}
		return returnCode;
	}

	/**
	 * 
	 * @Discription:修改密码
	 * @param uid
	 * @param pwdo
	 * @param pwdn
	 * @return
	 * @ReturnType int
	 */
	public static int ChangePwd(String uid, String pwdo, String pwdn) {
		// Sends mycz=T33 with uid and the two passwords as pwdOlder and pwdNew. It returns 1 or 2
		// for those results, and 0 for anything else, logging the body when a result was parsed.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mycz", "T33"));

		params.add(new BasicNameValuePair("uid", uid));
		params.add(new BasicNameValuePair("pwdOlder", pwdo));
		params.add(new BasicNameValuePair("pwdNew", pwdn));
		String json = request(params);

		Map<String, Object> map = JSONUtil.fromJson(json,
				new TypeToken<Map<String, Object>>() {
				});
		int code = 0;
		if (map != null && map.containsKey("result")) {
			String re = map.get("result").toString().replace(".0", "");
			if ("1".equals(re)) {
				code = 1;

			} else if ("2".equals(re)) {
				code = 2;
			} else {
				Logger.i("修改密码T33", json);
			}
		}
		return code;
	}

	/**
	 * 
	 * @Discription:获取用户优惠券
	 * @param uid
	 * @return
	 * @ReturnType ArrayList<CouponModel>
	 */
	public static ArrayList<CouponModel> getCoupon(String uid) {
		// Sends mycz=T34 with uid and returns the reply's CouponList for every result except "0";
		// result 0 or an unparsable reply gives null.
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mycz", "T34"));
		params.add(new BasicNameValuePair("uid", uid));
		String json = request(params);
		CouponListModel couponListModel = JSONUtil.fromJson(json,
				new TypeToken<CouponListModel>() {
				});
		if (couponListModel == null) return null;
		String returnCode = couponListModel.result;
		ArrayList<CouponModel> couponList = null;

		if ("0".equals(returnCode)) {
			Logger.i("获取用户优惠券", "json");
		} else {
			couponList = couponListModel.CouponList;
		}
		return couponList;
	}

	/**
	 * Makes the same T34 request as getCoupon but returns the model's isget text instead of the
	 * list, or null for result 0 or an unparsable reply. Calling both methods sends two separate
	 * requests.
	 */
	public static String getIsCoupon(String uid) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mycz", "T34"));
		params.add(new BasicNameValuePair("uid", uid));
		String json = request(params);
		CouponListModel couponListModel = JSONUtil.fromJson(json,
				new TypeToken<CouponListModel>() {
				});
		if (couponListModel == null) return null;
		String returnCode = couponListModel.result;
		String isCoupon = null;

		if ("0".equals(returnCode)) {
			Logger.i("获取用户优惠券", "json");
		} else {
			isCoupon = couponListModel.isget;
		}
		return isCoupon;
	}

	/**
	 * 
	 * @Discription:获取红包收支记录
	 * @param uid
	 * @return
	 * @ReturnType ArrayList<MyPackgeModel>
	 */
	public static ArrayList<MyPackgeModel> getPackgeList(String uid) {
		// Sends mycz=T35 with uid; returns packgeList only for result "1", and null otherwise.
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mycz", "T35"));
		params.add(new BasicNameValuePair("uid", uid));
		String json = request(params);
		MyPackgeListModel packgeListModel = JSONUtil.fromJson(json,
				new TypeToken<MyPackgeListModel>() {
				});
		if (packgeListModel == null) return null;
		String returnCode = packgeListModel.result;
		ArrayList<MyPackgeModel> packgeList = null;

		if ("1".equals(returnCode)) {
			packgeList = packgeListModel.packgeList;
		} else {
			Logger.i("获取红包收支记录T35", json);
		}
		return packgeList;
	}

	/**
	 * 
	 * @Discription:获取用户关注的人
	 * @param uid
	 * @return
	 * @ReturnType ArrayList<MyAttentionModel>
	 */
	public static ArrayList<MyAttentionModel> getAttentionList(String uid) {
		// Sends mycz=T47 with uid and strips ".0" from the model's result. It returns myAttentions
		// for result 1 and null in every other case.
		ArrayList<MyAttentionModel> attentionList = null;
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mycz", "T47"));
		params.add(new BasicNameValuePair("uid", uid));
		String json = request(params);
		MyAttentionListModel attentionListModel = JSONUtil.fromJson(json,
				new TypeToken<MyAttentionListModel>() {
				});
		if (attentionListModel != null) {
			String returnCode = attentionListModel.result.replace(
					".0", "");
			if ("1".equals(returnCode)) {
				attentionList = attentionListModel.myAttentions;
			} else {
				Logger.i("获取关注的人T47", json);
			}
		}
		return attentionList;
	}

	/**
	 * 
	 * @Discription:保存关注的人（attentionID 为空时新增）
	 * @param uid
	 * @param attentionID
	 * @param name
	 * @param gender
	 * @param birthday
	 * @param relation
	 * @param phone
	 * @param address
	 * @return 关注ID，失败为0
	 * @ReturnType int
	 */
	public static int setAttention(String uid, String attentionID, String name,
			String gender, String birthday, String relation, String phone,
			String address) {
		// Sends mycz=T48 with uid, attentionID and the person's fields. On result 1 the reply's
		// attentionID is parsed and returned, so 0 means failure. Other results log the body.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// 请求返回的状态码
		int code = 0;
		params.add(new BasicNameValuePair("mycz", "T48"));
		params.add(new BasicNameValuePair("uid", uid));
		params.add(new BasicNameValuePair("attentionID", attentionID));
		params.add(new BasicNameValuePair("name", name));
		params.add(new BasicNameValuePair("gender", gender));
		params.add(new BasicNameValuePair("birthday", birthday));
		params.add(new BasicNameValuePair("relation", relation));
		params.add(new BasicNameValuePair("phone", phone));
		params.add(new BasicNameValuePair("address", address));

		String json = request(params);
		Map<String, Object> map = JSONUtil.fromJson(json,
				new TypeToken<Map<String, Object>>() {
				});
		if (map != null && map.containsKey("result")) {
			String returnCode = map.get("result").toString().replace(".0", "");
			if ("1".equals(returnCode)) {
				// The returned ID text must be plain digits for parseInt to succeed; any other
				// form throws NumberFormatException.
				String id = map.get("attentionID").toString();
				code = Integer.parseInt(id);
			} else {
				Logger.i("保存关注的人T48", json);
			}
		}
		return code;
	}

	/**
	 * 
	 * @Discription:批量删除关注的人
	 * @param uid
	 * @param alistdata
	 * @return
	 * @ReturnType String
	 */
	public static String deletAttention(String uid, ArrayList<String> alistdata) {
		// Sends mycz=T49 with uid and the joined IDs. It returns the normalized result text for
		// any parsed result, without distinguishing success, or "0" when no result is found.
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mycz", "T49"));
		params.add(new BasicNameValuePair("uid", uid));
		// TextUtils.join puts commas only between items, so IDs "3" and "5" become "3,5" and an
		// empty list becomes an empty string, with no prefix to trim as in deletMessage.
		params.add(new BasicNameValuePair("attentionIDs", TextUtils.join(",", alistdata)));
		String json = request(params);
		Map<String, Object> map = JSONUtil.fromJson(json,
				new TypeToken<Map<String, Object>>() {
				});
		String reCode = "0";
		if (map != null && map.containsKey("result")) {
			reCode = map.get("result").toString().replace(".0", "");
			Logger.i("批量删除关注的人T49", json);
		}
		return reCode;
	}

	/**
	 * 
	 * @Discription:获取所有代言人
	 * @return
	 * @ReturnType ArrayList<Spokesperson>
	 */
	public static ArrayList<Spokesperson> getSpokesList() {
		// Sends mycz=T38 and parses the same SpokespersonList model as getSpokes; returns
		// spokesList only for result "1", and null otherwise.
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mycz", "T38"));
		ArrayList<Spokesperson> spokesmanList = null;
		String json = request(params);
		SpokespersonList spokesmanListModel = JSONUtil.fromJson(json,
				new TypeToken<SpokespersonList>() {
				});
		if (spokesmanListModel == null) return null;
		String returnCode = spokesmanListModel.result;

		if ("1".equals(returnCode)) {
			spokesmanList = spokesmanListModel.spokesList;
		} else {
			Logger.i("获取代言人集合T36", json);
		}
		return spokesmanList;

	}

	/**
	 * 
	 * @Discription:获取所有代言人
	 * @return
	 * @ReturnType ArrayList<Spokesperson>
	 */
	public static ArrayList<Spokesperson> getSpokes() {
		// Sends mycz=T36 with no other parameters; result handling matches getSpokesList.
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mycz", "T36"));
		ArrayList<Spokesperson> spokesmanList = null;
		String json = request(params);
		SpokespersonList spokesmanListModel = JSONUtil.fromJson(json,
				new TypeToken<SpokespersonList>() {
				});
		if (spokesmanListModel == null) return null;
		String returnCode = spokesmanListModel.result;

		if ("1".equals(returnCode)) {
			spokesmanList = spokesmanListModel.spokesList;
		} else {
			Logger.i("获取代言人集合T36", json);
		}
		return spokesmanList;

	}

	/**
	 * 
	 * @Discription:代言人报名
	 * @param uid
	 * @param data
	 * @return
	 * @ReturnType int
	 */
	public static int apply(String uid, String data) {
		// Sends mycz=T37 with uid and data; returns the non-zero result as an int and 0 otherwise,
		// with parseInt throwing on a non-numeric result.
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mycz", "T37"));
		params.add(new BasicNameValuePair("uid", uid));
		params.add(new BasicNameValuePair("data", data));

		String json = request(params);
		Map<String, Object> map = JSONUtil.fromJson(json,
				new TypeToken<Map<String, Object>>() {
				});
		if (map != null && map.containsKey("result")) {
			String returnCode = map.get("result").toString().replace(".0", "");
			if ("0".equals(returnCode)) {
				Logger.i("报名T37", json);
			} else {
				return Integer.parseInt(returnCode);
			}
		}
		return 0;
	}

	/**
	 * 
	 * @Discription:获奖选手展示
	 * @param id
	 * @return
	 * @ReturnType ArrayList<Spokesperson>
	 */
	public static ArrayList<Spokesperson> getSpokes(String id) {
		// This overload sends mycz=T39 with id, unlike the no-argument getSpokes, and returns
		// spokesList for result "1" and null otherwise.
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mycz", "T39"));
		params.add(new BasicNameValuePair("id", id));
		ArrayList<Spokesperson> spokesmanList = null;
		String json = request(params);
		SpokespersonList spokesmanListModel = JSONUtil.fromJson(json,
				new TypeToken<SpokespersonList>() {
				});
		if (spokesmanListModel == null) return null;
		String returnCode = spokesmanListModel.result;

		if ("1".equals(returnCode)) {
			spokesmanList = spokesmanListModel.spokesList;
		} else {
			Logger.i("获奖选手展示T39", json);
		}
		return spokesmanList;

	}

	/**
	 * Sends mycz=T42 with uid. It returns the non-zero result as an int, and 0 for result 0, a
	 * missing result or an unparsable reply.
	 */
	public static int getSign(String uid) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mycz", "T42"));
		params.add(new BasicNameValuePair("uid", uid));
		String json = request(params);
		Map<String, Object> map = JSONUtil.fromJson(json,
				new TypeToken<Map<String, Object>>() {
				});
		if (map != null && map.containsKey("result")) {
			String re = map.get("result").toString().replace(".0", "");
			if ("0".equals(re)) {
				Logger.i("获取签到失败", json);

			} else {
				int reCode1 = Integer.parseInt(re);
				Logger.i("获取签到成功", json);
				return reCode1;
			}
		}

		return 0;
	}

	/**
	 * Sends mycz=T43 with uid; return rules match getSign, so result 400 from a failed status
	 * comes back as 400.
	 */
	public static int setSign(String uid) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mycz", "T43"));
		params.add(new BasicNameValuePair("uid", uid));
		String json = request(params);
		Map<String, Object> map = JSONUtil.fromJson(json,
				new TypeToken<Map<String, Object>>() {
				});
		if (map != null && map.containsKey("result")) {
			String re = map.get("result").toString().replace(".0", "");
			if ("0".equals(re)) {
				Logger.i("签到失败", json);

			} else {
				int reCode1 = Integer.parseInt(re);
				Logger.i("签到成功", json);
				return reCode1;
			}
		}
		return 0;
	}

	/**
	 * Sends mycz=T41 with uid and packs the outcome into one comma-separated string. The first
	 * part is the result, and the second part is the reply's code or an error marker.
	 */
	public static String getMember(String uid) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mycz", "T41"));
		params.add(new BasicNameValuePair("uid", uid));
		String json = request(params);
		Map<String, Object> map = JSONUtil.fromJson(json,
				new TypeToken<Map<String, Object>>() {
				});
		// Default when no result is parsed. For results 1 and 2 the code is appended, e.g. result
		// 2 with code "x" gives "2,x". Any other result gives text like "0,+err", whose second
		// part carries a plus sign unlike this default.
		String reCode = "5,err";
		if (map != null && map.containsKey("result")) {
			String re = map.get("result").toString().replace(".0", "");
			if ("1".equals(re)) {
				String code = map.get("code").toString();
				reCode = re + "," + code;

			} else if ("2".equals(re)) {
				String code = map.get("code").toString();
				reCode = re + "," + code;
			} else {
				reCode = re + ",+err";
			}
		}

		return reCode;
	}

	/**
	 * Sends mycz=T44 with uid. It returns "1" for result 1, the reply's code text for result 0,
	 * and null for any other result or an unparsable reply.
	 */
	public static String getMemberA(String uid) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mycz", "T44"));
		params.add(new BasicNameValuePair("uid", uid));
		String json = request(params);
		Map<String, Object> map = JSONUtil.fromJson(json,
				new TypeToken<Map<String, Object>>() {
				});
		if (map != null && map.containsKey("result")) {
			String re = map.get("result").toString().replace(".0", "");
			if ("1".equals(re)) {
				return "1";

			} else if ("0".equals(re)) {
				String code = map.get("code").toString();
				return code;
			}

		}

		return null;
	}

	/**
	 * 
	 * @Discription:给代言人投票
	 * @param uid
	 * @param id
	 * @return
	 * @ReturnType String
	 */
	public static String getVote(String uid, String id) {
		// Sends mycz=T45 with uid and id and returns the normalized result text as it is, or "0"
		// when none is parsed; a failed status gives "400".
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mycz", "T45"));
		params.add(new BasicNameValuePair("uid", uid));
		params.add(new BasicNameValuePair("id", id));
		String json = request(params);
		Map<String, Object> map = JSONUtil.fromJson(json,
				new TypeToken<Map<String, Object>>() {
				});
		if (map != null && map.containsKey("result")) {
			String re = map.get("result").toString().replace(".0", "");
			return re;
		}
		return "0";
	}

	/**
	 * 
	 * @Discription:优惠券领取记录，优惠券领取
	 * @param uid
	 * @param authcode
	 * @return
	 * @ReturnType String
	 */
	public static String getLQcoupon(String uid, String authcode) {
		// Sends mycz=T46 with uid and authcode; like getVote, returns the normalized result text,
		// or "0" when no result is parsed.
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mycz", "T46"));
		params.add(new BasicNameValuePair("uid", uid));
		params.add(new BasicNameValuePair("authcode", authcode));
		String json = request(params);
		Map<String, Object> map = JSONUtil.fromJson(json,
				new TypeToken<Map<String, Object>>() {
				});
		if (map != null && map.containsKey("result")) {
			String re = map.get("result").toString().replace(".0", "");
			return re;
		}
		return "0";
	}
}
