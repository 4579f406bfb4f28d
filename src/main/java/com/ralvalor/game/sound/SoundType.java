package com.ralvalor.game.sound;

/**
 * A raw sound resource; an effect is played once at its volume, otherwise it is looping music.
 */
public class SoundType {
	private final int _rawResId;
	private final boolean _isEffect;
	private final float _volume;

	/**
	 * The volume goes straight to SoundPool and MediaPlayer, which take 0.0 to 1.0.
	 */
	public SoundType(int rawResId, boolean isEffect, float volume) {
		_rawResId = rawResId;
		_isEffect = isEffect;
		_volume = volume;
	}

	public int getRawResId() {
		return _rawResId;
	}

	public boolean isEffect() {
		return _isEffect;
	}

	public float getVolume() {
		return _volume;
	}
}
