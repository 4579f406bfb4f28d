/*
 * Opens whatever activity the package declares for MAIN/LAUNCHER, builds it with that same intent,
 * and prints its title and class. It then walks the decor view depth first, printing each visible
 * view that has one of the app's resource ids, along with its text when it is a TextView.
 */
package com.ralvalor.game.ninjaer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start: opens the app's launcher activity in Robolectric, the host, on an 800x480 landscape
 * screen, and prints the controls that the screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class Launcher {
	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		// Restricting the intent to this package means only the app's own launcher activity is
		// found; resolveActivity gives null if none is declared.
		ActivityInfo info = context.getPackageManager().resolveActivity(intent, 0).activityInfo;
		// Making the intent explicit lets the built activity receive the same intent a real launch
		// would.
		intent.setClassName(info.packageName, info.name);
		Activity activity = Robolectric.buildActivity(
				Class.forName(info.name).asSubclass(Activity.class), intent).setup().get();
		System.out.println(activity.getTitle() + " - " + info.name);
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		// Returning before the child loop skips a hidden or gone view together with its whole
		// subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// A positive id whose top byte is 0x7f belongs to the app's own resources, so framework
		// views are skipped and getResourceEntryName has an entry to find.
		if (view.getId() > 0 && (view.getId() >>> 24) == 0x7f) {
			String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
			System.out.println("  " + view.getClass().getSimpleName() + " "
					+ view.getResources().getResourceEntryName(view.getId()) + text);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		}
	}
}
