package com.ralvalor.game.mock;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class GoogleAdView extends TextView {

	public GoogleAdView(Context context) {
		super(context);
		this.setText("This is a MOCK AD placeholder");
		this.setVisibility(View.VISIBLE);
		this.setBackgroundColor(Color.BLACK);
		this.setTextColor(Color.WHITE);
		this.setGravity(Gravity.CENTER);
		this.setTextSize(22.0f);
	}

}
