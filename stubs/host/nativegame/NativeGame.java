/*
 * Stand-in for the game's native library (libcocos2dcpp and friends), which this repository does
 * not hold. Its shadows answer MainActivity's, IAPHelper's and IAPHandler's native methods under
 * Robolectric: the platform flags come from one platform name, and every call into native code is
 * recorded here in the order it came.
 */
package nativegame;

import java.util.ArrayList;
import java.util.List;

public final class NativeGame {
	/** YDJD, FanTuan, ForbiddenTel, UniCom, OnlyUni, OnlyCMCC, or null for none. */
	public static String platform;
	public static final List<String> calls = new ArrayList<String>();

	static synchronized void record(String call) {
		calls.add(call);
	}

	static boolean is(String name) {
		return name.equals(platform);
	}

	public static synchronized void reset() {
		platform = null;
		calls.clear();
	}
}
