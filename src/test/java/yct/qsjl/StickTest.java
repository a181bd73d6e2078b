/*
 * Checks the stick. The finger's offset from the stick's centre picks one of nine cells, each cell
 * sends its own runmsg code, and resmsg(0) comes first whenever the cell changes. The knob stays
 * inside a circle, and a second finger works either on the attack key or on the stick. press sets
 * the centre point, and move slides the finger to an offset from it.
 */
package yct.qsjl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;

public class StickTest extends GameCase {
	private int x;
	private int y;

	/** Puts a finger on the middle of the stick: its cell 5, the circle's centre. */
	private void press() throws Exception {
		// Offset 69,69 from the knob's corner is the centre point. x and y keep it for later
		// moves.
		x = MainActivity.btn_ball.getLeft() + 69;
		y = MainActivity.btn_ball.getTop() + 69;
		touch(MainActivity.btn_ball, MotionEvent.ACTION_DOWN, x, y);
		mark();
	}

	private String move(int dx, int dy) throws Exception {
		mark();
		touch(MainActivity.btn_ball, MotionEvent.ACTION_MOVE, x + dx, y + dy);
		return game();
	}

	@Test
	public void stickSendsTheFingersDirectionAndReleaseStopsAndHidesTheKeys() throws Exception {
		press();
		// 40 pixels left is cell 4, so the cell change sends resmsg(0) and then runmsg(0).
		assertEquals("resmsg(0)\nrunmsg(0)\n", move(-40, 0));
		mark();
		boolean[] hidden = new boolean[1];
		onMain(() -> {
			// A one-finger release at the last point sends resmsg(0) and hides keyPad within the
			// same main-looper job. The keys come back later.
			MotionEvent release = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x - 40, y, 0);
			MainActivity.btn_ball.dispatchTouchEvent(release);
			hidden[0] = MainActivity.keyPad.getVisibility() == View.GONE;
		});
		assertEquals("resmsg(0)\n", game());
		assertTrue(hidden[0]);
		await(() -> MainActivity.keyPad.getVisibility() == View.VISIBLE);
	}

	@Test
	public void eachOfTheNineCellsSendsItsCodeAndAChangeOfCellFirstSendsResmsg() throws Exception {
		press();
		// Codes for cells 1 to 9, row by row from top left. Cell 5, the centre, sends nothing
		// after its resmsg(0).
		String[] codes = {"runmsg(4)\n", "runmsg(2)\n", "runmsg(5)\n", "runmsg(0)\n", "", "runmsg(1)\n",
				"runmsg(6)\n", "runmsg(3)\n", "runmsg(7)\n"};
		for (int cell = 0; cell < 9; cell++) {
			// Each axis is offset by -35, 0 or 35. For example, cell 7 (index 6) is dx -35 and dy
			// 35, which gives runmsg(6).
			assertEquals("cell " + (cell + 1), "resmsg(0)\n" + codes[cell], move(35 * (cell % 3 - 1), 35 * (cell / 3 - 1)));
		}
		// Moving from 35,35 to 36,36 stays in cell 9, so runmsg(7) comes again without resmsg.
		assertEquals("runmsg(7)\n", move(36, 36));
	}

	@Test
	public void theKnobStaysInsideTheCircle() throws Exception {
		int left = MainActivity.btn_ball.getLeft();
		press();
		// 138 is twice 69. The knob moves only 69 to the right, and the cell is middle right,
		// runmsg(1).
		assertEquals("resmsg(0)\nrunmsg(1)\n", move(138, 0));
		assertEquals(left + 69, MainActivity.btn_ball.getLeft());
		// Straight up by 200: the knob's left goes back to where it started, and its top stops 69
		// above where it was at the start.
		move(0, -200);
		assertEquals(left, MainActivity.btn_ball.getLeft());
		assertEquals(y - 69 - 69, MainActivity.btn_ball.getTop());
	}

	@Test
	public void aSecondFingerOnTheAttackKeyAttacksAndOnTheStickSteers() throws Exception {
		press();
		move(-40, -40);
		View ball = MainActivity.btn_ball;
		View atk = MainActivity.btn_atk_down;
		// A point 5 pixels inside the attack key's corner, given relative to the stick because the
		// event is sent to the stick.
		int[] onAtk = {atk.getLeft() + 5 - ball.getLeft(), atk.getTop() + 5 - ball.getTop()};
		// The first finger stays up-left while the second lands on the attack key, which shows and
		// starts attacking.
		touch(ball, MotionEvent.ACTION_POINTER_2_DOWN, x - 40, y - 40, onAtk[0], onAtk[1]);
		assertEquals(255, MainActivity.btn_atk_down.getImageAlpha());
		saw("game: atkmsg()");
		mark();
		touch(ball, MotionEvent.ACTION_POINTER_2_UP, x - 40, y - 40, onAtk[0], onAtk[1]);
		// Lifting the second finger ends the attack. The first finger, still up-left, sends
		// runmsg(4).
		assertEquals("runmsg(4)\n", game().replace("atkmsg()\n", ""));
		assertEquals(0, MainActivity.btn_atk_down.getImageAlpha());
		mark();
		touch(ball, MotionEvent.ACTION_POINTER_DOWN, x, y, x - 40, y - 40);
		touch(ball, MotionEvent.ACTION_POINTER_UP, x, y, x - 40, y - 40);
		// With both fingers on the stick, the down sends runmsg(4) and the up sends resmsg(0).
		assertEquals("runmsg(4)\nresmsg(0)\n", game());
	}
}
