/*
 * Shows the local high-score list for one game mode at a time. onCreate applies the theme, fills
 * the header from GameInfo or falls back to the app's label and icon, and reads the starting mode
 * index from the MODE intent extra. With at most three modes, it labels that many buttons and
 * hides the rest. With more modes, it swaps the buttons for a spinner of mode titles. Every path
 * ends in showList, which turns the index into a mode id, fetches that mode's scores and sets a
 * fresh ScoresAdapter. Button clicks map the button id to an index, then restyle the buttons with
 * selectMode and reload the list.
 */
package com.melverio.api.scoreclient.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.melverio.score.R;
import com.melverio.api.scoreclient.model.Mode;
import com.melverio.api.scoreclient.model.Score;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class HighScoresActivity extends Activity implements View.OnClickListener {
	/**
	 * Intent extra key for the starting mode; the value is a position in the manager's mode list,
	 * not a mode id.
	 */
	public static final String MODE = "mode";

	private ListView _leaderboardListView;
	private StandardScoreClientManager _manager;
	/**
	 * Holds the three fixed mode buttons; more modes than this makes onCreate use the spinner
	 * instead.
	 */
	private Button[] _modeBtns = new Button[3];
	/**
	 * selectMode styles only this many buttons, so hidden buttons are never touched.
	 */
	private int _modesCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.highscores);

		_leaderboardListView = (ListView) findViewById(R.id.highscores_list);

		_modeBtns[0] = (Button) findViewById(R.id.mode_A_btn);
		_modeBtns[1] = (Button) findViewById(R.id.mode_B_btn);
		_modeBtns[2] = (Button) findViewById(R.id.mode_C_btn);

		_manager = StandardScoreClientManager
				.getFactory(ScoreClientManagerSingleton.get());

		Theme theme = _manager.getTheme();
		if (theme != null) {
			LinearLayout layout = (LinearLayout) findViewById(R.id.highscores_layout);
			layout.setBackgroundColor(theme.getBackgroundColor());
		}

		GameInfo gameInfo = _manager.getGameInfo();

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
				e.printStackTrace();
			}
		} else {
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

		Intent intent = getIntent();
		// A missing extra gives DEFAULT_MODE (0), the first mode.
		int mode = intent.getIntExtra(MODE, Score.DEFAULT_MODE);

		List<Mode> modes = _manager.getModes();
		_modesCount = modes.size();

		LinearLayout modeBtnsLayout = (LinearLayout) findViewById(R.id.mode_btns_layout);
		Spinner modeSpinner = (Spinner) findViewById(R.id.mode_spinner);

		// more modes than buttons: switch to a spinner
		if (_modesCount > _modeBtns.length) {
			modeSpinner.setVisibility(View.VISIBLE);
			modeBtnsLayout.setVisibility(View.GONE);

			List<String> modeTitles = new ArrayList<String>();
			for (int i = 0; i < _modesCount; i++) {
				modeTitles.add(modes.get(i).getTitle());
			}

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, modeTitles);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			modeSpinner.setAdapter(adapter);
			// Spinner positions match the indexes in modes, so a selected position goes straight
			// to showList.
			modeSpinner.setSelection(mode);
			modeSpinner
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
							showList(position);
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {
						}
					});
		} else {
			// Buttons past the mode count are hidden; e.g. two modes hide only the third button.
			for (int i = _modesCount; i < _modeBtns.length; i++) {
				_modeBtns[i].setVisibility(View.GONE);
			}

			for (int i = 0; i < _modesCount; i++) {
				_modeBtns[i].setText(modes.get(i).getTitle());
				_modeBtns[i].setOnClickListener(this);
			}

			selectMode(mode);
			
		}

		// Runs for both the spinner and the button layout, so a list shows before the user picks
		// anything.
		showList(mode);
	}

	/**
	 * Gives the button at index mode the selected background with white text and resets the
	 * others. An index at or past _modesCount leaves every button unselected.
	 */
	private void selectMode(int mode) {
		Resources resources = getResources();
		int white = resources.getColor(R.color.white);
		int black = resources.getColor(R.color.black);
		int whiteTextShadow = resources.getColor(R.color.white_text_shadow);
		int blackTextShadow = resources.getColor(R.color.black_text_shadow);

		for (int i = 0; i < _modesCount; i++) {
			if (i == mode) {
				_modeBtns[i]
						.setBackgroundResource(R.drawable.mode_btn_bg_selected);
				_modeBtns[i].setTextColor(white);
				_modeBtns[i].setShadowLayer(1, 1, 1, whiteTextShadow);
			} else {
				_modeBtns[i].setBackgroundResource(R.drawable.mode_btn_bg);
				_modeBtns[i].setTextColor(black);
				_modeBtns[i].setShadowLayer(1, 1, 1, blackTextShadow);
			}
		}
	}

	private void showList(int mode) {
		// mode is an index into the modes; the scores are stored under that mode's id.
		List<Mode> modes = _manager.getModes();
		// e.g. index 1 with modes [A, B] asks for B's id; an index past the end of the list is
		// passed on unchanged as the id.
		List<Score> scores = _manager.getScores(mode < modes.size() ? modes.get(mode).getId() : mode);

		// A new adapter replaces the old one on every call, and the layout id is ignored because
		// getView inflates list_item_score.
		ScoresAdapter adapter = new ScoresAdapter(this, R.layout.highscores,
				scores);
		_leaderboardListView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		// A view other than the three buttons falls through with index 0.
		int mode = 0;
		switch (v.getId()) {
		case R.id.mode_A_btn:
			mode = 0;
			break;
		case R.id.mode_B_btn:
			mode = 1;
			break;
		case R.id.mode_C_btn:
			mode = 2;
			break;
		}

		selectMode(mode);

		showList(mode);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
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

	private class ScoresAdapter extends ArrayAdapter<Score> {
		/**
		 * The colours and the score type are read once per adapter, that is, once per showList
		 * call.
		 */
		private int colorGray;
		private int colorWhite;
		private int scoreType;

		public ScoresAdapter(Context context, int resourceId, List<Score> objects) {
			super(context, resourceId, objects);

			Resources res = getResources();
			this.colorGray = res.getColor(R.color.gray);
			this.colorWhite = res.getColor(R.color.white);
			this.scoreType = _manager.getScoreType();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.list_item_score, null);
			}

			Score score = getItem(position);

			TextView scoreRank = (TextView) convertView
					.findViewById(R.id.score_rank);
			TextView playerName = (TextView) convertView
					.findViewById(R.id.player_name);
			TextView scoreInfo = (TextView) convertView
					.findViewById(R.id.score_info);
			ImageView medal = (ImageView) convertView.findViewById(R.id.medal);

			// Ranks are 1-based: position 0 shows rank 1.
			int rank = position + 1;
			scoreRank.setText(String.valueOf(rank), null);
			playerName.setText(score.getUserName(), null);
			// The float type shows the double as it is; otherwise the value is truncated toward
			// zero, e.g. 12.9 shows as 12.
			if (scoreType == Score.TYPE_FLOAT) {
				scoreInfo.setText(String.valueOf(score.getScore()), null);
			} else {
				int scoreValue = (int) score.getScore();
				scoreInfo.setText(String.valueOf(scoreValue), null);
			}

			// Odd ranks (1, 3, 5…) are gray and even ranks white, which gives alternating stripes.
			if (rank % 2 != 0) {
				convertView.setBackgroundColor(colorGray);
			} else {
				convertView.setBackgroundColor(colorWhite);
			}

			// Positions 0 to 2 get gold, silver and bronze. The default case hides the medal so a
			// recycled row doesn't keep an old one.
			switch (position) {
			case 0:
				medal.setImageResource(R.drawable.gold);
				medal.setVisibility(View.VISIBLE);
				break;
			case 1:
				medal.setImageResource(R.drawable.silver);
				medal.setVisibility(View.VISIBLE);
				break;
			case 2:
				medal.setImageResource(R.drawable.bronze);
				medal.setVisibility(View.VISIBLE);
				break;
			default:
				medal.setVisibility(View.GONE);
				break;
			}

			return convertView;
		}
	}

}
