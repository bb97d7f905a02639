/*
 * Drives the send flow end to end under Robolectric. Each flow test starts ActivityLaunch and then
 * MainActivity, and most log in through the QQ icon with a fresh nickname. The test then builds
 * each child activity by hand from the intent that main or the application recorded, and hands its
 * result back with receiveResult. Requests go through the real BeeHttpClient to
 * backend.StubServer. The anonymous subclass installed in setUp copies every posted JSON into
 * sent, which posted and several wait conditions read. Replies come back on request threads, so
 * the tests poll with Wait.until instead of idling the looper once. The last two tests check rules
 * directly: how a remark is joined and how an order row shows its status.
 */
package com.melvetro.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melvetro.express.adapter.OrderListAdapter;
import com.melvetro.express.base.MyApplication;
import com.melvetro.express.fragment.FragmentUtil;
import com.melvetro.express.http.BeeHttpClient;
import com.melvetro.express.http.thread.GetUserAddressInfo;
import com.melvetro.express.model.MyOrderInfoModel;
import com.melvetro.express.util.LocationUtil;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The send tab, address book and editor, remark, submit, order list and location. */
@RunWith(RobolectricTestRunner.class)
public class SendTest {

	/**
	 * The current test's application. next reads activities started through its shadow, and setFix
	 * reaches its LocationManager.
	 */
	private Application app;
	/**
	 * Set by startMain. nextForResult reads the activities the tabs start for result from this
	 * activity's shadow. Results fed back through its receiveResult reach the send tab.
	 */
	private MainActivity main;
	/**
	 * Synchronized because execute runs on request threads while the test thread reads the list.
	 * Entries are kept in posting order, which lets posted scan backwards for the latest one.
	 */
	private final List<String> sent = Collections.synchronizedList(new ArrayList<String>());

	@Before
	public void setUp() throws Exception {
		// ensureRunning returns at once once a server is up, so every test can call it.
		backend.StubServer.ensureRunning();
		app = RuntimeEnvironment.getApplication();
		// The app's singletons outlive a test's application: start them afresh, recording what is posted.
		setStatic(LocationUtil.class, "locationUtil", null);
		// super.execute makes the real request first, and the JSON is recorded only after a reply
		// arrives. A recorded request has therefore already been answered by the server.
		setStatic(BeeHttpClient.class, "instance", new BeeHttpClient() {
			@Override
			public String execute(String json) {
				String reply = super.execute(json);
				sent.add(json);
				return reply;
			}
		});
	}

	/**
	 * Puts null back into the static field so the recording client, and this test's sent list with
	 * it, do not outlive the test.
	 */
	@After
	public void tearDown() throws Exception {
		setStatic(BeeHttpClient.class, "instance", null);
	}

	// ---- tests ----

