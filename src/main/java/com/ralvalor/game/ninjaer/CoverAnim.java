/*
 * Draws the animated title background by hand: two clouds scrolling left at different speeds, a
 * moon, a ribbon cycling four frames, a ninja and ten falling flowers. initBmps loads the bitmaps
 * once into static fields and sets up source and unscaled destination rects. onMeasure reads the
 * screen scale and resizes the destination rects. onDraw moves every element one step and
 * schedules the next frame, so the view redraws itself about every 40 ms for as long as it is
 * attached.
 */
package com.ralvalor.game.ninjaer;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ralvalor.game.layout.Screen;
import com.ralvalor.game.opengl.scale.ScaleFactory;

import java.util.Random;

public class CoverAnim extends View {
    private static final Random _random = new Random();
    /**
     * The bitmaps are static, so they are decoded once per process and shared by every CoverAnim
     * instance; loadBmp skips any that are already set.
     */
    private static Bitmap _cloud_01;
    private static Bitmap _cloud_02;
    private static Bitmap _moon;
    private static Bitmap _ninja;
    private static Bitmap[] _ribbon = new Bitmap[4];
    private static Bitmap[] _flower = new Bitmap[4];

    // Float edges, so a scaled step below one pixel still moves the clouds.
    private RectF _cloudDst_01;
    private RectF _cloudDst_02;
    private Rect _moonDst;
    private Rect _ninjaDst;
    private Rect _ribbonDst;
    private Rect _cloudSrc_01;
    private Rect _cloudSrc_02;
    private Rect _moonSrc;
    private Rect _ninjaSrc;
    private Rect _ribbonSrc;

    /**
     * Set in onMeasure; until then it is 0, so the cloud steps in onDraw move nothing.
     */
    private float _scale;

    private int _cloudWidth;

    /**
     * Pixels per frame before scaling; the second cloud moves twice as fast as the first.
     */
    private int _cloudStep_01 = 1;
    private int _cloudStep_02 = 2;

    private int _ribbonIndex = 0;

    /**
     * Each flower keeps its own position and speed, but they all share the one static Random.
     */
    private CoverFlower[] _flowers = new CoverFlower[10];

    public CoverAnim(Context context, AttributeSet attrSet) {
        super(context, attrSet);
        initBmps();
    }

    private Bitmap loadBmp(Bitmap bmp, Resources res, int id, BitmapFactory.Options ops) {
        if (bmp == null) {
            bmp = BitmapFactory.decodeResource(res, id, ops);
        }
        return bmp;
    }

