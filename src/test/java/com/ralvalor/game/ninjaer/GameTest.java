/*
 * Drives the game screen end to end, as the running app would. It builds GameActivity, clicks
 * through the help overlay and calls the GL2DView renderer callbacks with a shared GL10 mock.
 * Between frames it moves the shadow clock and idles the main looper so UI updates posted by a
 * frame appear. play steers like a player, pressing while the slope under the ninja points down,
 * so runs reach later islands and then run out of time. The tests read private state such as _game
 * and _isGameOver by reflection and check the help, pause, game-over, score and name flows through
 * the views they show.
 */
package com.ralvalor.game.ninjaer;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melverio.api.scoreclient.ui.HighScoresActivity;
import com.melverio.api.scoreclient.ui.ScoreClientManagerSingleton;
import com.melverio.api.scoreclient.widget.UsernameEdit;
import com.ralvalor.game.global.Constants2;
import com.ralvalor.game.global.GlobalSession;
import com.ralvalor.game.opengl.GL2DView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

/**
 * The game screen, driven as the host does: GL2DView's renderer callbacks with a do-nothing GL10,
 * the clock moved between frames, touches through GameActivity.onTouchEvent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land", instrumentedPackages = "com.ralvalor.game.opengl.AbstractGame")
public class GameTest {
	/**
	 * Shared with RulesTest; stubOnly keeps Mockito from recording the many GL calls made each
	 * frame, so runs of thousands of frames do not pile up invocations.
	 */
	static final GL10 GL = mock(GL10.class, withSettings().stubOnly());

	/**
	 * getDeclaredField looks only at the runtime class itself, not its superclasses, so the name
	 * must be declared there or NoSuchFieldException is thrown.
	 */
	static Object field(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	static GL2DView glView(GameActivity activity) {
		// The renderer view is taken as the first child of game_holder; the cast fails if the
		// layout puts anything else first.
		return (GL2DView) ((ViewGroup) activity.findViewById(R.id.game_holder)).getChildAt(0);
	}

	static Game game(GameActivity activity) throws Exception {
		// Retry replaces this object (see the pause test), so callers that need the current game
		// read it again rather than keeping an old reference.
		return (Game) field(activity, "_game");
	}

	/** Opens the game screen, pages through the help overlay if it shows, and creates the surface. */
	static GameActivity open() {
		return start().get();
	}

	/**
	 * setup() runs create, start and resume. Each click on the help view turns one page, so the
	 * loop repeats until the overlay is hidden. The surface callbacks are then called directly,
	 * sized 800x480 to match the landscape qualifier. The controller is returned so a test can
	 * also drive lifecycle steps such as pause.
	 */
	static ActivityController<GameActivity> start() {
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
		GameActivity activity = controller.get();
		View help = activity.findViewById(R.id.help_view);
		while (help.getVisibility() == View.VISIBLE) {
			help.performClick();
		}
		glView(activity).onSurfaceCreated(GL, null);
		glView(activity).onSurfaceChanged(GL, 800, 480);
		return controller;
	}

	static void touch(GameActivity activity, boolean down) {
		// The event sits at (0,0) with zero times; callers only vary the action between press and
		// release.
		activity.onTouchEvent(MotionEvent.obtain(0, 0, down ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, 0, 0, 0));
	}

	/**
	 * Plays frames of stepMs each, as a player would: touching on down-slopes and letting go
	 * elsewhere, until game over or the frames run out.
	 */
	static void play(GameActivity activity, int stepMs, int frames) throws Exception {
		// Holds the last state sent, so an event goes out only when the wanted state changes: one
		// press at the start of a descent and one release when it ends, not one event per frame.
		boolean touched = false;
		// Stops early once the activity's game-over flag turns true; the cast unboxes the
		// reflected field.
		for (int i = 0; i < frames && !(Boolean) field(activity, "_isGameOver"); i++) {
			Game game = game(activity);
			// The ninja's position in level coordinates is the game's scroll offset plus the fixed
			// initial screen offset.
			float x = game.getOffsetX() + Constants2.INIT_OFFSETX;
			// Frame 0 always presses, which starts the clock (see RulesTest). After that, a
			// negative slope angle means a descent, e.g. -0.2 gives dive true and a press is sent
			// if none is held.
			boolean dive = i == 0 || game.getCurrentLevel().getMileage().detectRadian(x) < 0;
			if (dive != touched) {
				touch(activity, dive);
				touched = dive;
			}
			// Draw one frame, then advance the clock so the next frame sees stepMs elapsed, then
			// run the main-looper tasks the frame posted, such as showing the game-over layout.
			glView(activity).onDrawFrame(GL);
			ShadowSystemClock.advanceBy(Duration.ofMillis(stepMs));
			ShadowLooper.idleMainLooper();
		}
	}

	static String text(GameActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void firstPlayShowsTwoHelpPagesThenLaterPlaysStartAtOnce() throws Exception {
		// The cover screen is opened first, as at app start, before the help flag is forced on.
		Robolectric.buildActivity(CoverActivity.class).setup();
		GlobalSession.setHelp(true);
		GameActivity first = Robolectric.buildActivity(GameActivity.class).setup().get();
		ImageView help = (ImageView) first.findViewById(R.id.help_view);
		assertEquals(View.VISIBLE, help.getVisibility());
		assertEquals(R.drawable.help_01, shadowOf(help.getDrawable()).getCreatedFromResId());
		assertEquals(View.GONE, first.findViewById(R.id.pause_btn).getVisibility());
		// Back and then resume while help still shows must not bring up the pause button.
		first.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		first.findViewById(R.id.resume_btn).performClick();
		assertEquals("help still shows", View.GONE, first.findViewById(R.id.pause_btn).getVisibility());
		help.performClick();
		assertEquals(R.drawable.help_02, shadowOf(help.getDrawable()).getCreatedFromResId());
		help.performClick();
		assertEquals(View.GONE, help.getVisibility());
		assertEquals(View.VISIBLE, first.findViewById(R.id.pause_btn).getVisibility());
		// Paging to the end clears the session's help flag, which is why the second screen opens
		// straight into play.
		assertFalse(GlobalSession.getHelp());

		GameActivity later = Robolectric.buildActivity(GameActivity.class).setup().get();
		assertEquals(View.GONE, later.findViewById(R.id.help_view).getVisibility());
		assertEquals(View.VISIBLE, later.findViewById(R.id.pause_btn).getVisibility());
	}

	@Test
	public void gameRunsFrameByFrameAcrossAnIslandUntilTheTimeRunsOut() throws Exception {
		GameActivity activity = open();
		Game game = game(activity);
		// 3000 frames of 16 ms is 48 s of game time, inside the 60 s clock that RulesTest checks,
		// and enough to reach island 2. The next 6000 frames (96 s) exceed what is left, so the
		// game ends.
		play(activity, 16, 3000);
		assertEquals("passed onto the next island", 2, game.getMountainIndex());
		assertTrue(game.getCoinsCount() > 0);
		assertTrue(game.getScoreValue() > 0);
		assertEquals(View.GONE, activity.findViewById(R.id.gameover_layout).getVisibility());

		play(activity, 16, 6000);
		assertTrue(game.isGameOver());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.gameover_layout).getVisibility());
	}

	@Test
	public void pauseShowsFiguresAndResumeRetryMenuWork() throws Exception {
		ActivityController<GameActivity> controller = start();
		GameActivity game = controller.get();
		play(game, 16, 300);
		Game running = game(game);
		game.findViewById(R.id.pause_btn).performClick();
		assertEquals(View.VISIBLE, game.findViewById(R.id.resume_layout).getVisibility());
		assertTrue(running.isPaused());
		assertEquals(String.valueOf(running.getScoreValue()), text(game, R.id.resume_score_value));
		assertEquals(String.valueOf(running.getCoinsCount()), text(game, R.id.resume_coins_count));
		assertEquals("0", text(game, R.id.resume_perfect_slide_count));
		// Pattern: digits, a dot, one digit, then M.
		assertTrue(text(game, R.id.resume_longest_fly_time).matches("\\d+\\.\\dM"));
		assertEquals("1", text(game, R.id.resume_mountain_index));

		game.findViewById(R.id.resume_btn).performClick();
		assertEquals(View.GONE, game.findViewById(R.id.resume_layout).getVisibility());
		assertFalse(running.isPaused());
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(running.isPaused());
		game.findViewById(R.id.resume_retry_btn).performClick();
		// Retry swaps in a new Game object rather than resetting the old one.
		assertNotSame(running, game(game));
		assertEquals(View.GONE, game.findViewById(R.id.resume_layout).getVisibility());

		// An activity pause alone brings up the resume layout, with no click.
		controller.pause();
		assertEquals(View.VISIBLE, game.findViewById(R.id.resume_layout).getVisibility());
		game.findViewById(R.id.resume_menu_btn).performClick();
		assertTrue(game.isFinishing());
	}

	@Test
	public void gameOverShowsFiguresAndSavesTheScore() throws Exception {
		GameActivity activity = open();
		// 2000 frames of 100 ms is 200 s, far past the 60 s clock, so the loop ends at game over.
		play(activity, 100, 2000);
		Game game = game(activity);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.gameover_layout).getVisibility());
		assertEquals(String.valueOf(game.getScoreValue()), text(activity, R.id.over_score_value));
		assertEquals(String.valueOf(game.getCoinsCount()), text(activity, R.id.over_coins_count));
		assertTrue(text(activity, R.id.over_longest_fly_time).matches("\\d+\\.\\dM"));
		assertEquals(String.valueOf(game.getMountainIndex()), text(activity, R.id.over_mountain_index));

		activity.findViewById(R.id.over_score_btn).performClick();
		// The score button starts the high-score screen; topScore builds that screen from the same
		// intent to read the saved row.
		Intent scores = shadowOf(activity).getNextStartedActivity();
		assertEquals(HighScoresActivity.class.getName(), scores.getComponent().getClassName());
		TextView row = topScore(scores);
		assertEquals(String.valueOf(game.getScoreValue()), ((TextView) row.getRootView().findViewById(R.id.score_info)).getText());
		// The score just saved is the top row, under the name "me".
		assertEquals("me", row.getText().toString());

		activity.findViewById(R.id.over_retry_btn).performClick();
		assertEquals(View.GONE, activity.findViewById(R.id.gameover_layout).getVisibility());
		assertFalse(game(activity).isGameOver());
		activity.findViewById(R.id.over_menu_btn).performClick();
		assertTrue(activity.isFinishing());
	}

	/** The player name of the best row on the high-score screen that the intent opens. */
	static TextView topScore(Intent intent) {
		HighScoresActivity screen = Robolectric.buildActivity(HighScoresActivity.class, intent).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.highscores_list);
		View row = list.getAdapter().getView(0, null, list);
		return (TextView) row.findViewById(R.id.player_name);
	}

	@Test
	public void nameFieldStoresTheNameAndRenamesTheSavedScore() throws Exception {
		GameActivity activity = open();
		play(activity, 100, 2000);
		UsernameEdit name = (UsernameEdit) activity.findViewById(R.id.over_username);
		KeyEvent enter = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER);

		name.requestFocus();
		name.performClick();
		name.setText("Kage");
		// Enter on key up commits the name. The second check shows that the score saved before the
		// rename now shows the new name.
		name.onKeyUp(KeyEvent.KEYCODE_ENTER, enter);
		assertEquals("Kage", ScoreClientManagerSingleton.get().getLocalUserName());
		assertEquals("Kage", topScore(new Intent(activity, HighScoresActivity.class)).getText().toString());

		name.requestFocus();
		name.performClick();
		// Whitespace alone counts as empty: the entry is refused with a toast and the stored name
		// stays.
		name.setText("  ");
		name.onKeyUp(KeyEvent.KEYCODE_ENTER, enter);
		assertEquals("Name can't be empty", ShadowToast.getTextOfLatestToast());
		assertEquals("Kage", ScoreClientManagerSingleton.get().getLocalUserName());
	}

	@Test
	public void moreGamesAndRecommendGoThroughTheirStandIns() throws Exception {
		CoverActivity cover = Robolectric.buildActivity(CoverActivity.class).setup().get();
		// Opening the cover screen already logs under RecommendUtil; the more button adds exactly
		// one MoreHelper entry.
		assertFalse(ShadowLog.getLogsForTag("RecommendUtil").isEmpty());
		cover.findViewById(R.id.more_btn).performClick();
		assertEquals(1, ShadowLog.getLogsForTag("MoreHelper").size());

		GameActivity activity = open();
		play(activity, 100, 2000);
		// Index 1 is the second RecommendUtil entry, the one made once the game is over. It is a
		// show call, after the earlier one logged by the cover screen.
		assertTrue(ShadowLog.getLogsForTag("RecommendUtil").get(1).msg.startsWith("show"));
		activity.findViewById(R.id.over_more_btn).performClick();
		assertEquals(2, ShadowLog.getLogsForTag("MoreHelper").size());
	}
}
