/*
 * Checks single game rules in isolation: screen scaling, when the countdown starts and how passing
 * an island tops it up, gravity in Speed, how LevelFactory chains islands, prop pickup, and
 * perfect-slide scoring. Tests that need a live Game open one through GameTest's helpers and push
 * frames by hand.
 */
package com.ralvalor.game.ninjaer;

import static org.junit.Assert.*;

import com.ralvalor.game.global.Constants2;
import com.ralvalor.game.layout.Screen;
import com.ralvalor.game.opengl.GL2DView;
import com.ralvalor.game.opengl.scale.BmpScaler;
import com.ralvalor.game.opengl.scale.CoordinateMapper;
import com.ralvalor.game.opengl.scale.ScaleFactory;
import com.ralvalor.game.opengl.scale.ScaleType;
import com.ralvalor.game.sprite.PerfectSlide;
import com.ralvalor.game.sprite.Props;
import com.ralvalor.game.sprite.Speed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;

/** The rules that the game's jobs rest on: scaling, the clock, the level chain, props, slides. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land", instrumentedPackages = "com.ralvalor.game.opengl.AbstractGame")
public class RulesTest {

	@Test
	public void scalingNormalisesToLandscapeAndStretchesOrKeepsTheRatio() {
		Screen screen = Screen.CURRENT_SCREEN;
		CoordinateMapper mapper = ScaleFactory.COORD_MAPPER;
		BmpScaler scaler = BmpScaler.INSTANCE;
		try {
			// Bounds of 1280x720 give a Screen width and height of 720 and 1280, while the mapper
			// reports the full size as 1280x720. The scale of 1.5 equals 720/480, so a game length
			// of 10 maps to 15.
			screen.setBounds(1280, 720);
			assertEquals(720, screen.getWidth());
			assertEquals(1280, screen.getHeight());
			assertEquals(1280, mapper.getScreenFullWidth());
			assertEquals(720, mapper.getScreenFullHeight());
			assertEquals(1.5f, mapper.getScale(), 1e-6f);
			assertEquals(15f, mapper.genGameLength(10), 1e-5f);

			// GLTextures is built again after the bounds change and before the scaler is checked.
			// FitScreen stretches each axis on its own (800 to 1280, 480 to 720); KeepRatio
			// applies 1.5 to both.
			new GLTextures();
			assertEquals(1280f, scaler.scaleX(800, ScaleType.FitScreen), 1e-3f);
			assertEquals(720f, scaler.scaleY(480, ScaleType.FitScreen), 1e-3f);
			assertEquals(150f, scaler.scaleX(100, ScaleType.KeepRatio), 1e-3f);
			assertEquals(150f, scaler.scaleY(100, ScaleType.KeepRatio), 1e-3f);

			// 480x320 is the inclusive minimum; one pixel less on either side is refused.
			assertTrue(Screen.isSupported(480, 320));
			assertFalse(Screen.isSupported(479, 320));
			assertFalse(Screen.isSupported(480, 319));
		} finally {
			// Restores the configured 800x480 screen and textures so later tests are unaffected.
			screen.setBounds(800, 480);
			new GLTextures();
		}
	}

	static void frame(GL2DView view, long ms) {
		// The clock moves before the draw, so the frame measures ms as the time since the previous
		// frame.
		ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
		view.onDrawFrame(GameTest.GL);
	}

	@Test
	public void clockWaitsForTheFirstTouchAndCapsThePassAward() throws Exception {
		GameActivity activity = GameTest.open();
		Game game = GameTest.game(activity);
		GL2DView view = GameTest.glView(activity);
		// Without a touch, a full second of frames leaves the clock at 60000 ms; after the touch,
		// the same second takes off exactly 1000.
		frame(view, 0);
		frame(view, 1000);
		assertEquals(60000, game.getLeftTime());
		GameTest.touch(activity, true);
		frame(view, 0);
		frame(view, 1000);
		assertEquals(59000, game.getLeftTime());

		Field left = Game.class.getDeclaredField("_leftTime");
		left.setAccessible(true);
		// Forces 50000 ms left before passing an island; after 30 zero-length frames the clock
		// reads 60000, so the pass award stops at that cap.
		left.set(game, 50000L);
		game.nextLevelEnter();
		game.switchLevel();
		assertEquals(2, game.getMountainIndex());
		for (int i = 0; i < 30; i++) {
			frame(view, 0);
		}
		assertEquals(60000, game.getLeftTime());

		game.reset();
		assertEquals(1, game.getMountainIndex());
		GameTest.touch(activity, true);
		frame(view, 0);
		frame(view, 100);
		// Under 100 after a 100 ms frame shows the distance was reset to zero rather than carried
		// on from the old run.
		assertTrue("a new run starts its distance at 0", game.getDistance() < 100);
	}

	@Test
	public void gravityBendsTheSpeedDownwardsWhateverTheHeading() {
		Speed v = new Speed();
		v.setVR(0.3f, 2f);
		float vy = v.getVy();
		// Heading π/2 does not cancel gravity: with a step of 0.01 and 10 as the third argument,
		// vy grows by their product, 0.1.
		v.apply(0.01f, (float) Math.PI / 2, 10, 0);
		assertEquals(vy + 0.1f, v.getVy(), 1e-4f);
	}

	@Test
	public void levelChainUsesIslandZeroOnlyFirstAndOffsetsEachIslandAfterThePrevious() {
		Islands islands = new Islands(RuntimeEnvironment.getApplication());
		Level level = LevelFactory.getFirstLevel(islands);
		assertEquals(0, level.getLevelIndex());
		assertEquals(0f, level.getStartX(), 0f);
		float propOffset = Float.NaN;
		// After island 0 the chain runs 1 to 9 and then wraps to 1, never 0 again.
		int[] expected = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 1 };
		for (int index : expected) {
			Level next = LevelFactory.getNextLevel(islands);
			assertEquals(index, next.getLevelIndex());
			// Each island starts where the previous one's points end (count times MAP_X_INTERVAL)
			// plus four PASS_WIDTHs of gap.
			assertEquals(level.getStartX() + level.getPoints().length * Constants2.MAP_X_INTERVAL
					+ Constants2.PASS_WIDTH * 4, next.getStartX(), 0.01f);
			// NaN marks the offset as not yet taken; it is recorded from the first next level and
			// compared after the last.
			if (Float.isNaN(propOffset)) {
				propOffset = Level.propInfos[1][0].getX() - next.getStartX();
			}
			level = next;
		}
		assertEquals("props move with their island", propOffset,
				Level.propInfos[1][0].getX() - level.getStartX(), 0.01f);
	}

	@Test
	public void propsAreEatenAlongASlideAndOnlyWithinReachInFlight() throws Exception {
		GameActivity activity = GameTest.open();
		Game game = GameTest.game(activity);
		GLTextures textures = (GLTextures) GameTest.field(activity, "_textures");
		Level level = game.getCurrentLevel();
		Props props = new Props(game, textures, level);
		// The coin positions come from the first prop's span on the mileage, split at decile
		// points.
		float[] coins = level.getMileage().getDecilePoints(Level.propInfos[0][0].getX(),
				Level.propInfos[0][0].getEndX());

		// Starting the slide just before the first coin and sweeping to the seventh point while
		// not in flight picks up 3 coins.
		props.ninjaStartSlide(coins[0] - 1);
		props.calc(coins[6] + 1, coins[7], false);
		assertEquals(3, props.getCoinsCount());

		props.ninjaEndSlide(0);
		// In flight a sweep ending 100 past the last point picks up nothing; ending on the point
		// picks up one.
		props.calc(coins[9], coins[10] + 100, true);
		assertEquals(3, props.getCoinsCount());
		props.calc(coins[9], coins[10], true);
		assertEquals(4, props.getCoinsCount());
	}

	@Test
	public void threePerfectSlidesInARowDoubleTheScoreUntilTheChainBreaks() throws Exception {
		GameActivity activity = GameTest.open();
		Game game = GameTest.game(activity);
		PerfectSlide slides = new PerfectSlide(game, (GLTextures) GameTest.field(activity, "_textures"));
		long score = game.getScoreValue();
		// Each loop is a fast landing (-1) followed by a 100-long slide. Three in a row add 600
		// and turn on double scoring; the fourth then adds 400, giving +1000.
		for (int i = 0; i < 3; i++) {
			slides.start(0, -1f, -0.3f);
			slides.end(100, 0.3f);
		}
		assertEquals(3, slides.getCount());
		assertEquals(score + 600, game.getScoreValue());
		assertTrue(game.getScoreDouble());

		slides.start(0, -1f, -0.3f);
		slides.end(100, 0.3f);
		assertEquals(score + 1000, game.getScoreValue());

		slides.start(0, -1f, -0.3f);
		// A slide of only 10 ends the chain. A landing speed of -0.1 does not count as perfect, so
		// the count stays at 4.
		slides.end(10, 0.3f);
		assertFalse("a short slide breaks the chain", game.getScoreDouble());
		slides.start(0, -0.1f, -0.3f);
		slides.end(100, 0.3f);
		assertEquals("a slow landing is no perfect slide", 4, slides.getCount());
	}
}
