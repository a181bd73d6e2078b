/*
 * Checks the on-screen keys and the images the native game sets on them. Touches go through
 * GameCase.touch on the main looper. press returns the native calls a touch caused, without the
 * atkmsg() a held attack key keeps sending, so each assert sees only the key's own calls. Pressed
 * and normal images are told apart by their drawable resource, and the attack key and the icons by
 * their image alpha.
 */
package yct.qsjl;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.widget.ImageButton;

import org.junit.Test;

public class KeysTest extends GameCase {
	/**
	 * The finger goes to the key's right edge plus dx and to its top, and these coordinates are
	 * given to the event as they are.
	 */
	private String press(ImageButton key, int action, int dx) throws Exception {
		mark();
		touch(key, action, key.getRight() + dx, key.getTop());
		return game().replace("atkmsg()\n", "");
	}

	@Test
	public void attackKeyShowsAndAttacksWhileHeldAndReleaseEndsIt() throws Exception {
		ImageButton atk = MainActivity.btn_atk_down;
		press(atk, MotionEvent.ACTION_DOWN, 0);
		assertEquals(255, atk.getImageAlpha());
		saw("game: atkmsg()");
		assertEquals("resatk()\n", press(atk, MotionEvent.ACTION_UP, 0));
		assertEquals(0, atk.getImageAlpha());
	}

	@Test
	public void aSlideOfMoreThan80PixelsOutOfAKeyReleasesIt() throws Exception {
		ImageButton atk = MainActivity.btn_atk_down;
		press(atk, MotionEvent.ACTION_DOWN, 0);
		// 80 pixels past the edge keeps the press and sends nothing. One pixel more releases the
		// key, which sends resatk().
		assertEquals("", press(atk, MotionEvent.ACTION_MOVE, 80));
		assertEquals("resatk()\n", press(atk, MotionEvent.ACTION_MOVE, 81));
		ImageButton trap = MainActivity.btn_trap;
		// trap sends msgtrap() on down and nothing when it lets go, so its slide-out shows only as
		// the image going back from trap1fb to trap1.
		assertEquals("msgtrap()\n", press(trap, MotionEvent.ACTION_DOWN, 0));
		press(trap, MotionEvent.ACTION_MOVE, 80);
		shows(R.drawable.trap1fb, trap);
		press(trap, MotionEvent.ACTION_MOVE, 81);
		shows(R.drawable.trap1, trap);
		ImageButton fire = MainActivity.btn_fire;
		press(fire, MotionEvent.ACTION_DOWN, 0);
		assertEquals("resfire()\n", press(fire, MotionEvent.ACTION_MOVE, 81));
		shows(R.drawable.fire1, fire);
	}

	@Test
	public void skillKeysSendTheirSkillAndOnlyThePressedKeyShowsPressed() throws Exception {
		ImageButton[] keys = {MainActivity.btn_fire, MainActivity.btn_laser, MainActivity.btn_trap, MainActivity.btn_dz};
		// The down call and the up call for each key in turn. trap and dz send nothing when
		// released.
		String[][] calls = {{"msgfire()\n", "resfire()\n"}, {"msglaser()\n", "reslaser()\n"}, {"msgtrap()\n", ""},
				{"bskillmsg()\n", ""}};
		int[] pressed = {R.drawable.fire1fb, R.drawable.laser1fb, R.drawable.trap1fb, R.drawable.dzfb};
		int[] normal = {R.drawable.fire1, R.drawable.laser1, R.drawable.trap1, R.drawable.dz};
		for (int i = 0; i < keys.length; i++) {
			assertEquals(calls[i][0], press(keys[i], MotionEvent.ACTION_DOWN, 0));
			for (int j = 0; j < keys.length; j++) {
				// Only the pressed key shows its fb image, and every other key keeps its normal
				// one.
				shows(i == j ? pressed[j] : normal[j], keys[j]);
			}
			assertEquals(calls[i][1], press(keys[i], MotionEvent.ACTION_UP, 0));
			shows(normal[i], keys[i]);
		}
	}

	@Test
	public void theGameSetsSkillImagesByLevelAndIgnoresOtherIds() throws Exception {
		onMain(() -> {
			// The image number is the level plus one, and true picks the fb image. For example,
			// changefire(1, true) gives fire2fb and changelaser(3, false) gives laser4.
			MainActivity.changefire(1, true);
			MainActivity.changelaser(3, false);
			MainActivity.changetrap(2, true);
		});
		shows(R.drawable.fire2fb, MainActivity.btn_fire);
		shows(R.drawable.laser4, MainActivity.btn_laser);
		shows(R.drawable.trap3fb, MainActivity.btn_trap);
		onMain(() -> {
			// Levels 4 and -1 are out of range here, so every key keeps the image it was given
			// above.
			MainActivity.changefire(4, false);
			MainActivity.changelaser(-1, true);
			MainActivity.changetrap(4, false);
		});
		shows(R.drawable.fire2fb, MainActivity.btn_fire);
		shows(R.drawable.laser4, MainActivity.btn_laser);
		shows(R.drawable.trap3fb, MainActivity.btn_trap);
	}

	@Test
	public void theGameShowsOneIconAtATimeAndPicksTheOtherCharacter() throws Exception {
		// Alphas of mroleicon and othericon for ids 0 to 2. Id 0 hides both, id 1 shows only
		// mroleicon and id 2 shows only othericon.
		int[][] shown = {{0, 0}, {255, 0}, {0, 255}};
		for (int id = 0; id < 3; id++) {
			int icons = id;
			onMain(() -> MainActivity.iconshow(icons));
			assertEquals(shown[id][0], MainActivity.mroleicon.getImageAlpha());
			assertEquals(shown[id][1], MainActivity.othericon.getImageAlpha());
		}
		// Id 3 leaves othericon as id 2 left it, shown.
		onMain(() -> MainActivity.iconshow(3));
		assertEquals(255, MainActivity.othericon.getImageAlpha());
		int[] characters = {R.drawable.wxg, R.drawable.tnl, R.drawable.jxb, R.drawable.jxbs, R.drawable.tjd};
		for (int id = 0; id < 5; id++) {
			int character = id;
			onMain(() -> MainActivity.changeothericon(character));
			shows(characters[id], MainActivity.othericon);
		}
		// Id 5 keeps tjd, the image that id 4 set.
		onMain(() -> MainActivity.changeothericon(5));
		shows(R.drawable.tjd, MainActivity.othericon);
	}
}
