/*
 * Holds one process-wide set of Android audio players for the basketball game: ten short effects
 * loaded into a SoundPool and two MediaPlayers, one looping track and one one-shot clip.
 * initialize builds the single instance, whose constructor fills the static fields that playSound,
 * playEffect and pauseMusic read. The MediaPlayers are prepared asynchronously and only enter the
 * players array from onPrepared, so playSound and pauseMusic skip them until preparation
 * completes. playEffect relies on the context stored by initialize.
 */
package com.norvolio.games.basketball;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;
import com.norvolio.util.game.GameConfig;

public final class SoundManager implements MediaPlayer.OnPreparedListener {
	private static SoundManager instance;

	private static Context context;

	private static AudioManager audioManager;

	private static SoundPool soundPool;

	/**
	 * Slot 0 gets the looping player and slot 1 the one-shot player; both stay null until
	 * onPrepared fills them.
	 */
	private static MediaPlayer[] players;

	/**
	 * SoundPool sample IDs per effect index 0 to 9, in the constructor's load order; 0 means
	 * nothing loaded, which is why unloading checks for a value above 0.
	 */
	private static int[] soundIds;

	/**
	 * Last stream ID returned by SoundPool.play for each effect index.
	 */
	private static int[] streamIds;

	private static MediaPlayer backgroundMusic;
	private static MediaPlayer recordPlayer;

	private SoundManager(Context context) {
		SoundManager.context = context;
		players = new MediaPlayer[2];
		// At most seven effect streams can sound at the same time.
		soundPool = new SoundPool(7, AudioManager.STREAM_MUSIC, 0);
		soundIds = new int[10];
		streamIds = new int[10];

		try {
			backgroundMusic = MediaPlayer.create(context, R.raw.background);
			if (backgroundMusic != null) {
				// MediaPlayer.create returns an already prepared player; stop moves it to the
				// Stopped state, where prepareAsync is allowed and later triggers onPrepared.
				backgroundMusic.stop();
				backgroundMusic.setOnPreparedListener(this);
				backgroundMusic.prepareAsync();
			}
		} catch (IllegalStateException e) {
		}
		try {
			recordPlayer = MediaPlayer.create(context, R.raw.newrecord);
			if (recordPlayer != null) {
				recordPlayer.stop();
				recordPlayer.setOnPreparedListener(this);
				recordPlayer.prepareAsync();
			}
		} catch (IllegalStateException e) {
		}
		if (soundPool != null) {
			try {
				// On a fresh instance the array is all zeros, so this unload is skipped on the
				// first load.
				if (soundIds[0] > 0) {
					soundPool.unload(soundIds[0]);
				}
				soundIds[0] = soundPool.load(context, R.raw.button_click, 1);
			} catch (IllegalStateException e) {
			}
			try {
				if (soundIds[1] > 0) {
					soundPool.unload(soundIds[1]);
				}
				soundIds[1] = soundPool.load(context, R.raw.alarm, 1);
			} catch (IllegalStateException e) {
			}
			try {
				if (soundIds[2] > 0) {
					soundPool.unload(soundIds[2]);
				}
				soundIds[2] = soundPool.load(context, R.raw.gameover, 1);
			} catch (IllegalStateException e) {
			}
			try {
				if (soundIds[3] > 0) {
					soundPool.unload(soundIds[3]);
				}
				soundIds[3] = soundPool.load(context, R.raw.goal, 1);
			} catch (IllegalStateException e) {
			}
			try {
				if (soundIds[4] > 0) {
					soundPool.unload(soundIds[4]);
				}
				soundIds[4] = soundPool.load(context, R.raw.hithoop, 1);
			} catch (IllegalStateException e) {
			}
			try {
				if (soundIds[5] > 0) {
					soundPool.unload(soundIds[5]);
				}
				soundIds[5] = soundPool.load(context, R.raw.hitwall, 1);
			} catch (IllegalStateException e) {
			}
			try {
				if (soundIds[6] > 0) {
					soundPool.unload(soundIds[6]);
				}
				soundIds[6] = soundPool.load(context, R.raw.landing, 1);
			} catch (IllegalStateException e) {
			}
			try {
				if (soundIds[7] > 0) {
					soundPool.unload(soundIds[7]);
				}
				soundIds[7] = soundPool.load(context, R.raw.shoot, 1);
			} catch (IllegalStateException e) {
			}
			try {
				if (soundIds[8] > 0) {
					soundPool.unload(soundIds[8]);
				}
				soundIds[8] = soundPool.load(context, R.raw.start, 1);
			} catch (IllegalStateException e) {
			}
			try {
				if (soundIds[9] > 0) {
					soundPool.unload(soundIds[9]);
				}
				soundIds[9] = soundPool.load(context, R.raw.timeout, 1);
			} catch (IllegalStateException e) {
			}
		}

	}

	public static void playSound(int index) {
		try {
			if (GameConfig.soundOn) {
				MediaPlayer mediaPlayer = players[index];
				// Skipping a player that is already playing keeps repeated calls from restarting
				// it.
				if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
					mediaPlayer.start();
				}
			}
		} catch (Exception e) {
			Log.e("sound error", "====");
		}
	}

	/**
	 * Later calls, even with another context, leave the first instance and its context in place.
	 */
	public static void initialize(Context context) {
		if (instance == null) {
			instance = new SoundManager(context);
		}
	}

	public static boolean pauseMusic() {
		boolean result = false;
		try {
			// Only the looping player in slot 0 is paused; true is returned just when it was
			// playing and got paused.
			MediaPlayer player = players[0];
			if (player != null && player.isPlaying()) {
				player.pause();
				result = true;
			}
		} catch (Exception e) {
			Log.e("sound error", "====");
		}
		return result;
	}

	public static void playEffect(int index) {
		try {
			if (GameConfig.soundOn) {
				if (audioManager == null) {
					audioManager = (AudioManager) context
							.getSystemService(Context.AUDIO_SERVICE);
				}
				// Indexes outside 0 to 9 are ignored without error.
				if (index >= 0 && index < 10) {
					// The current music stream volume is passed as both the left and right play
					// volume.
					int volume = audioManager
							.getStreamVolume(AudioManager.STREAM_MUSIC);
					streamIds[index] = soundPool.play(soundIds[index], volume,
							volume, 1, 0, 1.0F);
				}
			}
		} catch (Throwable t) {
		}
	}

	@Override
	public final void finalize() {
		if (backgroundMusic != null) {
			backgroundMusic.release();
		}
		backgroundMusic = null;
		if (recordPlayer != null) {
			recordPlayer.release();
		}
		recordPlayer = null;
		if (soundPool != null) {
			for (int i = 0; i < 10; i++) {
				if (soundIds[i] > 0) {
					soundPool.unload(soundIds[i]);
				}
			}
		}
	}

	@Override
	public final void onPrepared(MediaPlayer player) {
		// The player is matched by reference: the background player loops, the record player plays
		// once.
		if (player == backgroundMusic) {
			players[0] = player;
			player.setLooping(true);
		} else if (player == recordPlayer) {
			players[1] = player;
			player.setLooping(false);
		}
	}
}
