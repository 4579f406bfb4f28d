/*
 * Stand-in for the cross-promotion SDK's "more games" screen, which no package registry serves:
 * it only logs the call.
 */
package com.melverio.activity;

import android.app.Activity;
import android.util.Log;

import com.melverio.Ad;

public class MoreHelper {
	public static void showMoreGames(Activity activity, Ad ad, boolean top) {
		Log.i("MoreHelper", "showMoreGames from " + activity.getClass().getSimpleName());
	}
}
