/*
 * Checks how IAPHelper picks a billing SDK at start and how it carries orders to native code. The
 * platform name in NativeGame and the SIM's IMSI, both set through TestGame.start, choose the SDK.
 * Each order test flips that SDK's static paid flag between two orders, so the first order reports
 * BillFailed and the second BillSucceed, read from NativeGame.calls. tearDown resets this static
 * state through TestGame.reset.
 */
package com.zaldano.warofdefense.iap;

import static com.zaldano.warofdefense.iap.TestGame.idle;
import static com.zaldano.warofdefense.iap.TestGame.start;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import com.lansaro.sdk.Bridge;
import com.lansaro.sdk.LansaRoCenter;
import com.lansaro.sdk.util.Util;
import com.zaldano.warofdefense.MainActivity;
import com.zaldano.warofdefense.R;
import com.zaldano.warofdefense.Tool.SMSBroadcastReceiver;

import java.util.ArrayList;
import java.util.List;

import mm.purchasesdk.Purchase;
import nativegame.NativeGame;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IAPHelperTest {
	@After
	public void tearDown() {
		TestGame.reset();
	}

	/**
	 * Counts registered receivers that are SMSBroadcastReceiver instances, to see whether start
	 * registered one.
	 */
	private static int smsReceivers() {
		int found = 0;
		for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers())
			if (w.broadcastReceiver instanceof SMSBroadcastReceiver)
				found++;
		return found;
	}

	/** Orders payCode unpaid, then paid, and returns the two native results. */
	private static List<String> orderTwice(String payCode, Runnable setPaid) {
		// Only calls recorded after this point are returned, so start-up entries such as
		// setSDKPlatform are left out.
		int from = NativeGame.calls.size();
		IAPHelper.order(payCode);
		idle();
		setPaid.run();
		IAPHelper.order(payCode);
		idle();
		return new ArrayList<String>(NativeGame.calls.subList(from, NativeGame.calls.size()));
	}

	@Test
	public void startChoosesBillingByPlatformThenSim() {
		// The cases in order: IMSI 46000 with no platform gives 0 and initialized MM; YDJD gives 4
		// even with that IMSI, so the platform name wins over the SIM; FanTuan gives 3 and game id
		// 103; 46003 gives 2 and one SMS receiver; 46001 gives 1. Every case but the first records
		// setNotMM first.
		start("460001234567890", null);
		assertEquals("test", com.zaldano.warofdefense.MyApplication.channel);
		assertEquals("[setSDKPlatform 0]", NativeGame.calls.toString());
		assertTrue("MM's init reply accepts orders", IAPHelper.initialized);
		TestGame.reset();

		start("460001234567890", "YDJD");
		assertEquals("[setNotMM, setSDKPlatform 4]", NativeGame.calls.toString());
		TestGame.reset();

		start(null, "FanTuan");
		assertEquals("[setNotMM, setSDKPlatform 3]", NativeGame.calls.toString());
		assertEquals("103", LansaRoCenter.getInstance().getGid());
		TestGame.reset();

		start("460031234567890", null);
		assertEquals("[setNotMM, setSDKPlatform 2]", NativeGame.calls.toString());
		assertEquals(1, smsReceivers());
		TestGame.reset();

		start("460011234567890", null);
		assertEquals("[setNotMM, setSDKPlatform 1]", NativeGame.calls.toString());
	}

	@Test
	public void orderBeforeInitFailsWithToast() {
		start(null, null);
		// With no SIM and no platform, start records no native call, and the order fails with an
		// empty trade id and the init error toast.
		assertTrue(NativeGame.calls.isEmpty());
		IAPHelper.order("001");
		idle();
		assertEquals("[BillFailed ]", NativeGame.calls.toString());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.iap_init_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void mmOrderReachesNative() {
		start("460021234567890", null);
		List<String> results = orderTwice("30000001", () -> Purchase.paid = true);
		// Both MM results carry a trade id of the form MM digits-digits, even the failed one.
		assertTrue(results.toString(), results.get(0).matches("BillFailed MM\\d+-\\d+"));
		assertTrue(results.toString(), results.get(1).matches("BillSucceed MM\\d+-\\d+ "));
	}

	@Test
	public void unicomOrderReachesNative() {
		TestGame.setSim("460011234567890");
		// Runs the application's onCreate again after the 46001 SIM is set, so its start-up code
		// sees that SIM.
		RuntimeEnvironment.getApplication().onCreate();
		start("460011234567890", null);
		List<String> results = orderTwice("002", () -> com.unicom.dcLoader.Utils.paid = true);
		assertTrue(results.toString(), results.get(0).matches("BillFailed UNI\\d+-\\d+"));
		assertTrue(results.toString(), results.get(1).matches("BillSucceed UNI\\d+-\\d+ "));
	}

	@Test
	public void egameOrderReachesNative() {
		start("460031234567890", null);
		List<String> results = orderTwice("TOOL1", () -> EgamePay.paid = true);
		// The failed order reports an empty trade id; only the paid one carries dxsw followed by
		// digits.
		assertEquals("BillFailed ", results.get(0));
		assertTrue(results.toString(), results.get(1).matches("BillSucceed dxsw\\d+ "));
	}

	@Test
	public void cmGameOrderRunsBillingTask() {
		start(null, "YDJD");
		List<String> results = orderTwice("005", () -> GameInterface.paid = true);
		// The YDJD path reports the pay code itself, 005, as the trade id in both outcomes.
		assertEquals("[BillFailed 005, BillSucceed 005 ]", results.toString());
	}

	@Test
	public void fanTuanPayLogsInThenPays() throws Exception {
		MainActivity activity = start(null, "FanTuan");
		IAPHelper.FanTuanPay(6, "gold");
		idle();
		// With no stored user, FanTuanPay opens the login page instead of paying and records no
		// native call.
		assertTrue(Bridge.url(ShadowDialog.getLatestDialog()).contains("/login.htm?action=index"));

		// These three properties make the second call take a logged-in path, where 6 appears in
		// the pay URL as amount=600.
		Util.setProperty(activity, "SDK.userId", "player");
		Util.setProperty(activity, "SDK.userNumId", "10001");
		Util.setProperty(activity, "SDK.token", "tok");
		IAPHelper.FanTuanPay(6, "gold");
		idle();
		android.app.Dialog pay = ShadowDialog.getLatestDialog();
		assertTrue(Bridge.url(pay).contains("amount=600"));
		Bridge.call(pay, "notifyChargeResult", "T100", 0, null);
		idle();
		// Closing the pay page after a paid result still adds a BillFailed with an empty trade id,
		// last in the expected list.
		pay.onBackPressed();
		idle();
		assertEquals("[setNotMM, setSDKPlatform 3, BillSucceed T100 , BillFailed ]", NativeGame.calls.toString());
	}

	@Test
	public void deliveredBroadcastMarksDelivery() {
		start("460031234567890", null);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(SMSBroadcastReceiver.deliveredAction));
		idle();
		assertTrue(IAPHelper.delivered);
	}

	@Test
	public void carrierNameFollowsImsiPrefix() throws Exception {
		android.app.Application app = RuntimeEnvironment.getApplication();
		String[][] cases = { { "460001", "中国移动", "ChinaMobile" }, { "460021", "中国移动", "ChinaMobile" },
				{ "460011", "中国联通", "ChinaUnicom" }, { "460031", "中国电信", "ChinaTelecom" } };
		for (String[] c : cases) {
			TestGame.setSim(c[0]);
			// getCarrierName returns the UTF-8 URL-encoded carrier name and sets IAPHelper.carrier
			// to match, for each IMSI prefix.
			assertEquals(java.net.URLEncoder.encode(c[1], "UTF-8"), IAPHelper.getCarrierName(app));
			assertEquals(c[2], IAPHelper.carrier.name());
		}
		// With no subscriber the name is unkwon and initialized is cleared; it is set to true
		// first so that the clearing shows.
		TestGame.setSim(null);
		IAPHelper.initialized = true;
		assertEquals("unkwon", IAPHelper.getCarrierName(app));
		assertFalse(IAPHelper.initialized);
	}
}
