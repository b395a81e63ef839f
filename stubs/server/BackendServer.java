/*
 * Stand-in for the app's backend, which cannot be had. A small HTTP server with the JDK only
 * (com.sun.net.httpserver); all state is kept in memory and lost when it stops.
 *
 * It answers the `mycz` operations that net/WebServices sends (GET /UserLoadHandler.ashx and
 * GET /OrderProcessHandler.ashx, form-encoded query, JSON answers in UTF-8 with every scalar a JSON
 * string), serves the PNG images whose addresses it hands out (/images/...) and a placeholder for the
 * companion app (/pluging/ZnysApp/update/android/SmartDoctor.apk).
 *
 * Run: java stubs/server/BackendServer.java [port]      (default 8080)
 * The back office's steps, which the app never triggers, are public methods: assignStaff,
 * finishService, topUp, setDailyCards; lastCode reads the SMS code T1 "sent" (also printed).
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import javax.imageio.ImageIO;

public class BackendServer {
	private static final ZoneId BJ = ZoneId.of("Asia/Shanghai");
	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	private static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");
	private static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
	private static final BigDecimal ZERO = BigDecimal.ZERO;
	/** 预约前两小时内取消的违约金（元） */
	private static final BigDecimal PENALTY = new BigDecimal("20");
	/** 推荐奖励红包（元） */
	private static final BigDecimal REFERRAL = new BigDecimal("5");
	/** operations served on /OrderProcessHandler.ashx; all others on /UserLoadHandler.ashx */
	private static final Set<String> ORDER_OPS = Set.of("T3", "T4", "T5", "T6", "T12", "T13", "T14", "T15",
			"T16", "T17", "T18", "T19", "T20", "T22", "T23");
	private static final Set<String> USER_OPS = Set.of("T1", "T2", "T7", "T8", "T9", "T10", "T11", "T24", "T25",
			"T26", "T27", "T28", "T29", "T30", "T31", "T32", "T33", "T34", "T35", "T36", "T37", "T38", "T39", "T41",
			"T42", "T43", "T44", "T45", "T46", "T47", "T48", "T49");

	// ---- seed data ----------------------------------------------------------------------------

	/** 服务项目: slots are "duration:price" */
	private record Kind(String item, String typeID, String type, String condition, String details, String... slots) {
	}

	private static final Map<String, List<Kind>> CATALOGUE = new LinkedHashMap<>();
	private static final Map<String, Kind> KINDS = new HashMap<>();
	/** 孝心看望礼包 (VisitServiceActivity): typeID -> price */
	private static final Map<String, String> GIFTS = new HashMap<>();
	private static final Map<String, List<String>> STREETS = new HashMap<>();

	private record Offer(String code, BigDecimal amount, String title, String details, int days) {
	}

	private static final Map<String, Offer> OFFERS = new LinkedHashMap<>();

	static {
		kind("家庭养老院", "101", "短期托养", "N", "入住家庭养老院，含膳食起居与专人照护，每次一天", "1次:260", "3次:750", "7次:1680");
		kind("家庭养老院", "102", "日间托养", "N", "白天在家庭养老院照护，含午餐与午休", "1次:120", "5次:580");
		kind("临时护理", "103", "日间护理", "Y", "持证护理员上门，协助服药、测量血压血糖、翻身拍背", "2小时:120", "4小时:220", "8小时:400");
		kind("临时护理", "104", "康复护理", "Y", "按康复计划上门协助训练与护理", "2小时:150", "4小时:280");
		kind("临时照料", "105", "陪同就医", "Y", "陪同老人挂号、候诊、取药", "2小时:80", "4小时:150");
		kind("临时照料", "106", "生活照料", "Y", "上门协助洗漱、用餐、整理起居", "2小时:70", "4小时:130", "8小时:240");
		kind("智能医生", "107", "健康咨询", "N", "医生电话或上门健康咨询", "1次:30", "3次:80");
		kind("智能医生", "108", "体检套餐", "N", "上门采血、心电图等常规体检", "1套:199", "2套:380");
		kind("居室清洁", "109", "日常保洁", "N", "地面、厨卫、门窗日常清洁", "2小时:60", "3小时:85", "4小时:110");
		kind("居室清洁", "110", "深度保洁", "N", "全屋深度清洁，含油烟机、卫生间除垢", "4小时:200", "6小时:290");
		kind("居室清洁", "111", "家电清洗", "N", "空调、洗衣机、冰箱清洗消毒", "1套:120", "3套:330");
		kind("送餐到家", "112", "营养午餐", "N", "两荤一素一汤，按时送到家", "1次:25", "5次:120", "10次:230", "20次:440");
		kind("送餐到家", "113", "营养晚餐", "N", "清淡易消化，按时送到家", "1次:22", "5次:105", "10次:200");
		kind("老年保健", "114", "推拿按摩", "Y", "专业理疗师上门推拿按摩", "1小时:80", "2小时:150");
		kind("老年保健", "115", "足疗保健", "Y", "上门足浴与足底按摩", "1小时:60", "2小时:110");
		kind("陪我练", "116", "太极拳", "N", "教练上门陪练太极拳", "1小时:50", "2小时:90");
		kind("陪我练", "117", "健身操", "N", "教练上门陪练适合老年人的健身操", "1小时:40", "2小时:75");
		String[] gifts = { "156:140", "157:190", "158:236", "159:130", "160:180", "161:85", "162:80", "163:120",
				"164:165", "165:205", "166:200", "167:285" };
		for (String g : gifts) {
			GIFTS.put(g.split(":")[0], g.split(":")[1]);
		}
		streets("420102", "大智街道", "一元街道", "车站街道", "后湖街道", "二七街道");
		streets("420103", "民族街道", "花楼街道", "水塔街道", "唐家墩街道", "常青街道");
		streets("420104", "古田街道", "韩家墩街道", "宗关街道", "汉正街道", "易家街道");
		streets("420105", "建桥街道", "鹦鹉街道", "五里墩街道", "琴断口街道", "四新街道");
		streets("420106", "积玉桥街道", "徐家棚街道", "中华路街道", "中南路街道", "水果湖街道");
		streets("420107", "红卫路街道", "冶金街道", "钢花村街道", "工人村街道", "武东街道");
		streets("420111", "珞南街道", "关山街道", "狮子山街道", "卓刀泉街道", "青菱街道");
		streets("420112", "吴家山街道", "将军路街道", "径河街道", "长青街道");
		streets("420113", "纱帽街道", "邓南街道", "东荆街道", "湘口街道");
		streets("420114", "蔡甸街道", "奓山街道", "永安街道", "侏儒山街道");
		streets("420115", "纸坊街道", "金口街道", "郑店街道", "五里界街道");
		streets("420116", "前川街道", "横店街道", "滠口街道", "天河街道");
		streets("420117", "邾城街道", "阳逻街道", "仓埠街道", "汪集街道");
		offer("NEW10", "10", "新用户专享券", "支付订单时抵扣10元", 30);
		offer("CARE20", "20", "关爱服务券", "支付订单时抵扣20元", 0);
		offer("CLEAN5", "5", "周末清洁券", "支付订单时抵扣5元", 7);
	}

	private static void kind(String item, String typeID, String type, String condition, String details,
			String... slots) {
		Kind k = new Kind(item, typeID, type, condition, details, slots);
		CATALOGUE.computeIfAbsent(item, i -> new ArrayList<>()).add(k);
		KINDS.put(typeID, k);
	}

	private static void streets(String code, String... names) {
		List<String> list = new ArrayList<>(List.of("不选择街道"));
		list.addAll(Arrays.asList(names));
		STREETS.put(code, list);
	}

	private static void offer(String code, String amount, String title, String details, int days) {
		OFFERS.put(code, new Offer(code, new BigDecimal(amount), title, details, days));
	}

	// ---- state --------------------------------------------------------------------------------

	private static final class User {
		String uid, phone, name, icon = "0", share = "0", uservip = "0", account = "", password = "", card;
		BigDecimal balance = ZERO, packet = ZERO, earned = ZERO;
		final List<String[]> budget = new ArrayList<>(); // date, time, price, type (newest first)
		final List<String[]> packets = new ArrayList<>(); // data, date, price (newest first)
		final List<Coupon> coupons = new ArrayList<>();
		final List<Msg> messages = new ArrayList<>(); // newest first
		final List<Attention> attentions = new ArrayList<>();
		final Set<LocalDate> signs = new HashSet<>();
	}

	private static final class Address {
		String id, uid, text;
		boolean isDefault;
	}

	private static final class Coupon {
		String id;
		Offer offer;
		LocalDate expires; // null = 长期有效
		boolean used;
	}

	private static final class Msg {
		String id, type, title, data, time;
		boolean read;
	}

	private static final class Attention {
		String id, name, gender, birthday, relation, phone, address;
	}

	private static final class Shop {
		String name, address, introduce;
		int ratings, quality, manner, efficiency;
		final List<Staff> staff = new ArrayList<>();
	}

	private static final class Staff {
		String id, name, age, exp, region, phone, dist, content;
		Shop shop;
		int score, served;
		final List<Comment> comments = new ArrayList<>(); // newest first
	}

	private static final class Comment {
		String time, phone, data, praise;
		int grade;
	}

	private static final class Order {
		String number, uid, item, type, typeID, condition, contactsphone, contactsname, remark, time, location,
				duration, price, state = "1";
		boolean deleted;
		BigDecimal paidBalance = ZERO, paidPacket = ZERO;
		List<Coupon> coupons = new ArrayList<>();
		final List<String[]> steps = new ArrayList<>(); // name, date, data
		Staff staff;
		Comment comment;
	}

	private static final class Spokes {
		String id, name, periodical, date, intro1, introduce1, story1;
		int images, votes;
	}

	private final HttpServer http;
	private final Random random = new Random();
	private final Map<String, User> users = new LinkedHashMap<>();
	private final Map<String, String[]> codes = new HashMap<>(); // phone -> code, expiry millis
	private final Map<String, Address> addresses = new LinkedHashMap<>(); // oldest first
	private final Map<String, Order> orders = new LinkedHashMap<>();
	private final Map<String, Shop> shops = new LinkedHashMap<>();
	private final List<Staff> staff = new ArrayList<>();
	private final List<Spokes> spokes = new ArrayList<>();
	private final Set<String> votes = new HashSet<>(); // uid|id|day
	private final List<String[]> feedback = new ArrayList<>();
	private final List<String[]> applications = new ArrayList<>();
	private final List<String[]> withdrawals = new ArrayList<>();
	private final Map<LocalDate, Integer> cardsIssued = new HashMap<>();
	private final Map<String, int[]> images = new HashMap<>(); // name -> rgb, width, height
	private final Map<String, byte[]> pngs = new HashMap<>();
	private int dailyCards = 100;
	private volatile boolean offline;
	private int nextUid = 1001, nextAddress = 1, nextOrder = 100001, nextCoupon = 1, nextMessage = 1, nextCard = 1,
			nextAttention = 1, nextPick = 0;

	private BackendServer(int port) throws IOException {
		seed();
		http = HttpServer.create(new InetSocketAddress(port), 0);
		http.createContext("/UserLoadHandler.ashx", ex -> serve(ex, USER_OPS));
		http.createContext("/OrderProcessHandler.ashx", ex -> serve(ex, ORDER_OPS));
		http.createContext("/images/", this::image);
		http.createContext("/pluging/ZnysApp/update/android/SmartDoctor.apk", ex -> send(ex, 200,
				"application/vnd.android.package-archive", "stand-in SmartDoctor.apk\n".getBytes(StandardCharsets.UTF_8)));
		http.start();
	}

	private void seed() {
		int[] banners = { 0xe8504a, 0xf39c12, 0x2e86de, 0x27ae60, 0x8e44ad, 0x16a085 };
		for (int i = 0; i < banners.length; i++) {
			images.put("banner-" + i + ".png", new int[] { banners[i], 640, 240 });
			images.put("poster-" + i + ".png", new int[] { banners[i], 480, 800 });
		}
		Shop a = shop("江城爱心家政服务中心", "湖北 武汉市 江岸区 解放大道1001号", "专注居家养老上门服务，护理员均持证上岗");
		Shop b = shop("楚天康护养老服务站", "湖北 武汉市 武昌区 中南路88号", "医护结合的社区养老服务站，提供护理、康复与保洁");
		staff(a, "201", "王秀英", "46", "8", "江岸区", "13900000001", "1.2km", "持证护理员，擅长老人日常照护");
		staff(a, "202", "李春梅", "39", "5", "江汉区", "13900000002", "2.5km", "耐心细致，擅长陪同就医");
		staff(a, "203", "张建国", "50", "10", "硚口区", "13900000003", "3.1km", "保洁组长，擅长深度保洁");
		staff(b, "204", "刘芳", "35", "6", "武昌区", "13900000004", "0.8km", "康复护理师，擅长术后康复");
		staff(b, "205", "陈丽华", "42", "7", "洪山区", "13900000005", "1.9km", "营养配餐与生活照料");
		staff(b, "206", "赵国强", "48", "9", "青山区", "13900000006", "4.0km", "理疗师，擅长推拿按摩");
		spokes("1", "周奶奶", "第1期", "2015-08-01", "82岁，退休教师", "一辈子教书育人，退休后义务辅导社区孩子。", "老伴走后她把家变成了社区的课堂。", 3);
		spokes("2", "吴爷爷", "第2期", "2015-08-15", "78岁，老钳工", "手艺人，乐于帮邻居修理家电。", "他的工具箱跟了他五十年。", 2);
		spokes("3", "郑爷爷与孙奶奶", "第3期", "2015-09-01", "结婚55年的老夫妻", "每天清晨一起在江滩打太极。", "从厂里的同事到相守一生的伴侣。", 3);
		spokes("4", "何奶奶", "第4期", "2015-09-15", "90岁，社区志愿者", "坚持在社区做志愿服务二十年。", "她说，帮别人就是帮自己。", 2);
		spokes("5", "钱奶奶", "第5期", "2015-10-01", "85岁，剪纸艺人", "剪纸六十年，作品送遍街坊。", "她的剪刀下有整条老街。", 2);
		spokes("6", "孙爷爷", "第6期", "2015-10-15", "80岁，退伍老兵", "每天义务在路口护送孩子过马路。", "他说站岗是一辈子的习惯。", 3);
		spokes("7", "冯奶奶", "第7期", "2015-11-01", "76岁，广场舞领队", "带着社区老姐妹跳出了精气神。", "六十岁那年她第一次学跳舞。", 2);
	}

	private Shop shop(String name, String address, String introduce) {
		Shop s = new Shop();
		s.name = name;
		s.address = address;
		s.introduce = introduce;
		shops.put(name, s);
		return s;
	}

	private void staff(Shop shop, String id, String name, String age, String exp, String region, String phone,
			String dist, String content) {
		Staff s = new Staff();
		s.id = id;
		s.name = name;
		s.age = age;
		s.exp = exp;
		s.region = region;
		s.phone = phone;
		s.dist = dist;
		s.content = content;
		s.shop = shop;
		shop.staff.add(s);
		staff.add(s);
		images.put("staff-" + id + ".png", new int[] { 0x5d6d7e + Integer.parseInt(id), 120, 120 });
	}

	private void spokes(String id, String name, String periodical, String date, String intro1, String introduce1,
			String story1, int pictures) {
		Spokes s = new Spokes();
		s.id = id;
		s.name = name;
		s.periodical = periodical;
		s.date = date;
		s.intro1 = intro1;
		s.introduce1 = introduce1;
		s.story1 = story1;
		s.images = pictures;
		spokes.add(s);
		for (int i = 1; i <= pictures; i++) {
			images.put("spokes-" + id + "-" + i + ".png", new int[] { 0xc0392b + 0x1020 * i * Integer.parseInt(id), 480, 360 });
		}
	}

	// ---- public API for tests and the console -------------------------------------------------

	public static void main(String[] args) throws IOException {
		BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("BackendServer listening on " + s.address() + " (all interfaces, port " + s.port() + ")");
	}

	/** Starts a server on the port (0 = a free one). */
	public static BackendServer start(int port) {
		System.setProperty("java.awt.headless", "true");
		try {
			return new BackendServer(port);
		} catch (IOException e) {
			throw new IllegalStateException("cannot listen on port " + port, e);
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String address() {
		return "http://127.0.0.1:" + port();
	}

	public void stop() {
		http.stop(0);
	}

	/** The last SMS code made for the phone by T1, or null. */
	public synchronized String lastCode(String phone) {
		String[] c = codes.get(phone);
		return c == null ? null : c[0];
	}

	/** 后台派单: 2 → 3, picks the next staff member of the seed shops in turn. */
	public synchronized void assignStaff(String number) {
		Order o = backOffice(number, "2");
		o.staff = staff.get(nextPick++ % staff.size());
		advance(o, "3", "派单成功", "您的订单" + number + "已派单，服务人员" + o.staff.name + "（" + o.staff.shop.name + "）");
	}

	/** 后台确认服务完成: 3 → 4. */
	public synchronized void finishService(String number) {
		Order o = backOffice(number, "3");
		o.staff.served++;
		advance(o, "4", "服务完成", "您的订单" + number + "服务已完成，请确认");
	}

	/** 柜台充值: balance + amount, budget record "+" 充值. */
	public synchronized void topUp(String uid, String amount) {
		User u = users.get(uid);
		BigDecimal v = amount(amount);
		if (u == null || v == null || v.signum() <= 0) {
			throw new IllegalArgumentException("topUp " + uid + " " + amount);
		}
		u.balance = u.balance.add(v);
		budget(u, "+", v, "充值");
		message(u, "1", "充值到账", "您的账户已充值" + money(v) + "元");
	}

	/** Back office: while offline, requests to the handlers get no answer, as when the network is down. */
	public void setOffline(boolean offline) {
		this.offline = offline;
	}

	/** Member cards given out per Beijing day (T41), 100 by default. */
	public synchronized void setDailyCards(int n) {
		dailyCards = n;
	}

	private Order backOffice(String number, String state) {
		Order o = orders.get(number);
		if (o == null || !state.equals(o.state)) {
			throw new IllegalStateException("order " + number + " is not in state " + state);
		}
		return o;
	}

	// ---- HTTP ---------------------------------------------------------------------------------

	private void serve(HttpExchange ex, Set<String> ops) throws IOException {
		if (offline) {
			ex.close(); // the connection drops with no answer
			return;
		}
		Map<String, String> q = query(ex.getRequestURI().getRawQuery());
		String op = q.getOrDefault("mycz", "");
		String host = ex.getRequestHeaders().getFirst("Host");
		String base = host == null ? address() : "http://" + host;
		Map<String, Object> answer = null;
		if ("GET".equals(ex.getRequestMethod()) && ops.contains(op)) {
			synchronized (this) {
				answer = dispatch(op, q, base);
			}
		}
		if (answer == null) {
			send(ex, 404, "text/plain; charset=utf-8", "unknown operation".getBytes(StandardCharsets.UTF_8));
		} else {
			StringBuilder b = new StringBuilder();
			json(b, answer);
			send(ex, 200, "application/json; charset=utf-8", b.toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	private void image(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/images/".length());
		byte[] png;
		synchronized (this) {
			int[] spec = images.get(name);
			png = spec == null ? null : pngs.computeIfAbsent(name, n -> png(spec));
		}
		if (png == null) {
			send(ex, 404, "text/plain; charset=utf-8", "no such image".getBytes(StandardCharsets.UTF_8));
		} else {
			send(ex, 200, "image/png", png);
		}
	}

	private static byte[] png(int[] spec) {
		BufferedImage img = new BufferedImage(spec[1], spec[2], BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(spec[0] & 0xffffff));
		g.fillRect(0, 0, spec[1], spec[2]);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** Form-encoded query: '+' is a space; "name=" and a bare "name" are both "". */
	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw != null) {
			for (String part : raw.split("&")) {
				int i = part.indexOf('=');
				if (!part.isEmpty()) {
					q.put(decode(i < 0 ? part : part.substring(0, i)), i < 0 ? "" : decode(part.substring(i + 1)));
				}
			}
		}
		return q;
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	/** Maps become objects, collections arrays, everything else (null too: "") a JSON string. */
	private static void json(StringBuilder b, Object v) {
		if (v instanceof Map<?, ?> m) {
			b.append('{');
			String sep = "";
			for (Map.Entry<?, ?> e : m.entrySet()) {
				b.append(sep);
				string(b, e.getKey().toString());
				b.append(':');
				json(b, e.getValue());
				sep = ",";
			}
			b.append('}');
		} else if (v instanceof Collection<?> c) {
			b.append('[');
			String sep = "";
			for (Object e : c) {
				b.append(sep);
				json(b, e);
				sep = ",";
			}
			b.append(']');
		} else {
			string(b, v == null ? "" : v.toString());
		}
	}

	private static void string(StringBuilder b, String s) {
		b.append('"');
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\') {
				b.append('\\').append(c);
			} else if (c < 0x20) {
				b.append(String.format("\\u%04x", (int) c));
			} else {
				b.append(c);
			}
		}
		b.append('"');
	}

	private static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	private static Map<String, Object> r(Object result, Object... kv) {
		Map<String, Object> out = obj("result", result);
		out.putAll(obj(kv));
		return out;
	}

	// ---- operations ---------------------------------------------------------------------------

	private Map<String, Object> dispatch(String op, Map<String, String> q, String base) {
		User u = users.get(p(q, "uid"));
		Order o = orders.get(p(q, "number"));
		switch (op) {
		case "T1": return sendCode(p(q, "number"));
		case "T2": return q.containsKey("account") ? loginByPassword(p(q, "account"), p(q, "password"))
				: loginByCode(p(q, "number"), p(q, "authcode"));
		case "T3": return createOrder(u, q);
		case "T4": return o == null ? r("0") : payInfo(o);
		case "T5": return orderPage(u, p(q, "pageindex"));
		case "T6": return detail(o, base);
		case "T7": return setDefault(addresses.get(p(q, "addressID")));
		case "T8": return r("1", "AddressModel", STREETS.getOrDefault(p(q, "code"), List.of("不选择街道")).stream()
				.map(s -> obj("address", s)).toList());
		case "T9": return addAddress(u, p(q, "address").trim());
		case "T10": return deleteAddress(u, addresses.get(p(q, "addressID")));
		case "T11": return saveProfile(u, q);
		case "T12": return catalogue(p(q, "item"));
		case "T13": return r(o == null ? "N" : cancelAnswer(o));
		case "T14": return cancel(o);
		case "T15": return confirm(o, p(q, "uid"));
		case "T16": return praise(o);
		case "T17": return deleteOrder(o);
		case "T18": return pay(o, q);
		case "T19": return evaluate(o, q);
		case "T20": return opinion(u, p(q, "opinion"));
		case "T22": return u == null || u.budget.isEmpty() ? r("0", "budgetList", List.of())
				: r("1", "budgetList", u.budget.stream().map(e -> obj("date", e[0], "time", e[1], "price", e[2], "type", e[3])).toList());
		case "T23": return comments(p(q, "serverID"));
		case "T24": return messages(u);
		case "T25": return deleteMessages(u, p(q, "messageIDs"));
		case "T26": return u == null ? r("0") : r("1", "balance", money(u.balance), "redpackage", plain(u.packet),
				"couponsNum", String.valueOf(usable(u).size()), "getpackage", plain(u.earned));
		case "T27": return r(u != null && u.messages.stream().anyMatch(m -> !m.read) ? "1" : "0");
		case "T28": return withdraw(u, q);
		case "T29": return banners(base);
		case "T30": return shopInfo(shops.get(p(q, "shopName")), base);
		case "T31": return addressList(u);
		case "T32": return r("1", "ver", "1.28");
		case "T33": return changePassword(u, p(q, "pwdOlder"), p(q, "pwdNew"));
		case "T34": return coupons(u);
		case "T35": return u == null || u.packets.isEmpty() ? r("0", "packgeList", List.of())
				: r("1", "packgeList", u.packets.stream().map(e -> obj("data", e[0], "date", e[1], "price", e[2])).toList());
		case "T36": return featured(base);
		case "T37": return apply(u, p(q, "data"));
		case "T38": return r("1", "spokesList", spokes.stream().map(s -> obj("id", s.id, "name", s.name,
				"intro1", s.intro1, "url", spokesImage(base, s, 1), "vote", String.valueOf(s.votes))).toList());
		case "T39": return spokesDetail(p(q, "id"), base);
		case "T41": return applyCard(u);
		case "T42": return u == null ? r("0") : r(u.signs.contains(today()) ? "2" : "1");
		case "T43": return u == null ? r("0") : r(u.signs.add(today()) ? "1" : "2");
		case "T44": return u == null || u.card == null ? r("1") : r("0", "code", u.card);
		case "T45": return vote(u, p(q, "id"));
		case "T46": return claimCoupon(u, p(q, "authcode").trim());
		case "T47": return attentions(u);
		case "T48": return saveAttention(u, q);
		case "T49": return deleteAttentions(u, p(q, "attentionIDs"));
		default: return null;
		}
	}

	private static String p(Map<String, String> q, String name) {
		return q.getOrDefault(name, "");
	}

	// -- accounts --

	private Map<String, Object> sendCode(String phone) {
		if (!phone.matches("1\\d{10}")) {
			return r("0");
		}
		String code = String.format("%04d", random.nextInt(10000));
		codes.put(phone, new String[] { code, String.valueOf(System.currentTimeMillis() + 10 * 60 * 1000) });
		System.out.println(phone + " " + code);
		return r("1");
	}

	private Map<String, Object> loginByCode(String phone, String code) {
		String[] c = codes.get(phone);
		if (c == null || !c[0].equals(code) || System.currentTimeMillis() > Long.parseLong(c[1])) {
			return r("3", "errormsg", "验证码错误或已过期");
		}
		codes.remove(phone);
		User u = users.values().stream().filter(x -> x.phone.equals(phone)).findFirst().orElse(null);
		if (u == null) {
			u = new User();
			u.uid = String.valueOf(nextUid++);
			u.phone = phone;
			u.name = "用户" + phone.substring(phone.length() - 4);
			users.put(u.uid, u);
			message(u, "1", "欢迎", "欢迎您的加入，祝您和家人生活愉快！");
		}
		return userInfo(u);
	}

	private Map<String, Object> loginByPassword(String account, String password) {
		User u = users.values().stream().filter(x -> !x.account.isEmpty() && x.account.equals(account)
				&& x.password.equals(password)).findFirst().orElse(null);
		return u == null ? r("3", "errormsg", "账号或密码错误") : userInfo(u);
	}

	private Map<String, Object> userInfo(User u) {
		Address d = defaultAddress(u.uid);
		return r("1", "uid", u.uid, "phone", u.phone, "name", u.name, "share", u.share, "account", u.account,
				"defaddress", d == null ? "" : d.text, "defaddressID", d == null ? "" : d.id,
				"balance", money(u.balance), "uservip", u.uservip, "icon", u.icon);
	}

	private Map<String, Object> saveProfile(User u, Map<String, String> q) {
		if (u == null) {
			return r("0");
		}
		String account = p(q, "account").trim(), password = p(q, "password");
		boolean setAccount = u.account.isEmpty() && !account.isEmpty() && !password.isEmpty();
		if (setAccount && users.values().stream().anyMatch(x -> x.account.equals(account))) {
			return r("2");
		}
		if (!p(q, "name").trim().isEmpty()) {
			u.name = p(q, "name").trim();
		}
		if (!p(q, "icon").isEmpty()) {
			u.icon = p(q, "icon");
		}
		if (setAccount) {
			u.account = account;
			u.password = password;
		}
		return r("1");
	}

	private Map<String, Object> changePassword(User u, String older, String newer) {
		if (u == null || u.account.isEmpty() || newer.isEmpty()) {
			return r("0");
		}
		if (!u.password.equals(older)) {
			return r("2");
		}
		u.password = newer;
		return r("1");
	}

	// -- addresses --

	private Address defaultAddress(String uid) {
		return addresses.values().stream().filter(a -> a.uid.equals(uid) && a.isDefault).findFirst().orElse(null);
	}

	private Map<String, Object> addAddress(User u, String text) {
		if (u == null || text.isEmpty()) {
			return r("0");
		}
		Address a = new Address();
		a.id = String.valueOf(nextAddress++);
		a.uid = u.uid;
		a.text = text;
		a.isDefault = defaultAddress(u.uid) == null;
		addresses.put(a.id, a);
		return r("1", "addressID", a.id);
	}

	private Map<String, Object> setDefault(Address a) {
		if (a == null) {
			return r("0");
		}
		addresses.values().forEach(x -> {
			if (x.uid.equals(a.uid)) {
				x.isDefault = x == a;
			}
		});
		return r("1");
	}

	private Map<String, Object> deleteAddress(User u, Address a) {
		if (u == null || a == null || !a.uid.equals(u.uid)) {
			return r("0");
		}
		addresses.remove(a.id);
		if (a.isDefault) {
			addresses.values().stream().filter(x -> x.uid.equals(u.uid)).findFirst().ifPresent(x -> x.isDefault = true);
		}
		return r("1");
	}

	private Map<String, Object> addressList(User u) {
		if (u == null) {
			return r("0", "defaddress", "", "defaddressID", "", "userAddressList", List.of());
		}
		Address d = defaultAddress(u.uid);
		return r("1", "defaddress", d == null ? "" : d.text, "defaddressID", d == null ? "" : d.id, "userAddressList",
				addresses.values().stream().filter(a -> a.uid.equals(u.uid) && !a.isDefault)
						.map(a -> obj("address", a.text, "addressID", a.id)).toList());
	}

	// -- catalogue and orders --

	private Map<String, Object> catalogue(String item) {
		String serTime = String.valueOf(System.currentTimeMillis() + 8 * 3600 * 1000L);
		List<Kind> kinds = CATALOGUE.get(item);
		if (kinds == null) {
			return r("0", "serTime", serTime, "orderTypeListModel", List.of());
		}
		List<Object> list = new ArrayList<>();
		for (Kind k : kinds) {
			Map<String, Object> m = obj("type", k.type(), "typeID", k.typeID(), "details", k.details(), "condition",
					k.condition());
			for (int i = 0; i < k.slots().length; i++) { // a type's missing slots are left out
				String[] slot = k.slots()[i].split(":");
				m.put("duration" + (i + 1), slot[0]);
				m.put("price" + (i + 1), slot[1]);
			}
			list.add(m);
		}
		return r("1", "serTime", serTime, "orderTypeListModel", list);
	}

	private Map<String, Object> createOrder(User u, Map<String, String> q) {
		String typeID = p(q, "typeID"), duration = p(q, "duration"), price = p(q, "price"), time = p(q, "time");
		Kind k = KINDS.get(typeID);
		BigDecimal amount = amount(price);
		boolean priced = k != null ? Arrays.asList(k.slots()).contains(duration + ":" + price)
				: GIFTS.containsKey(typeID) && amount != null && amount.compareTo(new BigDecimal(GIFTS.get(typeID))) == 0;
		if (u == null || !priced || (!time.isEmpty() && bookedAt(time) == null)) {
			return r("0");
		}
		Order o = new Order();
		o.number = String.valueOf(nextOrder++);
		o.uid = u.uid;
		o.item = k != null ? k.item() : "孝心看望";
		o.typeID = typeID;
		o.type = p(q, "type").isEmpty() && k != null ? k.type() : p(q, "type");
		o.condition = p(q, "condition");
		o.contactsphone = p(q, "contactsphone");
		o.contactsname = p(q, "contactsname");
		o.remark = p(q, "remark");
		o.time = time;
		o.location = p(q, "location");
		o.duration = duration;
		o.price = price;
		orders.put(o.number, o);
		o.steps.add(new String[] { "提交订单", now(), "您的订单" + o.number + "已提交，等待支付" });
		message(u, "2", "订单通知", "您的订单" + o.number + "已提交，等待支付");
		String rec = p(q, "recNo").trim();
		User referrer = users.values().stream().filter(x -> x.uid.equals(rec) || x.phone.equals(rec)).findFirst()
				.orElse(null);
		if (!rec.isEmpty() && referrer != null && referrer != u) {
			referrer.packet = referrer.packet.add(REFERRAL);
			referrer.earned = referrer.earned.add(REFERRAL);
			packet(referrer, "推荐奖励", "+", REFERRAL);
			message(referrer, "1", "推荐奖励", "您推荐的用户下单成功，获得" + plain(REFERRAL) + "元红包");
		}
		return r(o.number);
	}

	private Map<String, Object> orderPage(User u, String pageindex) {
		List<Order> list = new ArrayList<>(u == null ? List.of() : orders.values().stream()
				.filter(o -> o.uid.equals(u.uid) && !o.deleted).toList());
		Collections.reverse(list); // newest first
		if (list.isEmpty()) {
			return r("0", "orderItemListModel", List.of());
		}
		int page;
		try {
			page = Integer.parseInt(pageindex.trim());
		} catch (NumberFormatException e) {
			page = 1;
		}
		int last = (list.size() + 14) / 15;
		page = Math.max(1, Math.min(page, last));
		return r("1", "orderItemListModel", list.subList((page - 1) * 15, Math.min(page * 15, list.size())).stream()
				.map(o -> obj("number", o.number, "item", o.item, "type", o.type, "state", o.state, "time", o.time,
						"duration", o.duration, "location", o.location, "price", o.price, "eva", praised(o)))
				.toList());
	}

	private Map<String, Object> payInfo(Order o) {
		User u = users.get(o.uid);
		return r("1", "balance", money(u.balance), "redpackage", plain(u.packet), "couponsNum",
				String.valueOf(usable(u).size()), "number", o.number, "item", o.item, "type", o.type, "condition",
				o.condition, "contactsphone", o.contactsphone, "contactsname", o.contactsname, "remark", o.remark,
				"state", o.state, "time", o.time, "location", o.location, "duration", o.duration, "price", o.price,
				"usepackagemax", plain(packetMax(o)));
	}

	/** 本单可用红包: 价格的10%，取整 */
	private static BigDecimal packetMax(Order o) {
		return amount(o.price).divide(BigDecimal.TEN).setScale(0, RoundingMode.FLOOR);
	}

	/** T6; an unknown number gives the same shape with state "7" and no staff. */
	private Map<String, Object> detail(Order o, String base) {
		Map<String, Object> m = r(o == null ? "0" : "1", "serverID", "0", "type", "", "state", "7", "time", "",
				"location", "", "duration", "", "price", "", "serverPhone", "", "serverName", "", "serverScore", "0",
				"serverDist", "", "serverContent", "", "serviceNum", "0", "serverFirm", "", "serverIcon", "",
				"stepList", List.of(), "commTime", "", "commPhone", "", "commData", "", "commFirm", "", "commPraise", "",
				"eva", "0", "item", "", "remark", "");
		if (o == null) {
			return m;
		}
		m.putAll(obj("type", o.type, "state", o.state, "time", o.time, "location", o.location, "duration", o.duration,
				"price", o.price, "stepList", o.steps.stream().map(s -> obj("name", s[0], "date", s[1], "data", s[2])).toList(),
				"eva", praised(o), "item", o.item, "remark", o.remark));
		Staff s = o.staff;
		if (s != null) {
			m.putAll(obj("serverID", s.id, "serverPhone", s.phone, "serverName", s.name, "serverScore",
					String.valueOf(s.score), "serverDist", s.dist, "serverContent", s.content, "serviceNum",
					String.valueOf(s.served), "serverFirm", s.shop.name, "serverIcon", base + "/images/staff-" + s.id + ".png"));
		}
		Comment c = o.comment;
		if (c != null) {
			m.putAll(obj("commTime", c.time, "commPhone", c.phone, "commData", c.data, "commPraise", c.praise));
		}
		return m;
	}

	/** T13: N = 不可取消, G = 家庭养老院协商退款, Y = 可取消, a number = 违约金（元） */
	private String cancelAnswer(Order o) {
		if (!Set.of("1", "2", "3").contains(o.state)) {
			return "N";
		}
		if ("家庭养老院".equals(o.item)) {
			return "G";
		}
		if ("1".equals(o.state) || o.time.isEmpty()) {
			return "Y";
		}
		long minutes = Duration.between(LocalDateTime.now(BJ), bookedAt(o.time)).toMinutes();
		return minutes <= 0 ? "N" : minutes < 120 ? plain(PENALTY) : "Y";
	}

	private Map<String, Object> cancel(Order o) {
		String answer = o == null ? "N" : cancelAnswer(o);
		if ("N".equals(answer)) {
			return r("0");
		}
		User u = users.get(o.uid);
		BigDecimal penalty = answer.matches("\\d+") ? new BigDecimal(answer) : ZERO;
		BigDecimal back = o.paidBalance.subtract(penalty).max(ZERO);
		if (back.signum() > 0) {
			u.balance = u.balance.add(back);
			budget(u, "+", back, "订单退款");
		}
		if (o.paidPacket.signum() > 0) {
			u.packet = u.packet.add(o.paidPacket);
			packet(u, "订单取消退回", "+", o.paidPacket);
		}
		o.coupons.forEach(c -> c.used = false);
		advance(o, "7", "订单取消", "您的订单" + o.number + "已取消" + (back.signum() > 0 ? "，退款" + money(back) + "元已退回余额" : ""));
		return r("1");
	}

	private Map<String, Object> pay(Order o, Map<String, String> q) {
		if (o == null || !"1".equals(o.state)) {
			return r("2");
		}
		String payType = p(q, "payType");
		if (!payType.equals("1") && !payType.equals("2")) {
			return r("0");
		}
		User u = users.get(o.uid);
		BigDecimal use = p(q, "usepackage").isBlank() ? ZERO : amount(p(q, "usepackage"));
		if (use == null || use.signum() < 0 || use.compareTo(packetMax(o)) > 0 || use.compareTo(u.packet) > 0) {
			return r("4");
		}
		List<Coupon> chosen = new ArrayList<>();
		BigDecimal off = ZERO;
		for (String id : p(q, "couponids").split(",")) {
			if (id.isBlank()) {
				continue;
			}
			Coupon c = usable(u).stream().filter(x -> x.id.equals(id.trim())).findFirst().orElse(null);
			if (c == null || chosen.contains(c)) {
				return r("5");
			}
			chosen.add(c);
			off = off.add(c.offer.amount());
		}
		BigDecimal total = amount(o.price).subtract(use).subtract(off).max(ZERO);
		BigDecimal sent = amount(p(q, "totalpay"));
		if ("1".equals(p(q, "iscoupons")) == chosen.isEmpty() || sent == null || sent.compareTo(total) != 0) {
			return r("5");
		}
		if (payType.equals("1") && u.balance.compareTo(total) < 0) {
			return r("3");
		}
		if (payType.equals("1") && total.signum() > 0) {
			u.balance = u.balance.subtract(total);
			budget(u, "-", total, "订单支付");
			o.paidBalance = total;
		}
		if (use.signum() > 0) {
			u.packet = u.packet.subtract(use);
			packet(u, "订单支付", "-", use);
			o.paidPacket = use;
		}
		chosen.forEach(c -> c.used = true);
		o.coupons = chosen;
		advance(o, "2", "订单支付", "您的订单" + o.number + (payType.equals("1") ? "已支付"
				: "已预约，服务时现场支付" + money(total) + "元"));
		return r("1");
	}

	private Map<String, Object> confirm(Order o, String uid) {
		if (o == null || !"4".equals(o.state) || !o.uid.equals(uid)) {
			return r("0");
		}
		advance(o, "5", "订单确认", "您的订单" + o.number + "已确认完成，欢迎评价");
		return r("1");
	}

	private Map<String, Object> evaluate(Order o, Map<String, String> q) {
		int grade = List.of("-1", "0", "1").indexOf(p(q, "grade")) - 1;
		int[] stars = new int[3];
		String[] names = { "quality", "manner", "efficiency" };
		for (int i = 0; i < 3; i++) {
			stars[i] = List.of("1", "2", "3", "4", "5").indexOf(p(q, names[i])) + 1;
		}
		if (o == null || !"5".equals(o.state) || grade < -1 || stars[0] == 0 || stars[1] == 0 || stars[2] == 0) {
			return r("0");
		}
		Comment c = new Comment();
		c.time = now();
		c.phone = users.get(o.uid).phone;
		c.data = p(q, "evaluate");
		c.grade = grade;
		c.praise = praiseWord(grade);
		o.comment = c;
		Staff s = o.staff;
		s.comments.add(0, c);
		s.score = Math.max(0, s.score + grade);
		s.shop.ratings++;
		s.shop.quality += stars[0];
		s.shop.manner += stars[1];
		s.shop.efficiency += stars[2];
		advance(o, "6", "订单评价", "您的订单" + o.number + "已评价，感谢您的反馈");
		return r("1");
	}

	/** eva: "1" once the order's rating is 好评, when there is nothing left to change to praise */
	private static String praised(Order o) {
		return o.comment != null && o.comment.grade == 1 ? "1" : "0";
	}

	private static String praiseWord(int grade) {
		return grade > 0 ? "好评" : grade == 0 ? "中评" : "差评";
	}

	private Map<String, Object> praise(Order o) {
		if (o == null || o.comment == null) {
			return r("0");
		}
		o.staff.score = Math.max(0, o.staff.score + 1 - o.comment.grade);
		o.comment.grade = 1;
		o.comment.praise = praiseWord(1);
		return r("1");
	}

	private Map<String, Object> deleteOrder(Order o) {
		if (o == null || o.deleted || !Set.of("5", "6", "7").contains(o.state)) {
			return r("0");
		}
		o.deleted = true;
		return r("1");
	}

	private void advance(Order o, String state, String step, String text) {
		o.state = state;
		o.steps.add(new String[] { step, now(), text });
		message(users.get(o.uid), "2", "订单通知", text);
	}

	// -- staff and shops --

	private Map<String, Object> comments(String serverID) {
		Staff s = staff.stream().filter(x -> x.id.equals(serverID)).findFirst().orElse(null);
		if (s == null || s.comments.isEmpty()) {
			return r("0", "userCommentList", List.of());
		}
		return r("1", "userCommentList", s.comments.stream().map(c -> obj("commTime", c.time, "commPhone", c.phone,
				"commPraise", c.praise, "commData", c.data, "commFirm", "")).toList());
	}

	private Map<String, Object> shopInfo(Shop s, String base) {
		if (s == null) {
			return r("0", "servers", List.of());
		}
		return r("1", "name", s.name, "grade", String.valueOf(s.staff.stream().mapToInt(x -> x.score).sum()),
				"servenum", String.valueOf(s.staff.stream().mapToInt(x -> x.served).sum()), "address", s.address,
				"quality", average(s.quality, s.ratings), "manner", average(s.manner, s.ratings),
				"efficiency", average(s.efficiency, s.ratings), "introduce", s.introduce,
				"servers", s.staff.stream().map(x -> obj("name", x.name, "age", x.age, "exp", x.exp, "region", x.region,
						"url", base + "/images/staff-" + x.id + ".png")).toList());
	}

	private static String average(int sum, int count) {
		return count == 0 ? "0.0" : String.format("%.1f", (double) sum / count);
	}

	// -- money --

	private List<Coupon> usable(User u) {
		return u.coupons.stream().filter(c -> !c.used && (c.expires == null || !c.expires.isBefore(today()))).toList();
	}

	private Map<String, Object> coupons(User u) {
		List<Coupon> list = u == null ? List.of() : usable(u);
		String isget = u != null && !u.coupons.isEmpty() ? "1" : "0";
		return r(list.isEmpty() ? "0" : "1", "isget", isget, "CouponList", list.stream().map(c -> obj("id", c.id,
				"limit", plain(c.offer.amount()), "date", c.expires == null ? "长期有效"
						: String.valueOf(ChronoUnit.DAYS.between(today(), c.expires)),
				"title", c.offer.title(), "details", c.offer.details(),
				"time", c.expires == null ? "长期有效" : "有效期至" + c.expires.format(DAY))).toList());
	}

	private Map<String, Object> claimCoupon(User u, String code) {
		Offer offer = OFFERS.get(code);
		if (u == null) {
			return r("0");
		}
		if (offer == null) {
			return r("2");
		}
		if (u.coupons.stream().anyMatch(c -> c.offer == offer)) {
			return r("3");
		}
		Coupon c = new Coupon();
		c.id = String.valueOf(nextCoupon++);
		c.offer = offer;
		c.expires = offer.days() == 0 ? null : today().plusDays(offer.days());
		u.coupons.add(c);
		return r("1");
	}

	private Map<String, Object> withdraw(User u, Map<String, String> q) {
		if (u == null) {
			return r("0");
		}
		BigDecimal price = amount(p(q, "price"));
		if (price == null || price.compareTo(BigDecimal.ONE) <= 0 || price.compareTo(u.balance) > 0) {
			return r("2");
		}
		u.balance = u.balance.subtract(price);
		budget(u, "-", price, "提现");
		withdrawals.add(new String[] { u.uid, p(q, "name"), p(q, "bankname"), p(q, "bankacco"), money(price), now() });
		message(u, "1", "提现申请", "您申请提现" + money(price) + "元，将在两个工作日内到账");
		return r("1");
	}

	private void budget(User u, String sign, BigDecimal amount, String type) {
		LocalDateTime t = LocalDateTime.now(BJ);
		u.budget.add(0, new String[] { t.format(DAY), t.format(HM), sign + money(amount), type });
	}

	private void packet(User u, String data, String sign, BigDecimal amount) {
		u.packets.add(0, new String[] { data, today().format(DAY), sign + plain(amount) });
	}

	// -- messages and feedback --

	private void message(User u, String type, String title, String data) {
		Msg m = new Msg();
		m.id = String.valueOf(nextMessage++);
		m.type = type;
		m.title = title;
		m.data = data;
		m.time = now();
		u.messages.add(0, m);
	}

	private Map<String, Object> messages(User u) {
		if (u == null || u.messages.isEmpty()) {
			return r("0", "messageList", List.of());
		}
		List<Object> list = u.messages.stream().map(m -> (Object) obj("messageTitle", m.title, "messageID", m.id,
				"messageData", m.data, "messageType", m.type, "messageTime", m.time, "number", m.read ? "0" : "1")).toList();
		u.messages.forEach(m -> m.read = true);
		return r("1", "messageList", list);
	}

	private Map<String, Object> deleteMessages(User u, String ids) {
		if (u == null) {
			return r("0");
		}
		Set<String> pairs = new HashSet<>(Arrays.asList(ids.split(",")));
		boolean removed = u.messages.removeIf(m -> pairs.contains(m.id + "|" + m.type));
		return r(removed ? "1" : "0");
	}

	private Map<String, Object> opinion(User u, String text) {
		if (text.isBlank()) {
			return r("0");
		}
		feedback.add(new String[] { u == null ? "" : u.uid, text, now() });
		return r("1");
	}

	// -- banners, spokespersons, member card, attentions --

	private Map<String, Object> banners(String base) {
		List<Object> list = new ArrayList<>();
		for (int i = 0; i < 6; i++) {
			list.add(obj("adv", base + "/images/banner-" + i + ".png", "url", base + "/images/poster-" + i + ".png"));
		}
		return r("1", "imageListModel", list);
	}

	private static String spokesImage(String base, Spokes s, int i) {
		return base + "/images/spokes-" + s.id + "-" + i + ".png";
	}

	private Map<String, Object> featured(String base) {
		Spokes s = spokes.get(spokes.size() - 1); // 最新一期
		return r("1", "spokesList", List.of(obj("id", s.id, "name", s.name, "url", spokesImage(base, s, 1),
				"date", s.date, "periodical", s.periodical, "vote", String.valueOf(s.votes))));
	}

	private Map<String, Object> spokesDetail(String id, String base) {
		Spokes s = spokes.stream().filter(x -> x.id.equals(id)).findFirst().orElse(null);
		if (s == null) {
			return r("0", "spokesList", List.of());
		}
		List<String> urls = new ArrayList<>();
		for (int i = 1; i <= s.images; i++) {
			urls.add(spokesImage(base, s, i));
		}
		return r("1", "spokesList", List.of(obj("id", s.id, "name", s.name, "imageurl", String.join(",", urls),
				"introduce1", s.introduce1, "story1", s.story1, "vote", String.valueOf(s.votes))));
	}

	private Map<String, Object> vote(User u, String id) {
		Spokes s = spokes.stream().filter(x -> x.id.equals(id)).findFirst().orElse(null);
		if (u == null || s == null) {
			return r("0");
		}
		if (!votes.add(u.uid + "|" + id + "|" + today())) {
			return r("2");
		}
		s.votes++;
		return r("1");
	}

	/** data: 表格类型 1 或 2，再一段段“编号”或“编号:内容”，每段以“/”结尾 */
	private Map<String, Object> apply(User u, String data) {
		if (u == null || !data.matches("[12](/\\d+(\\.\\d+)+(:[^/:]*)?)+/")) {
			return r("0");
		}
		applications.add(new String[] { u.uid, data, now() });
		return r("1");
	}

	private Map<String, Object> applyCard(User u) {
		if (u == null) {
			return r("5");
		}
		if (u.card != null) {
			return r("2", "code", u.card);
		}
		int issued = cardsIssued.getOrDefault(today(), 0);
		if (issued >= dailyCards) {
			return r("3");
		}
		cardsIssued.put(today(), issued + 1);
		u.card = String.format("ZB%04d", nextCard++);
		return r("1", "code", u.card);
	}

	private Map<String, Object> attentions(User u) {
		List<Attention> list = u == null ? List.of() : u.attentions;
		return r(list.isEmpty() ? "0" : "1", "myAttentions", list.stream().map(a -> obj("attentionID", a.id, "name",
				a.name, "gender", a.gender, "birthday", a.birthday, "relation", a.relation, "phone", a.phone,
				"address", a.address)).toList());
	}

	private Map<String, Object> saveAttention(User u, Map<String, String> q) {
		String id = p(q, "attentionID");
		Attention a = u == null ? null : id.isEmpty() ? new Attention()
				: u.attentions.stream().filter(x -> x.id.equals(id)).findFirst().orElse(null);
		if (a == null || p(q, "name").isBlank()) {
			return r("0");
		}
		if (id.isEmpty()) {
			a.id = String.valueOf(nextAttention++);
			u.attentions.add(a);
		}
		a.name = p(q, "name").trim();
		a.gender = p(q, "gender");
		a.birthday = p(q, "birthday");
		a.relation = p(q, "relation");
		a.phone = p(q, "phone");
		a.address = p(q, "address");
		return r("1", "attentionID", a.id);
	}

	private Map<String, Object> deleteAttentions(User u, String ids) {
		Set<String> chosen = new HashSet<>(Arrays.asList(ids.split(",")));
		return r(u != null && u.attentions.removeIf(a -> chosen.contains(a.id)) ? "1" : "0");
	}

	// -- helpers --

	private static LocalDate today() {
		return LocalDate.now(BJ);
	}

	private static String now() {
		return LocalDateTime.now(BJ).format(DT);
	}

	private static LocalDateTime bookedAt(String time) {
		try {
			return LocalDateTime.parse(time.trim(), DT);
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** "140元", "50", "50.00" → a number; null when not one */
	private static BigDecimal amount(String s) {
		try {
			return new BigDecimal(s.replace("元", "").trim());
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static String money(BigDecimal v) {
		return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	private static String plain(BigDecimal v) {
		return v.signum() == 0 ? "0" : v.stripTrailingZeros().toPlainString();
	}
}
