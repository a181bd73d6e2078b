/*
 * Checks sound through the shadowed SoundPool and MediaPlayer. It covers effect codes from the
 * game, the switch that yctLoadMusic sets, what pause, resume and destroy do to the timer, the
 * music and the statistics session, and the volume keys on the music stream.
 */
package yct.qsjl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowSoundPool;

public class SoundTest extends GameCase {
	@Test
	public void theGamesSoundEffectsPlayWhileSoundIsOn() throws Exception {
		ShadowSoundPool pool = shadowOf(SoudPlayer.pool);
		// The first request only loads the effect. notifyResourceLoaded then fires the pool's load
		// listener, which plays it.
		onMain(() -> MainActivity.playSoundst(0));
		pool.notifyResourceLoaded(R.raw.effect_blowup, true);
		// Code 0 is effect_blowup and code 59 is ui_upgrade.
		onMain(() -> MainActivity.playSoundst(59));
		pool.notifyResourceLoaded(R.raw.ui_upgrade, true);
		onMain(() -> MainActivity.playSoundst(0));
		// Two playbacks of effect_blowup: one when it loaded, and one played directly from the
		// stored id.
		assertEquals(2, pool.getResourcePlaybacks(R.raw.effect_blowup).size());
		assertTrue(pool.wasResourcePlayed(R.raw.ui_upgrade));
		onMain(() -> {
			// With yctLoadMusic(0) effects are off, so this playSoundst(0) adds no playback.
			// yctLoadMusic(1) then turns them back on.
			MainActivity.yctLoadMusic(0);
			MainActivity.playSoundst(0);
			MainActivity.yctLoadMusic(1);
		});
		assertEquals(2, pool.getResourcePlaybacks(R.raw.effect_blowup).size());
	}

	@Test
	public void loadMusicTurnsMusicAndSoundOffForZeroAndTwoAndOnForOne() throws Exception {
		await(() -> players.size() == 2 && SoudPlayer.music.isPlaying());
		boolean[] on = new boolean[3];
		for (int data : new int[] {0, 1, 2}) {
			onMain(() -> {
				MainActivity.yctLoadMusic(data);
				// Music counts as on only if the player is playing and the music switch is true.
				on[data] = SoudPlayer.music.isPlaying() && SoudPlayer.getMusicSt();
			});
		}
		assertTrue(on[1]);
		assertFalse(on[0] || on[2]);
		// Leaves music switched on.
		onMain(() -> MainActivity.yctLoadMusic(1));
	}

	@Test
	public void pauseStopsTimerAndMusicAndResumeStartsThemAgainAndDestroyReleasesTheMusic() throws Exception {
		await(() -> players.size() == 2 && SoudPlayer.music.isPlaying());
		onMain(controller::pause);
		// Pausing sends closetimershow(0), stops the music and ends the statistics session.
		assertEquals("closetimershow(0)\n", game());
		assertFalse(SoudPlayer.music.isPlaying());
		saw("stat: session end");
		mark();
		onMain(controller::resume);
		// Resuming sends cresume() and restarts the music.
		assertEquals("cresume()\n", game());
		assertTrue(SoudPlayer.music.isPlaying());
		saw("stat: session start");
		onMain(() -> controller.pause().stop().destroy());
		// Destroying releases the player and clears SoudPlayer.music.
		assertNull(SoudPlayer.music);
	}

	@Test
	public void volumeKeysRaiseAndLowerTheMusic() throws Exception {
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// Starting from 5, each volume key press moves the music stream by one step.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		onMain(() -> activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		onMain(() -> activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}
}
