/*
 * Checks MainActivity's links to the device and to native code under Robolectric: the full-screen
 * start, pause and resume passed on to the SDKs whose log tags are checked, the exit prompt, the
 * delayed process kill, sharing, and JniTool's device helpers. Most tests start through
 * TestGame.start and read the effects from ShadowLog, from NativeGame.calls or from Robolectric's
 * shadows. tearDown resets TestGame so that static state does not carry over into the next test.
 */
package com.zaldano.warofdefense;

import static com.zaldano.warofdefense.iap.TestGame.idle;
import static com.zaldano.warofdefense.iap.TestGame.start;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.zaldano.warofdefense.iap.TestGame;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import nativegame.NativeGame;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/**
	 * The exact set of system UI flags the game must hold; the tests compare for equality, so one
	 * extra or missing flag fails.
	 */
	private static final int IMMERSIVE = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
			| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
			| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

	@After
	public void tearDown() {
		TestGame.reset();
	}

	/**
	 * Collects the messages of the given tags as "tag message", in log order, matching each tag
	 * exactly.
	 */
	private static List<String> logs(String... tags) {
		List<String> found = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
			for (String tag : tags)
				if (item.tag.equals(tag))
					found.add(tag + " " + item.msg);
		return found;
	}

	@Test
	public void startShowsGameFullScreen() {
		MainActivity activity = start(null, null);
		assertTrue(activity.findViewById(android.R.id.content) != null);
		assertTrue(((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)
				instanceof org.cocos2dx.lib.Cocos2dxGLSurfaceView);
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals(IMMERSIVE, activity.getWindow().getDecorView().getSystemUiVisibility());
		// Exactly one WXEntryActivity entry is expected at start, the registerApp line.
		assertEquals("[WXEntryActivity registerApp false]", logs("WXEntryActivity").toString());
	}

	@Test
	public void pauseResumeAndDestroyTellTheSdks() {
		TestGame.setSim("460031234567890");
		NativeGame.platform = null;
		// Builds the activity directly instead of through TestGame.start, with the 46003 SIM, then
		// clears the logs so that only the pause and resume entries are compared.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		ShadowLog.clear();
		controller.pause().resume();
		assertEquals("[Unipay onPause, EgameAgent onPause, TalkingDataGA onPause, "
				+ "Unipay onResume, EgameAgent onResume, TalkingDataGA onResume]",
				logs("Unipay", "EgameAgent", "TalkingDataGA").toString());
		// The receiver count is taken after setup, so it includes the game's receivers; destroy
		// must remove exactly one of them.
		int receivers = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size();
		controller.pause().stop().destroy();
		assertEquals(receivers - 1, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
	}

	/**
	 * The exit dialog is shown through the main looper, hence the idle before the click and
	 * another after it so that the native call is recorded.
	 */
	private static void answerExit(int button) {
		JniTool.Exit();
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	@Test
	public void exitPromptReportsChoiceToNative() {
		start(null, null);
		answerExit(AlertDialog.BUTTON_POSITIVE);
		answerExit(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("[doExit, cancelExit]", NativeGame.calls.toString());
		TestGame.reset();

		start(null, "YDJD");
		// Drops the setNotMM and setSDKPlatform calls that the YDJD start records, so only the two
		// exit answers are compared.
		NativeGame.calls.clear();
		answerExit(AlertDialog.BUTTON_POSITIVE);
		answerExit(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("[doExit, cancelExit]", NativeGame.calls.toString());
	}

	@Test
	public void exitOtherFinishesThenKillsAfterThreeSeconds() {
		MainActivity activity = start(null, null);
		JniTool.Exit_Other();
		assertTrue(activity.isFinishing());
		// Advances the looper clock to 2.9 s and then to 3.1 s, showing that the kill waits for
		// its delay and does not run at once.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void toggleHideyBarReappliesImmersiveFlags() {
		MainActivity activity = start(null, null);
		// Clears the flags first, so the assertion shows that s_ToggleHideyBar set them again.
		activity.getWindow().getDecorView().setSystemUiVisibility(0);
		JniTool.s_ToggleHideyBar();
		idle();
		assertEquals(IMMERSIVE, activity.getWindow().getDecorView().getSystemUiVisibility());
	}

	@Test
	public void moreGamesOpensPlatformsPage() {
		start(null, null);
		JniTool.showMoreGame();
		idle();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void shareScreenShotSendsImage() {
		MainActivity activity = start(null, null);
		JniTool.shareScreenShot();
		idle();
		// The share arrives wrapped in a chooser; its EXTRA_INTENT holds the ACTION_SEND intent
		// with the image Uri in EXTRA_STREAM.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("a1.mzstatic.com", image.getHost());
		assertTrue(image.getPath().endsWith("screen520x924.jpeg"));
	}

	@Test
	public void wechatShareEndsAtSendReq() {
		start(null, null);
		JniTool.shareWechatToFriends();
		idle();
		// Index 1, because the registerApp entry logged at start sits at index 0.
		assertEquals("WXEntryActivity sendReq false", logs("WXEntryActivity").get(1));
	}

	@Test
	public void toolsGiveDeviceServices() {
		MainActivity activity = start(null, null);
		// getCR and getTelephonyManager must return the activity's own objects, checked by
		// identity.
		assertSame(activity.getContentResolver(), JniTool.getCR());
		assertTrue(JniTool.isEnableMusic());
		assertSame(activity.getSystemService(Context.TELEPHONY_SERVICE), JniTool.getTelephonyManager());
		JniTool.TestinLog("level 3");
		assertTrue(logs("TestinAgent").contains("TestinAgent level 3"));
	}
}
