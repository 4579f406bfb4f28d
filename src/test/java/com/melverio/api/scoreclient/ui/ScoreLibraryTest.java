/*
 * Robolectric tests that drive the manager from ScoreClientManagerSingleton.get() and then inspect
 * the high-score and achievement screens, the bounded and reversible score order, renaming, tamper
 * counting, modes starting above zero and achievement storage. Scores are read back through the
 * manager's factory for mode 0 and formatted as name:value pairs. The tamper test writes straight
 * into scoreclient.db and reads the counter the manager keeps in shared preferences. The
 * qualifiers give an 800x480 landscape screen.
 */
package com.melverio.api.scoreclient.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melverio.api.scoreclient.controller.AchievementsController;
import com.melverio.api.scoreclient.model.Achievement;
import com.melverio.api.scoreclient.model.Score;
import com.melverio.score.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ScoreLibraryTest {
	private final Context ctx = RuntimeEnvironment.getApplication();
	/**
	 * Taken from get(), not init, so the singleton must already be set up before each test
	 * instance is created.
	 */
	private final ScoreClientManager m = ScoreClientManagerSingleton.get();

	/**
	 * E.g. scores 40 and 30 by "me" give "me:40 me:30"; the int cast truncates, so 30.9 prints as
	 * 30.
	 */
	private String list() {
		StringBuilder sb = new StringBuilder();
		for (Score s : StandardScoreClientManager.getFactory(m).getScores(0)) {
			sb.append(s.getUserName()).append(':').append((int) s.getScore()).append(' ');
		}
		return sb.toString().trim();
	}

	private int tamperCount() {
		// Counter "count" in preferences "scoreclient_config"; 0 when it was never written.
		return ctx.getSharedPreferences("scoreclient_config", 0).getInt("count", 0);
	}

	private static View row(Activity a, int listId, int i) {
		ListView lv = a.findViewById(listId);
		// Building the row straight from the adapter checks it without any layout or scrolling.
		return lv.getAdapter().getView(i, null, lv);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static int resId(View v, int id) {
		// Robolectric's shadow records the resource id the drawable was created from, which shows
		// which medal or icon was set.
		return shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void highScoresScreenRanksMedalsRowsAndModeSwitcher() {
		// Scores go in unsorted, so the ranking must come from the screen; 30.9 is expected on
		// screen as "30".
		for (double s : new double[] { 30.9, 10, 50, 20 }) {
			m.onGamePlayEnded(s, 0);
		}
		Activity a = Robolectric.buildActivity(HighScoresActivity.class).setup().get();
		assertEquals(4, ((ListView) a.findViewById(R.id.highscores_list)).getAdapter().getCount());
		String[] scores = { "50", "30", "20", "10" };
		int[] medals = { R.drawable.gold, R.drawable.silver, R.drawable.bronze };
		int gray = ctx.getResources().getColor(R.color.gray);
		int white = ctx.getResources().getColor(R.color.white);
		for (int i = 0; i < 4; i++) {
			View r = row(a, R.id.highscores_list, i);
			assertEquals(String.valueOf(i + 1), text(r, R.id.score_rank));
			assertEquals(scores[i], text(r, R.id.score_info));
			assertEquals("me", text(r, R.id.player_name));
			// Rows alternate colours, starting with gray at rank 1.
			assertEquals(i % 2 == 0 ? gray : white, ((ColorDrawable) r.getBackground()).getColor());
			View medal = r.findViewById(R.id.medal);
			// Only the top three rows get a medal: gold, silver, bronze; the fourth hides it.
			if (i < 3) {
				assertEquals(View.VISIBLE, medal.getVisibility());
				assertEquals(medals[i], resId(r, R.id.medal));
			} else {
				assertEquals(View.GONE, medal.getVisibility());
			}
		}
		assertEquals(View.VISIBLE, a.findViewById(R.id.mode_A_btn).getVisibility());
		assertEquals("Classic", text(a.getWindow().getDecorView(), R.id.mode_A_btn));
		assertEquals(View.GONE, a.findViewById(R.id.mode_B_btn).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.mode_C_btn).getVisibility());
		assertEquals(StandardScoreClientManager.getFactory(m).getTheme().getBackgroundColor(),
				((ColorDrawable) a.findViewById(R.id.highscores_layout).getBackground()).getColor());

		// With four modes the screen uses a spinner instead of the button row; the same four
		// scores still fill the list.
		m.setModes(new String[] { "B", "C", "D", "E" });
		a = Robolectric.buildActivity(HighScoresActivity.class).setup().get();
		assertEquals(View.VISIBLE, a.findViewById(R.id.mode_spinner).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.mode_btns_layout).getVisibility());
		assertEquals(4, ((ListView) a.findViewById(R.id.highscores_list)).getAdapter().getCount());
	}

	@Test
	public void achievementsScreenShowsTitlesIconsAndCount() {
		// Null icon paths fall back to the default achieved and unachieved drawables checked
		// below.
		int first = m.addAchievement("First", "got it", null, null);
		m.addAchievement("Second", "not yet", null, null);
		m.unlockAchievement(first);
		Activity a = Robolectric.buildActivity(AchievementListActivity.class).setup().get();
		// Shown as achieved count over total: one of the two was unlocked.
		assertEquals("1/2", ((TextView) a.findViewById(R.id.achievement_count)).getText().toString());
		View r0 = row(a, R.id.achievements_list, 0), r1 = row(a, R.id.achievements_list, 1);
		assertEquals("First", text(r0, R.id.achievement_title));
		assertEquals("Second", text(r1, R.id.achievement_title));
		assertEquals("not yet", text(r1, R.id.achievement_description));
		assertEquals(R.drawable.default_achieved_icon, resId(r0, R.id.image));
		assertEquals(R.drawable.default_unachieved_icon, resId(r1, R.id.image));
	}

	@Test
	public void boundedListKeepsBestAndFlipsWithAscendingOrder() {
		m.setLocalScoreListSize(3);
		for (double s : new double[] { 10, 20, 30 }) {
			assertTrue(m.onGamePlayEnded(s, 0) > 0);
		}
		// With three kept, 5 is below the worst and 10 only ties it, so both are refused with -1;
		// a tie does not displace.
		assertEquals(-1, m.onGamePlayEnded(5.0, 0));
		assertEquals(-1, m.onGamePlayEnded(10.0, 0));
		assertTrue(m.onGamePlayEnded(40.0, 0) > 0);
		assertEquals("me:40 me:30 me:20", list());

		// Ascending order makes lower better, so the same list flips: now 50 and 40, which ties
		// the worst, are refused, while 25 pushes out 40.
		m.setScoreSortOrder(Score.ORDER_ASC);
		assertEquals("me:20 me:30 me:40", list());
		assertEquals(-1, m.onGamePlayEnded(50.0, 0));
		assertEquals(-1, m.onGamePlayEnded(40.0, 0));
		assertTrue(m.onGamePlayEnded(25.0, 0) > 0);
		assertEquals("me:20 me:25 me:30", list());
	}

	@Test
	public void renameOneScoreAndSaveUnderNewLocalName() {
		int id = m.onGamePlayEnded(10.0, 0);
		m.onGamePlayEnded(20.0, 0);
		// Only that row is renamed; later scores still use the local name until it changes.
		m.updateScoreUser(id, "Bob");
		assertEquals("me:20 Bob:10", list());
		m.setLocalUserName("Ann");
		m.onGamePlayEnded(15.0, 0);
		assertEquals("me:20 Ann:15 Bob:10", list());
	}

	@Test
	public void tamperCounterIgnoresOwnWritesAndCountsOutsideEdits() {
		// Pushing out 10 and 20, refusing 5 and renaming are all the manager's own writes, so the
		// counter must stay 0.
		m.setLocalScoreListSize(2);
		m.onGamePlayEnded(10.0, 0);
		m.onGamePlayEnded(20.0, 0);
		int id = m.onGamePlayEnded(30.0, 0);
		m.onGamePlayEnded(40.0, 0);
		m.onGamePlayEnded(5.0, 0);
		m.updateScoreUser(id, "Bob");
		assertEquals("me:40 Bob:30", list());
		assertEquals(0, tamperCount());

		// Writes a row into the score file without the manager, so its next read, triggered by
		// list(), should count an outside edit.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				ctx.getDatabasePath("scoreclient.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		ContentValues v = new ContentValues();
		v.put("score_value", 999);
		v.put("mode_id", 0);
		v.put("user_name", "cheat");
		db.insert("score", null, v);
		db.close();
		list();
		assertTrue(tamperCount() >= 1);
	}

	@Test
	public void modesStartingAboveZeroTakeAndShowTheirScores() {
		// Modes here start at id 5, so id 5 is valid and the second mode button shows its score.
		StandardScoreClientManager.getFactory(m).setModes(5, 1, new String[] { "Bonus" });
		assertTrue(m.onGamePlayEnded(7.0, 5) > 0);
		Activity a = Robolectric.buildActivity(HighScoresActivity.class).setup().get();
		a.findViewById(R.id.mode_B_btn).performClick();
		assertEquals("7", text(row(a, R.id.highscores_list, 0), R.id.score_info));
	}

	@Test(expected = IllegalStateException.class)
	public void unknownModeIdIsRejected() {
		// With the default single mode, id 1 is not a known mode and must throw.
		m.onGamePlayEnded(1.0, 1);
	}

	@Test
	public void achievementsPersistAcrossControllerInstances() {
		// Explicit ids 3, 5 and 8; getAchievements sorts by id, so index 0 below is id 3.
		int a = m.addAchievement(3, "A", "old", null, null, Achievement.STATUS_UNACHIEVED);
		m.addAchievement(5, "B", "b", null, null, Achievement.STATUS_UNACHIEVED);
		m.addAchievement(8, "C", "c", null, null, Achievement.STATUS_ACHIEVED);
		assertFalse(m.isAchievementUnlocked(a));
		m.updateAchievement(a, "new");
		assertTrue(m.isAchievementUnlocked(a));
		assertFalse(m.isAchievementUnlocked(5));

		// A fresh controller on the same context opens the same file, showing the data outlived
		// the manager's instance.
		AchievementsController again = new AchievementsController(ctx);
		List<Achievement> all = again.getAchievements();
		assertEquals(3, all.size());
		assertEquals("new", all.get(0).getDescription());
		assertEquals(Achievement.STATUS_ACHIEVED, all.get(0).getStatus());
		assertEquals(Achievement.STATUS_UNACHIEVED, all.get(1).getStatus());
		// Two are achieved: id 3 through updateAchievement and id 8 created as achieved.
		assertEquals(2, again.getAchievedCount());
	}
}
