/*
 * Holds one typeface loaded from an asset file and applies it to a Paint, a TextView, or every
 * TextView inside an activity's or dialog's window. The window case works by walking the view tree
 * recursively. init loads the font only while none is held, so later calls with another file keep
 * the first font.
 */
package com.ralvalor.game.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class CustomizeFontMgr {
	private Typeface _typeFace;

	public void init(Context context, String fontFile) {
		if (_typeFace == null)
			_typeFace = Typeface.createFromAsset(context.getAssets(), fontFile);
	}

	public void setFont(Paint paint) {
		paint.setTypeface(_typeFace);
	}

	public void setFont(TextView view) {
		view.setTypeface(_typeFace);
	}

	public void setFont(Activity activity) {
		setFont(activity.getWindow().getDecorView());
	}

	public void setFont(Dialog dialog) {
		setFont(dialog.getWindow().getDecorView());
	}

	public void setFont(View v) {
		// Containers are searched through all their children; views that are neither containers
		// nor TextViews are skipped.
		if (v instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) v;
			int cnt = vg.getChildCount();
			for (int i = 0; i < cnt; i++) {
				View v1 = vg.getChildAt(i);
				setFont(v1);
			}
		} else if (v instanceof TextView) {
			TextView tv = (TextView) v;
			setFont(tv);
		}
	}
}
