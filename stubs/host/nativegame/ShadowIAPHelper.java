/*
 * Stand-in for IAPHelper's native methods in the game's native library: the platform flags answer
 * from NativeGame.platform.
 */
package nativegame;

import com.zaldano.warofdefense.iap.IAPHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(IAPHelper.class)
public class ShadowIAPHelper {
	@Implementation
	protected static boolean isYDJDPaltform() {
		return NativeGame.is("YDJD");
	}

	@Implementation
	protected static boolean isFanTuan() {
		return NativeGame.is("FanTuan");
	}

	@Implementation
	protected static boolean isForbiddenTel() {
		return NativeGame.is("ForbiddenTel");
	}

	@Implementation
	protected static boolean isUniCom() {
		return NativeGame.is("UniCom");
	}

	@Implementation
	protected static boolean isOnlyUni() {
		return NativeGame.is("OnlyUni");
	}

	@Implementation
	protected static boolean isOnlyCMCC() {
		return NativeGame.is("OnlyCMCC");
	}

	@Implementation
	protected static void setNotMM() {
		NativeGame.record("setNotMM");
	}

	@Implementation
	protected static void setSDKPlatform(int type) {
		NativeGame.record("setSDKPlatform " + type);
	}

	/**
	 * Returns a fixed string instead of the id the native library holds.
	 */
	@Implementation
	protected static String getIAPAPPID() {
		return "IAP_APP_ID";
	}

	@Implementation
	protected static String getIAPAPPKEY() {
		return "IAP_APP_KEY";
	}
}
