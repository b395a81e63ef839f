/*
 * Calls WebServices directly against the shared test backend server and checks the return codes
 * and the AppConfig values the screens rely on. Most tests start with Backend.newUser, which logs
 * in a new phone so each test has its own uid and data. Server helpers such as topUp, assignStaff,
 * finishService and setOffline move state the app cannot move itself. book() creates an order the
 * way the booking form does and returns its number for the later calls.
 */
package com.galsanix.iparent.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.galsanix.iparent.info.MessageModel;
import com.galsanix.iparent.info.MyAccountModel;
import com.galsanix.iparent.info.OrderDetail;
import com.galsanix.iparent.info.OrderItem;
import com.galsanix.iparent.info.OrderTypeModel;
import com.galsanix.iparent.info.Spokesperson;
import com.galsanix.iparent.info.UserAddress;
import com.galsanix.iparent.util.AppConfig;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/** WebServices against the backend stand-in, called as the screens call it. */
@RunWith(RobolectricTestRunner.class)
public class WebServicesTest {
	private BackendServer server;
	private Context ctx;
	private AppConfig config;

	@Before
	public void setUp() {
		// All test classes share the one server from Backend.
		server = Backend.server;
		ctx = RuntimeEnvironment.getApplication();
		config = AppConfig.getInstance();
	}

	/** Books the first type and duration T12 offers for the item, as DoortoServiceActivity does. */
	private String book(String item) {
		// Takes the first type offered and, below, its first duration and price.
		OrderTypeModel type = WebServices.getOrderTypeList(item, ctx).get(0);
		OrderItem order = new OrderItem();
		order.type = type.type;
		order.typeID = type.typeID;
		order.duration = type.duration1;
		order.price = type.price1;
		order.contactsname = config.getName();
		order.contactsphone = config.getPhone();
		order.location = "湖北 武汉市 江岸区 大智街道";
		order.remark = "";
		// LocalDate.toString gives yyyy-MM-dd for tomorrow in the Asia/Shanghai zone, followed by
		// " 10:00".
		order.time = LocalDate.now(ZoneId.of("Asia/Shanghai")).plusDays(1) + " 10:00";
		// sendOrder's result is the new order's number.
		return String.valueOf(WebServices.sendOrder(order, ctx, ""));
	}

	@Test
	public void logsInByCode() {
		String phone = Backend.newPhone();
		assertEquals(1, WebServices.getAuthcode(phone, ctx, "AndroidA"));
		assertEquals(1, WebServices.login(phone, server.lastCode(phone), ctx, "AndroidA"));
		assertNotNull(config.getuid());
		assertEquals(phone, config.getPhone());
		// The default name is "用户" plus the last four digits: phones are 11 digits, so
		// substring(7) of 13700000001 gives "0001".
		assertEquals("用户" + phone.substring(7), config.getName());
		assertEquals("0.00", config.getBalance());
		// A code login has no account until saveData sets one.
		assertNull(config.getAccount());
	}

	@Test
	public void savedAccountLogsInByPasswordAndComesBackWithACodeLogin() {
		String uid = Backend.newUser();
		String account = "zhang" + uid;
		assertEquals(1, WebServices.saveData(uid, "张三", "man", account, "secret1"));
		// Clears the local login state, so the next checks can only pass if the password login
		// fills it from the server.
		config.configReset();
		assertEquals(1, WebServices.loginByPassword(account, "secret1", ctx));
		assertEquals(uid, config.getuid());
		assertEquals(account, config.getAccount());
		assertEquals("张三", config.getName());

		String phone = config.getPhone();
		config.configReset();
		assertEquals(1, WebServices.getAuthcode(phone, ctx, "AndroidA"));
		assertEquals(1, WebServices.login(phone, server.lastCode(phone), ctx, "AndroidA"));
		// A later code login on the same phone brings back the saved account.
		assertEquals(account, config.getAccount());
	}

