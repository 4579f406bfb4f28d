/*
 * Draws the level's ground as a textured triangle strip with one top and one bottom vertex per map
 * point, and owns the texture-coordinate buffer it shares with the far-mountain layer. Each update
 * turns the camera offset into a window of points, from one screen width behind it to three ahead,
 * and draw renders only that window. The same update tells the game, once per instance, when the
 * window reaches the level's last point, and reports on every later update once the window has
 * passed it.
 */
package com.ralvalor.game.sprite;

import android.graphics.RectF;

import com.ralvalor.game.global.Constants2;
import com.ralvalor.game.ninjaer.Game;
import com.ralvalor.game.opengl.ByteUtil;
import com.ralvalor.game.opengl.Texture;
import com.ralvalor.game.opengl.scale.ScaleFactory;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Ground implements Sprite {
	/**
	 * Built once by initTextureBuffer, it holds two (u, v) pairs for each of 5220 points, matching
	 * the two-vertex layout of the strips.
	 */
	protected static ByteBuffer textureBytes = null;
	protected static FloatBuffer textureBuffer = null;

	public Ground(Game g, Texture texture, float[] pts, float startX) {
		initTextureBuffer();
		this._texture = texture;
		this._game = g;
		this._screenWidth = ScaleFactory.COORD_MAPPER.getScreenFullWidth();
		this._size = pts.length;
		verticesBytes = ByteUtil.byteBuffer(_size * 3 * 2 * 4);
		verticesBuffer = ByteUtil.asFloatBuffer(verticesBytes);
		this._levelStartX = startX;
		for (int i = 0, count = _size; i < count; i++) {
			float x = _levelStartX + i * Constants2.MAP_X_INTERVAL;
			float y = pts[i];
			verticesBuffer.put(x);
			verticesBuffer.put(y);
			verticesBuffer.put(0f);

			verticesBuffer.put(x);
			// The bottom vertex sits GROUND_THICKNESS below the surface point, giving the ground
			// its visible depth.
			verticesBuffer.put(y - Constants2.GROUND_THICKNESS);
			verticesBuffer.put(0f);

		}
	}

	@Override
	public void draw(GL10 gl) {
		if (_count > 0) {
			_texture.ensureLoad(gl);

			gl.glBindTexture(GL10.GL_TEXTURE_2D, _texture.textureId);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBytes);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, verticesBytes);
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, _offset, _count);
		}
	}

	@Override
	public void getRect(RectF rect) {

	}

	@Override
	public void update() {
		float midX = _game.getOffsetX();
		// for drawing
		float begin = midX - _screenWidth;
		if (begin < _levelStartX) {
			begin = _levelStartX;
		}
		float end = midX + _screenWidth * 3.0f;

		if (end < _levelStartX) {
			this._count = 0;
		} else {
			this._count = (int) ((end - begin) / Constants2.MAP_X_INTERVAL);
			this._offset = (int) ((begin - _levelStartX) / Constants2.MAP_X_INTERVAL);

			if (this._offset >= this._size) {
				// _announcedLevelEnd makes nextLevelEnter fire only once, whichever end case is
				// reached first, while lastGroundDisapper is called on every update past the end.
				if (!_announcedLevelEnd) {
					_game.nextLevelEnter();
					_announcedLevelEnd = true;
				}
				this._game.lastGroundDisapper();
				this._count = 0;
			} else if (this._offset + this._count >= this._size) {
				if (!_announcedLevelEnd) {
					_game.nextLevelEnter();
					_announcedLevelEnd = true;
				}
				// Example: a size of 150 with an offset of 10 and a count of 160 cuts the count to
				// 139 points, so the window stops at the last point.
				this._count = this._size - this._offset - 1;
			}
			// With the example above, this gives 278 vertices starting at vertex 20.
			this._count = this._count << 1;
			// for 2 vertexes
			this._offset = this._offset << 1;
			// for 2 vertexes
		}

	}

	public static void initTextureBuffer() {
		if (textureBytes == null) {
			textureBytes = ByteUtil.byteBuffer(5220 * 4 * 4);
			textureBuffer = ByteUtil.asFloatBuffer(textureBytes);
			for (int i = 0, count = 5220; i < count; i++) {
				// 256 is texture size
				float x = i * Constants2.MAP_X_INTERVAL / 256.0f;
				textureBuffer.put(x);
				textureBuffer.put(0f);
				textureBuffer.put(x);
				textureBuffer.put(1f);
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
	private boolean _announcedLevelEnd = false;
}
