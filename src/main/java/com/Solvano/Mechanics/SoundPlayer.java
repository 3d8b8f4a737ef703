package com.Solvano.Mechanics;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

/**
 * Plays short sound effects by caller-chosen index. Call init once before loadSound or play.
 */
public final class SoundPlayer {
	private Context context;
	private AudioManager audioManager;
	private SoundPool soundPool;
	private HashMap<Integer, Integer> sounds;
	
	// Create the sound pool and the map of loaded sounds
	public final void init(Context context) {
		this.context = context;
		// At most 4 sounds can play at once on the music stream.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		sounds = new HashMap<Integer, Integer>();
		audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
	}
	
	// Load audio into the soundPool for each event we want
	public final void loadSound(int index, int srcId) {
		// SoundPool loads asynchronously, so a play right after loading may be silent. Reusing an
		// index replaces the earlier sound id.
		sounds.put(index, soundPool.load(context, srcId, 1));
	}
	
	// Play a loaded sound at the current media volume
	public final void play(int index) {
		float currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Scales to the device media volume. For example, level 7 of 15 plays at about 0.47 on
		// both channels, with priority 1, no loop and normal rate.
		float volume = currentVolume / maxVolume;
		soundPool.play(sounds.get(index), volume, volume, 1, 0, 1f);
	}

}
