/*
 * Call initSounds first, since it sets the context and the pool that loadSfxs and play use.
 * destroy releases the pool.
 */
package com.melsalia.sounds;

import java.util.HashMap;
import java.util.Map;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * Plays the game's sounds by game sound id (see ChinaMjSound). Ids that were never loaded play
 * nothing.
 */
public class ChinaMjSoundPool {
	private Context context;
	private SoundPool soundPool;
	private HashMap<Integer, Integer> samples = new HashMap<Integer, Integer>();

	public ChinaMjSoundPool() {
	}

	public void initSounds(Context c) {
		context = c;
		soundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
	}

	public void loadSfxs(Map<Integer, Integer> map) {
		// Each SoundPool sample id is stored under its game id, and a key already present is
		// overwritten.
		for (Map.Entry<Integer, Integer> e : map.entrySet())
			samples.put(e.getKey(), soundPool.load(context, e.getValue(), 1));
	}

	public void play(int id) {
		Integer sample = samples.get(id);
		if (sample == null)
			return;
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// The clip plays at the music stream's current fraction of its maximum. For example, 6 of
		// 15 gives 0.4 on both channels.
		float volume = (float) am.getStreamVolume(AudioManager.STREAM_MUSIC) / am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		soundPool.play(sample, volume, volume, 1, 0, 1f);
	}

	public void destroy() {
		soundPool.release();
	}
}