    private void initBmps() {
        Resources res = getContext().getResources();
        BitmapFactory.Options ops = null;
        // On screens at least 800 pixels wide, density scaling is turned off so the bitmaps load
        // at their native pixel size; otherwise null options leave the default decoding.
        if (ScaleFactory.COORD_MAPPER.getScreenFullWidth() >= 800) {
            ops = new BitmapFactory.Options();
            ops.inScaled = false;
        }
        _moon = loadBmp(_moon, res, R.drawable.cover_moon, ops);
        _ninja = loadBmp(_ninja, res, R.drawable.cover_ninja, ops);
        _cloud_01 = loadBmp(_cloud_01, res, R.drawable.cover_cloud, ops);
        _cloud_02 = loadBmp(_cloud_02, res, R.drawable.cover_cloud_2, ops);
        _ribbon[0] = loadBmp(_ribbon[0], res, R.drawable.cover_ribbon_1, ops);
        _ribbon[1] = loadBmp(_ribbon[1], res, R.drawable.cover_ribbon_2, ops);
        _ribbon[2] = loadBmp(_ribbon[2], res, R.drawable.cover_ribbon_3, ops);
        _ribbon[3] = loadBmp(_ribbon[3], res, R.drawable.cover_ribbon_4, ops);
        _flower[0] = loadBmp(_flower[0], res, R.drawable.cover_flower_1, ops);
        _flower[1] = loadBmp(_flower[1], res, R.drawable.cover_flower_2, ops);
        _flower[2] = loadBmp(_flower[2], res, R.drawable.cover_flower_3, ops);
        _flower[3] = loadBmp(_flower[3], res, R.drawable.cover_flower_4, ops);
        for (int i = 0; i < _flowers.length; i++) {
            _flowers[i] = new CoverFlower(_random, ScaleFactory.COORD_MAPPER.getScreenFullWidth(), ScaleFactory.COORD_MAPPER
                    .getScreenFullHeight(), ScaleFactory.COORD_MAPPER.getScaleX(), ScaleFactory.COORD_MAPPER.getScaleY());
            _flowers[i].init();
        }

        // The width of the first cloud sets the wrap point for both clouds.
        _cloudWidth = _cloud_01.getWidth();
        _cloudSrc_01 = new Rect(0, 0, _cloud_01.getWidth(), _cloud_01.getHeight());
        _cloudSrc_02 = new Rect(0, 0, _cloud_02.getWidth(), _cloud_02.getHeight());
        _moonSrc = new Rect(0, 0, _moon.getWidth(), _moon.getHeight());
        _ribbonSrc = new Rect(0, 0, _ribbon[0].getWidth(), _ribbon[0].getHeight());
        _ninjaSrc = new Rect(0, 0, _ninja.getWidth(), _ninja.getHeight());

        _cloudDst_01 = new RectF(0, 0, _cloudWidth, _cloud_01.getHeight());
        _cloudDst_02 = new RectF(0, 0, _cloudWidth, _cloud_02.getHeight());
        // These are unscaled positions; onMeasure replaces them with scaled ones whenever the
        // scale is not 1.
        _moonDst = new Rect(106, 11, 106 + _moon.getWidth(), 11 + _moon.getHeight());
        _ribbonDst = new Rect(264, 213, 264 + _ribbon[0].getWidth(), 213 + _ribbon[0].getHeight());
        _ninjaDst = new Rect(0, 0, _ninja.getWidth(), _ninja.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        _cloudDst_01.left -= _cloudStep_01 * _scale;

        // Wraps by half the cloud width, using integer division. With a 1600-pixel cloud at scale
        // 1, the left edge moves 0, -1, …, -801, and then jumps back to -1.
        if (_cloudDst_01.left < -_cloudWidth / 2) {
            _cloudDst_01.left += _cloudWidth / 2;
        }
        // The right edge is rebuilt from a fixed 1600-unit width each frame, so the cloud keeps
        // its drawn width while it moves; the cast truncates to whole pixels.
        _cloudDst_01.right = (int) (_cloudDst_01.left + (1600 * _scale));

        _cloudDst_02.left -= _cloudStep_02 * _scale;
        if (_cloudDst_02.left < -_cloudWidth / 2) {
            _cloudDst_02.left += _cloudWidth / 2;
        }

        _cloudDst_02.right = (int) (_cloudDst_02.left + (1600 * _scale));

        // Counts 0 to 7, and the index divided by 2 gives frames 0 to 3, so each ribbon frame
        // stays up for two draws.
        _ribbonIndex = (_ribbonIndex + 1) % 8;

        canvas.drawBitmap(_cloud_01, _cloudSrc_01, _cloudDst_01, null);
        canvas.drawBitmap(_moon, _moonSrc, _moonDst, null);
        canvas.drawBitmap(_cloud_02, _cloudSrc_02, _cloudDst_02, null);
        canvas.drawBitmap(_ribbon[_ribbonIndex / 2], _ribbonSrc, _ribbonDst, null);
        canvas.drawBitmap(_ninja, _ninjaSrc, _ninjaDst, null);
        for (int i = 0; i < _flowers.length; i++) {
            canvas.drawBitmap(_flower[_flowers[i].getIndex()], _flowers[i].getX(), _flowers[i].getY(), null);
            // Each flower is drawn at its current spot and only then advanced, so a flower
            // restarted by init is first drawn at its new start on the next frame.
            _flowers[i].calcFrame();
        }
        canvas.restore();

        // Schedules the next frame 40 ms ahead, about 25 frames per second, by invalidating again
        // from inside onDraw.
        postInvalidateDelayed(40);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stores the measured size in the shared Screen before the scale is read from
        // ScaleFactory.
        Screen.CURRENT_SCREEN.setBounds(getMeasuredWidth(), getMeasuredHeight());
        _scale = ScaleFactory.COORD_MAPPER.getScale();
        // At scale 1 the rects built in initBmps are kept as they are.
        if (_scale != 1) {
            _cloudDst_01.right = (int) (1600 * _scale);
            _cloudDst_01.bottom = (int) (169 * _scale);

            _cloudDst_02.right = (int) (1600 * _scale);
            _cloudDst_02.bottom = (int) (169 * _scale);

            // Scales the moon's 106,11 to 484,389 box. At a scale of 1.5 this gives 159,16 to
            // 726,583 after truncation.
            _moonDst.set((int) (106 * _scale), (int) (11 * _scale), (int) (484 * _scale), (int) (389 * _scale));
            _ribbonDst
                    .set((int) (264 * _scale), (int) (213 * _scale), (int) (372 * _scale), (int) ((213 + 11) * _scale));

            _ninjaDst.set(0, 0, (int) (312 * _scale), (int) (480 * _scale));
        }

    }

}
