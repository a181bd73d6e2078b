package yct.qsjl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Launches the game as the start does, sends touches on the main looper as a device would, and
 * reads what reached the native game's stand-in on System.out.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public abstract class GameCase {
	private static final StringBuffer printed = new StringBuffer();

	static {
		PrintStream console = System.out;
		System.setOut(new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				write(new byte[] {(byte) b}, 0, 1);
			}

			@Override
			public void write(byte[] b, int off, int len) {
				console.write(b, off, len);
				printed.append(new String(b, off, len, StandardCharsets.UTF_8));
			}
		}, true));
	}

	/** The music players made since the launch, in order. */
	final List<ShadowMediaPlayer> players = new ArrayList<>();
	ActivityController<? extends android.app.Activity> controller;
	MainActivity activity;
	private int mark;

	@Before
	public void launch() throws Exception {
		MainActivity.resume_music = -1;
		MainActivity.isatk = false;
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		controller = Start.launch();
		activity = (MainActivity) controller.get();
		await(() -> MainActivity.iscreatekey);
		mark();
	}

	@After
	public void stop() throws Exception {
		// The activity's own teardown stops its main loop.
		onMain(() -> {
			if (!activity.isDestroyed()) {
				controller.pause().stop().destroy();
			}
		});
	}

	static void onMain(Runnable job) throws Exception {
		Start.onMain(job);
	}

	static void await(BooleanSupplier condition) throws Exception {
		boolean[] met = new boolean[1];
		for (long end = System.currentTimeMillis() + 5000; !met[0] && System.currentTimeMillis() < end; Thread.sleep(2)) {
			onMain(() -> met[0] = condition.getAsBoolean());
		}
		assertTrue("not met in time", met[0]);
	}

	void mark() {
		mark = printed.length();
	}

	String printed() {
		return printed.substring(mark);
	}

	/** The calls that reached the native stand-in since the mark, each ended by a newline. */
	String game() {
		StringBuilder lines = new StringBuilder();
		for (String line : printed().split("\n")) {
			// The game's stick prints without ending its line, so a call may follow on the same line.
			if (line.contains("game: ")) {
				lines.append(line.substring(line.indexOf("game: ") + 6)).append('\n');
			}
		}
		return lines.toString();
	}

	/** Waits until the text has been printed since the mark. */
	void saw(String text) throws Exception {
		await(() -> printed().contains(text));
	}

	/** Sends a touch to a key with a pointer at each pair of coordinates, pointer 0 first. */
	static void touch(View key, int action, int... xy) throws Exception {
		onMain(() -> {
			int n = xy.length / 2;
			MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
			MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
			for (int i = 0; i < n; i++) {
				ids[i] = new MotionEvent.PointerProperties();
				ids[i].id = i;
				at[i] = new MotionEvent.PointerCoords();
				at[i].x = xy[2 * i];
				at[i].y = xy[2 * i + 1];
			}
			MotionEvent event = MotionEvent.obtain(0, 0, action, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
			key.dispatchTouchEvent(event);
			event.recycle();
		});
	}

	static void shows(int drawable, ImageView view) {
		assertEquals(view.getResources().getResourceEntryName(drawable),
				view.getResources().getResourceEntryName(shadowOf(view.getDrawable()).getCreatedFromResId()));
	}
}
