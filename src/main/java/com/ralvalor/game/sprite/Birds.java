package com.ralvalor.game.sprite;

import com.ralvalor.game.global.Constants2;
import com.ralvalor.game.ninjaer.GLTextures;
import com.ralvalor.game.ninjaer.Game;
import com.ralvalor.game.opengl.BitmapSeriesDiff;
import com.ralvalor.game.opengl.scale.ScaleFactory;
import com.ralvalor.game.opengl.scale.ScaleType;
import com.ralvalor.game.util.AlignType;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * A few birds that flap across the sky from right to left on a vertical wave, timed by the game's
 * clock, and come back from the right after leaving the screen.
 */
public class Birds {
	private static final int BIRD_COUNT = 3;
	/** Speeds are given in lengths per 16 ms frame. */
	private static final float FRAME_MS = 16f;
	/**
	 * The wave repeats every 1200 ms; after 300 ms the angle has moved on by a quarter turn.
	 */
	private static final float WAVE_PERIOD_MS = 1200f;

	private Game _game;
	private BitmapSeriesDiff _series;
	private Random _random = new Random();
	private float _screenWidth, _screenHeight;
	private float[] _x = new float[BIRD_COUNT];
	private float[] _baseY = new float[BIRD_COUNT];
	private float[] _speedX = new float[BIRD_COUNT];
	private float[] _vibrationY = new float[BIRD_COUNT];
	private float[] _phase = new float[BIRD_COUNT];

	public Birds(Game game, GLTextures textures) {
		_game = game;
		_series = new BitmapSeriesDiff(textures, new int[] { GLTextures.BIRD_01, GLTextures.BIRD_02 },
				ScaleType.KeepRatio, AlignType.CENTER, AlignType.CENTER);
		// Two frames at 150 ms each make one full flap every 300 ms.
		_series.setFrameMs(150);
		_screenWidth = ScaleFactory.COORD_MAPPER.getScreenFullWidth();
		_screenHeight = ScaleFactory.COORD_MAPPER.getScreenFullHeight();
		for (int i = 0; i < BIRD_COUNT; i++) {
			launch(i);
			// The first flight starts spread over the screen rather than all at its right edge.
			_x[i] = _random.nextFloat() * _screenWidth;
		}
	}

	private void launch(int i) {
		// This starts between one and one and a half screen widths, off the right edge.
		_x[i] = _screenWidth + _random.nextFloat() * _screenWidth / 2;
		// The base height lies between 50% and 80% of the screen, plus a fixed amendment.
		_baseY[i] = _screenHeight * (0.5f + 0.3f * _random.nextFloat()) + Constants2.BIRD_INITY_AMEND;
		_speedX[i] = Constants2.BIRD_MIN_SPEEDX
				+ _random.nextFloat() * (Constants2.BIRD_MAX_SPEEDX - Constants2.BIRD_MIN_SPEEDX);
		_vibrationY[i] = Constants2.BIRD_MIN_VIBRATIONY
				+ _random.nextFloat() * (Constants2.BIRD_MAX_VIBRATIONY - Constants2.BIRD_MIN_VIBRATIONY);
		// A random phase keeps the birds from bobbing in step.
		_phase[i] = _random.nextFloat() * (float) Math.PI * 2;
	}

	public void update() {
		float frames = _game.getLastSpanTime() / FRAME_MS;
		for (int i = 0; i < BIRD_COUNT; i++) {
			_x[i] -= _speedX[i] * frames;
			// With centred alignment, a bird is relaunched only once it is a whole width past the
			// left edge.
			if (_x[i] < -_series.getCurrentWidth()) {
				launch(i);
			}
		}
	}

	public void draw(GL10 gl) {
		// The clock is read once, so all birds in a draw share the same time.
		long time = _game.getGameTime();
		for (int i = 0; i < BIRD_COUNT; i++) {
			float y = _baseY[i] + _vibrationY[i]
					* (float) Math.sin(time * Math.PI * 2 / WAVE_PERIOD_MS + _phase[i]);
			// Each bird flaps half a beat apart from the next.
			_series.setFrameTime(time + i * 75);
			gl.glPushMatrix();
			gl.glTranslatef(_x[i], y, 0);
			_series.draw(gl);
			gl.glPopMatrix();
		}
	}
}
