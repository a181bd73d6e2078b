package yct.qsjl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Starts the game under Robolectric as the launcher does, with the main looper on its own thread
 * as on a device, lets it run a few seconds and shows what lies over the game's screen.
 * Run: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class Start {
	@Test
	public void start() throws Exception {
		Activity activity = launch().get();
		Thread.sleep(3000);
		onMain(() -> show(activity.findViewById(android.R.id.content), ""));
	}

	/** Creates, starts and resumes the manifest's launcher activity on the main looper. */
	static ActivityController<? extends Activity> launch() throws Exception {
		// The device's media decoder: MediaPlayer plays the raw sounds.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		List<ActivityController<? extends Activity>> controller = new ArrayList<>();
		onMain(() -> controller.add(Robolectric.buildActivity(main, launch).setup()));
		return controller.get(0);
	}

	/** Runs a job on the main looper's thread, as the device's input and the native game do, and waits for it. */
	static void onMain(Runnable job) throws Exception {
		CountDownLatch done = new CountDownLatch(1);
		Throwable[] failure = new Throwable[1];
		new Handler(Looper.getMainLooper()).post(() -> {
			try {
				job.run();
			} catch (RuntimeException | Error e) {
				failure[0] = e;
			} finally {
				done.countDown();
			}
		});
		if (!done.await(10, TimeUnit.SECONDS)) {
			throw new IllegalStateException("the main looper did not run the job");
		}
		if (failure[0] instanceof Error) {
			throw (Error) failure[0];
		}
		if (failure[0] != null) {
			throw (RuntimeException) failure[0];
		}
	}

	/** The keys and icons hide by their image's alpha. */
	private static boolean shown(View view) {
		return view.isShown() && !(view instanceof ImageView && ((ImageView) view).getImageAlpha() == 0);
	}

	private static void show(View view, String indent) {
		String id = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
		System.out.println(indent + view.getClass().getSimpleName() + id + " at " + view.getLeft() + "," + view.getTop()
				+ " " + view.getWidth() + "x" + view.getHeight() + (shown(view) ? " shown" : " hidden"));
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				show(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