	@Test
	public void sendTabChoosesAddressAddsRemarkAndSubmits() {
		// The order's deviceNumber is read from this ANDROID_ID and is checked below as "dev-6".
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev-6");
		// The fix is set before startMain so it is already known when the app starts. It comes
		// back in the submitted body as orderLatitude "31.25" and orderLongitude "121.5".
		setFix(31.25, 121.5);
		View send = startLoggedIn("send");
		// The pickup-time row only shows a toast naming itself.
		send.findViewById(R.id.rl_get_order_time).performClick();
		assertEquals("取件时间", ShadowToast.getTextOfLatestToast());
		// A submit with no address chosen yet is answered with a toast asking for a pickup
		// address.
		send.findViewById(R.id.rl_sunmit_order).performClick();
		assertEquals("请选择取件地址", ShadowToast.getTextOfLatestToast());

		// The account is new, so its book is empty and the first address added is row 0.
		ActivityAddressList book = openBook(send);
		addAddress(book, "小红", "13800000001", "一号楼", true, 0);
		// choose returns row 0 with result code 10. The send tab then fills its name, phone and
		// address fields; the name carries a suffix because the contact was saved as female.
		choose(send, book, 0);
		assertEquals("小红    美女", text(send, R.id.tv_name));
		assertEquals("13800000001", text(send, R.id.tv_phone));
		assertEquals("一号楼", text(send, R.id.tv_address_info));

		send.findViewById(R.id.rl_ordek_remark).performClick();
		// The remark editor is started for result from main. Its result must go back through
		// main's shadow for the send tab to see it.
		IntentForResult toRemark = nextForResult(ActivityOrderRemark.class);
		ActivityOrderRemark remark = Robolectric.buildActivity(ActivityOrderRemark.class, toRemark.intent).setup().get();
		((EditText) remark.findViewById(R.id.feedback_et)).setText("轻放");
		remark.findViewById(R.id.tv_headright).performClick();
		// Confirming the remark editor finishes it with code 11 and the remark text.
		assertEquals(11, shadowOf(remark).getResultCode());
		shadowOf(main).receiveResult(toRemark.intent, 11, shadowOf(remark).getResultIntent());
		assertEquals("轻放", text(send, R.id.tv_remark_Info));

		// With an address chosen, submitting opens ActivityOrderList. The body checked below is
		// the last recorded submitOrderAdapter post.
		send.findViewById(R.id.rl_sunmit_order).performClick();
		next(ActivityOrderList.class);
		JSONObject body = posted("submitOrderAdapter");
		assertEquals("31.25", body.getString("orderLatitude"));
		assertEquals("121.5", body.getString("orderLongitude"));
		assertEquals("dev-6", body.getString("deviceNumber"));
		assertEquals("轻放", body.getString("orderRemark"));
		// After a successful submit the form resets: the remark is cleared, the choose prompt
		// shows again and the address block is hidden.
		assertEquals("", text(send, R.id.tv_remark_Info));
		assertEquals(View.VISIBLE, send.findViewById(R.id.tv_choice).getVisibility());
		assertEquals(View.GONE, send.findViewById(R.id.rl_address_show).getVisibility());
	}

	@Test
	public void addressBookListsAddsEditsAndDeletes() {
		// This time the book opens from the My tab. It is started with a plain startActivity, so
		// next finds it rather than nextForResult.
		startLoggedIn("book");
		main.findViewById(R.id.btn_my_info).performClick();
		main.findViewById(R.id.rl_dizhibo).performClick();
		ActivityAddressList book = Robolectric.buildActivity(ActivityAddressList.class, next(ActivityAddressList.class)).setup().get();
		addAddress(book, "老王", "13900000002", "二号楼", false, 0);
		addAddress(book, "老李", "13900000003", "三号楼", false, 0);

		// Row 1 is the second address added, since the server appends to the list. Code 13, the
		// code the editor returns after its delete dialog, is handed to the book directly without
		// running the editor. The book then drops the row and posts a delete with operationType 3.
		IntentForResult edit = edit(book, 1);
		assertEquals("update", edit.intent.getStringExtra("from"));
		shadowOf(book).receiveResult(edit.intent, 13, new Intent());
		Wait.until(() -> rows(book) == 1);
		assertEquals("联系人：老王", text(row(book, 0), R.id.tv_user_name));
		// sent is filled only after a reply, so once the delete post appears the server no longer
		// holds that address.
		Wait.until(() -> sent.stream().anyMatch(j -> j.contains("\"operationType\":3")));
		String onServer = serverAddresses();
		assertTrue(onServer.contains("老王"));
		assertFalse(onServer.contains("老李"));

		// Logout drops the kept book: the next account's book holds only its own rows.
		main.findViewById(R.id.rl_about_us).performClick();
		ActivityAboutUs about = Robolectric.buildActivity(ActivityAboutUs.class, next(ActivityAboutUs.class)).setup().get();
		about.findViewById(R.id.rl_loginOut).performClick();
		// Confirming the logout dialog logs the account out, which is why startLoggedIn can meet
		// the login prompt again.
		ShadowDialog.getLatestDialog().findViewById(R.id.rl_loginOut_sure).performClick();
		// A new nickname makes a new account on the server. Zero rows here shows that none of the
		// previous account's rows were kept.
		ActivityAddressList other = openBook(startLoggedIn("other"));
		assertEquals(0, rows(other));
		addAddress(other, "小周", "13900000006", "七号楼", false, 0);
		assertEquals(1, rows(other));
		assertEquals("联系人：小周", text(row(other, 0), R.id.tv_user_name));
	}

