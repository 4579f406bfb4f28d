/*
 * Lists the ninja's twelve poses, each pairing a two-frame animation with per-frame anchor offsets
 * that Ninja uses to attach the ribbon. init loads each pose's frame series, and genGameLen must
 * run before getX and getY return non-zero values. It converts the raw offsets to game lengths
 * through the shared coordinate mapper.
 */
package com.ralvalor.game.sprite;

import com.ralvalor.game.ninjaer.GLTextures;
import com.ralvalor.game.opengl.BitmapSeries;
import com.ralvalor.game.opengl.BitmapSeriesIdentical;
import com.ralvalor.game.opengl.scale.CoordinateMapper;
import com.ralvalor.game.opengl.scale.ScaleFactory;
import com.ralvalor.game.opengl.scale.ScaleType;

public enum NinjaDrawInfo {
	/**
	 * Offsets are laid out x, y for frame 0 then x, y for frame 1; e.g. Down's frame 1 anchor is
	 * (24, 27) before scaling.
	 */
	Down(new int[]{GLTextures.NINJA_DOWN_01, GLTextures.NINJA_DOWN_02}, new float[]{26, 30, 24, 27}),
	DownPressed(new int[]{GLTextures.NINJA_DOWN_03, GLTextures.NINJA_DOWN_04}, new float[]{28, 30, 28, 30}),
	Up(new int[]{GLTextures.NINJA_UP_01, GLTextures.NINJA_UP_02}, new float[]{23, 27, 23, 27}),
	UpPressed(new int[]{GLTextures.NINJA_UP_03, GLTextures.NINJA_UP_04}, new float[]{24, 27, 23, 27}),
	Fly(new int[]{GLTextures.NINJA_FLY_01, GLTextures.NINJA_FLY_02}, new float[]{24, 29, 24, 29}),
	FlyPressed(new int[]{GLTextures.NINJA_FLY_03, GLTextures.NINJA_FLY_04}, new float[]{24, 30, 24, 30}),
	Double_Down(new int[]{GLTextures.NINJA_DOUBLE_DOWN_01, GLTextures.NINJA_DOUBLE_DOWN_02}, new float[]{26, 30, 24, 27}),
	Double_DownPressed(new int[]{GLTextures.NINJA_DOUBLE_DOWN_03, GLTextures.NINJA_DOUBLE_DOWN_04}, new float[]{28, 30, 28, 30}),
	Double_Up(new int[]{GLTextures.NINJA_DOUBLE_UP_01, GLTextures.NINJA_DOUBLE_UP_02}, new float[]{23, 27, 23, 27}),
	Double_UpPressed(new int[]{GLTextures.NINJA_DOUBLE_UP_03, GLTextures.NINJA_DOUBLE_UP_04}, new float[]{24, 27, 23, 27}),
	Double_Fly(new int[]{GLTextures.NINJA_DOUBLE_FLY_01, GLTextures.NINJA_DOUBLE_FLY_02}, new float[]{24, 29, 24, 29}),
	Double_FlyPressed(new int[]{GLTextures.NINJA_DOUBLE_FLY_03, GLTextures.NINJA_DOUBLE_FLY_04}, new float[]{24, 30, 24, 30});

	private int[] _textures;
	private BitmapSeries _series;
	/**
	 * Raw values are kept so each genGameLen call recomputes from them, and repeated calls do not
	 * compound the scaling.
	 */
	private float[] _orignalOffsets;
	private float[] _offsets;

	private NinjaDrawInfo(int[] textures, float[] offsets) {
		_textures = textures;
		_orignalOffsets = offsets;
		_offsets = new float[_orignalOffsets.length];
	}

	/**
	 * Static and applied to every pose at once; until it runs, _offsets holds zeros.
	 */
	public static void genGameLen() {
		final CoordinateMapper mapper = ScaleFactory.COORD_MAPPER;
		for (NinjaDrawInfo nDrawInfo : values()) {
			for (int i = 0; i < nDrawInfo._offsets.length; i++) {
				nDrawInfo._offsets[i] = mapper.genGameLength(nDrawInfo._orignalOffsets[i]);
			}
		}
	}

	public void init(GLTextures textures) {
		_series = new BitmapSeriesIdentical(textures, _textures, ScaleType.KeepRatio);
		// Each frame shows for 75 ms.
		_series.setFrameMs(75);
	}

	public BitmapSeries getSeries() {
		return _series;
	}

	/**
	 * The index is the current frame of the series, 0 or 1, so it reads pairs at 0 or 2.
	 */
	public float getX(int index) {
		return _offsets[index * 2];
	}

	public float getY(int index) {
		return _offsets[index * 2 + 1];
	}
}
