package com.zaldano.warofdefense;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.zaldano.warofdefense.iap.Reset;

import nativegame.NativeGame;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	@After
	public void tearDown() {
		Reset.all();
	}

	static MainActivity start(String imsi, String platform) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId(imsi);
		NativeGame.platform = platform;
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void startOnChinaMobileInitsMM() {
		MainActivity activity = start("460001234567890", null);
		assertSame(activity, MainActivity.instance);
		assertTrue(NativeGame.calls.toString(), NativeGame.calls.contains("setSDKPlatform 0"));
	}
}
