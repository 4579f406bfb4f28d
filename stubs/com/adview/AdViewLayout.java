/*
 * Stand-in for the ad aggregator's view, which no package registry serves: a plain, empty view.
 */
package com.adview;

import android.app.Activity;
import android.view.View;

public class AdViewLayout extends View {
	public AdViewLayout(Activity activity, String key) {
		super(activity);
	}
}
