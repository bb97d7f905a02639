package com.melvetro.express;

import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.melvetro.express.fragment.FragmentUtil;

import backend.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Starts the app under Robolectric, its host here: the launcher ActivityLaunch, then the
 * MainActivity it opens, and prints what the main screen shows, with the stub server from stubs/
 * answering its network calls. Run it with the README's start command; the normal test run
 * leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

	@Test
	public void start() {
		StubServer.ensureRunning();
		ActivityLaunch launch = Robolectric.buildActivity(ActivityLaunch.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent next = shadowOf(launch).getNextStartedActivity();
		System.out.println("ActivityLaunch opened " + next.getComponent().getShortClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		RadioGroup tabs = (RadioGroup) main.findViewById(R.id.rg_list);
		for (int i = 0; i < tabs.getChildCount(); i++) {
			RadioButton tab = (RadioButton) tabs.getChildAt(i);
			tab.performClick();
			shadowOf(Looper.getMainLooper()).idle();
			Fragment shown = FragmentUtil.detailFrag.get(i);
			System.out.println("tab " + tab.getText() + " shows " + shown.getClass().getSimpleName()
					+ (shown.isVisible() ? "" : " (not visible)"));
		}
	}
}
