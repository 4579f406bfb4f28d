/*
 * Animates frames that share one size. A single vertex quad is sized from the first frame's
 * texture with BmpScaler, and draw pairs it with the current frame's texture coordinates.
 */
package com.ralvalor.game.opengl;

import com.ralvalor.game.opengl.scale.BmpScaler;
import com.ralvalor.game.opengl.scale.ScaleType;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * here is a special BitmapSeries, which all textures have *same* size;
 * which means we shares the Vertices Buffer. 
 */
public class BitmapSeriesIdentical extends BitmapSeries {
	
	private ScaleType _scaleType;
	protected ByteBuffer verticesBytes = null;
    protected FloatBuffer verticesBuffer = null;
    
    public BitmapSeriesIdentical(AbstractGLTextures textures, int[] indexes, ScaleType scaleType) {
    	super(textures, indexes);
    	this._scaleType = scaleType;

    	init();
	}
    
    @Override
	protected void init() {
		super.init();

		verticesBytes = ByteUtil.byteBuffer(FRAME_POINT_BYTES);
	    verticesBuffer = ByteUtil.asFloatBuffer(verticesBytes);

	    BmpScaler scaler = BmpScaler.INSTANCE;
	    
	    // Every frame is taken to match the first; an empty index array makes this throw
	    // ArrayIndexOutOfBoundsException.
	    Texture texture = _textures[0];

		// 设置画图区域
		float originWidth = texture.width();
		float originHeight = texture.height();
		// Unlike in BitmapSeriesDiff, the stored width and height here are already scaled.
		this._width = scaler.scaleX(originWidth, _scaleType);
		this._height = scaler.scaleY(originHeight, _scaleType);
		
		float[] verticeData = BoundUtil.setVertexArray(0f, this._width, this._height, 0f);
		verticesBuffer.put(verticeData);
		verticesBuffer.position(0);
	}


	public void draw(GL10 gl) {
		int index = _curIndex;
		
		// 将前台纹理赋给当前绘图
		_textures[index].ensureLoad(gl);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, _textures[index].textureId);    
		
		gl.glTexCoordPointer(2,GL10.GL_FLOAT,0,textureBytes[index]);  // 设置纹理坐标
		// The same vertex buffer serves every frame; only the texture binding and coordinates
		// change.
		gl.glVertexPointer(3,GL10.GL_FLOAT,0,verticesBytes);              // 设置画图区域

		gl.glDrawElements(GL10.GL_TRIANGLES, FRAME_INDEXES, GL10.GL_UNSIGNED_SHORT, indicesBytes);
	}
	
}
