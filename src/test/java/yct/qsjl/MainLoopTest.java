/*
 * Checks what the launch sets up and what the game's main loop does over time. That covers the
 * keys and icons laid over the content view, the sound pool and billing becoming ready, menu music
 * followed by game music, the attack repeated while its key is held, and the keys hidden while the
 * system property game.keys is hidden.
 */
package yct.qsjl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;

public class MainLoopTest extends GameCase {
	@Test
	public void startLaysKeysAndIconsOverTheGameAndSetsUpSoundStatisticsAndBilling() throws Exception {
		View content = activity.findViewById(android.R.id.content);
		assertSame(content, MainActivity.keyPad.getParent());
		assertSame(content, MainActivity.iconOverlay.getParent());
		assertNotNull(SoudPlayer.pool);
		// Billing becomes ready through IAPHandler on the main looper, so the test waits for it
		// instead of reading it at once.
		await(() -> MainActivity.isfinished == 1000);
		mark();
		touch(MainActivity.btn_dz, MotionEvent.ACTION_DOWN, 0, 0);
		assertEquals("bskillmsg()\n", game());
	}

	@Test
	public void mainLoopPlaysMenuThenGameMusicAndSendsAttackWhileHeld() throws Exception {
		// Two players in order, menu then game. Changing the track releases the first player and
		// creates a second.
		await(() -> players.size() == 2 && SoudPlayer.music.isPlaying());
		assertEquals(R.raw.music_menu, players.get(0).getSourceResId());
		assertEquals(R.raw.music_game, players.get(1).getSourceResId());
		touch(MainActivity.btn_atk_down, MotionEvent.ACTION_DOWN, 0, 0);
		// More than three pieces means at least three atkmsg calls, so the attack keeps repeating
		// while the key is held.
		await(() -> game().split("atkmsg").length > 3);
		assertEquals(View.VISIBLE, MainActivity.keyPad.getVisibility());
		touch(MainActivity.btn_atk_down, MotionEvent.ACTION_UP, 0, 0);
	}

	@Test
	public void keysHideWhileTheGameSaysSoAndAHeldAttackIsDropped() throws Exception {
		touch(MainActivity.btn_atk_down, MotionEvent.ACTION_DOWN, 0, 0);
		System.setProperty("game.keys", "hidden");
		try {
			await(() -> MainActivity.keyPad.getVisibility() == View.GONE && !MainActivity.isatk);
		} finally {
			System.clearProperty("game.keys");
		}
		await(() -> MainActivity.keyPad.getVisibility() == View.VISIBLE);
		mark();
		// Two empty jobs on the main looper wait until the messages queued before them have run.
		// With the held attack dropped, none of them may send atkmsg.
		onMain(() -> { });
		onMain(() -> { });
		assertFalse(game().contains("atkmsg"));
	}
}
