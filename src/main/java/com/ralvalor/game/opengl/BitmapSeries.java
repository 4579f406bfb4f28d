/*
 * Base for animated frames drawn from several texture slots. The constructor only resolves the
 * slots; subclasses set their own fields and then call init, which builds one texture-coordinate
 * buffer per frame. The current frame index is kept in range by modulo and is set directly, by
 * stepping, or from a time.
 */
package com.ralvalor.game.opengl;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A series of textures drawn as animation frames, one frame at a time.
 */
public abstract class BitmapSeries extends BitmapConstants {
	
	protected Texture[] _textures;
	protected float _height;
	protected float _width;
	protected int _frameLastMs;
	protected int _curIndex;
	
	protected ByteBuffer[] textureBytes = null;
	protected FloatBuffer[] textureBuffer = null;

    public BitmapSeries(AbstractGLTextures textures, int[] indexes) {
    	_textures = new Texture[indexes.length];
    	for(int i=0; i<indexes.length; i++) {
    		_textures[i] =  textures.getGLTexture(indexes[i]);
    	}
	}
    
	protected void init() {
	    textureBuffer = new FloatBuffer[_textures.length];
	    textureBytes = new ByteBuffer[_textures.length];
	    
	    
	    for(int i=0; i<_textures.length; i++) {
	    	Texture texture = _textures[i];
	    	
	    	// 设置纹理;
	    	textureBytes[i] = ByteUtil.byteBuffer(FRAME_TEXTURE_BYTES);
	    	textureBuffer[i] = ByteUtil.asFloatBuffer(textureBytes[i]);
			float[] textureData = BoundUtil.setTextureArray(
					texture.left, texture.right, 
					texture.top, texture.bottom, 
					texture.wrapWidth, texture.wrapHeight);
			textureBuffer[i].put(textureData);
			textureBuffer[i].position(0);
		}
	}

	public void setFrameMs(int ms) {
		_frameLastMs = ms;
	}

	public void setFrameTime(long time) {
		// Needs setFrameMs with a nonzero value first. With 100 ms frames and a time of 750 the
		// frame is 7, which setFrame wraps to 1 for three textures.
		int frame = (int)(time / _frameLastMs);
		setFrame(frame);
	}
	
	public void nextFrame() {
		_curIndex = (_curIndex + 1) % _textures.length;
	}
	
	public int getCurIndex() {
		return _curIndex;
	}
	
	public void setFrame(int frame) {
		_curIndex = frame % _textures.length;
	}

	public float getWidth() {
		return _width;
	}
	
	public float getHeight() {
		return _height;
	}
	
	/**
	 * BitmapSeriesDiff overrides these to report the current frame's own scaled size.
	 */
	public float getCurrentWidth() {
		return _width;
	}
	
	public float getCurrentHeight() {
		return _height;
	}
	
	abstract public void draw(GL10 gl);
}
