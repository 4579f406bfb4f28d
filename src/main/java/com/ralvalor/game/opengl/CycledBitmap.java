/*
 * Draws one texture as two adjacent copies ("chips") and scrolls them along one axis so the image
 * tiles without a gap. init builds the vertex, texture-coordinate and index data once, in direct
 * buffers. move and setPosition change the scroll offset, and updateTranslates wraps it into one
 * tile length and stores it as the translation that draw applies. Because the offset repeats every
 * tile width or height, the second chip covers whatever the first one leaves uncovered.
 */
package com.ralvalor.game.opengl;

import com.ralvalor.game.opengl.scale.BmpScaler;
import com.ralvalor.game.opengl.scale.ScaleType;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/** 平铺图像类型 */
public class CycledBitmap extends BitmapConstants
{
	/**
	 * The byte buffers are passed to GL in draw. The typed views below write into the same memory.
	 */
	protected ByteBuffer indicesBytes = null;
	protected ByteBuffer textureBytes = null;
	protected ByteBuffer verticesBytes = null;
	protected ShortBuffer indicesBuffer = null;
	protected FloatBuffer textureBuffer = null;
	protected FloatBuffer verticesBuffer = null;
	/** 芯片数目 */
	private static final int CHIP_COUNT = 2;
	private Texture _texture;
	private ScaleType _scaleType;
	private MoveDirection _moveDirection;
	private float _width, _height;
	private float _transX, _transY;
	/**
	 * Scroll offset, kept within one tile width or height by updateTranslates.
	 */
	private float _moveLength;

	public enum MoveDirection
	{
		Left, Right, Top, Bottom
	}

	/** 使用Texture存储图像贴图信息 */
	public CycledBitmap(Texture texture, ScaleType scaleType,
			MoveDirection moveDirection)
	{
		_texture = texture;
		_scaleType = scaleType;
		_moveDirection = moveDirection;
		init();
	}

	/** 根据图像对象直接创建贴图 */
	public CycledBitmap(AbstractGLTextures glt, int textureIndex,
			ScaleType scaleType, MoveDirection moveDirection)
	{
		this(glt.getGLTexture(textureIndex), scaleType, moveDirection);
	}

	private void init()
	{

		// Sizes fit two chips: 64 bytes hold 16 texture floats, 96 bytes hold 24 vertex floats and
		// 24 bytes hold 12 indices.
		textureBytes = ByteUtil.byteBuffer(64);
		verticesBytes = ByteUtil.byteBuffer(96);
		indicesBytes = ByteUtil.byteBuffer(24);
		verticesBuffer = ByteUtil.asFloatBuffer(verticesBytes);
		textureBuffer = ByteUtil.asFloatBuffer(textureBytes);
		indicesBuffer = ByteUtil.asShortBuffer(indicesBytes);

		BmpScaler bmpScaler = BmpScaler.INSTANCE;

		float[] tArray = BoundUtil.setTextureArray(_texture.left, _texture.right,
				_texture.top, _texture.bottom, _texture.wrapWidth, _texture.wrapHeight);
		for (short v = 0; v < CHIP_COUNT; v++)
		{
			short[] indexArray = new short[INDEX_ARRAY.length];
			for (int i2 = 0; i2 < INDEX_ARRAY.length; i2++)
			{
				// each chip uses 4 vertices
				indexArray[i2] = (short) (INDEX_ARRAY[i2] + v * FRAME_POINTS);
			}
			indicesBuffer.put(indexArray);
			
			// Both chips show the same texture region.
			textureBuffer.put(tArray);
		}
		// Rewinding the views does not affect GL, which is given the underlying byte buffers,
		// whose positions never moved.
		indicesBuffer.position(0);
		textureBuffer.position(0);

		// The scaled size is also the period over which the scroll offset wraps.
		_width = bmpScaler.scaleX(_texture.width(), _scaleType);
		_height = bmpScaler.scaleY(_texture.height(), _scaleType);

		float[] vArray = BoundUtil.setVertexArray(0, _width, _height, 0);
		verticesBuffer.put(vArray);

		// Places the second chip one tile behind the first on the moving axis: shifted by a width
		// for horizontal motion, by a height for vertical.
		switch (_moveDirection)
		{
			case Left:
			case Right:
				vArray = BoundUtil.setVertexArray(-_width, 0, _height, 0);
				break;
			case Top:
			case Bottom:
				vArray = BoundUtil.setVertexArray(0, _width, 0, -_height);
				break;
		}

		verticesBuffer.put(vArray);
		verticesBuffer.position(0);
	}

	public void draw(GL10 gl)
	{

		// The texture is uploaded lazily on the first draw, on the GL thread.
		_texture.ensureLoad(gl);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, _texture.textureId);
		gl.glPushMatrix();
		gl.glTranslatef(_transX, _transY, 0);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBytes);

		// VertexBuffer
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, verticesBytes);

		// Twelve indices, six for each of the two chips.
		gl.glDrawElements(GL10.GL_TRIANGLES, 12,
				GL10.GL_UNSIGNED_SHORT, indicesBytes);
		gl.glPopMatrix();
	}

	public float getWidth()
	{
		return _width;
	}

	public float getHeight()
	{
		return _height;
	}

	/**
	 * Left and Bottom decrease the offset, while Right and Top increase it. For example, with Left
	 * and a width of 100, move(30) from 0 gives -30, which wraps to 70.
	 */
	public void move(float length)
	{
		switch (_moveDirection)
		{
			case Left:
			case Bottom:
				_moveLength -= length;
				break;
			case Right:
			case Top:
				_moveLength += length;
				break;
		}
		updateTranslates();
	}

	/**
	 * Sets an absolute offset, negated for Left and Bottom to match move.
	 */
	public void setPosition(float position)
	{
		switch (_moveDirection)
		{
			case Left:
			case Bottom:
				_moveLength = -position;
				break;
			case Right:
			case Top:
				_moveLength = position;
				break;
		}
		updateTranslates();
	}

	private void updateTranslates()
	{
		float temp;
		switch (_moveDirection)
		{
			case Left:
			case Right:
				// Java's % keeps the dividend's sign, so a negative remainder is shifted up by one
				// width. For example, -30 becomes 70 and 250 becomes 50.
				temp = _moveLength % _width;
				if (temp < 0.0f)
				{
					temp += _width;
				}
				_transX = temp;
				// Writing the wrapped value back keeps _moveLength bounded over long scrolling.
				_moveLength = temp;
				_transY = 0;
				break;
			case Top:
			case Bottom:
				temp = _moveLength % _height;
				if (temp < 0.0f)
				{
					temp += _height;
				}
				_transY = temp;
				_moveLength = temp;
				_transX = 0;
				break;
		}
	}

}
