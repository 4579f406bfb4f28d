/*
 * Builds a distant mountain strip as an OpenGL triangle strip, drawn at one third of the level's
 * scale so it reads as far away. The static begin and end height profiles are loaded once by
 * loadBeginAndEnd and spliced around the level's own points, so loadBeginAndEnd must run before
 * any constructor. Each update picks the window of vertices near the camera, and draw renders only
 * that window using Ground's shared texture-coordinate buffer.
 */
package com.ralvalor.game.sprite;

import android.graphics.RectF;

import com.ralvalor.game.global.Constants;
import com.ralvalor.game.global.Constants2;
import com.ralvalor.game.ninjaer.Game;
import com.ralvalor.game.ninjaer.Islands;
import com.ralvalor.game.opengl.ByteUtil;
import com.ralvalor.game.opengl.Texture;
import com.ralvalor.game.opengl.scale.CoordinateMapper;
import com.ralvalor.game.opengl.scale.ScaleFactory;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class FarMountain implements Sprite {

	/**
	 * Shared profile heights in game units, placed before the level's points; they stay null until
	 * loadBeginAndEnd runs.
	 */
	private static float[] _beginPoints;
	private static float[] _endPoints;

	public FarMountain(Game g, Texture texture, float[] pts, float startX) {
		// The texture-coordinate buffer is static and built once; draw reads it, so it must exist
		// before the first draw.
		Ground.initTextureBuffer();

		this._texture = texture;
		this._game = g;
		this._screenWidth = ScaleFactory.COORD_MAPPER.getScreenFullWidth();

		// add begin and end to pts
		this._size = pts.length + _beginPoints.length;
		int endIndex = _beginPoints.length;
		// From this index on, heights come from _endPoints, which replaces the last
		// PASS_SLOPE_ENTRANCE_INDEX of the level's points.
		int beginIndex = this._size - Constants.PASS_SLOPE_ENTRANCE_INDEX;
		this._levelStartX = startX;
		// Each point gives two vertices, a top one and a bottom one, each made of three 4-byte
		// floats, hence size*3*2*4 bytes.
		verticesBytes = ByteUtil.byteBuffer(_size * 3 * 2 * 4);
		verticesBuffer = ByteUtil.asFloatBuffer(verticesBytes);
		float x, y;
		for (int i = 0; i < _size; i++) {
			x = _levelStartX + i * Constants2.MAP_X_INTERVAL;
			if (i < endIndex) {
				y = _beginPoints[i];
			} else if (i >= beginIndex) {
				y = _endPoints[i - beginIndex];
			} else {
				y = pts[i - endIndex];
			}

			// Dividing by three shrinks the strip in both directions for the distant layer, and
			// FAR_MOUNTAIN_OFFSETY then lifts it.
			verticesBuffer.put(x / 3.0f);
			verticesBuffer.put(y / 3.0f + Constants2.FAR_MOUNTAIN_OFFSETY);
			verticesBuffer.put(0f);

			// The bottom vertex sits GROUND_THICKNESS below the scaled top, so each pair forms one
			// vertical edge of the strip.
			verticesBuffer.put(x / 3.0f);
			verticesBuffer.put(y / 3.0f + Constants2.FAR_MOUNTAIN_OFFSETY
					- Constants2.GROUND_THICKNESS);
			verticesBuffer.put(0f);
		}
	}

	@Override
	public void draw(GL10 gl) {
		if (_count > 0) {
			_texture.ensureLoad(gl);

			gl.glBindTexture(GL10.GL_TEXTURE_2D, _texture.textureId);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, Ground.textureBytes);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, verticesBytes);
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, _offset, _count);
		}
	}

	@Override
	public void getRect(RectF rect) {

	}

	@Override
	public void update() {

		// The camera's distance from the level start is cut to a third, so this layer scrolls more
		// slowly than the ground.
		float midX = (_game.getOffsetX() - _levelStartX) / 3.0f + _levelStartX;
		// for drawing
		float begin = midX - _screenWidth;
		if (begin < _levelStartX) {
			begin = _levelStartX;
		}
		float end = midX + _screenWidth * 3.0f;

		if (end < _levelStartX) {
			this._count = 0;
		} else {
			// Window sizes are counted in points, with each point spanning a third of
			// MAP_X_INTERVAL; for example, an interval of 30 makes each point 10 units wide.
			this._count = (int) ((end - begin) / (Constants2.MAP_X_INTERVAL / 3.0f));
			this._offset = (int) ((begin - _levelStartX) / (Constants2.MAP_X_INTERVAL / 3.0f));

			// Once the window starts past the last point, every such update reports that the layer
			// has gone and draws nothing.
			if (this._offset >= this._size) {
				this._game.lastFarMountainDisapper();
				this._count = 0;
			} else if (this._offset + this._count >= this._size) {
				this._count = this._size - this._offset - 1;
			}
			// Doubling turns the point counts into vertex counts, because each point has a top and
			// a bottom vertex.
			this._count = this._count << 1;
			// for 2 vertexes
			this._offset = this._offset << 1;
			// for 2 vertexes
		}

	}

	public static void loadBeginAndEnd(Islands islands) {
		// The profiles are loaded once per process; later calls keep the cached heights, which are
		// already converted.
		if (_beginPoints == null) {
			_beginPoints = islands.loadMap("islands/far_begin");
			final CoordinateMapper COORD_MAPPER = ScaleFactory.COORD_MAPPER;
			for (int i = 0, arrLen = _beginPoints.length; i < arrLen; i++) {
				_beginPoints[i] = COORD_MAPPER.genGameLength(_beginPoints[i]);
			}
		}
		if (_endPoints == null) {
			_endPoints = islands.loadMap("islands/far_end");
			final CoordinateMapper COORD_MAPPER = ScaleFactory.COORD_MAPPER;
			for (int i = 0, arrLen = _endPoints.length; i < arrLen; i++) {
				_endPoints[i] = COORD_MAPPER.genGameLength(_endPoints[i]);
			}
		}
	}

	protected ByteBuffer verticesBytes;

	protected FloatBuffer verticesBuffer;
	private Texture _texture;
	private Game _game;
	private float _levelStartX;
	private int _count, _offset;
	private float _screenWidth;
	private int _size;
}
