package yct.qsjl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;

import mm.purchasesdk.Purchase;

public class DialogsTest extends GameCase {
	/**
	 * Opening the exit dialog pauses the game's timer, which shows as closetimershow(0) being the
	 * last call since the mark.
	 */
	private AlertDialog back() throws Exception {
		mark();
		onMain(() -> activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		// A dialog answered before may still send its cancel's closetimershow(1).
		assertTrue(game(), game().endsWith("closetimershow(0)\n"));
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/**
	 * Waits for the pause call followed directly by the button's calls, so the calls are matched
	 * in order and not anywhere in the output.
	 */
	private void answer(AlertDialog dialog, int button, String calls) throws Exception {
		onMain(() -> dialog.getButton(button).performClick());
		await(() -> game().contains("closetimershow(0)\n" + calls));
	}

	@Test
	public void backKeyAsksToExitAndNoOrCancelGoesOnWhileYesEndsTheGame() throws Exception {
		AlertDialog dialog = back();
		assertEquals(activity.getString(R.string.text_exit_title), shadowOf(dialog).getTitle().toString());
		answer(dialog, DialogInterface.BUTTON_NEGATIVE, "closetimershow(1)\n");
		AlertDialog cancelled = back();
		onMain(cancelled::cancel);
		saw("game: closetimershow(1)");
		answer(back(), DialogInterface.BUTTON_POSITIVE, "exitGame()\n");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aPaymentGoesToBillingAndItsAnswerBackToTheGame() throws Exception {
		// The test expects billing to be ready as soon as launch is done, without waiting.
		assertEquals(1000, MainActivity.isfinished);
		onMain(() -> MainActivity.yctPay(1, 7, 9));
		saw("game: payCallBack");
		assertEquals("payCallBack(1, " + Purchase.UNPAID + ", 7, 9)\n", game());
		assertTrue(printed().contains("billing: order YOUR_PAYCODE_02"));
	}

	@Test
	public void aPaymentBeforeBillingIsReadyFailsWithTheTimerPausedUntilItsButton() throws Exception {
		onMain(() -> {
			// Billing is marked not ready on the main thread, so yctPay shows a failure dialog
			// instead of ordering.
			MainActivity.isfinished = 0;
			MainActivity.yctPay(0, 7, 9);
		});
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("支付失败,请稍后再试", shadowOf(dialog).getMessage().toString());
		// The dialog's button restarts the timer and then resumes the game.
		answer(dialog, DialogInterface.BUTTON_POSITIVE, "closetimershow(1)\ncresume()\n");
	}

	@Test
	public void theGameRecordsAStatisticsEvent() throws Exception {
		onMain(() -> MainActivity.baidu_pay("level_3"));
		assertTrue(printed().contains("stat: event level_3 (pass)"));
	}

	@Test
	public void theGameReadsTodaysDate() {
		// The date is compared in the yyyy-MM-dd form that LocalDate.toString gives.
		assertEquals(LocalDate.now().toString(), MainActivity.getStringDateShort());
	}
}
