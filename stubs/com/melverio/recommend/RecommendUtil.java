/*
 * Stand-in for the cross-promotion SDK's recommendation popup, which no package registry serves:
 * it only logs the calls.
 */
package com.melverio.recommend;

import android.app.Activity;
import android.util.Log;

public class RecommendUtil {
	public static void fetch(Activity activity) {
		Log.i("RecommendUtil", "fetch from " + activity.getClass().getSimpleName());
	}

	public static void show(Activity activity) {
		Log.i("RecommendUtil", "show from " + activity.getClass().getSimpleName());
	}
}
