// Stand-in for the game engine's activity, not the engine: it loads the native game's library and
// gives the game's screen a plain view for MainActivity's keys and icons to lie over.
package zwx.sbuffer;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class SBufferActivity extends Activity {
	static {
		System.loadLibrary("game");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View screen = new View(this);
		screen.setBackgroundColor(0xFF1B2838);
		setContentView(screen);
	}
}
