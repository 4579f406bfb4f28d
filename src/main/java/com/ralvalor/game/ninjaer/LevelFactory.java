/*
 * Builds consecutive Level objects laid end to end, each from an island's point array converted to
 * game lengths. Static state holds the next-island counter and the running x offset. getFirstLevel
 * resets both, and each getNextLevel call then uses and advances them.
 */
package com.ralvalor.game.ninjaer;

import com.ralvalor.game.global.Constants2;
import com.ralvalor.game.opengl.scale.CoordinateMapper;
import com.ralvalor.game.opengl.scale.ScaleFactory;

public class LevelFactory {
	private final static int[] _levelIds = { GLTextures.M_01, GLTextures.M_02, GLTextures.M_03,
			GLTextures.M_04, GLTextures.M_05, GLTextures.M_06, GLTextures.M_07, GLTextures.M_08,
			GLTextures.M_09, GLTextures.M_10, GLTextures.M_11, };

	private final static int[] _levelColors = { Level.BLUE, Level.RED, Level.YELLOW, Level.RED,
			Level.GREEN, Level.RED, Level.YELLOW, Level.GREEN, Level.PURPLE, Level.GREEN, Level.BROWN };

	private static int _nextIsland;

	private static float _lastPixels = 0;

	public static Level getFirstLevel(Islands islands) {
		_lastPixels = 0;
		_nextIsland = 0;
		return getNextLevel(islands);
	}

	public static Level getNextLevel(Islands islands) {
		int index = _nextIsland % Islands.ISLANDS_COUNT;

		// island 0 is only used for the very first level
		if (index == 0 && index != _nextIsland) {
			_nextIsland++;
			index = _nextIsland % Islands.ISLANDS_COUNT;
		}

		float[] pts = islands.loadIsland(index);

		_nextIsland++;

		CoordinateMapper mapper = ScaleFactory.COORD_MAPPER;

		int length = pts.length;

		for (int i = 0; i < length; i++) {
			pts[i] = mapper.genGameLength(pts[i]);
		}

		// Colors follow the call count, not the island index: the first call leaves _nextIsland at
		// 1, giving colorIndex 0.
		int colorIndex = (_nextIsland - 1) % _levelColors.length;
		Level newLevel = new Level(_lastPixels, pts, _levelIds[colorIndex],
				_levelColors[colorIndex], index);

		// The next level starts after this one's points at MAP_X_INTERVAL spacing, plus a gap of
		// four pass widths.
		_lastPixels = _lastPixels + length * Constants2.MAP_X_INTERVAL + Constants2.PASS_WIDTH * 4;

		return newLevel;
	}
}
