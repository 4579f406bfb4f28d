/*
 * Draws one game prop as a textured quad, with its own vertex and texture-coordinate buffers.
 * Props are reused through PropFactory, so init must run before each reuse: it fills both buffers
 * from the texture and its scaled size and clears the eaten flag. update sets the position and
 * angle, and draw places the quad with its horizontal center on that point, tilted by the angle,
 * and skips it once eaten.
 */
package com.ralvalor.game.sprite;

import com.ralvalor.game.opengl.BitmapConstants;
import com.ralvalor.game.opengl.BoundUtil;
import com.ralvalor.game.opengl.ByteUtil;
import com.ralvalor.game.opengl.Texture;
import com.ralvalor.game.opengl.scale.BmpScaler;
import com.ralvalor.game.opengl.scale.ScaleType;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * 游戏中的道具
 * 
 * 
 */
public class Prop extends BitmapConstants {
	/**
	 * draw hands the byte buffers to GL while init writes through the float buffers, so each float
	 * buffer must view its byte buffer's storage.
	 */
	protected ByteBuffer textureBytes = null;
	protected ByteBuffer verticesBytes = null;
	protected FloatBuffer textureBuffer = null;
	protected FloatBuffer verticesBuffer = null;
	private float _x, _y, _radian;

	/**
	 * 是否被忍者吃掉了
	 */
	protected boolean _eaten;

	/**
	 * 道具类型
	 */
	protected PropType _type;

	private float _xcenterPosition;

	/**
	 * 纹理
	 */
	private Texture _texture;

	private float _width;
	private float _height;

	public Prop() {
		textureBytes = ByteUtil.byteBuffer(FRAME_TEXTURE_BYTES);
		verticesBytes = ByteUtil.byteBuffer(FRAME_POINT_BYTES);
		this.verticesBuffer = ByteUtil.asFloatBuffer(verticesBytes);
		this.textureBuffer = ByteUtil.asFloatBuffer(textureBytes);
	}

	/**
	 * 初始化一个道具，设置它的纹理和类型
	 * 
	 * @param texture
	 *            道具的纹理
	 * @param type
	 *            道具的类型
	 */
	public void init(Texture texture, PropType type) {
		_type = type;
		_eaten = false;
		_texture = texture;
		BmpScaler bs = BmpScaler.INSTANCE;
		float[] textureArray = BoundUtil.setTextureArray(_texture.left,
				_texture.right, _texture.top, _texture.bottom,
				_texture.wrapWidth, _texture.wrapHeight);

		this.textureBuffer.put(textureArray);
		// Rewinding after each put makes the next init overwrite the buffer from the start.
		this.textureBuffer.position(0);
		ScaleType scaleType = ScaleType.KeepRatio;
		// Size is scaled from the texture's pixel size with the aspect ratio kept, and also drives
		// hit testing in Props.
		_width = bs.scaleX(_texture.width(), scaleType);
		_height = bs.scaleY(_texture.height(), scaleType);
		float[] verticesArray = BoundUtil.setVertexArray(0, _width, _height, 0);
		this.verticesBuffer.put(verticesArray);
		this.verticesBuffer.position(0);

		// Half the width, subtracted in draw so the quad is centered on _x.
		_xcenterPosition = _width / 2f;
	}

	public void update(float x, float y, float radian) {
		_x = x;
		_y = y;
		_radian = radian;
	}

	public void draw(GL10 gl) {
		if (!_eaten) {
			gl.glPushMatrix();
			gl.glTranslatef(_x, _y, 0f);
			// Order matters: move to the anchor, rotate about it, then shift left by half the
			// width, so the quad tilts about the midpoint of its base edge.
			float degree = (float) Math.toDegrees(_radian);
			gl.glRotatef(degree, 0f, 0f, 1f);
			gl.glTranslatef(-_xcenterPosition, 0f, 0f);
			// Loads the texture on first use, before its id is bound.
			_texture.ensureLoad(gl);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, _texture.textureId);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBytes);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, verticesBytes);
			gl.glDrawElements(GL10.GL_TRIANGLES, FRAME_INDEXES, GL10.GL_UNSIGNED_SHORT,
					indicesBytes);
			gl.glPopMatrix();
		}
	}

	/**
	 * Props compares this value with the scroll offset to decide when a prop has scrolled out.
	 */
	public float getRight() {
		return _x + _width;
	}

	public float getWidth() {
		return _width;
	}

	public float getHeight() {
		return _height;
	}

	public float getX() {
		return _x;
	}

	public float getY() {
		return _y;
	}

	public float getRadian() {
		return _radian;
	}
}
