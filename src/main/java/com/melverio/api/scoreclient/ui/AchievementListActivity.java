/*
 * Shows the game's achievements under a header with the game title, the game icon and an
 * achieved/total counter. onCreate takes the manager from ScoreClientManagerSingleton and fills
 * the header from its GameInfo, or from the installed app's label and icon when there is none. It
 * then lists the controller's achievements through AchievementsAdapter and applies the theme's
 * colours. The theme's edge colour is kept in a field so that each row's icon background matches
 * the header edge.
 */
package com.melverio.api.scoreclient.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melverio.score.R;
import com.melverio.api.scoreclient.controller.AchievementsController;
import com.melverio.api.scoreclient.model.Achievement;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class AchievementListActivity extends Activity {

	private ListView _achievementListView;
	/**
	 * Null when the manager has no theme; rows then leave the icon background untouched.
	 */
	private Integer _edgeColor;
	private AchievementsController _achievementsController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.achievements_list);

		_achievementListView = (ListView) findViewById(R.id.achievements_list);

		// The title, the icon, the achievements and the theme all come from this one manager.
		StandardScoreClientManager manager = StandardScoreClientManager
				.getFactory(ScoreClientManagerSingleton.get());

		GameInfo gameInfo = manager.getGameInfo();

		TextView gameTitleView = (TextView) findViewById(R.id.game_title);
		ImageView gameIconView = (ImageView) findViewById(R.id.game_icon);
		if (gameInfo != null) {
			try {
				gameTitleView.setText(gameInfo.getGameTitle(), null);
				InputStream is = getAssets().open(
						gameInfo.getGameIconFileName());
				Bitmap bitmap = BitmapFactory.decodeStream(is);
				is.close();
				gameIconView.setImageBitmap(bitmap);
			} catch (IOException e) {
				// A missing icon asset is only logged; the title set just before it stays.
				e.printStackTrace();
			}
		} else {
			// Without GameInfo, the header uses the installed application's label and launcher
			// icon.
			try {
				String packageName = this.getPackageName();

				PackageManager pm = getPackageManager();
				gameTitleView.setText(pm
						.getApplicationLabel(getApplicationInfo()));
				Drawable drawable = pm.getApplicationIcon(packageName);
				gameIconView.setImageDrawable(drawable);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		_achievementsController = manager.getAchievementsController();
		List<Achievement> achievements = _achievementsController
				.getAchievements();

		// The layout id only satisfies the ArrayAdapter constructor; getView inflates
		// list_item_achievement for each row itself.
		AchievementsAdapter adapter = new AchievementsAdapter(this,
				R.layout.achievements_list, achievements);
		_achievementListView.setAdapter(adapter);

		// Counter text is achieved over total, e.g. 3 achieved out of 10 gives "3/10".
		StringBuilder sb = new StringBuilder();
		sb.append(_achievementsController.getAchievedCount()).append("/")
				.append(achievements.size());

		TextView achievementsCountView = (TextView) findViewById(R.id.achievement_count);
		achievementsCountView.setText(sb.toString());

		Theme theme = manager.getTheme();
		if (theme != null) {
			// Stored in the field so each row's getView can paint the icon background in the same
			// colour.
			_edgeColor = theme.getEdgeColor();
			LinearLayout layout = (LinearLayout) findViewById(R.id.achievements_header_layout);
			layout.setBackgroundColor(theme.getBackgroundColor());
			View view = findViewById(R.id.achievements_header_edge);
			view.setBackgroundColor(_edgeColor);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true marks the key as handled, so the default Activity handling never sees
		// menu or search presses.
		boolean consumed = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
		case KeyEvent.KEYCODE_SEARCH:
			// menu and search keys are swallowed
			break;
		default:
			consumed = super.onKeyDown(keyCode, event);
			break;
		}
		return consumed;
	}

	/**
	 * Renders each achievement as a title, a description and an icon picked by its status.
	 */
	private class AchievementsAdapter extends ArrayAdapter<Achievement> {

		public AchievementsAdapter(Context context, int resourceId,
				List<Achievement> objects) {
			super(context, resourceId, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so the title, the description and the icon are all set below for
			// every call.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.list_item_achievement, null);
			}

			Achievement achievement = getItem(position);

			TextView titleView = (TextView) convertView
					.findViewById(R.id.achievement_title);
			TextView descriptionView = (TextView) convertView
					.findViewById(R.id.achievement_description);
			ImageView iconView = (ImageView) convertView
					.findViewById(R.id.image);

			titleView.setText(achievement.getTitle());
			descriptionView.setText(achievement.getDescription());

			String iconFileName = null;
			int status = achievement.getStatus();
			// Any status other than STATUS_ACHIEVED takes the unachieved icon path.
			if (status == Achievement.STATUS_ACHIEVED) {
				iconFileName = achievement.getAchievedIconPath();
			} else {
				iconFileName = achievement.getUnachievedIconPath();
			}

			// A null path uses the bundled default drawable for the status instead of reading from
			// assets.
			if (iconFileName == null) {
				if (status == Achievement.STATUS_ACHIEVED) {
					iconView.setImageResource(R.drawable.default_achieved_icon);
				} else {
					iconView.setImageResource(R.drawable.default_unachieved_icon);
				}
			} else {
				try {
					// Non-null paths are opened from the app's assets, relative to the assets
					// folder.
					InputStream is = getAssets().open(iconFileName);
					Bitmap bitmap = BitmapFactory.decodeStream(is);
					is.close();
					iconView.setImageBitmap(bitmap);
				} catch (Exception e) {
					// A missing or unreadable asset shows the default icon for the status, not the
					// image the recycled view last showed.
					e.printStackTrace();
					iconView.setImageResource(status == Achievement.STATUS_ACHIEVED
							? R.drawable.default_achieved_icon : R.drawable.default_unachieved_icon);
				}
			}

			// With no theme, the icon keeps whatever background the row layout gives it.
			if (_edgeColor != null) {
				iconView.setBackgroundColor(_edgeColor);
			}

			return convertView;
		}
	}
}
