package com.dalrira.snc_mesurealcohol.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the tab screens that are alive. Each adds itself in onCreate and deletes itself in
 * onDestroy.
 */
public class ActivityManager {

	private static ActivityManager sInstance;

	private final List<Activity> mActivityList = new ArrayList<Activity>();

	private ActivityManager() {
	}

	public static synchronized ActivityManager getInstance() {
		if (sInstance == null) {
			sInstance = new ActivityManager();
		}
		return sInstance;
	}

	public void addActivity(Activity activity) {
		mActivityList.add(activity);
	}

	public void deleteActivity(Activity activity) {
		mActivityList.remove(activity);
	}
}
