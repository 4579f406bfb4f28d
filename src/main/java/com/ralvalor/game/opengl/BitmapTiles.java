/*
 * Draws a horizontal row of tiles cut from columns of one texture, in a single draw call. The
 * constructor computes each column's left edge and the row height. init preallocates texture,
 * vertex and index buffers for up to maxCount tiles. setTiles then rewrites the texture and vertex
 * data for the chosen columns, and draw renders only the tiles currently set.
 */
package com.ralvalor.game.opengl;

import com.ralvalor.game.opengl.scale.ScaleFactory;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * 使用一个大图, 绘制多个图标连成的图片
 */
public class BitmapTiles extends BitmapConstants {
	
	private Texture _texture;
	private float _height;
	
	private int[] _datas;
	// 单次绘制的数据量;
	private int _dataCount;
	
	/**
	 * 单次绘制的最多数据量; 用于缓冲区申请
	 */
	private int _maxCount;
	
	private float[] _colOffsets;
	
	protected ByteBuffer textureBytes = null;
	protected ByteBuffer verticesBytes = null;
	protected ByteBuffer indexBytes = null;
	protected FloatBuffer textureBuffer = null;
    protected FloatBuffer verticesBuffer = null;
    protected ShortBuffer indexBuffer = null;
    
    private float[] texture = new float[FRAME_TEXTURE_FLOATS];
    private float[] vertex = new float[FRAME_POINT_FLOATS];

	
    public BitmapTiles(AbstractGLTextures textures, int index, int maxCount) {
    	this._texture = textures.getGLTexture(index);
    	this._maxCount = maxCount;
    	// Prefix sums of the column widths give each column's left edge: widths 10, 20, 15 give
    	// offsets 0, 10, 30. At least one column is required.
    	_colOffsets = new float[_texture.colWidths.length]; 

    	// calculate offsets of each piece
    	_colOffsets[0] = 0f;
    	for(int i=1; i<_texture.colWidths.length; i++) {
    		_colOffsets[i] = _colOffsets[i-1] + _texture.colWidths[i-1];
    	}
    	
		// 设置画图区域
    	this._height = ScaleFactory.COORD_MAPPER.genGameLength(_texture.height());
    	
    	init();
	}
    
	private void init() {
	    textureBytes = ByteUtil.byteBuffer(_maxCount * FRAME_TEXTURE_BYTES);
	    verticesBytes = ByteUtil.byteBuffer(_maxCount * FRAME_POINT_BYTES);
	    indexBytes = ByteUtil.byteBuffer(_maxCount * FRAME_INDEXE_BYTES);

	    verticesBuffer = ByteUtil.asFloatBuffer(verticesBytes);
	    textureBuffer = ByteUtil.asFloatBuffer(textureBytes);
	    indexBuffer = ByteUtil.asShortBuffer(indexBytes);
	    
	    // 添加批量索引定点;
	    for(short k=0; k<_maxCount; k++) {
	    	short[] index = new short[INDEX_ARRAY.length];
	    	
	    	for(int i=0; i<INDEX_ARRAY.length; i++) {
	    		// Each tile's quad uses its own four vertices, so the base indices shift by 4 per
	    		// tile: tile 1 uses 4, 5, 7 and 5, 6, 7.
	    		index[i] = (short) (INDEX_ARRAY[i] + k * FRAME_POINTS);
	    	}
	    	indexBuffer.put(index);
	    }
		indexBuffer.position(0);
	}

	/**
	 * 设置数据 <br/>
	 * datas中的每个值是纹理中图标的列序号, count为使用的数量
	 * 
	 * @param datas
	 * @param count
	 */
	public void setTiles(int[] datas, int count) {
		// count must not exceed maxCount, or the buffer writes overflow; each value in datas must
		// be a valid column index.
		this._datas = datas;
		this._dataCount = count;
		updateBuffers();
	}

	public void draw(GL10 gl) {
		// 将前台纹理赋给当前绘图
		_texture.ensureLoad(gl);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, _texture.textureId);    
		
		gl.glTexCoordPointer(2,GL10.GL_FLOAT,0,textureBytes);  // 设置纹理坐标
		gl.glVertexPointer(3,GL10.GL_FLOAT,0,verticesBytes);              // 设置画图区域

		// Six indices are drawn per tile set; before any setTiles call the count is zero and
		// nothing is drawn.
		gl.glDrawElements(GL10.GL_TRIANGLES, FRAME_INDEXES * _dataCount, GL10.GL_UNSIGNED_SHORT, indexBytes);
	}
	
	/**
	 * 重新设置Texture,Vertice内容
	 */
	private void updateBuffers() {
		textureBuffer.position(0);
	    verticesBuffer.position(0);

		float xOffset = 0f;
		// Tiles are laid left to right, each shifted by the mapped widths of those before it. The
		// scratch arrays texture and vertex are refilled per tile, so no array is allocated per
		// tile.
		for(int i=0; i<_dataCount; i++) {
			int col = _datas[i];
			// 设置纹理;
			float width = _texture.colWidths[col];
			BoundUtil.setTextureArray(_colOffsets[col], _colOffsets[col]+width, 
			        0f, _texture.height(), 
					_texture.wrapWidth, _texture.wrapHeight, this.texture);
			textureBuffer.put(texture);
			
			float originWidth = ScaleFactory.COORD_MAPPER.genGameLength(width);
		    BoundUtil.setVertexArray(xOffset, xOffset+originWidth, _height, 0f, this.vertex);
			verticesBuffer.put(vertex);
			
			xOffset += originWidth;
		}
		
		textureBuffer.position(0);
	    verticesBuffer.position(0);
	}
	
	public float getHeight() {
		return _height;
	}
}
