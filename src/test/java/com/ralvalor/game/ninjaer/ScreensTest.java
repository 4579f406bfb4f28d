/*
 * Drives the screens outside play: the title screen's buttons, ad text and animation, cloud
 * scrolling on a smaller canvas, the sound toggle with its saved setting, the help pager, and
 * refusal on a screen below the minimum. Helpers clear GlobalSession's init flag so the next cover
 * screen reads settings again, read the next started activity, capture a view's drawing as the
 * legacy canvas shadow's text, and reach the sound manager's SoundPool through its shadow.
 */
package com.ralvalor.game.ninjaer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melverio.api.scoreclient.ui.AchievementListActivity;
import com.melverio.api.scoreclient.ui.HighScoresActivity;
import com.melverio.api.scoreclient.ui.ScoreClientManagerSingleton;
import com.ralvalor.game.global.GlobalSession;
import com.ralvalor.game.global.Sounds;
import com.ralvalor.game.layout.Screen;
import com.ralvalor.game.sound.SoundFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ScreensTest {

	static CoverActivity cover() {
		return Robolectric.buildActivity(CoverActivity.class).setup().get();
	}

	/** Makes the next screen set up the session again, from this test's settings. */
	static void freshSession() throws Exception {
		// The flag is a private static, hence the null owner in set.
		Field inited = GlobalSession.class.getDeclaredField("_initedflag");
		inited.setAccessible(true);
		inited.set(null, false);
	}

	static String next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	static String drawn(View view) {
		// The legacy canvas shadow records each draw call as a text line, so two frames can be
		// compared as strings and searched for a bitmap and its position.
		Canvas canvas = new Canvas();
		view.draw(canvas);
		return ((ShadowLegacyCanvas) Shadow.extract(canvas)).getDescription();
	}

	static ShadowSoundPool soundPool() throws Exception {
		// The manager is read with null arguments in tests that have already opened a cover
		// screen; its private pool is wrapped in a shadow so plays can be checked.
		Object manager = SoundFactory.getInstance(null, null);
		Field pool = manager.getClass().getDeclaredField("_soundPool");
		pool.setAccessible(true);
		return shadowOf((android.media.SoundPool) pool.get(manager));
	}

	@Test
	public void launchShowsTheTitleScreenWithItsAnimationButtonsAndAdArea() {
		assertNotNull(ScoreClientManagerSingleton.get());
		CoverActivity activity = cover();
		for (int id : new int[] { R.id.play_btn, R.id.scores_btn, R.id.help_btn, R.id.more_btn, R.id.sound,
				R.id.achievement }) {
			assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
			assertNotNull(((ImageView) activity.findViewById(id)).getDrawable());
		}
		assertEquals("This is a MOCK AD placeholder", ((TextView) activity.findViewById(R.id.ad_area)).getText());

		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		// The animation is the first child of the layout's root view, laid out to the full 800
		// width.
		View anim = ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		assertTrue(anim instanceof CoverAnim);
		assertEquals(800, anim.getWidth());
		String frame = drawn(anim);
		assertTrue(frame.contains("cover_moon at (106,11)"));
		assertTrue(frame.contains("cover_ninja at (0,0)"));
		// Drawing again yields a different description, because the clouds and flowers move on
		// each draw.
		assertNotEquals("the clouds and flowers move", frame, drawn(anim));

		activity.findViewById(R.id.play_btn).performClick();
		assertEquals(GameActivity.class.getName(), next(activity));
		activity.findViewById(R.id.scores_btn).performClick();
		assertEquals(HighScoresActivity.class.getName(), next(activity));
		activity.findViewById(R.id.help_btn).performClick();
		assertEquals(HelpActivity.class.getName(), next(activity));
		activity.findViewById(R.id.achievement).performClick();
		assertEquals(AchievementListActivity.class.getName(), next(activity));
	}

	@Test
	public void titleCloudsScrollOnAScreenSmallerThanTheLayout() {
		cover();
		CoverAnim anim = new CoverAnim(RuntimeEnvironment.getApplication(), null);
		try {
			// Measured at exactly 640x384, below the 800x480 layout; the first drawn line is the
			// back cloud, and its position changes between draws. The finally puts the shared
			// screen back to 800x480.
			anim.measure(MeasureSpec.makeMeasureSpec(640, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(384, MeasureSpec.EXACTLY));
			String backCloud = drawn(anim).split("\n")[0];
			assertTrue(backCloud.contains("cover_cloud"));
			assertNotEquals(backCloud, drawn(anim).split("\n")[0]);
		} finally {
			Screen.CURRENT_SCREEN.setBounds(800, 480);
		}
	}

	@Test
	public void soundToggleFlipsTheIconPersistsAndSilencesPlaySound() throws Exception {
		freshSession();
		CoverActivity activity = cover();
		ImageView sound = (ImageView) activity.findViewById(R.id.sound);
		sound.performClick();
		// One click shows the mute icon and writes sound=false to the config preferences, and
		// playSound then plays nothing.
		assertEquals(R.drawable.mute, shadowOf(sound.getDrawable()).getCreatedFromResId());
		assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).getBoolean("sound", true));
		soundPool().clearPlayed();
		CoverActivity.playSound(Sounds.BTN_CLICK);
		assertFalse(soundPool().wasResourcePlayed(Sounds.BTN_CLICK.getRawResId()));

		// The second session reads the saved false back, so the icon starts muted; clicking again
		// turns sound on, and the same playSound call is heard.
		freshSession();
		CoverActivity again = cover();
		ImageView restored = (ImageView) again.findViewById(R.id.sound);
		assertEquals(R.drawable.mute, shadowOf(restored.getDrawable()).getCreatedFromResId());
		restored.performClick();
		assertEquals(R.drawable.sound, shadowOf(restored.getDrawable()).getCreatedFromResId());
		assertTrue(GlobalSession.getSound());
		CoverActivity.playSound(Sounds.BTN_CLICK);
		assertTrue(soundPool().wasResourcePlayed(Sounds.BTN_CLICK.getRawResId()));
	}

	@Test
	public void helpScreenPagesAndClosesAndCountsAsSeen() {
		cover();
		GlobalSession.setHelp(true);
		HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
		// Opening this screen clears the help flag at once, whereas the game overlay clears it
		// only after the last page.
		assertFalse(GlobalSession.getHelp());
		ImageView help = (ImageView) activity.findViewById(R.id.help);
		View next = activity.findViewById(R.id.next_btn);
		View back = activity.findViewById(R.id.back_btn);
		assertEquals(View.GONE, back.getVisibility());
		next.performClick();
		assertEquals(R.drawable.help_02, shadowOf(help.getDrawable()).getCreatedFromResId());
		assertEquals(View.GONE, next.getVisibility());
		assertEquals(View.VISIBLE, back.getVisibility());
		back.performClick();
		assertEquals(R.drawable.help_01, shadowOf(help.getDrawable()).getCreatedFromResId());
		assertEquals(View.VISIBLE, next.getVisibility());
		activity.findViewById(R.id.menu_btn).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	@Config(qualifiers = "w400dp-h300dp-land")
	public void tooSmallScreenIsRefusedWithAToast() throws Exception {
		freshSession();
		CoverActivity activity = cover();
		assertEquals("DONOT SUPPORT YOUR DEVICE!", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		assertNull(activity.findViewById(R.id.play_btn));

		ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
		assertTrue(game.get().isFinishing());
		assertTrue(game.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		game.pause().stop().destroy();
	}
}
