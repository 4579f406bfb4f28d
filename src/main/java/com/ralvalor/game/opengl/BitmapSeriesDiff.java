/*
 * Animates frames whose textures differ in size by giving each frame its own vertex quad. Each
 * quad sits inside the bounds of the largest frame according to the horizontal and vertical
 * alignment. init first finds the largest unscaled width and height, then scales each frame and
 * its offset with BmpScaler. draw picks the texture and vertex buffers of the current frame.
 */
package com.ralvalor.game.opengl;

import com.ralvalor.game.opengl.scale.BmpScaler;
import com.ralvalor.game.opengl.scale.ScaleType;
import com.ralvalor.game.util.AlignType;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * here is a normal BitmapSeries, which all textures have different size;
 * which means for each texture we have different Vertices Buffer. 
 */
public class BitmapSeriesDiff extends BitmapSeries {
	
	private ScaleType _scaleType;
	private AlignType _alignH;
	private AlignType _alignV;
	protected ByteBuffer[] verticesBytes = null;
    protected FloatBuffer[] verticesBuffer = null;
    
    public BitmapSeriesDiff(AbstractGLTextures textures, int[] indexes, 
    		ScaleType scaleType, AlignType alignH, AlignType alignV) {
    	super(textures, indexes);
    	this._scaleType = scaleType;
    	this._alignH = alignH;
    	this._alignV = alignV;

    	init();
	}
    @Override
	protected void init() {
		super.init();
		int count = _textures.length;
		// update width & height
		for(int i=0; i<count; i++)
		{
			Texture texture = _textures[i];
			// _width and _height start at zero and end as the largest unscaled texture size, so
			// getWidth and getHeight report unscaled units here.
			if (this._height < texture.height()) {
				this._height = texture.height();
			}
			if (this._width < texture.width()) {
				this._width = texture.width();
			}
		}
		
		verticesBuffer = new FloatBuffer[count];
		verticesBytes = new ByteBuffer[count];

	    BmpScaler scaler = BmpScaler.INSTANCE;
	    
	    for(int i=0; i<_textures.length; i++) {
		    verticesBytes[i] = ByteUtil.byteBuffer(FRAME_POINT_BYTES);
		    verticesBuffer[i] = ByteUtil.asFloatBuffer(verticesBytes[i]);
		    
		    Texture texture = _textures[i];

			// 设置画图区域
			float originWidth = texture.width();
			float originHeight = texture.height();
			float width = scaler.scaleX(originWidth, _scaleType);
			float height = scaler.scaleY(originHeight, _scaleType);

			float xOffset;
			float yOffset;
			
			// offset inside the largest frame depends on the alignment;
			switch(this._alignH) {
			case Left:
				xOffset = 0f;
				break;
			case Right:
				// Offsets come from unscaled differences and are then scaled. With a largest width
				// of 100 and a frame of 60, Right gives scaleX(40) and CENTER gives scaleX(20).
				xOffset = scaler.scaleX(_width - texture.width(), _scaleType);
				break;
			case CENTER:
			default:
				xOffset = scaler.scaleX((_width - texture.width())/2, _scaleType);
				break;
			}
			
			switch(this._alignV) {
			case Top:
				// Because y grows upward in the quad, Top alignment raises a frame by the height
				// difference. A 30-high frame in a 50-high series sits from scaled 20 to 50.
				yOffset = scaler.scaleY(_height - texture.height(), _scaleType);
				break;
			case Bottom:
				yOffset = 0f;
				break;
			case CENTER:
			default:
				yOffset = scaler.scaleY((_height - texture.height())/2, _scaleType);
				break;
			}

			float[] verticeData = BoundUtil.setVertexArray(xOffset, xOffset + width, yOffset+height, yOffset);
			verticesBuffer[i].put(verticeData);
			verticesBuffer[i].position(0);
		}
	}


	public void draw(GL10 gl) {
		int index = _curIndex;
		
		// 将前台纹理赋给当前绘图
		_textures[index].ensureLoad(gl);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, _textures[index].textureId);    
		
		gl.glTexCoordPointer(2,GL10.GL_FLOAT,0,textureBytes[index]);  // 设置纹理坐标
		gl.glVertexPointer(3,GL10.GL_FLOAT,0,verticesBytes[index]);              // 设置画图区域

		gl.glDrawElements(GL10.GL_TRIANGLES, FRAME_INDEXES, GL10.GL_UNSIGNED_SHORT, indicesBytes);
	}
	
	
	/**
	 * Reports the scaled size of the current frame, unlike getHeight.
	 */
	public float getCurrentHeight() {
		Texture texture = this._textures[this._curIndex];
		return BmpScaler.INSTANCE.scaleY(texture.height(), _scaleType);
	}
	
	public float getCurrentWidth() {
		Texture texture = this._textures[this._curIndex];
		return BmpScaler.INSTANCE.scaleX(texture.width(), _scaleType);
	}
}
