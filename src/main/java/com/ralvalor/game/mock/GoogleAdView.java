/*
 * Implements the ad view calls as a plain TextView that shows a fixed, centered, white-on-black
 * caption; setAutoRefreshSeconds and showAds do nothing, so any spec passed in changes nothing on
 * screen.
 */
package com.ralvalor.game.mock;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.google.ads.AdSenseSpec;

public class GoogleAdView extends TextView {

	public GoogleAdView(Context context) {
		this(context, null);
	}

	public GoogleAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setText("This is a MOCK AD placeholder");
		this.setVisibility(View.VISIBLE);
		this.setBackgroundColor(Color.BLACK);
		this.setTextColor(Color.WHITE);
		this.setGravity(Gravity.CENTER);
		this.setTextSize(22.0f);
	}

	/**
	 * The placeholder never refreshes; it keeps showing its text.
	 */
	public void setAutoRefreshSeconds(int seconds) {
	}

	/**
	 * Ignores the spec, so its keywords, channel and expand direction have no effect on this view.
	 */
	public void showAds(AdSenseSpec adSenseSpec) {
	}

}
