/*
 * Owns a game's texture table. A subclass picks the table and the screen scale through
 * registerTextures. initTextures then reserves one GL texture name per slot, links each Texture
 * back to this owner and resets the load state. loadInBackground loads the images a slice at a
 * time across frames and reports smoothed progress. Bitmap classes fetch their slots through
 * getGLTexture.
 */
package com.ralvalor.game.opengl;

import android.content.res.Resources;

import com.ralvalor.game.layout.Screen;
import com.ralvalor.game.ninjaer.GLTextures;
import com.ralvalor.game.opengl.scale.BmpScaler;

import javax.microedition.khronos.opengles.GL10;

public abstract class AbstractGLTextures {
	protected int[] gltextureIDs;
	protected Texture[] textures;
	/**
	 * One-element scratch array that deleteGLTexture reuses to pass a single texture name to
	 * glDeleteTextures.
	 */
	protected int textureID[] = new int[1];
	
	private String textureFolder;
	private boolean _isLoadedEverything = false;
	private int _lastLoadedIndex = 0;
	private float _filteredLoadProgress = 0f;
	
	public void deleteGLTexture(GL10 gl, int index) {
		Texture texture = getGLTexture(index);
		textureID[0] = texture.textureId;
		gl.glDeleteTextures(1, textureID, 0);
		texture._isLoaded = false;
	}
	
	public void clearGLTextures(GL10 gl)
	{
		gl.glDeleteTextures(gltextureIDs.length, gltextureIDs, 0);
	}
	
	public Texture getGLTexture(int index) {
		return textures[index];
	}
	
	public void initTextures(Resources res, GL10 gl) {
		_isLoadedEverything = false;
		_lastLoadedIndex = 0;
		
		// Requires registerTextures to have set textures; one GL name is generated for every slot,
		// including slots with no file name.
		gltextureIDs = new int[textures.length];
		
		gl.glEnable(GL10.GL_TEXTURE_2D);            //Enable Texture Mapping

	    // Generate the textures
	    gl.glGenTextures(textures.length, gltextureIDs, 0);    //Generate texture-ID array 
	    
	    for(int i=0; i<textures.length; i++)
	    {
	    	Texture t = textures[i];
	    	t.textureId = gltextureIDs[i];
	    	t.parent = this;
	    	t._isLoaded = false;
	    }
	}

	public void loadInBackground(GL10 gl, int limitTime) {
		if (_isLoadedEverything) {
			return;
		}
		long beginTime = System.currentTimeMillis();
		int i = _lastLoadedIndex;
		for(;i<textures.length;i++) {
	    	Texture texture = textures[i];
	    	if (texture.fileName == null) {
	    		// skip empty texture;
	    		continue;
	    	}
	    	texture.ensureLoad(gl);
			// The time is checked only after a load, so a call that reaches a texture with a file
			// name loads it even when limitTime is already spent.
			if (System.currentTimeMillis() > beginTime + limitTime) {
				break;
			}
	    }
		
		// Reaching the last slot, by break or by finishing the loop, marks everything loaded.
		// Otherwise the slot just loaded is done, so the next call resumes one past it.
		if (i >= textures.length - 1) {
			_isLoadedEverything = true;
			i = textures.length - 1;
		} else {
			i += 1;
		}
		_lastLoadedIndex = i;
		// Progress is the resume index over the last index, averaged with the previous value. With
		// 11 slots and a break at index 4, the index becomes 5, giving 0.5, and a prior 0.2
		// smooths to 0.35.
		float loadProgress = (float)(_lastLoadedIndex)/(textures.length -1);
		_filteredLoadProgress = (_filteredLoadProgress + loadProgress)/2;
	}
	
	public float getLoadProgress() {
		return _filteredLoadProgress;
	}
	public boolean isLoadedEverything() {
		return _isLoadedEverything;
	}
	
	protected void registerTextures(
			Texture[] texture_240x320, 
			Texture[] texture_320x480, 
			Texture[] texture_480x800) {
		
		int width = Screen.CURRENT_SCREEN.getWidth();
		int height = Screen.CURRENT_SCREEN.getHeight();
		
		// only the 480x800 set is used, scaled to the current screen
		textures = texture_480x800;
		// The moon slots of the 480x800 table are replaced in place for screens 320 wide or
		// narrower.
		if (width <= 320) {
			// smaller moon images for small screens
			textures[GLTextures.MOON] = new Texture("moon_small.png", 0, 0, 216, 216, 381, 381);
			textures[GLTextures.BLACK_MOON] = new Texture("black_moon_small.png", 0, 0, 183, 183, 190, 190);
			textures[GLTextures.MOONLIGHT] = new Texture("moon_light_small.png", 0, 0, 266, 215, 382, 382);
		}
		textureFolder = "imgs_480_800/";

		
		// Ratios of the current screen to the 480x800 art; a 320x480 screen gives about 0.667 and
		// 0.6.
		float scaleX = (float)width/480;
		float scaleY = (float)height/800;
		
		BmpScaler.INSTANCE.setScale(scaleY, scaleX);
	}

	public String getFolder(Texture texture) {
		return textureFolder;
	}
}