	@Test
	public void keepsOneDefaultAddress() {
		String uid = Backend.newUser();
		// A district's street list starts with a "no street" option.
		assertEquals("不选择街道", WebServices.getAddress("420106").get(0));
		String home = String.valueOf(WebServices.setAddress("湖北 武汉市 江岸区 大智街道", uid));
		String work = String.valueOf(WebServices.setAddress("湖北 武汉市 武昌区", uid));
		ArrayList<UserAddress> others = WebServices.getAddressList(uid);
		assertEquals(home, config.getDefaddressID());
		// The first address set became the default, kept in AppConfig; getAddressList returns only
		// the others.
		assertEquals(1, others.size());
		assertEquals(work, others.get(0).addressID);

		assertEquals(1, WebServices.setDefaultAddress(work));
		// getAddressList refreshes the default held in AppConfig.
		WebServices.getAddressList(uid);
		assertEquals("湖北 武汉市 武昌区", config.getDefaddress());

		assertEquals(1, WebServices.DeletAddress(uid, work));
		assertTrue(WebServices.getAddressList(uid).isEmpty());
		// The default stays unchanged after the other address is deleted.
		assertEquals(home, config.getDefaddressID());
	}

	@Test
	public void ordersGoFromBookingToEvaluation() {
		String uid = Backend.newUser();
		server.topUp(uid, "500");
		String number = book("临时护理");
		OrderItem listed = WebServices.getOrderItem(uid, 1).get(0);
		assertEquals(number, listed.number);
		assertEquals("临时护理", listed.item);
		// A new order is state "1"; paying moves it to "2", staff assignment to "3" and the
		// evaluation to "6".
		assertEquals("1", listed.state);

		OrderItem toPay = WebServices.getOrderDetail(number);
		assertEquals("12", toPay.usepackagemax);
		assertEquals("1", WebServices.orderPay(number, "1", "", "0", "0", toPay.price));
		assertEquals("2", WebServices.getOrderDetailInter(number).state);
		WebServices.getBalance(uid);
		// 500.00 - 380.00 shows the first option for this item cost 120.
		assertEquals("380.00", config.getBalance());

		server.assignStaff(number);
		OrderDetail detail = WebServices.getOrderDetailInter(number);
		assertEquals("3", detail.state);
		assertNotEquals("0", detail.serverID);
		server.finishService(number);
		assertEquals(1, WebServices.orderFfirm(number, uid));
		assertEquals(1, WebServices.sendEvaluate(number, "1", "5", "4", "5", "护理员很细心"));

		detail = WebServices.getOrderDetailInter(number);
		assertEquals("6", detail.state);
		assertEquals("好评", detail.commPraise);
		assertEquals(config.getPhone(), detail.commPhone);
		assertEquals("护理员很细心", WebServices.getUserComment(detail.serverID).get(0).commData);
		// Looking up the shop by serverFirm gives a name equal to it.
		assertEquals(detail.serverFirm, WebServices.getShop(detail.serverFirm).name);
	}

	@Test
	public void cancellingAPaidOrderRefundsTheBalance() {
		String uid = Backend.newUser();
		server.topUp(uid, "200");
		String number = book("居室清洁");
		assertEquals("1", WebServices.orderPay(number, "1", "", "0", "0", WebServices.getOrderDetail(number).price));
		// "Y" allows the cancel that follows; the order becomes state "7".
		assertEquals("Y", WebServices.cancelOrderState(number));
		assertEquals(1, WebServices.cancelConfirmOrder(number));
		assertEquals("7", WebServices.getOrderDetailInter(number).state);
		WebServices.getBalance(uid);
		// The full price comes back, restoring 200.00.
		assertEquals("200.00", config.getBalance());
	}

	@Test
	public void deletedOrdersLeaveTheList() {
		String uid = Backend.newUser();
		String number = book("陪我练");
		assertEquals(1, WebServices.cancelConfirmOrder(number));
		assertEquals(1, WebServices.deletOrder(number));
		// With no orders left the list comes back as null, not an empty list.
		assertNull(WebServices.getOrderItem(uid, 1));
	}

