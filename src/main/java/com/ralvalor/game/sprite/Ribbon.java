/*
 * Draws a trail ribbon behind a moving point: updateXY keeps up to MAX_COUNT recent points and
 * rebuilds the vertex and texture buffers. Each point becomes two vertices, half the texture
 * height above and below it, and draw renders them as one triangle strip, switching between two
 * textures every 100 ms of game time. updateOver and reset empty the trail, and nothing is drawn
 * until there are at least two points.
 */
package com.ralvalor.game.sprite;

import android.graphics.RectF;

import com.ralvalor.game.ninjaer.GLTextures;
import com.ralvalor.game.ninjaer.Game;
import com.ralvalor.game.opengl.ByteUtil;
import com.ralvalor.game.opengl.Texture;
import com.ralvalor.game.util.CvPoint;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class Ribbon implements Sprite {
	/**
	 * 彩带显示的最多的点数
	 */
	private static final int MAX_COUNT = 10;
	private static int[] ribbonIds = { GLTextures.RIBBON_01, GLTextures.RIBBON_02 };
	private ArrayList<CvPoint> _points = new ArrayList<CvPoint>();
	private long _lastTailTime;
	private Game _game;
	private Texture[] _textures = new Texture[ribbonIds.length];
	protected ByteBuffer textureBytes = null;
	protected FloatBuffer textureBuffer = null;
	protected ByteBuffer verticesBytes;
	protected FloatBuffer verticesBuffer;

	public Ribbon(Game game, GLTextures textures) {
		_game = game;
		_textures[0] = textures.getGLTexture(ribbonIds[0]);
		_textures[1] = textures.getGLTexture(ribbonIds[1]);
		// Sized for MAX_COUNT points: 10 points x 2 vertices x 2 floats x 4 bytes = 160, and with
		// 3 floats per vertex 240.
		textureBytes = ByteUtil.byteBuffer(160);
		textureBuffer = ByteUtil.asFloatBuffer(textureBytes);
		verticesBytes = ByteUtil.byteBuffer(240);
		verticesBuffer = ByteUtil.asFloatBuffer(verticesBytes);
	}

	public void updateXY(float x, float y) {
		CvPoint p;
		boolean needADD = true;
		// Below MAX_COUNT a new point is always added; once full, a call within 50 ms of the last
		// added point only moves the newest point, and otherwise the oldest point's object is
		// reused as the new tail.
		if (_points.size() < MAX_COUNT) {
			p = new CvPoint();
		} else {
			if (_game.getGameTime() - _lastTailTime < 50) {
				p = _points.get(_points.size() - 1);
				needADD = false;
			} else {
				p = _points.remove(0);
			}
		}
		p.x = x;
		p.y = y;
		if (needADD) {
			_points.add(p);
			_lastTailTime = _game.getGameTime();
		}
		updateBuffer();
	}

	public void updateOver() {
		_points.clear();
	}

	private void updateBuffer() {
		int size = _points.size();
		if (size < 2) {
			return;
		}
		verticesBuffer.position(0);
		textureBuffer.position(0);
		// Both textures use the first texture's size for geometry and coordinates.
		Texture texture = _textures[0];
		float top = 1f * texture.height() / _textures[0].wrapHeight;
		float d = texture.height() / 2;
		// U runs from 0 to width/wrapWidth across the points: with width 64, wrapWidth 128 and 5
		// points, step is 64/4/128 = 0.125, giving 0 to 0.5.
		float step = texture.width() / (size - 1f) / texture.wrapWidth;
		float left;
		for (int i = 0; i < size; i++) {
			CvPoint p = _points.get(i);
			verticesBuffer.put(p.x);
			verticesBuffer.put(p.y + d);
			// 0,0,0 这是3D所以有z
			verticesBuffer.put(0);

			verticesBuffer.put(p.x);
			verticesBuffer.put(p.y - d);
			verticesBuffer.put(0);

			left = step * i;
			textureBuffer.put(left);
			textureBuffer.put(0f);

			textureBuffer.put(left);
			textureBuffer.put(top);
		}
	}

	@Override
	public void draw(GL10 gl) {
		if (_points.size() < 2) {
			return;
		}
		// Picks the texture by the tenths digit of game time: 1250 ms gives 12 % 2 = 0, 1350 ms
		// gives 1.
		int index = (int) (_game.getGameTime() / 100 % 2);
		_textures[index].ensureLoad(gl);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, _textures[index].textureId);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBytes);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, verticesBytes);
		// Two vertices per point, matching the layout written by updateBuffer.
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, _points.size() * 2);
	}

	@Override
	public void update() {
	}

	@Override
	public void getRect(RectF rect) {

	}

	public void reset() {
		_points.clear();
		_lastTailTime = 0l;
	}
}
