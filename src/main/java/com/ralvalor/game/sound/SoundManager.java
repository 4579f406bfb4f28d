/*
 * Effects are loaded into the pool when the manager is built, keyed by SoundType instance, since
 * SoundType has no equals override. Music players are created on the first playSound of each track
 * and cached, and stopBackground stops, releases and forgets them.
 */
package com.ralvalor.game.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;

/**
 * Short effects are loaded into a SoundPool; music plays looping through a MediaPlayer until
 * stopBackground.
 */
public class SoundManager {
	private Context _context;
	private SoundPool _soundPool;
	private HashMap<SoundType, Integer> _soundIds = new HashMap<SoundType, Integer>();
	private HashMap<SoundType, MediaPlayer> _players = new HashMap<SoundType, MediaPlayer>();

	SoundManager(Context context, SoundType[] sounds) {
		_context = context;
		// Sized to all sounds, music included, so at least every effect can sound at once.
		_soundPool = new SoundPool(sounds.length, AudioManager.STREAM_MUSIC, 0);
		for (SoundType sound : sounds) {
			if (sound.isEffect()) {
				_soundIds.put(sound, _soundPool.load(context, sound.getRawResId(), 1));
			}
		}
	}

	public void playSound(SoundType sound) {
		float volume = sound.getVolume();
		if (sound.isEffect()) {
			Integer id = _soundIds.get(sound);
			if (id != null) {
				// Priority 1, no loop (0) and normal rate (1f); an effect missing from the map is
				// silently skipped.
				_soundPool.play(id, volume, volume, 1, 0, 1f);
			}
			return;
		}
		MediaPlayer player = _players.get(sound);
		if (player == null) {
			// create returns null when the source can't be prepared; the music is then skipped.
			player = MediaPlayer.create(_context, sound.getRawResId());
			if (player == null) {
				return;
			}
			player.setLooping(true);
			player.setVolume(volume, volume);
			_players.put(sound, player);
		}
		// A repeated call while the track is playing leaves it running.
		if (!player.isPlaying()) {
			player.start();
		}
	}

	public void stopBackground(SoundType sound) {
		// Removing first means the next playSound builds a new player, since a released one can't
		// be restarted.
		MediaPlayer player = _players.remove(sound);
		if (player != null) {
			player.stop();
			player.release();
		}
	}
}
