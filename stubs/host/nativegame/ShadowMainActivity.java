/*
 * Stand-in for MainActivity's native methods in the game's native library.
 */
package nativegame;

import com.zaldano.warofdefense.MainActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(MainActivity.class)
public class ShadowMainActivity extends ShadowActivity {
	/**
	 * Only records the call; no native exit code runs here.
	 */
	@Implementation
	protected static void doExit() {
		NativeGame.record("doExit");
	}

	@Implementation
	protected static void cancelExit() {
		NativeGame.record("cancelExit");
	}

	@Implementation
	protected static void enableMusic(boolean enable) {
		NativeGame.record("enableMusic " + enable);
	}
}
