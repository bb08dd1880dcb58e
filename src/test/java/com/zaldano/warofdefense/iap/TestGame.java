/*
 * Shared start-up and clean-up for the game tests. setSim grants phone-state and internet
 * permissions and sets the subscriber id. start then builds MainActivity through setup and drains
 * the main looper. reset returns NativeGame, the static IAPHelper fields and each billing SDK's
 * paid flag to their defaults, and tests call it in tearDown because those fields outlive a test.
 */
package com.zaldano.warofdefense.iap;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import com.zaldano.warofdefense.MainActivity;

import mm.purchasesdk.Purchase;
import nativegame.NativeGame;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the game as the launcher does, and clears what a run leaves in static fields. */
public final class TestGame {
	public static void setSim(String imsi) {
		Application app = RuntimeEnvironment.getApplication();
		// granted at install on a device
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET);
		// A null imsi leaves no subscriber id, which the tests treat as having no SIM.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId(imsi);
	}

	public static MainActivity start(String imsi, String platform) {
		setSim(imsi);
		NativeGame.platform = platform;
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs work posted during setup, such as the billing init reply, before the caller checks
		// anything.
		idle();
		return activity;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void reset() {
		NativeGame.reset();
		IAPHelper.initialized = false;
		IAPHelper.smsRegistered = false;
		IAPHelper.handler = null;
		IAPHelper.delivered = false;
		IAPHelper.carrier = Carrier.Unknow;
		GameInterface.paid = false;
		EgamePay.paid = false;
		Purchase.paid = false;
		com.unicom.dcLoader.Utils.paid = false;
	}
}
