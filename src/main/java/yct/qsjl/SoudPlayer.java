/*
 * Plays sound effects through a SoundPool keyed by raw resource id, and one looping background
 * track through a MediaPlayer made when first needed. init must run first, because playSound and
 * startMusic use the pool and context it sets. changeMusic picks the track, setMusicSt and
 * setSoundSt switch music and effects on or off, and pauseMusic, startMusic and releaseMusic keep
 * the one player in step with the activity.
 */
package yct.qsjl;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Map;

/**
 * Background music on a looping MediaPlayer and sound effects on a SoundPool, each with its own
 * switch. An effect is loaded on its first use and plays once loaded.
 */
public class SoudPlayer {
	static SoundPool pool;
	static MediaPlayer music;
	private static int track;
	private static Context context;
	private static boolean musicSt = true;
	private static boolean soundSt = true;
	/**
	 * Maps a raw resource id to the id the pool gave it on load. init clears it because the ids
	 * belong to the pool that init replaces.
	 */
	private static final Map<Integer, Integer> sounds = new HashMap<>();

	public static void init(Context c) {
		context = c;
		sounds.clear();
		// At most 8 effects sound at once, all on the music stream.
		pool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
		pool.setOnLoadCompleteListener((p, soundId, status) -> {
			// Status 0 is a successful load, so the effect whose first request caused the load
			// plays once, at full volume, with no loop and at normal rate.
			if (status == 0) {
				p.play(soundId, 1, 1, 1, 0, 1);
			}
		});
	}

	public static void setMusicSt(boolean on) {
		musicSt = on;
		if (on) {
			startMusic();
		} else {
			pauseMusic();
		}
	}

	public static void setSoundSt(boolean on) {
		soundSt = on;
	}

	public static boolean getMusicSt() {
		return musicSt;
	}

	public static void playSound(int resId) {
		if (!soundSt) {
			return;
		}
		Integer soundId = sounds.get(resId);
		if (soundId == null) {
			// A first request only loads the effect, and the listener plays it when ready. For
			// example, two calls with one resource give one load and then one direct play.
			sounds.put(resId, pool.load(context, resId, 1));
		} else {
			pool.play(soundId, 1, 1, 1, 0, 1);
		}
	}

	public static void changeAndPlayMusic() {
		changeMusic(R.raw.music_game);
	}

	public static void changeUiMusic() {
		changeMusic(R.raw.music_menu);
	}

	private static void changeMusic(int resId) {
		// Asking again for the same track keeps the player, so paused music resumes instead of
		// restarting. A new track drops the old player so that startMusic builds one for it.
		if (resId != track) {
			releaseMusic();
			track = resId;
		}
		if (musicSt) {
			startMusic();
		}
	}

	public static void pauseMusic() {
		if (music != null && music.isPlaying()) {
			music.pause();
		}
	}

	public static void startMusic() {
		// A track of 0 means none has been chosen, so no player is made.
		if (music == null && track != 0) {
			music = MediaPlayer.create(context, track);
			music.setLooping(true);
		}
		if (music != null) {
			music.start();
		}
	}

	public static void releaseMusic() {
		if (music != null) {
			music.release();
			music = null;
		}
	}
}
