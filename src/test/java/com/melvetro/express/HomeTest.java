/*
 * Drives the home tab end to end. A number that is typed, entered, picked from history or scanned
 * is sent to the server, and the reply opens the express detail screen, which the test builds from
 * the started intent and inspects. Stored history is checked both through the screen's list and by
 * direct DBManager queries. The last two tests call DBManager and the company-name mapping
 * directly, without the screens.
 */
package com.melvetro.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvetro.express.adapter.ExpressMessageAdapter;
import com.melvetro.express.database.DBManager;
import com.melvetro.express.fragment.FragmentUtil;
import com.melvetro.express.model.ExpressNumModel;
import com.melvetro.express.model.ExpressStateInfoModel;
import com.melvetro.express.util.GetExpressComName;
import com.zxing.activity.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The home tab from the app's start, against the stub server. DBManager keeps its
 * database open in a static across tests, so each test empties the history table first.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	private MainActivity main;
	private EditText field;
	private ListView history;

	@Before
	public void setUp() {
		backend.StubServer.ensureRunning();
		// Counts asserted below, such as exactly one stored row after a query, rely on the table
		// starting empty.
		DBManager.getDBManagerInit(RuntimeEnvironment.getApplication()).delAllExpressNum();
	}

	private void start() {
		ActivityLaunch launch = Robolectric.buildActivity(ActivityLaunch.class).setup().get();
		// Lets the launch screen's delayed work run so its next started intent is the one for
		// MainActivity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		main = Robolectric.buildActivity(MainActivity.class, shadowOf(launch).getNextStartedActivity())
				.setup().get();
		field = (EditText) main.findViewById(R.id.ed_express_num);
		history = (ListView) main.findViewById(R.id.id_stickynavlayout_innerscrollview);
	}

	/** Waits for the query's reply to open ActivityExpressInfo, starts it and gives its views. */
	private View info() {
		// The reply comes back asynchronously, so the test polls; peek leaves the intent queued
		// for the next line to take.
		Wait.until(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(ActivityExpressInfo.class.getName(), next.getComponent().getClassName());
		// The decor view covers the whole window, so any view of the detail screen can be found
		// from it.
		return Robolectric.buildActivity(ActivityExpressInfo.class, next).setup().get().getWindow()
				.getDecorView();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private List<ExpressNumModel> stored() {
		return DBManager.getDBManagerInit(main).queryAllExpressNum();
	}

	private String historyRow(int pos) {
		// Builds a fresh row view from the adapter to read the number at a position, without
		// depending on what is laid out on screen.
		return text(history.getAdapter().getView(pos, null, history), R.id.tv_espress_num);
	}

	@Test
	public void queryBySearchButtonAndEnterShowsTraceAndStoresOnce() {
		start();
		field.setText("SF1001");
		main.findViewById(R.id.btn_search_go).performClick();
		View info = info();
		assertEquals("快递详情", text(info, R.id.tv_headtitle));
		assertEquals("顺丰快递", text(info, R.id.tv_express_com_name));
		assertEquals("运单号：SF1001", text(info, R.id.tv_express_number));
		assertEquals(View.GONE, info.findViewById(R.id.tv_express_error_message).getVisibility());
		ListView trace = (ListView) info.findViewById(R.id.listview);
		assertEquals(4, trace.getAdapter().getCount());
		View first = trace.getAdapter().getView(0, null, trace);
		View second = trace.getAdapter().getView(1, null, trace);
		assertEquals("已签收，签收人：本人", text(first, R.id.tv_content));
		assertEquals("2026-03-02 10:12:00", text(first, R.id.tv_time));
		// Row 0, the newest trace line, is drawn in the theme colour, and the later row checked is
		// black.
		int theme = main.getResources().getColor(R.color.bg_theme);
		assertEquals(theme, ((TextView) first.findViewById(R.id.tv_content)).getCurrentTextColor());
		assertEquals(main.getResources().getColor(R.color.black),
				((TextView) second.findViewById(R.id.tv_content)).getCurrentTextColor());
		// Handing the trace adapter the list it already holds keeps the rows.
		ExpressMessageAdapter traceAdapter = (ExpressMessageAdapter) trace.getAdapter();
		List<ExpressStateInfoModel> rows = new ArrayList<ExpressStateInfoModel>();
		rows.add(new ExpressStateInfoModel());
		// One empty model is enough, since only the count is checked.
		traceAdapter.setList(rows);
		traceAdapter.setList(rows);
		assertEquals(1, traceAdapter.getCount());
		// Stored, the field emptied, and the history list shows it.
		assertEquals(1, stored().size());
		// The stored company is the display name, the same text the detail screen shows.
		assertEquals("顺丰快递", stored().get(0).expressCompany);
		assertEquals("", field.getText().toString());
		assertEquals("SF1001", historyRow(0));

		// Enter queries too; the number already stored is not stored again.
		field.setText("SF1001");
		field.requestFocus();
		// A full Enter press, down then up, so a query started on either event is caught.
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		assertEquals("运单号：SF1001", text(info(), R.id.tv_express_number));
		assertEquals(1, stored().size());
	}

	@Test
	public void unknownNumberShowsErrorTextAndEmptyFieldToasts() {
		start();
		main.findViewById(R.id.btn_search_go).performClick();
		// An empty field only toasts; the null check confirms no screen was started.
		assertEquals("请输入快递单号", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());

		field.setText("XX9999");
		main.findViewById(R.id.btn_search_go).performClick();
		View info = info();
		// An unknown number shows the error text in place of the trace list, and the company name
		// falls back to the default name.
		assertEquals(View.VISIBLE, info.findViewById(R.id.tv_express_error_message).getVisibility());
		assertEquals(View.GONE, info.findViewById(R.id.listview).getVisibility());
		assertEquals("运单号：XX9999", text(info, R.id.tv_express_number));
		assertEquals("蜜蜂快递", text(info, R.id.tv_express_com_name));

		// A success without a body stores nothing and shows the network toast.
		int kept = stored().size();
		((FragmentHomePage) FragmentUtil.detailFrag.get(FragmentUtil.TYPE_FragmentHomePage))
				.endTaskResult("{\"status\":\"1\"}");
		// Runs the main looper so any UI work the handler posted has happened before the toast and
		// row count are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("亲，网络不给力哟", ShadowToast.getTextOfLatestToast());
		assertEquals(kept, stored().size());
	}

	@Test
	public void historyNewestFirstFiltersRequeriesDeletesAndClears() {
		DBManager db = DBManager.getDBManagerInit(RuntimeEnvironment.getApplication());
		// Inserted in this order, so the full newest-first list shows ZT3003 first and SF1001
		// last.
		for (String nu : new String[] { "SF1001", "YT2002", "ZT3003" }) {
			ExpressNumModel m = new ExpressNumModel();
			m.expressNumber = nu;
			db.insertExpressNum(m);
		}
		start();
		assertEquals(3, history.getAdapter().getCount());
		assertEquals("ZT3003", historyRow(0));
		assertEquals("SF1001", historyRow(2));

		// Filtering on T leaves two rows, and the filtered list shows them in insertion order,
		// YT2002 then ZT3003, unlike the full list.
		field.setText("T");
		assertEquals(2, history.getAdapter().getCount());
		assertEquals("YT2002", historyRow(0));
		assertEquals("ZT3003", historyRow(1));

		// Clicking filtered row 1 queries ZT3003 again; since the number is already stored, the
		// table keeps three rows.
		history.performItemClick(history.getAdapter().getView(1, null, history), 1, 1);
		View info = info();
		assertEquals("中通快递", text(info, R.id.tv_express_com_name));
		assertEquals("运单号：ZT3003", text(info, R.id.tv_express_number));
		assertEquals(3, stored().size());

		// Deleting filtered row 0 removes YT2002 from the table and from the list at once, leaving
		// ZT3003.
		history.getAdapter().getView(0, null, history).findViewById(R.id.iv_delete_item).performClick();
		assertNull(db.queryExpressNumByNum("YT2002"));
		assertEquals(2, stored().size());
		assertEquals(1, history.getAdapter().getCount());
		assertEquals("ZT3003", historyRow(0));

		// A number with no stored match empties the list the ListView shows.
		field.setText("X");
		assertEquals(0, history.getCount());

		// The clear button shows while the field has text; clicking it empties the field and hides
		// the button.
		View clear = main.findViewById(R.id.btn_delete_number);
		assertEquals(View.VISIBLE, clear.getVisibility());
		clear.performClick();
		assertEquals("", field.getText().toString());
		assertEquals(View.GONE, clear.getVisibility());
	}

	@Test
	public void scanButtonOpensScannerAndQueriesItsCode() {
		start();
		main.findViewById(R.id.btn_saomiao).performClick();
		Intent scan = shadowOf(main).getNextStartedActivity();
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
		// Typing a code and pressing done ends the scanner with the result that MainActivity then
		// receives.
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
		capture.codeField.setText("YT2002");
		capture.doneButton.performClick();
		// Hands the scanner's result back to MainActivity, which queries the code.
		shadowOf(main).receiveResult(scan, shadowOf(capture).getResultCode(),
				shadowOf(capture).getResultIntent());
		View info = info();
		assertEquals("圆通速递", text(info, R.id.tv_express_com_name));
		assertEquals("运单号：YT2002", text(info, R.id.tv_express_number));
		// The scanned number is stored, and as the only row it comes first.
		assertEquals("YT2002", stored().get(0).expressNumber);
	}

	@Test
	public void dbManagerQueries() {
		DBManager db = DBManager.getDBManagerInit(RuntimeEnvironment.getApplication());
		// Inserted oldest to newest, so the full list starts with SF1009 and ends with YT2002.
		for (String nu : new String[] { "YT2002", "SF1001", "SF1009" }) {
			ExpressNumModel m = new ExpressNumModel();
			m.expressNumber = nu;
			m.expressCompany = "c" + nu;
			m.queryCount = 1;
			db.insertExpressNum(m);
		}
		ExpressNumModel sf = db.queryExpressNumByNum("SF1001");
		assertEquals("cSF1001", sf.expressCompany);
		assertEquals(1, sf.queryCount);
		// Lookup by number is exact, so a prefix finds nothing.
		assertNull(db.queryExpressNumByNum("SF100"));

		List<ExpressNumModel> all = db.queryAllExpressNum();
		assertEquals("SF1009", all.get(0).expressNumber);
		assertEquals("YT2002", all.get(2).expressNumber);

		// The like query matches anywhere in the number: F10 hits both SF rows, T2 only YT2002,
		// empty text all three, and X none.
		assertEquals(2, db.queryExpressNumLikeNum("F10").size());
		assertEquals(1, db.queryExpressNumLikeNum("T2").size());
		assertEquals(3, db.queryExpressNumLikeNum("").size());
		assertEquals(0, db.queryExpressNumLikeNum("X").size());

		// Only the recent query time is rewritten, and the row is found by its number.
		db.updateExpressNumByNum("YT2002", "2026-01-01 08:00:00");
		assertEquals("2026-01-01 08:00:00", db.queryExpressNumByNum("YT2002").recentQueryTime);

		// Deletion is by row id, taken from the record fetched above.
		db.delExpressNumById(sf.id);
		assertNull(db.queryExpressNumByNum("SF1001"));
		assertEquals(2, db.queryAllExpressNum().size());
	}

	@Test
	public void expressComNameMapping() {
		assertEquals("顺丰快递", GetExpressComName.getComName("shunfeng"));
		assertEquals("圆通速递", GetExpressComName.getComName("yuantong"));
		assertEquals("百世汇通", GetExpressComName.getComName("huitongkuaidi"));
		assertEquals("宅急送", GetExpressComName.getComName("zhaijisong"));
		assertEquals("EMS", GetExpressComName.getComName("ems"));
		// null keeps the name last set; an unknown code resets it to the default.
		assertEquals("EMS", GetExpressComName.getComName(null));
		assertEquals("蜜蜂快递", GetExpressComName.getComName("SF"));
		assertEquals("蜜蜂快递", GetExpressComName.getComName(null));
	}
}
