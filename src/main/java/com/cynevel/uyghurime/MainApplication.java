/*
 * Keeps a list of every live activity by registering itself for lifecycle callbacks, adding each
 * one on create and removing it on destroy. Logout takes two calls: prepareLogout copies the
 * current list, then completeLogout finishes that copy, so screens opened between the two calls
 * stay open.
 */
package com.cynevel.uyghurime;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class MainApplication extends Application implements Application.ActivityLifecycleCallbacks {

	// The app's open activities, in the order they were created.
	private static final List<Activity> activities = new ArrayList<Activity>();
	/**
	 * Kept as a separate snapshot, so removals from activities during destruction never change the
	 * list that completeLogout walks.
	 */
	private static final List<Activity> loggingOut = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		registerActivityLifecycleCallbacks(this);
	}

	/**
	 * Takes the screens open now; completeLogout finishes them.
	 */
	public static void prepareLogout() {
		// Cleared first, so repeated calls leave no duplicates.
		loggingOut.clear();
		loggingOut.addAll(activities);
	}

	public static void completeLogout() {
		for (Activity activity : loggingOut) {
			activity.finish();
		}
		loggingOut.clear();
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		activities.add(activity);
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		activities.remove(activity);
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

}