	@Test
	public void addressEditorChecksSavesUpdatesAndDeletes() {
		startLoggedIn("editor");
		// Index 1 of detailFrag is the send tab, the same fragment whose view startMain returns.
		ActivityAddressList book = openBook(FragmentUtil.detailFrag.get(1).getView());
		book.findViewById(R.id.rl_add_new_address).performClick();
		ActivityAddAddress editor = Robolectric.buildActivity(ActivityAddAddress.class, nextForResult(ActivityAddAddress.class).intent).setup().get();
		Spinner schools = (Spinner) editor.findViewById(R.id.sp_chooce_school);
		// The school spinner fills only once the school list has arrived, so the test waits for a
		// nonempty adapter. Its first selection is the first school cached in MyApplication.
		Wait.until(() -> schools.getCount() > 0);
		assertEquals(((MyApplication) app).getSchoolNameList().get(0).schoolName, schools.getSelectedItem());
		// Each step holds name, phone, street and the expected toast. The checks run as name, then
		// phone (the seven-digit number is rejected), then street, so each step fixes one more
		// field to reach the next check.
		String[][] steps = { { "", "", "", "联系人不能为空" }, { "阿明", "1380000", "", "请输入正确手机号码" },
				{ "阿明", "13800000004", "", "取件地址不能为空" } };
		for (String[] s : steps) {
			fill(editor, s[0], s[1], s[2]);
			editor.findViewById(R.id.tv_headright).performClick();
			assertEquals(s[3], ShadowToast.getTextOfLatestToast());
		}
		// School index 2 is the school the update editor below must show again, posted as
		// schoolLable "SJTU".
		addAddress(book, "阿明", "13800000004", "四号楼", true, 2);

		// A freshly fetched school list keeps the saved school; the untouched gender stays female.
		((MyApplication) app).setSchoolNameList(null);
		// With the cached list cleared, this editor fetches the schools again and must still
		// select the saved one.
		ActivityAddAddress update = Robolectric.buildActivity(ActivityAddAddress.class, edit(book, 0).intent).setup().get();
		Spinner updateSchools = (Spinner) update.findViewById(R.id.sp_chooce_school);
		Wait.until(() -> updateSchools.getCount() > 0);
		assertEquals("上海交通大学", updateSchools.getSelectedItem());
		assertEquals("阿明", text(update, R.id.et_username));
		assertEquals("13800000004", text(update, R.id.et_userphone));
		assertEquals("四号楼", text(update, R.id.et_addr_2));
		// Gender is left untouched here; the female button stays checked and is posted as userSex
		// "2".
		assertTrue(((RadioButton) update.findViewById(R.id.rbtn_nv)).isChecked());
		fill(update, "阿明明", "13800000004", "五号楼");
		update.findViewById(R.id.tv_headright).performClick();
		// The update posts operationType 2, shows a success toast and finishes with code 12 once
		// the reply arrives.
		Wait.until(update::isFinishing);
		assertTrue(ShadowToast.showedToast("修改成功"));
		assertEquals(12, shadowOf(update).getResultCode());
		assertTrue(serverAddresses().contains("五号楼"));
		JSONObject body = posted("updateUserAddress");
		assertEquals("2", body.getString("operationType"));
		assertEquals("2", body.getString("userSex"));
		assertEquals("SJTU", body.getString("schoolLable"));

		ActivityAddAddress again = Robolectric.buildActivity(ActivityAddAddress.class, edit(book, 0).intent).setup().get();
		again.findViewById(R.id.rl_delete_address).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.rl_delete_sure).performClick();
		// The delete dialog finishes the editor with code 13 at once, so no wait is needed before
		// checking.
		assertTrue(again.isFinishing());
		assertEquals(13, shadowOf(again).getResultCode());
	}

	@Test
	public void orderListShowsRefreshesAndCancels() {
		View send = startLoggedIn("orders");
		ActivityAddressList book = openBook(send);
		addAddress(book, "阿强", "13700000005", "六号楼", false, 0);
		choose(send, book, 0);
		send.findViewById(R.id.rl_sunmit_order).performClick();
		// The list's rows come from the server's orders, and a fresh order's status 01 shows the
		// waiting text.
		ActivityOrderList orders = Robolectric.buildActivity(ActivityOrderList.class, next(ActivityOrderList.class)).setup().get();
		Wait.until(() -> rows(orders) == 1);
		assertEquals("下单成功，等待快递员抢单...请稍后", text(row(orders, 0), R.id.tv_order_state_info));

		// A second order now exists on the server, but the open list shows it only after the
		// header's refresh button reloads it.
		submitAgain(send);
		TextView refresh = (TextView) orders.findViewById(R.id.tv_headright);
		assertEquals(View.VISIBLE, refresh.getVisibility());
		refresh.performClick();
		Wait.until(() -> rows(orders) == 2);

		submitAgain(send);
		ListView list = list(orders);
		long t = SystemClock.uptimeMillis();
		// A downward drag from y 5 to y 300, started over the pull-to-refresh header, makes the
		// list reload and pick up the third order.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 5, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 150, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 300, 0));
		Wait.until(() -> rows(orders) == 3);

		// Row 0 is the newest order, because the server puts each new order first. Cancelling it
		// through the dialog changes only that row's text, and row 1 stays waiting.
		row(orders, 0).findViewById(R.id.rl_order_operate).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.rl_loginOut_sure).performClick();
		Wait.until(() -> "订单已经被取消".equals(text(row(orders, 0), R.id.tv_order_state_info)));
		assertEquals("下单成功，等待快递员抢单...请稍后", text(row(orders, 1), R.id.tv_order_state_info));
	}

	@Test
	public void locationFixIsStoredByLocationUtil() {
		startMain();
		// No fix has been set yet, so the stored latitude is empty.
		assertEquals("", ((MyApplication) app).getLat());
		setFix(31.2, 121.4);
		// The second start reads the fix set just before it.
		startMain();
		MyApplication my = (MyApplication) app;
		assertEquals("31.2", my.getLat());
		assertEquals("121.4", my.getLng());
		// Robolectric's Geocoder knows no address, so the fix comes without its parts, stored empty.
		for (String key : new String[] { "address", "Province", "City", "Street", "StreetNumber" }) {
			assertEquals("", my.getPreference().getStrPreference(key, null));
		}
	}

	// ---- rules ----

	@Test
	public void remarkJoinsTextThenOptionsWithCommas() {
		// Here the options come out in option-number order, not click order. Clicking 3 then 1
		// puts option 1's text before option 3's, after the typed text. Empty text adds no leading
		// comma, clicking option 5 twice deselects it, and nothing chosen gives "".
		assertEquals("轻放,易碎物品,文件", remark("轻放", 3, 1));
		assertEquals("贵重物品,周末取件", remark("", 2, 10));
		assertEquals("文件", remark("", 3, 5, 5));
		assertEquals("", remark(""));
	}

	@Test
	public void orderRowsShowTheirStatus() {
		// The adapter only needs a context to inflate rows, so a bare Activity is enough.
		OrderListAdapter adapter = new OrderListAdapter(Robolectric.buildActivity(Activity.class).setup().get());
		List<Integer> cancelled = new ArrayList<Integer>();
		// Records the position of each row whose cancel action fires.
		adapter.setmICallCancelOrder(cancelled::add);
		// Expected per status: 01 and 02 offer cancel; 03 and 06 share the picked-up text; the
		// courier block is hidden for 01 and 04.
		String[] status = { "01", "02", "03", "04", "06" };
		List<MyOrderInfoModel> list = new ArrayList<MyOrderInfoModel>();
		for (String s : status) {
			MyOrderInfoModel m = new MyOrderInfoModel();
			m.orderStatus = s;
			// The trailing ".0" is dropped from the shown order time.
			m.dealDateTime = "2024-01-02 03:04:05.0";
			list.add(m);
		}
		adapter.setList(list);
		String[] state = { "下单成功，等待快递员抢单...请稍后", "快递员已抢单，正火速前来取件", "订单已被快递员取走啦", "订单已经被取消", "订单已被快递员取走啦" };
		String[] operate = { "取 消\n订 单", "取 消\n订 单", "", "", "" };
		int[] courier = { View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE };
		for (int i = 0; i < status.length; i++) {
			View row = adapter.getView(i, null, null);
			assertEquals(state[i], text(row, R.id.tv_order_state_info));
			assertEquals(operate[i], text(row, R.id.tv_order_operate));
			assertEquals(courier[i], row.findViewById(R.id.rl_post_info).getVisibility());
			assertEquals("下单时间：2024-01-02 03:04:05", text(row, R.id.tv_order_time_info));
			row.findViewById(R.id.rl_order_operate).performClick();
		}
		// All five rows are clicked, but only the two that offer cancel, positions 0 and 1, reach
		// the callback.
		assertEquals(Arrays.asList(0, 1), cancelled);
	}

	// ---- helpers ----

	/** Starts the app as StartTest does and returns the send tab's view. */
	private View startMain() {
		ActivityLaunch launch = Robolectric.buildActivity(ActivityLaunch.class).setup().get();
		// Runs one second of the main looper so the launch screen's delayed start of MainActivity
		// fires.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		main = Robolectric.buildActivity(MainActivity.class, next(MainActivity.class)).setup().get();
		main.findViewById(R.id.btn_order_list).performClick();
		// Idling commits the tab's fragment transaction, so the send fragment has a view to
		// return.
		shadowOf(Looper.getMainLooper()).idle();
		return FragmentUtil.detailFrag.get(1).getView();
	}

	/** The send tab's address row asks a logged-out user to log in; the QQ icon logs in as a new nickname. */
	private View startLoggedIn(String who) {
		View send = startMain();
		// Sets the profile that the QQ login returns. nanoTime makes each nickname unique, so the
		// server creates a fresh account with an empty book.
		Tencent.setProfile(who + System.nanoTime(), "女", "上海", "上海");
		send.findViewById(R.id.rl_choice_address).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class, nextForResult(ActivityLogin.class).intent).setup().get();
		login.findViewById(R.id.iv_login_QQ).performClick();
		// The login screen finishes once the server's token has arrived, and the check below
		// requires that token to be non-empty.
		Wait.until(login::isFinishing);
		assertFalse(((MyApplication) app).getServerToken().isEmpty());
		return send;
	}

	private ActivityAddressList openBook(View send) {
		send.findViewById(R.id.rl_choice_address).performClick();
		Intent i = nextForResult(ActivityAddressList.class).intent;
		// "from_choice" puts the book in choice mode, where tapping a row returns that address
		// instead of editing it.
		assertEquals("from_choice", i.getStringExtra("from"));
		return Robolectric.buildActivity(ActivityAddressList.class, i).setup().get();
	}

	/** Adds an address with the school at that index through the book's editor and waits until the reloaded book shows it. */
	private void addAddress(ActivityAddressList book, String name, String phone, String street, boolean female, int school) {
		int before = rows(book);
		book.findViewById(R.id.rl_add_new_address).performClick();
		IntentForResult add = nextForResult(ActivityAddAddress.class);
		ActivityAddAddress editor = Robolectric.buildActivity(ActivityAddAddress.class, add.intent).setup().get();
		Spinner schools = (Spinner) editor.findViewById(R.id.sp_chooce_school);
		Wait.until(() -> schools.getCount() > 0);
		fill(editor, name, phone, street);
		schools.setSelection(school);
		// Idling lets the spinner's selection listener run before saving, so the chosen school is
		// the one saved.
		shadowOf(Looper.getMainLooper()).idle();
		editor.findViewById(female ? R.id.rbtn_nv : R.id.rbtn_nan).performClick();
		editor.findViewById(R.id.tv_headright).performClick();
		Wait.until(editor::isFinishing);
		assertTrue(ShadowToast.showedToast("保存成功"));
		// Handing the editor's result to the book makes it reload its rows from the server.
		shadowOf(book).receiveResult(add.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		Wait.until(() -> rows(book) > before);
	}

	/** Taps an address in the book (choice mode) and hands its result to the send tab. */
	private void choose(View send, ActivityAddressList book, int pos) {
		row(book, pos).findViewById(R.id.ll_choice_address).performClick();
		assertEquals(10, shadowOf(book).getResultCode());
		// book.getIntent() is the intent main started it with, so the result matches that pending
		// request.
		shadowOf(main).receiveResult(book.getIntent(), 10, shadowOf(book).getResultIntent());
	}

	private void submitAgain(View send) {
		ActivityAddressList book = openBook(send);
		// The book loads its addresses from the server on a request thread, so row 0 exists only
		// after the reply.
		Wait.until(() -> rows(book) > 0);
		choose(send, book, 0);
		send.findViewById(R.id.rl_sunmit_order).performClick();
		next(ActivityOrderList.class);
	}

	private IntentForResult edit(ActivityAddressList book, int pos) {
		row(book, pos).findViewById(R.id.rl_update_address).performClick();
		return nextForResult(ActivityAddAddress.class);
	}

	private void fill(Activity editor, String name, String phone, String street) {
		((EditText) editor.findViewById(R.id.et_username)).setText(name);
		((EditText) editor.findViewById(R.id.et_userphone)).setText(phone);
		((EditText) editor.findViewById(R.id.et_addr_2)).setText(street);
	}

	private String remark(String text, int... options) {
		// Built without an intent; only its result is read.
		ActivityOrderRemark r = Robolectric.buildActivity(ActivityOrderRemark.class).setup().get();
		((EditText) r.findViewById(R.id.feedback_et)).setText(text);
		for (int o : options) {
			// Option views are found by their id name rl_remark_N, where N is the option number.
			r.findViewById(r.getResources().getIdentifier("rl_remark_" + o, "id", r.getPackageName())).performClick();
		}
		r.findViewById(R.id.tv_headright).performClick();
		assertEquals(11, shadowOf(r).getResultCode());
		return shadowOf(r).getResultIntent().getStringExtra("remark");
	}

	private static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.xlistview);
	}

	/** Rows the list holds, its pull-to-refresh header not counted. */
	private static int rows(Activity a) {
		// Example: a header plus three orders gives an adapter count of 4 and returns 3.
		return list(a).getAdapter().getCount() - list(a).getHeaderViewsCount();
	}

	/** The shown row at pos, once the list has laid it out. */
	private static View row(Activity a, int pos) {
		ListView l = list(a);
		// getChildAt counts only laid-out views, header first. pos therefore counts from the first
		// shown row and holds while the list is not scrolled.
		Wait.until(() -> l.getChildCount() > l.getHeaderViewsCount() + pos);
		return l.getChildAt(l.getHeaderViewsCount() + pos);
	}

	private Intent next(Class<?> cls) {
		Intent i;
		// Started activities are queued, so this takes and discards intents of other classes until
		// one for cls appears. Each take first waits for the queue to fill.
		do {
			Wait.until(() -> shadowOf(app).peekNextStartedActivity() != null);
			i = shadowOf(app).getNextStartedActivity();
		} while (!i.getComponent().getClassName().equals(cls.getName()));
		return i;
	}

	private IntentForResult nextForResult(Class<?> cls) {
		IntentForResult r;
		// The same loop as next, over main's queue of activities started for result.
		do {
			Wait.until(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
			r = shadowOf(main).getNextStartedActivityForResult();
		} while (!r.intent.getComponent().getClassName().equals(cls.getName()));
		return r;
	}

	private JSONObject posted(String service) {
		// Scans backwards so the latest post of that service wins, and fails the test if none was
		// recorded.
		for (int i = sent.size() - 1; i >= 0; i--) {
			JSONObject o = JSON.parseObject(sent.get(i));
			if (service.equals(o.getString("serviceName"))) {
				return o.getJSONObject("body");
			}
		}
		throw new AssertionError(service + " not posted");
	}

	private String serverAddresses() {
		String[] reply = new String[1];
		// Runs the app's own address request with the current token. The raw reply string is
		// returned and checked with contains.
		new GetUserAddressInfo(r -> reply[0] = r, ((MyApplication) app).getServerToken());
		Wait.until(() -> reply[0] != null);
		return reply[0];
	}

	private void setFix(double lat, double lng) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lng);
		l.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void setStatic(Class<?> c, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		// setAccessible lets the private static singletons be replaced; the null receiver marks a
		// static field.
		f.setAccessible(true);
		f.set(null, value);
	}
}
