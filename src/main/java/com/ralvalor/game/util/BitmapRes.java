/*
 * Decodes Android bitmaps from resources through a static map keyed by resource id, so each id is
 * decoded once and later loads return the same Bitmap. getBitmap selects an animation frame and
 * fills the caller's per-frame array lazily from that cache.
 */
package com.ralvalor.game.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;

public class BitmapRes {
	private static final long serialVersionUID = 4513027971689141449L;

	private static HashMap<Integer,Bitmap> _cache = new HashMap<Integer,Bitmap>();
	
	public static Bitmap load(Resources res,int resId){
		Bitmap result = _cache.get(resId);
		
		if(result == null){
			result = BitmapFactory.decodeResource(res, resId);
			_cache.put(resId, result);
		}
		return result;
	}
	
	public static Bitmap getBitmap(Resources res, Bitmap[] bitmapIds, int[] resIds, int frame, boolean loop) {
		// With 4 frames, frame 6 becomes 2 when looping and 3 otherwise.
		if(loop)frame %= bitmapIds.length;
		else if(frame >= bitmapIds.length){
			frame = bitmapIds.length - 1;
		}
		
		Bitmap result = bitmapIds[frame];

		if (result == null) {
			result = load(res, resIds[frame]);
			bitmapIds[frame] = result;
		}

		return result;
	}

	public static Bitmap[] getBitmapAll(Resources res, Bitmap[] bitmapIds, int[] resIds) {
		for (int i = 0; i < resIds.length; i++)
			bitmapIds[i] = load(res, resIds[i]);
		return bitmapIds;
	}
	
	public static Bitmap getBitmapAll(Resources res, Bitmap bitmapIds, int resIds) {
		return load(res, resIds);
	}

}
