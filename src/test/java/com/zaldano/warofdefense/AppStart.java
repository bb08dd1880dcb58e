/*
 * Two print-only tests for looking at a start-up by hand. game starts MainActivity through
 * TestGame with the imsi and platform system properties, and demo starts the local server and
 * DemoActivity and lists the button labels. Neither test asserts anything.
 */
package com.zaldano.warofdefense;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lansaro.sdk.Bridge;
import com.lansaro.sdk.activity.demo.DemoActivity;
import com.zaldano.warofdefense.iap.TestGame;

import nativegame.NativeGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sdkserver.SdkServer;

/**
 * Starts the game or the SDK's demo screen under Robolectric and prints what it shows:
 * mvn -B -q test -Dtest=AppStart#game [-Dplatform=YDJD] [-Dimsi=46000...], or -Dtest=AppStart#demo.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void game() {
		// Either property may be unset: a null imsi leaves no subscriber id, and a null platform
		// matches none of the platform names.
		MainActivity activity = TestGame.start(System.getProperty("imsi"), System.getProperty("platform"));
		View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		System.out.println("activity: " + activity.getClass().getName() + " (channel " + MyApplication.channel + ")");
		System.out.println("content view: " + content.getClass().getName());
		System.out.println("window flags: 0x" + Integer.toHexString(activity.getWindow().getAttributes().flags)
				+ ", system UI: 0x" + Integer.toHexString(activity.getWindow().getDecorView().getSystemUiVisibility()));
		// Picks the setSDKPlatform entries out of the recorded native calls and drops the prefix,
		// so only the platform number is printed.
		for (String call : NativeGame.calls)
			if (call.startsWith("setSDKPlatform"))
				System.out.println("billing platform: " + call.substring("setSDKPlatform ".length()));
		System.out.println("native calls: " + NativeGame.calls);
	}

	@Test
	public void demo() throws Exception {
		SdkServer server = Bridge.startServer();
		DemoActivity demo = Robolectric.buildActivity(DemoActivity.class).setup().get();
		System.out.println("activity: " + demo.getClass().getName() + ", server " + server.mpserverUrl());
		ViewGroup frame = (ViewGroup) ((ViewGroup) demo.findViewById(android.R.id.content)).getChildAt(0);
		// The same fixed layout path DemoActivityTest uses to reach the buttons; a layout change
		// breaks both.
		ViewGroup buttons = (ViewGroup) ((ViewGroup) frame.getChildAt(1)).getChildAt(0);
		for (int i = 0; i < buttons.getChildCount(); i++)
			System.out.println("button " + (i + 1) + ": " + ((Button) buttons.getChildAt(i)).getText());
		server.stop();
	}
}
