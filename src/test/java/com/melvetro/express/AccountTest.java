/*
 * Drives the account screens end to end under Robolectric. Real clicks start screens, the started
 * intents are captured and built into activities by hand, and results are handed back to
 * MainActivity with receiveResult. Login state is checked and seeded in the UserInfo preferences
 * file. Asynchronous replies are awaited by polling with Wait.until. Tencent.setProfile chooses
 * the nickname, gender and region that the QQ login step reports.
 */
package com.melvetro.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melvetro.express.fragment.FragmentUtil;
import com.melvetro.express.model.UserInfoLogin;
import com.melvetro.express.model.UserInfoModel;
import com.melvetro.express.util.LoginDataUtil;
import com.melvetro.express.util.StringUtil;
import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.UUID;

/** The account screens (GetUserInfo is in BackendLinkTest), from the app's start, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	private MainActivity main;
	private FragmentMy my;
	/**
	 * Kept from qqLogin so the test can hand the login result back to MainActivity under the same
	 * intent that started the login.
	 */
	private Intent toLogin;

	@Before
	public void server() {
		// Every test here needs the server reachable before the app sends its first request.
		backend.StubServer.ensureRunning();
	}

	private SharedPreferences user() {
		// The tests read and seed login state directly in this file, where the assertions show the
		// app's login code stores it.
		return RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
	}

	private static String newNick() {
		// Eight characters of a random UUID give each test a nickname no earlier test used, so
		// name assertions cannot pass on an old account.
		return "acct" + UUID.randomUUID().toString().substring(0, 8);
	}

	/** Starts the app as a user does, waits for the region reply and opens the my tab. */
	private void startMyTab() {
		ActivityLaunch launch = Robolectric.buildActivity(ActivityLaunch.class).setup().get();
		// Advances the main looper one second so the launch screen's delayed work runs and records
		// the intent for MainActivity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		main = Robolectric.buildActivity(MainActivity.class, shadowOf(launch).getNextStartedActivity()).setup().get();
		// The region reply arrives asynchronously, so the test polls for its toast before checking
		// the count.
		Wait.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("省市区解析成功 省份数："));
		// The count must be a positive number with no leading zero: 34 passes, while 0 fails.
		assertTrue(ShadowToast.getTextOfLatestToast().matches("省市区解析成功 省份数：[1-9][0-9]*"));
		main.findViewById(R.id.btn_my_info).performClick();
		// Runs pending main-thread work so the tab switch has finished before the fragment is
		// looked up.
		shadowOf(Looper.getMainLooper()).idle();
		// Fetches the my-tab fragment from the app's static fragment map rather than through a
		// fragment manager.
		my = (FragmentMy) FragmentUtil.detailFrag.get(FragmentUtil.TYPE_FragmentMy);
	}

	private View myView(int id) {
		return my.getView().findViewById(id);
	}

	private <T extends Activity> T open(Class<T> type, Intent intent) {
		// Fails early if the click started a different screen than expected, before the intent is
		// used to build one.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// setup drives the activity through create, start, resume and visible, so its views exist
		// when the test touches them.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private Intent next() {
		// Takes the oldest intent started from MainActivity that has not been read yet; each call
		// consumes one.
		return shadowOf(main).getNextStartedActivity();
	}

	/** Taps the my tab's login button, then the QQ icon, and waits for ActivityLogin's result 2. */
	private ActivityLogin qqLogin() {
		myView(R.id.btn_please_login).performClick();
		toLogin = next();
		ActivityLogin login = open(ActivityLogin.class, toLogin);
		login.findViewById(R.id.iv_login_QQ).performClick();
		// The login screen finishes only after asynchronous work, so the test polls rather than
		// idling once.
		Wait.until(login::isFinishing);
		// Result code 2 comes back whether or not the login succeeded, as the empty-nickname case
		// below shows.
		assertEquals(2, shadowOf(login).getResultCode());
		return login;
	}

	/** QQ login from the my tab, the settings rows, then logout. */
	@Test
	public void qqLoginThenSettingsAndLogout() {
		startMyTab();
		// With an empty nickname the login fails, yet MainActivity still gets result 2 and must
		// keep its login button showing.
		Tencent.setProfile("", "女", "江苏", "南京");
		ActivityLogin login = qqLogin();
		assertEquals("nickName is empty", ShadowToast.getTextOfLatestToast());
		// Hands the login's result intent back to MainActivity under the intent that started it;
		// this is how the my tab learns the outcome.
		shadowOf(main).receiveResult(toLogin, 2, shadowOf(login).getResultIntent());
		assertEquals("登录失败, 请稍后重试", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, myView(R.id.btn_please_login).getVisibility());

		String nick = newNick();
		Tencent.setProfile(nick, "女", "江苏", "南京");
		login = qqLogin();
		assertEquals(nick, user().getString("UserName", null));
		assertEquals("女", user().getString("gender", null));
		// Both tokens only have to be present; their values come from the server and the login
		// step.
		assertFalse(user().getString("ServerToken", "").isEmpty());
		assertFalse(user().getString("LoginToken", "").isEmpty());
		shadowOf(main).receiveResult(toLogin, 2, shadowOf(login).getResultIntent());
		assertEquals(nick, ((TextView) myView(R.id.tv_nickName)).getText().toString());
		assertEquals(View.VISIBLE, myView(R.id.tv_nickName).getVisibility());
		assertEquals(View.GONE, myView(R.id.btn_please_login).getVisibility());

		myView(R.id.rl_about_us).performClick();
		Intent toSettings = next();
		ActivityAboutUs about = open(ActivityAboutUs.class, toSettings);
		assertEquals("V 1.0", ((TextView) about.findViewById(R.id.tv_version_info)).getText().toString());
		// Rows and expected toasts are paired by index, so the two arrays must keep the same
		// length and order.
		int[] rows = { R.id.tv_company_info, R.id.tv_company_intro1, R.id.tv_company_intro2, R.id.rl_version };
		String[] toasts = { "示例企业", "蜜蜂快递简介", "功能介绍", "已是最新版本" };
		for (int i = 0; i < rows.length; i++) {
			about.findViewById(rows[i]).performClick();
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
		}
		about.findViewById(R.id.rl_yijianfankui).performClick();
		// Feedback is only checked as the next started intent here; its own behaviour is tested in
		// feedbackSendsAndBackLeavesOnlyWhenEmpty.
		assertEquals(ActivityFeedback.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());

		assertEquals(View.VISIBLE, about.findViewById(R.id.rl_loginOut).getVisibility());
		about.findViewById(R.id.rl_loginOut).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Cancel must close the dialog and leave the settings screen open.
		dialog.findViewById(R.id.btn_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(about.isFinishing());
		about.findViewById(R.id.rl_loginOut).performClick();
		// Confirming logs out: settings finishes with result 3, and the stored name and server
		// token are removed.
		ShadowDialog.getLatestDialog().findViewById(R.id.rl_loginOut_sure).performClick();
		assertTrue(about.isFinishing());
		assertEquals(3, shadowOf(about).getResultCode());
		assertNull(user().getString("UserName", null));
		assertNull(user().getString("ServerToken", null));
		// MainActivity must see result 3 for the my tab to switch back to its logged-out look.
		shadowOf(main).receiveResult(toSettings, 3, shadowOf(about).getResultIntent());
		assertEquals(View.VISIBLE, myView(R.id.btn_please_login).getVisibility());
		assertEquals(View.GONE, myView(R.id.tv_nickName).getVisibility());

		// Opened again after logout, the settings screen hides the logout row.
		myView(R.id.rl_about_us).performClick();
		assertEquals(View.GONE, open(ActivityAboutUs.class, next()).findViewById(R.id.rl_loginOut).getVisibility());
	}

	/** A stored login is repeated at start (saveServerUserInfo) and the region reply toasts. */
	@Test
	public void autoLoginAndRegionsAtStart() {
		String nick = newNick();
		// Seeds a saved login token and name but no server token; the start must complete the
		// login on its own.
		user().edit().putString("LoginToken", "QQTOKEN" + nick).putString("UserName", nick).commit();
		startMyTab();
		// Polls because the repeated login finishes asynchronously, after the tab may already be
		// open.
		Wait.until(() -> !user().getString("ServerToken", "").isEmpty());
		assertEquals(nick, user().getString("UserName", null));
		// Lower-case userKey is what saveServerUserInfo writes, as opposed to UserKey from
		// saveUserInfo; loginDataSavePathsAndStringChecks pins the difference.
		assertTrue(user().contains("userKey"));
		// The start must not overwrite the stored login token.
		assertEquals("QQTOKEN" + nick, user().getString("LoginToken", null));
		assertEquals(nick, ((TextView) myView(R.id.tv_nickName)).getText().toString());
	}

	/** Gated rows ask for a login, then open their screens; the share dialog. */
	@Test
	public void myTabRowsAndShareDialog() {
		startMyTab();
		int[] rows = { R.id.rl_my_order, R.id.rl_dizhibo, R.id.rl_jifen, R.id.rl_youhuiquan };
		// Without a server token, each gated row toasts and starts the login screen instead of its
		// own.
		for (int row : rows) {
			myView(row).performClick();
			assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
			assertEquals(ActivityLogin.class.getName(), next().getComponent().getClassName());
		}
		// Only a server token is stored here; no login runs, so its presence alone must open the
		// gate.
		user().edit().putString("ServerToken", "token-" + newNick()).commit();
		Class<?>[] screens = { ActivityOrderList.class, ActivityAddressList.class };
		// The first two rows are checked only by the class they start; the points and coupon
		// screens are opened and closed below.
		for (int i = 0; i < 2; i++) {
			myView(rows[i]).performClick();
			assertEquals(screens[i].getName(), next().getComponent().getClassName());
		}
		myView(R.id.rl_jifen).performClick();
		ActivityJiFen points = open(ActivityJiFen.class, next());
		assertEquals("积分", ((TextView) points.findViewById(R.id.tv_headtitle)).getText().toString());
		// The head bar's left icon acts as back and finishes the screen.
		points.findViewById(R.id.iv_headleft).performClick();
		assertTrue(points.isFinishing());
		myView(R.id.rl_youhuiquan).performClick();
		ActivityYouHuiQuan coupons = open(ActivityYouHuiQuan.class, next());
		assertEquals("优惠券", ((TextView) coupons.findViewById(R.id.tv_headtitle)).getText().toString());
		coupons.findViewById(R.id.iv_headleft).performClick();
		assertTrue(coupons.isFinishing());

		myView(R.id.rl_recommend_friends).performClick();
		Dialog share = ShadowDialog.getLatestDialog();
		assertTrue(share.isShowing());
		// Share rows and expected toasts are paired by index.
		int[] shareRows = { R.id.rl_share_qq_hy, R.id.rl_share_wx_pyq, R.id.rl_share_wx_hy };
		String[] toasts = { "分享给QQ好友", "分享到微信朋友圈", "分享给微信好友" };
		for (int i = 0; i < 3; i++) {
			share.findViewById(shareRows[i]).performClick();
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
		}
		share.findViewById(R.id.btn_cancel).performClick();
		assertFalse(share.isShowing());
	}

	/** Feedback checks for text, sends it, and back leaves only while the field is empty. */
	@Test
	public void feedbackSendsAndBackLeavesOnlyWhenEmpty() {
		ActivityFeedback feedback = Robolectric.buildActivity(ActivityFeedback.class).setup().get();
		EditText text = (EditText) feedback.findViewById(R.id.feedback_et);
		View send = feedback.findViewById(R.id.tv_headright);
		// Text of only spaces counts as empty, so sending is refused.
		text.setText("   ");
		send.performClick();
		assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
		text.setText("反馈" + newNick());
		send.performClick();
		// The success toast appears only after the asynchronous send, so the test polls for it.
		Wait.until(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		// With text still in the field, back must keep the screen open.
		back(feedback);
		assertFalse(feedback.isFinishing());
		text.setText("");
		back(feedback);
		assertTrue(feedback.isFinishing());
	}

	/**
	 * Sends a full back press, down then up, so handling on either event is exercised.
	 */
	private static void back(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** The guide's four pages and the user info screen. */
	@Test
	public void guidePagerAndUserInfoOpen() {
		ActivityUserInfo info = Robolectric.buildActivity(ActivityUserInfo.class).setup().get();
		assertNotNull(info.findViewById(R.id.tv_headtitle));
		// The helper is called with the info screen as its context; the intent it starts is then
		// built into the guide screen.
		ActivityHelpUse.startActivity(info, 1);
		ActivityHelpUse guide = Robolectric.buildActivity(ActivityHelpUse.class,
				shadowOf(info).getNextStartedActivity()).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		// Four pages, and the pager can move to the last index, 3.
		assertEquals(4, pager.getAdapter().getCount());
		pager.setCurrentItem(3);
		assertEquals(3, pager.getCurrentItem());
	}

	/** Rules: the two save paths write different keys; the phone and empty-text checks. */
	@Test
	public void loginDataSavePathsAndStringChecks() {
		Activity activity = Robolectric.buildActivity(ActivityUserInfo.class).setup().get();
		UserInfoModel model = new UserInfoModel();
		// QQ-side and server-side fields get distinct values, so each assertion shows which source
		// a save path read.
		model.userKey = 7;
		model.serviceToken = "S";
		model.userNickName = "server-name";
		model.mUserInfoLogin = new UserInfoLogin();
		model.mUserInfoLogin.access_token = "L";
		model.mUserInfoLogin.qqNickName = "qq-name";
		model.mUserInfoLogin.figureurl_qq_2 = "H";
		model.mUserInfoLogin.gender = "男";
		new LoginDataUtil(activity).saveUserInfo(model);
		// saveUserInfo writes the capitalised UserKey and the QQ-side nickname, login token and
		// head image.
		assertEquals(7, user().getInt("UserKey", 0));
		assertFalse(user().contains("userKey"));
		assertEquals("qq-name", user().getString("UserName", null));
		assertEquals("L", user().getString("LoginToken", null));
		assertEquals("H", user().getString("UserHead", null));
		// Cleared between the two saves so the second path's assertions see only what it wrote.
		new LoginDataUtil(activity).clearAllUserInfo();
		new LoginDataUtil(activity).saveServerUserInfo(model);
		assertEquals(7, user().getInt("userKey", 0));
		assertEquals("server-name", user().getString("UserName", null));
		assertEquals("S", user().getString("ServerToken", null));
		// saveServerUserInfo writes none of the QQ-side keys.
		assertFalse(user().contains("LoginToken") || user().contains("UserHead") || user().contains("gender"));

		StringUtil s = new StringUtil();
		assertTrue(s.checkPhone("13912345678"));
		// Each is rejected: a second digit of 2, only ten digits, and null.
		assertFalse(s.checkPhone("12912345678") || s.checkPhone("1391234567") || s.checkPhone(null));
		// Empty and null text both give the fallback; any other text is returned as it is.
		assertEquals("fb", s.isNullStr("", "fb"));
		assertEquals("fb", s.isNullStr(null, "fb"));
		assertEquals("x", s.isNullStr("x", "fb"));
	}
}