	@Test
	public void withdrawalsDebitTheBalance() {
		String uid = Backend.newUser();
		server.topUp(uid, "100");
		assertEquals("1", WebServices.getBalance(uid));
		assertEquals("100.00", config.getBalance());
		assertEquals("1", WebServices.setExtract(uid, "张三", "6222020000000000", "30", "工商银行"));
		WebServices.getBalance(uid);
		// 100.00 - 30.00 = 70.00.
		assertEquals("70.00", config.getBalance());
		ArrayList<MyAccountModel> budget = WebServices.getBudgetItem(uid);
		// The newest entry comes first: the withdrawal, then the top-up.
		assertEquals("-30.00", budget.get(0).price);
		assertEquals("提现", budget.get(0).type);
		assertEquals("+100.00", budget.get(1).price);
	}

	@Test
	public void messagesAreReadAndDeleted() {
		String uid = Backend.newUser();
		assertEquals("1", WebServices.getMessage(uid));
		ArrayList<MessageModel> messages = WebServices.getUserMessage(uid);
		// "1" means unread messages exist; reading the list marks them read and turns it to "0".
		assertEquals("0", WebServices.getMessage(uid));
		ArrayList<String> ids = new ArrayList<String>();
		for (MessageModel m : messages) {
			// Each id is sent as messageID|messageType.
			ids.add(m.messageID + "|" + m.messageType);
		}
		assertEquals("1", WebServices.deletMessage(uid, ids));
		assertNull(WebServices.getUserMessage(uid));
	}

	@Test
	public void signsInOnceADay() {
		String uid = Backend.newUser();
		assertEquals(1, WebServices.getSign(uid));
		assertEquals(1, WebServices.setSign(uid));
		// getSign answers 1 before today's sign-in and 2 after it.
		assertEquals(2, WebServices.getSign(uid));
	}

	@Test
	public void appliesForAMemberCard() {
		String uid = Backend.newUser();
		assertEquals("1", WebServices.getMemberA(uid));
		String[] applied = WebServices.getMember(uid).split(",");
		assertEquals("1", applied[0]);
		// getMember answers "code,value", and the value is what getMemberA returns once applied.
		assertEquals(applied[1], WebServices.getMemberA(uid));
	}

	@Test
	public void showsSpokespersonsAndTakesApplications() {
		String uid = Backend.newUser();
		Spokesperson featured = WebServices.getSpokes().get(0);
		int shown = WebServices.getSpokesList().size();
		// The gallery screen shows only the first six of these seven.
		assertEquals(7, shown);
		Spokesperson detail = WebServices.getSpokes(featured.id).get(0);
		assertTrue(detail.imageurl.split(",")[0].startsWith(server.address() + "/images/"));
		// apply takes the form's answers as one slash-separated string and returns 1 when
		// accepted.
		assertEquals(1, WebServices.apply(uid, "1/1.1:张三/2.1:13700000000/3.1/4.1:李奶奶/4.2.2/4.3:80/4.4:武汉/6.1/7.1/8.1/10.1:乐观/11.1:很好/"));
	}

	@Test
	public void withoutNetworkListsComeBackAsNoneInsteadOfFailing() {
		String uid = Backend.newUser();
		server.setOffline(true);
		try {
			// Offline, list calls return null instead of throwing.
			assertNull(WebServices.getOrderItem(uid, 1));
			assertNull(WebServices.setImage());
		} finally {
			server.setOffline(false);
		}
	}

	@Test
	public void refusalsComeBackAsTheCodesTheScreensHandle() {
		String phone = Backend.newPhone();
		WebServices.getAuthcode(phone, ctx, "AndroidA");
		// Picks a code guaranteed to differ from the one sent.
		String wrong = "0000".equals(server.lastCode(phone)) ? "1111" : "0000";
		// A wrong code gives 3.
		assertEquals(3, WebServices.login(phone, wrong, ctx, "AndroidA"));

		String uid = Backend.newUser();
		WebServices.saveData(uid, "张三", "man", "li" + uid, "secret1");
		// A wrong old password gives 2.
		assertEquals(2, WebServices.ChangePwd(uid, "not-it", "secret2"));
		assertEquals(1, WebServices.setSign(uid));
		// A second sign-in on the same day gives 2.
		assertEquals(2, WebServices.setSign(uid));
		// A new user's balance is 0.00, so a withdrawal of 10 gives "2".
		assertEquals("2", WebServices.setExtract(uid, "张三", "6222020000000000", "10", "工商银行"));
	}
}
