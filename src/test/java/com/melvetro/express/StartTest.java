/*
 * Checks the start-up path: the launch screen opens MainActivity after a delay and finishes. The
 * home tab shows first, and each bottom button shows its fragment while hiding the one before. A
 * single back press only shows a toast asking for a second press.
 */
package com.melvetro.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.melvetro.express.fragment.FragmentUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launchOpensMainWithTabsAndBackToasts() {
		ActivityLaunch launch = Robolectric.buildActivity(ActivityLaunch.class).setup().get();
		// One second of looper time lets the launch screen's delayed hand-off run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent next = shadowOf(launch).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(launch.isFinishing());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertTrue(FragmentUtil.detailFrag.get(FragmentUtil.TYPE_FragmentHomePage).isVisible());

		main.findViewById(R.id.btn_order_list).performClick();
		// Idling commits the tab's fragment transaction before visibility is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(FragmentUtil.detailFrag.get(FragmentUtil.TYPE_FragmentSendExpress).isVisible());
		assertTrue(FragmentUtil.detailFrag.get(FragmentUtil.TYPE_FragmentHomePage).isHidden());

		main.findViewById(R.id.btn_my_info).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(FragmentUtil.detailFrag.get(FragmentUtil.TYPE_FragmentMy).isVisible());
		assertTrue(FragmentUtil.detailFrag.get(FragmentUtil.TYPE_FragmentSendExpress).isHidden());

		// Only one back release is sent, so the test sees the first-press toast and never the
		// exit.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
	}
}
