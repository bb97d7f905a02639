/*
 * Keeps one shared, lazily created manager whose list records activities in the order they were
 * added. removeActivity takes out only the first matching entry, so an activity added twice is
 * still listed once after one removal.
 */
package com.melvetro.express.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the activities that are alive.
 */
public class ActivityManager {

	private static ActivityManager instance;
	private List<Activity> activityList = new ArrayList<Activity>();

	public static synchronized ActivityManager getInstance() {
		if (instance == null) {
			instance = new ActivityManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public void removeActivity(Activity activity) {
		activityList.remove(activity);
	}
}
