/*
 * Describes a rectangle of an image asset, optional column widths and a filter choice, and uploads
 * the image to GL on demand. ensureLoad decodes the asset from the folder given by parent, binds
 * the preset textureId, sets filtering and repeat wrapping, uploads the bitmap and marks itself
 * loaded. parent and textureId must be assigned before the first ensureLoad, which must run on the
 * GL thread.
 */
package com.ralvalor.game.opengl;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.ralvalor.game.global.GlobalSession;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

public class Texture
{
	public final String fileName;
	public AbstractGLTextures parent;
	/**
	 * Pixel bounds of the region. Width is right - left and height is bottom - top.
	 */
	public final int left, top, right, bottom, wrapWidth, wrapHeight;
	/**
	 * Assigned from outside; ensureLoad binds this value as it is.
	 */
	public int textureId;
	public boolean _isLoaded = false;
	/**
	 * Width of each column in the region, when the image is split into columns.
	 */
	public float[] colWidths;
	/**
	 * Chooses GL_NEAREST instead of GL_LINEAR filtering in ensureLoad.
	 */
	public boolean useNearest;

	public Texture(String fileName, int left, int top, int right, int bottom, int wrapWidth, int wrapHeight)
	{
		this.fileName = fileName;
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.wrapWidth = wrapWidth;
		this.wrapHeight = wrapHeight;
	}

	public Texture(String fileName, int left, int top, int right, int bottom, int wrapWidth, int wrapHeight, float[] colWidths)
	{
		this(fileName, left, top, right, bottom, wrapWidth, wrapHeight);
		this.colWidths = colWidths;
	}

	/** 根据列Num计算每一列的宽度 */
	public Texture(String fileName, int left, int top, int right, int bottom, int wrapWidth, int wrapHeight, int colNum)
	{
		this(fileName, left, top, right, bottom, wrapWidth, wrapHeight);
		colWidths = new float[colNum];
		for (int i = 0; i < colNum; i++)
		{
			// The division is done on ints before the result is stored as a float. For example, a
			// width of 120 with colNum 4 gives 30.0 per column.
			colWidths[i] = (right - left) / colNum;
		}
	}

	public Texture(String fileName, int left, int top, int right, int bottom, int wrapWidth, int wrapHeight, boolean useNearest)
	{
		this(fileName, left, top, right, bottom, wrapWidth, wrapHeight);
		this.useNearest = useNearest;
	}

	public Texture(String fileName, int left, int top, int right, int bottom, int wrapWidth, int wrapHeight, float[] colWidths,boolean useNearest)
	{
		this(fileName, left, top, right, bottom, wrapWidth, wrapHeight, colWidths);
		this.useNearest = useNearest;
	}

	/** 根据列Num计算每一列的宽度 */
	public Texture(String fileName, int left, int top, int right, int bottom, int wrapWidth, int wrapHeight, int colNum,boolean useNearest)
	{
		this(fileName, left, top, right, bottom, wrapWidth, wrapHeight, colNum);
		this.useNearest = useNearest;
	}

	/** 获取整个图像的宽度 */
	public int width()
	{
		return right - left;
	}

	/** 获取整个图像的高度 */
	public int height()
	{
		return bottom - top;
	}

	public void ensureLoad(GL10 gl)
	{
		try
		{
			if (!_isLoaded)
			{
				AssetManager assetManager = GlobalSession.getAssetMgr();
				InputStream inStream;
				// The asset path is the parent's folder for this texture followed by fileName.
				inStream = assetManager.open(parent.getFolder(this) + fileName);
				Bitmap bmp = BitmapFactory.decodeStream(inStream);
				inStream.close();
				// The texture is bound first so the parameters and image below apply to this
				// texture name.
				gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
				// scale
				if(useNearest) {
					gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
					gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
				}else {
					gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
					gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
				}

				// Repeat wrapping makes texture coordinates outside 0 to 1 tile the image.
				gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
				gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);

				// GL10.GL_TEXTURE_2D: used in 2D textures
				// using bmp to create a 2D texture image
				// 0 : the level-of detail number
				// 0: the border value
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);
				gl.glGetError();

				// GL keeps its own copy after the upload, so the bitmap's pixels can be released.
				bmp.recycle();
				// Set only after a successful upload. An IOException leaves the flag false and is
				// rethrown as an Error.
				_isLoaded = true;
			}
		} catch (IOException e)
		{
			throw new Error(e);
		}
	}
}
