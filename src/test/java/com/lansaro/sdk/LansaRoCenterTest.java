/*
 * Robolectric tests drive LansaRoCenter and LansaRoAssist against a local SdkServer, playing each
 * web page's part through Bridge. The tests treat results.await(n) as waiting for the nth reported
 * code, and lastData as the data sent with it. Work posted to the main looper runs only when a
 * test idles it. center is one singleton for all tests, so tearDown clears the login flag between
 * them.
 */
package com.lansaro.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.lansaro.sdk.activity.FTGR;
import com.lansaro.sdk.activity.UppayActivity;
import com.lansaro.sdk.charge.ExternalPayClient;
import com.lansaro.sdk.gcore.task.GSLTask;
import com.lansaro.sdk.gcore.task.LoginTask;
import com.lansaro.sdk.mcbar.FloatWindowService;
import com.lansaro.sdk.model.JSEncoding;
import com.lansaro.sdk.ui.LansaRoAssist;
import com.lansaro.sdk.ui.LansaRoSdkDialog;
import com.lansaro.sdk.util.Util;
import com.zaldano.warofdefense.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class LansaRoCenterTest {
	/**
	 * A new server for each test, stopped in tearDown. checkUpdate and activation stop it early to
	 * get the -1 failure path.
	 */
	private SdkServer server;
	private Activity activity;
	/**
	 * JUnit builds a new test instance per method, so each test counts its results from zero.
	 */
	private final Results results = new Results();
	/**
	 * The same object in every test; only its init arguments are reapplied in setUp.
	 */
	private final LansaRoCenter center = LansaRoCenter.getInstance();

	@Before
	public void setUp() throws Exception {
		// The server starts and the SDK's test hosts are redirected before init runs with test
		// mode set by its last argument.
		server = Bridge.startServer();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Game "103" and channel "834" come back later in page URLs and in the bridge's gid and
		// cid.
		center.init(activity.getApplicationContext(), results, "103", "834", true);
	}

	@After
	public void tearDown() {
		server.stop();
		// Without this reset, a login from one test would carry into the next, where several tests
		// expect -1 before they log in.
		LansaRoSdkDialog.login_success = 0;
	}

	private static void idle() {
		// Runs the tasks queued on the main looper, where the SDK posts its callbacks and window
		// changes.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Dialog dialog() {
		// Each start call opens a new dialog, so this and url() always follow the page opened
		// last.
		return ShadowDialog.getLatestDialog();
	}

	private String url() {
		return Bridge.url(dialog());
	}

	private void login() throws Exception {
		center.startLogin(activity);
		// Arguments are code 0, no error, name "player", id "10001", sign "sig" and token "tok".
		// Later URLs and bridge calls check these values.
		Bridge.call(dialog(), "notifyLoginResult", 0, null, "player", "10001", "sig", "tok");
		idle();
	}

	/**
	 * Checks the exact class, not a subclass. If nothing is thrown, fail's AssertionError lands in
	 * the same catch and is reported as a class mismatch.
	 */
	private static void assertThrows(Class<? extends Throwable> type, Runnable call) {
		try {
			call.run();
			fail("no " + type.getSimpleName());
		} catch (Throwable e) {
			assertEquals(type, e.getClass());
		}
	}

	@Test
	public void initChecksArgumentsAndLoadsResourceIds() {
		// A null context, null listener, null game id and empty channel are each rejected before
		// any work is done.
		assertThrows(IllegalArgumentException.class, () -> center.init(null, results, "1", "2", true));
		assertThrows(IllegalArgumentException.class, () -> center.init(activity, null, "1", "2", true));
		assertThrows(IllegalArgumentException.class, () -> center.init(activity, results, null, "2", true));
		assertThrows(IllegalArgumentException.class, () -> center.init(activity, results, "1", "", true));
		// FTGR's resource ids must equal the app's R ids, since the SDK finds its layouts and
		// strings through FTGR.
		assertEquals(R.drawable.g_btn_float_off, FTGR.drawable.g_btn_float_off);
		assertEquals(R.layout.g_float_window_big, FTGR.layout.g_float_window_big);
		assertEquals(R.id.usermain, FTGR.id.usermain);
		assertEquals(R.string.gc_string_notify, FTGR.string.gc_string_notify);
		assertEquals(0, FTGR.color.bgColor);
	}

	@Test
	public void checkUpdateReportsNewVersionNoneOrError() throws Exception {
		// Version 1.0.0 gets 7 and the server's download address. 1.1.0 gets -4, and with the
		// server stopped the result is -1.
		center.checkUpdate(activity, "1.0.0");
		assertEquals(7, results.await(1));
		assertEquals(server.downloadUrl, results.lastData().getString("downloadUrl"));
		center.checkUpdate(activity, "1.1.0");
		assertEquals(-4, results.await(2));
		server.stop();
		center.checkUpdate(activity, "1.0.0");
		assertEquals(-1, results.await(3));
	}

	@Test
	public void activationIsAcceptedOrRefusedWithMessage() throws Exception {
		// The first activation is accepted with 10062. Re-initialising the core with an empty
		// channel makes the server refuse with 10063 and its message.
		center.doActivation(activity);
		assertEquals(10062, results.await(1));
		com.lansaro.sdk.gcore.LansaRoCore.getInstance().init(activity, "103", "", true);
		center.doActivation(activity);
		assertEquals(10063, results.await(2));
		assertEquals("game, channel and device are required", results.lastData().getString("error"));
		server.stop();
		center.doActivation(activity);
		assertEquals(-1, results.await(3));
		// With the server gone, NetworkHelper returns -1, which appears here as the HTTP status in
		// the error text.
		assertEquals("java.io.IOException: HTTP status -1", results.lastData().getString("error"));
	}

	@Test
	public void loginPageResultIsStoredAndReported() throws Exception {
		center.startLogin(activity);
		// The login page URL carries the game, the channel and the stored uuid as query
		// parameters.
		assertTrue(url().startsWith(server.gcsdkUrl() + "/login.htm?action=index&"));
		assertTrue(url().contains("gid=103") && url().contains("cid=834") && url().contains("uuid="));
		Bridge.call(dialog(), "notifyLoginResult", 0, null, "player", "10001", "sig", "tok");
		assertEquals(10023, results.await(1));
		assertEquals("player", results.lastData().getString("userName"));
		assertEquals("10001", results.lastData().getString("userId"));
		assertEquals("sig", results.lastData().getString("token"));
		assertEquals("player", center.getUserName());
		// The id comes from the page as the string "10001" and is returned by getUserId as the int
		// 10001.
		assertEquals(10001, center.getUserId());
		// Page code to SDK code: 11 gives 10021, 12 gives 10022, 13 gives 10024, and an unknown
		// code such as 99 gives -1. Results 2 to 5 follow the successful login.
		int[][] codes = { { 11, 10021 }, { 12, 10022 }, { 13, 10024 }, { 99, -1 } };
		for (int i = 0; i < codes.length; i++) {
			Bridge.call(dialog(), "notifyLoginResult", codes[i][0], "why", null, null, null, null);
			assertEquals(codes[i][1], results.await(2 + i));
			assertEquals("why", results.lastData().getString("error"));
		}
	}

	@Test
	public void paymentNeedsArgumentsAndLogin() throws Exception {
		assertThrows(IllegalArgumentException.class, () -> center.startPayment(null, 6, "gold", "x", "z"));
		// Zero and negative amounts and an empty product name are refused with
		// IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> center.startPayment(activity, 0, "gold", "x", "z"));
		assertThrows(IllegalArgumentException.class, () -> center.startPayment(activity, -6, "gold", "x", "z"));
		assertThrows(IllegalArgumentException.class, () -> center.startPayment(activity, 6, "", "x", "z"));
		center.startPayment(activity, 6, "gold", "x", "z");
		// Before login the call does not throw; it reports -1 instead.
		assertEquals(-1, results.await(1));
		login();
		Map<String, String> payInfo = new HashMap<String, String>();
		payInfo.put("item", "7");
		center.startPayment(activity, 6, "gold", "x", "z", payInfo);
		assertTrue(url().startsWith(server.gcsdkUrl() + "/pay.htm?action=recharge&"));
		// An amount of 6 appears in the URL as amount=600, and the token is the one given at
		// login.
		assertTrue(url().contains("amount=600") && url().contains("product=gold") && url().contains("token=tok"));
		// The extra map is sent as URL-encoded JSON: {"item":"7"}.
		assertTrue(url().contains("payInfo=%7B%22item%22%3A%227%22%7D"));
	}

	@Test
	public void memberCenterNeedsLogin() throws Exception {
		center.startMemberCenter(activity);
		center.mcBarMain(activity);
		// Both calls before login report -1, so the second result is also -1.
		assertEquals(-1, results.await(2));
		login();
		center.startMemberCenter(activity);
		assertTrue(url().startsWith(server.gcsdkUrl() + "/UC.htm?action=setUC&"));
		assertTrue(url().contains("un=player") && url().contains("uid=10001"));
	}

	private static List<View> windows() {
		Object wm = RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
		// Copies the window manager's current view list, so the counts taken before and after an
		// action do not change underneath the test.
		return new ArrayList<View>(((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews());
	}

	/**
	 * Returns the first window's view with this id, or null when no window has it.
	 */
	private static View find(int id) {
		for (View window : windows())
			if (window.findViewById(id) != null)
				return window.findViewById(id);
		return null;
	}

	private static void tap(View view) {
		// Down and then up at the same point, 10 ms apart, so the view's touch handling sees a tap
		// rather than a drag.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	@Test
	public void floatingBarOpensMenuAndRecharge() throws Exception {
		center.showMcBar(activity);
		// Before login, showMcBar starts no service at all.
		assertNull("no bar before login", shadowOf(activity).getNextStartedService());
		login();
		int before = windows().size();
		center.showMcBar(activity);
		Intent start = shadowOf(activity).getNextStartedService();
		assertEquals(FloatWindowService.class.getName(), start.getComponent().getClassName());
		// Robolectric only records started services, so the test builds the service and delivers
		// one start itself; that start adds the small window.
		FloatWindowService service = Robolectric.buildService(FloatWindowService.class, start).create().startCommand(0, 1).get();
		idle();
		assertEquals(before + 1, windows().size());
		tap(find(R.id.usermain));
		// Time is advanced by a second before the menu's window count is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(before + 2, windows().size());
		Button recharge = (Button) find(R.id.button_chongzhi);
		assertEquals("充值", recharge.getText().toString());
		// Recharge opens the pay page and removes the menu window, bringing the count back to one
		// above the start.
		recharge.performClick();
		idle();
		assertTrue(url().startsWith(server.gcsdkUrl() + "/pay.htm?action=recharge&"));
		assertEquals(before + 1, windows().size());
		// Hiding removes the small window and stops the service through close().
		center.hideMcBar(activity);
		assertEquals(before, windows().size());
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void webDialogBridgeAndClosing() throws Exception {
		login();
		Dialog page = dialog();
		// set and get keep a value on the page's bridge; the next calls return what login and init
		// supplied.
		Bridge.call(page, "set", "level", "7");
		assertEquals("7", Bridge.call(page, "get", "level"));
		assertEquals("103", Bridge.call(page, "gid"));
		assertEquals("834", Bridge.call(page, "cid"));
		assertEquals("10001", Bridge.call(page, "uid"));
		assertEquals("player", Bridge.call(page, "un"));
		assertEquals("tok", Bridge.call(page, "token"));
		assertEquals("http://dialogclose.example", Bridge.call(page, "backUrl"));
		// The download is handed to the system as an ACTION_VIEW intent for the package address.
		Bridge.call(page, "downloadAndInstall", "game", "http://127.0.0.1/game.apk");
		Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://127.0.0.1/game.apk", view.getDataString());

		WebView web = Bridge.webView(page);
		// Links are loaded in the same WebView. A page on another host gets no "android" bridge,
		// and returning to the SDK host brings it back.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/next"));
		assertEquals("http://127.0.0.1/next", shadowOf(web).getLastLoadedUrl());
		assertNull("no bridge for another host", shadowOf(web).getJavascriptInterface("android"));
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.gcsdkUrl() + "/UC.htm?action=setUC");
		assertEquals("player", Bridge.call(page, "un"));
		// Navigating to TO_APP_URI closes the dialog and reports 40004.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, LansaRoAssist.TO_APP_URI);
		assertEquals(40004, results.await(2));
		assertFalse(page.isShowing());

		center.startMemberCenter(activity);
		// A load error also reports 40004 and shows the server-error toast.
		shadowOf(Bridge.webView(dialog())).getWebViewClient().onReceivedError(web, -2, "down", "http://127.0.0.1/x");
		assertEquals(40004, results.await(3));
		assertEquals(activity.getString(R.string.gc_string_servererror), ShadowToast.getTextOfLatestToast());

		center.startMemberCenter(activity);
		// Back reports 40004. The bridge's close() finishes the host activity as well as closing
		// the dialog.
		dialog().onBackPressed();
		assertEquals(40004, results.await(4));
		center.startMemberCenter(activity);
		Bridge.call(dialog(), "close");
		assertTrue(activity.isFinishing());
		assertFalse(dialog().isShowing());

		center.startPayment(activity, 6, "gold", "x", "z");
		Dialog pay = dialog();
		// The pay page's own backUrl parameter, when navigated to, closes that dialog with 40004.
		String back = Uri.parse(url()).getQueryParameter("backUrl");
		assertTrue(shadowOf(Bridge.webView(pay)).getWebViewClient().shouldOverrideUrlLoading(Bridge.webView(pay), back));
		assertEquals(40004, results.await(5));
		assertFalse(pay.isShowing());
	}

	private int pay(String id, String json) throws Exception {
		// The order id is always "B1" and the JSON is passed through JSEncoding. The helper waits
		// for the result after those already recorded.
		Bridge.call(dialog(), "startNativePayment", id, "B1", JSEncoding.encode(json));
		return results.await(results.codes.size() + 1);
	}

	@Test
	public void nativePaymentsReportChargeResults() throws Exception {
		login();
		// AliPay.paid selects the outcome: false gives 29 and true gives 20. A missing or empty
		// orderInfo gives 21.
		assertEquals(29, pay("alipay", "{\"orderInfo\":\"partner=1\"}"));
		com.alipay.android.app.sdk.AliPay.paid = true;
		try {
			assertEquals(20, pay("alipay", "{\"orderInfo\":\"partner=1\"}"));
		} finally {
			com.alipay.android.app.sdk.AliPay.paid = false;
		}
		assertEquals("B1", results.lastData().getString("tsn"));
		assertEquals(21, pay("alipay", "{\"orderInfo\":\"\"}"));
		assertEquals(21, pay("alipay", "{}"));

		// With no executor registered for "mm", the external payment gives 29.
		assertEquals(29, pay("external", "{\"type\":\"mm\",\"amount\":600,\"product\":\"gold\"}"));
		// The executor reports 0, which becomes 20, only for 600 cents of "gold"; anything else
		// reports 21.
		ExternalPayClient.registerExecutor("mm", (type, orderId, cents, product, info, notifier) ->
				notifier.notifyResult(orderId, cents == 600 && product.equals("gold") ? 0 : 21, null));
		try {
			assertEquals(20, pay("external", "{\"type\":\"mm\",\"amount\":600,\"product\":\"gold\"}"));
		} finally {
			// The registry is static, so the executor is removed in finally even if the assertion
			// fails.
			ExternalPayClient.unregisterExecutor("mm");
		}

		Bridge.call(dialog(), "startBrowserPayment", "web", "B2", JSEncoding.encode("http://127.0.0.1/pay?o=B2"));
		// A browser payment reports 20 as soon as it starts; after an idle, the dialog loads the
		// payment address.
		assertEquals(20, results.await(results.codes.size() + 1));
		assertEquals("B2", results.lastData().getString("tsn"));
		idle();
		assertEquals("http://127.0.0.1/pay?o=B2", url());

		// Codes sent by the page: 28 gives 10052, 29 gives 10051, and 5 gives 21.
		int[][] codes = { { 28, 10052 }, { 29, 10051 }, { 5, 21 } };
		for (int[] c : codes) {
			Bridge.call(dialog(), "notifyChargeResult", "B3", c[0], "e");
			assertEquals(c[1], results.await(results.codes.size() + 1));
		}
	}

	@Test
	public void unionPayGoesThroughPayActivity() throws Exception {
		login();
		for (boolean paid : new boolean[] { false, true }) {
			// The cup payment opens UppayActivity, which starts PayActivity for a result with the
			// trade number as the "tn" extra.
			Bridge.call(dialog(), "startNativePayment", "cup", "B4", JSEncoding.encode("{\"tradeNo\":\"TN9\"}"));
			idle();
			Intent uppayIntent = shadowOf(activity).getNextStartedActivity();
			ActivityController<UppayActivity> uppay = Robolectric.buildActivity(UppayActivity.class, uppayIntent).setup();
			Intent payIntent = shadowOf(uppay.get()).getNextStartedActivityForResult().intent;
			assertEquals("TN9", payIntent.getStringExtra("tn"));
			com.unionpay.uppay.PayActivity.paid = paid;
			com.unionpay.uppay.PayActivity pay = Robolectric.buildActivity(com.unionpay.uppay.PayActivity.class, payIntent).setup().get();
			// Reset right after setup, so only this activity sees the chosen outcome.
			com.unionpay.uppay.PayActivity.paid = false;
			// Passes PayActivity's result back by hand, as Robolectric does not link the two
			// activities.
			shadowOf(uppay.get()).receiveResult(payIntent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
			// A paid result gives 20 and an unpaid one 29; UppayActivity finishes in both cases.
			assertEquals(paid ? 20 : 29, results.await(results.codes.size() + 1));
			assertTrue(uppay.get().isFinishing());
		}
	}

	@Test
	public void autoLoginRegistersThenLogsIn() throws Exception {
		LansaRoAssist assist = new LansaRoAssist("103", "834");
		// Clearing the stored user id makes the first auto login register a new user before it
		// logs in.
		Util.setProperty(activity, "SDK.userId", null);
		assist.doAutoLogin(activity);
		assertEquals(10023, results.await(1));
		String user = results.lastData().getString("userId");
		// The stored login name equals the id reported for the new user.
		assertEquals(user, LansaRoAssist.getLoginUserName(activity));
		assist.doAutoLogin(activity);
		assertEquals(10023, results.await(2));
		assertEquals(user, results.lastData().getString("userId"));
		// The second call reuses the stored account and goes through the userLogin endpoint.
		assertEquals("/gcsdk/login.htm?action=userLogin", server.lastGcsdkUri);
		// A wrong stored password makes auto login fail with 10022 and the server's message.
		Util.setProperty(activity, "SDK.auto.pass", "wrong");
		assist.doAutoLogin(activity);
		assertEquals(10022, results.await(3));
		assertEquals("wrong password", results.lastData().getString("error"));
	}

	@Test
	public void loginAndZoneTasksTalkToServer() throws Exception {
		new LansaRoAssist("103", "834").doAutoLogin(activity);
		results.await(1);
		String user = results.lastData().getString("userId");
		// The password that auto login saved is read back to feed LoginTask directly.
		String pass = Util.getProperty(activity, "SDK.auto.pass", null);
		final List<String> got = new ArrayList<String>();
		new LoginTask(activity, (code, msg, name, numId, sign, extra) -> got.add(code + " " + name + " " + numId + " " + (sign != null)))
				.execute(user, pass);
		new LoginTask(activity, (code, msg, name, numId, sign, extra) -> got.add(code + " " + msg))
				.execute(user, "wrong");
		GSLTask.GameServerLoginTaskListener zone = (code, msg) -> got.add(code + " " + msg);
		new GSLTask(activity, zone).execute(user, "zone1");
		new GSLTask(activity, zone).execute("nobody", "zone1");
		// The tasks finish off the main thread; this waits up to 400 × 25 ms = 10 s, idling the
		// looper so that callbacks run, until all four have answered.
		for (int i = 0; i < 400 && got.size() < 4; i++) {
			idle();
			Thread.sleep(25);
		}
		// Login yields code 0, the name, the numeric id from the auto login result and a non-null
		// sign. The zone call yields 10090 for a known user and 10091 for an unknown one.
		assertTrue(got.toString(), got.contains("0 " + user + " " + results.lastData().getString("userNumId") + " true"));
		assertTrue(got.toString(), got.contains("10090 zone login ok"));
		assertTrue(got.toString(), got.contains("10091 unknown user"));
		assertTrue(got.toString(), got.contains("10022 wrong password"));
	}

	@Test
	public void otherPagesAndLogout() throws Exception {
		login();
		LansaRoAssist assist = new LansaRoAssist("103", "834");
		assist.openPaymentLogDialog(activity);
		// History pages use nonavi=1 and identify the user by loginId; the password page adds
		// osFlag=0.
		assertTrue(url().contains("/UC.htm?action=payRecord&nonavi=1&") && url().contains("loginId=player"));
		assist.openConsumeLogDialog(activity);
		assertTrue(url().contains("/UC.htm?action=consumeRecord&nonavi=1&"));
		assist.openProfileUpdatePasswordDialog(activity);
		assertTrue(url().contains("/secure.htm?action=updatePassword&nonavi=1&") && url().contains("osFlag=0"));
		assist.doExitPopup(activity);
		assertTrue(url().contains("/UC.htm?action=exitGames&"));
		// After setNonavi(true), the more-games URL carries nonavi=0, while the forum URL carries
		// no nonavi=0.
		LansaRoAssist.setNonavi(true);
		center.mcBarMoreApps(activity);
		assertTrue(url().contains("/UC.htm?action=moreGames&") && url().contains("nonavi=0"));
		center.mcBarForum(activity);
		assertTrue(url().contains("/UC.htm?action=forum&") && !url().contains("nonavi=0"));
		// Logout empties the user name, and pages that need a login then throw
		// IllegalStateException.
		assist.doLogout(activity);
		assertEquals("", center.getUserName());
		assertThrows(IllegalStateException.class, () -> assist.openPaymentLogDialog(activity));
	}

	@Test
	public void propertiesJsonAndEncoding() {
		Util.setProperty(activity, "n", "12");
		// "12" is parsed as 12, and a missing key falls back to the given default, 3.
		assertEquals(12, Util.getPropertyAsInt(activity, "n", 0));
		assertEquals(3, Util.getPropertyAsInt(activity, "missing", 3));
		Map<String, String> map = new HashMap<String, String>();
		map.put("a", "1");
		map.put("b", "x y");
		// The map survives a JSON round trip. A number is read back as its string "5", and
		// malformed JSON gives null.
		assertEquals(map, Util.jsonToMap(Util.mapToJson(map)));
		assertEquals("5", Util.jsonToMap("{\"n\":5}").get("n"));
		assertNull(Util.jsonToMap("{bad"));
		// Chinese text and spaces survive an encode and decode round trip; the next two lines pin
		// the exact encoded forms.
		assertEquals("游戏 ok", JSEncoding.decode(JSEncoding.encode("游戏 ok")));
		assertEquals("2A", JSEncoding.encode("A"));
		assertEquals(" A", JSEncoding.decode("zz2A"));
		// getStringById resolves an FTGR id to the same text as the app's own resources.
		assertEquals(activity.getString(R.string.gc_string_notify), center.getStringById(FTGR.string.gc_string_notify));
	}
}
