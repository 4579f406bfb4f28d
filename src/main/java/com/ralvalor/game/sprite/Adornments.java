package com.ralvalor.game.sprite;

import com.ralvalor.game.global.Constants2;
import com.ralvalor.game.ninjaer.GLTextures;
import com.ralvalor.game.ninjaer.Game;
import com.ralvalor.game.ninjaer.Level;
import com.ralvalor.game.opengl.Bitmap;
import com.ralvalor.game.opengl.scale.ScaleFactory;
import com.ralvalor.game.opengl.scale.ScaleType;

import java.util.ArrayList;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * Decorations standing along the current island's ground, in the textures of the level's colour.
 * Only those near the view are drawn.
 */
public class Adornments {
	/** Texture indexes by colour, in the order of Level.BLUE .. Level.YELLOW. */
	private static final int[][] COLOR_TEXTURES = {
		{ GLTextures.BLUE_01, GLTextures.BLUE_02, GLTextures.BLUE_03 },
		{ GLTextures.BROWN_01, GLTextures.BROWN_02, GLTextures.BROWN_03 },
		{ GLTextures.GREEN_01, GLTextures.GREEN_02, GLTextures.GREEN_03 },
		{ GLTextures.PURPLE_01, GLTextures.PURPLE_02 },
		{ GLTextures.RED_01, GLTextures.RED_02, GLTextures.RED_03, GLTextures.RED_04 },
		{ GLTextures.YELLOW_01, GLTextures.YELLOW_02, GLTextures.YELLOW_03, GLTextures.YELLOW_04 },
	};
	/** Design lengths between two adornments: at least the minimum, plus up to the spread. */
	private static final float MIN_GAP = 150f;
	/**
	 * Each row has its own length, so the random kind index is bounded by the row in use, not by
	 * the longest row.
	 */
	private static final float GAP_SPREAD = 450f;

	private Game _game;
	private GLTextures _textures;
	private float _screenWidth;
	/** One bitmap per texture of the level's colour, shared by the adornments that use it. */
	private Bitmap[] _kinds;
	/** Each place is x, y, rotation in degrees and the index of its bitmap in _kinds. */
	private ArrayList<float[]> _places = new ArrayList<float[]>();
	private float _left, _right;

	public Adornments(Game game, GLTextures textures, Level level) {
		_game = game;
		_textures = textures;
		// Read once here; a later change of screen bounds does not affect these adornments.
		_screenWidth = ScaleFactory.COORD_MAPPER.getScreenFullWidth();
		setLevel(level);
	}

	/**
	 * Moves the adornments onto the given island, from its start to its pass slope.
	 */
	public void setLevel(Level level) {
		_places.clear();
		// getTextureColor must be 0 to 5, or this indexing throws.
		int[] ids = COLOR_TEXTURES[level.getTextureColor()];
		_kinds = new Bitmap[ids.length];
		for (int i = 0; i < ids.length; i++) {
			_kinds[i] = new Bitmap(_textures, ids[i], ScaleType.KeepRatio);
		}
		Mileage mileage = level.getMileage();
		// Seeded by the island, so the same island is always decorated alike.
		Random random = new Random(level.getLevelIndex());
		float x = level.getStartX() + Constants2.INIT_OFFSETX;
		while (true) {
			// With nextFloat 0.5 the gap is 150 + 225 = 375 design lengths, which is then scaled
			// to the screen.
			x += ScaleFactory.COORD_MAPPER.genGameLength(MIN_GAP + random.nextFloat() * GAP_SPREAD);
			// The check comes after the step, so nothing is placed at or beyond the slope
			// entrance, and an island shorter than the first gap gets no adornments.
			if (x >= level.getPassSlopeEntranceX()) {
				break;
			}
			// The kind index is kept as a float in the same array and cast back in draw.
			_places.add(new float[] { x, mileage.detectY2(x) - Constants2.ADORNMENT_OFFSET,
					(float) Math.toDegrees(mileage.detectRadian(x)), random.nextInt(ids.length) });
		}
	}

	public void reset(Level level) {
		// Because of the fixed seed, resetting rebuilds exactly the same layout.
		setLevel(level);
	}

	public void update() {
		// The same window as the ground's: a screen behind the view and three ahead, for zooming.
		float offsetX = _game.getOffsetX();
		// Until the first update both bounds are 0, so update must run before draw.
		_left = offsetX - _screenWidth;
		_right = offsetX + _screenWidth * 3;
	}

	public void draw(GL10 gl) {
		for (int i = 0; i < _places.size(); i++) {
			float[] place = _places.get(i);
			if (place[0] < _left || place[0] > _right) {
				continue;
			}
			Bitmap bitmap = _kinds[(int) place[3]];
			gl.glPushMatrix();
			// This translates to the ground point, rotates there, then shifts half a width along
			// the tilted axis, so each adornment is centred on x and leans with the slope.
			gl.glTranslatef(place[0], place[1], 0);
			gl.glRotatef(place[2], 0, 0, 1);
			gl.glTranslatef(-bitmap.getWidth() / 2, 0, 0);
			bitmap.draw(gl);
			gl.glPopMatrix();
		}
	}
}
