/*
 * Draws one texture slot as a single quad. The constructor computes normalized texture coordinates
 * from the slot's bounds and a quad sized by BmpScaler for the given ScaleType, storing both once
 * in direct buffers. draw then loads the texture on demand, binds it and renders the quad with the
 * index list shared through BitmapConstants.
 */
package com.ralvalor.game.opengl;

import com.ralvalor.game.opengl.scale.BmpScaler;
import com.ralvalor.game.opengl.scale.ScaleType;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws a single texture, scaled by its ScaleType.
 */
public class Bitmap extends BitmapConstants {
	
	private Texture _texture;
	private float _height;
	private float _width;
	private ScaleType _scaleType;
	
	protected ByteBuffer textureBytes = null;
	protected ByteBuffer verticesBytes = null;
	protected FloatBuffer textureBuffer = null;
    protected FloatBuffer verticesBuffer = null;

	
    public Bitmap(AbstractGLTextures textures, int index, ScaleType scaleType) {
    	this._texture = textures.getGLTexture(index);
    	this._scaleType = scaleType;
    	
    	init();
    	
	}
    
	private void init() {
	    textureBytes = ByteUtil.byteBuffer(FRAME_TEXTURE_BYTES);
	    verticesBytes = ByteUtil.byteBuffer(FRAME_POINT_BYTES);

	    verticesBuffer = ByteUtil.asFloatBuffer(verticesBytes);
	    textureBuffer = ByteUtil.asFloatBuffer(textureBytes);
	    
	    BmpScaler scaler = BmpScaler.INSTANCE;
	    
		// 设置纹理;
		float[] textureData = BoundUtil.setTextureArray(
				_texture.left, _texture.right, 
				_texture.top, _texture.bottom, 
				_texture.wrapWidth, _texture.wrapHeight);
		textureBuffer.put(textureData);
		textureBuffer.position(0);
		
		// 设置画图区域
		float originWidth = _texture.width();
		float originHeight = _texture.height();
		// The size is fixed at construction, so BmpScaler must already hold the screen scale set
		// in registerTextures before a Bitmap is built.
		_width = scaler.scaleX(originWidth, _scaleType);
		_height = scaler.scaleY(originHeight, _scaleType);
		
		// The quad spans from the origin to the scaled size, with top at the height and bottom at
		// zero, so y grows upward.
		float[] verticeData = BoundUtil.setVertexArray(0f, _width, _height, 0f);
		verticesBuffer.put(verticeData);
		verticesBuffer.position(0);
	}

	public void draw(GL10 gl) {
		// 将前台纹理赋给当前绘图
		_texture.ensureLoad(gl);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, _texture.textureId);    
		
		// The byte buffers are passed here; the float views written in init share their contents.
		gl.glTexCoordPointer(2,GL10.GL_FLOAT,0,textureBytes);  // 设置纹理坐标
		gl.glVertexPointer(3,GL10.GL_FLOAT,0,verticesBytes);              // 设置画图区域

		gl.glDrawElements(GL10.GL_TRIANGLES, FRAME_INDEXES, GL10.GL_UNSIGNED_SHORT, indicesBytes);
	}
	
	public float getWidth() {
		return _width;
	}
	
	public float getHeight() {
		return _height;
	}
}
