/*
 * Stand-in for the cross-promotion SDK's ad interface, which no package registry serves: the one
 * call that AdController implements.
 */
package com.melverio;

import android.app.Activity;

import com.ralvalor.game.mock.GoogleAdView;

public interface Ad {
	void show(Activity activity, GoogleAdView adView, boolean top);
}
