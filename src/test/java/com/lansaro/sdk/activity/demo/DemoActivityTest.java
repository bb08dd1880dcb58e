/*
 * Drives the SDK demo screen under Robolectric. setUp starts the local server through Bridge and
 * builds DemoActivity, and the test then clicks buttons by their labels and plays the page's
 * replies through the dialog's bridge. Each result is read back from a toast, the dialog's last
 * loaded URL or the next started service. Order matters: the first charge click, made before
 * login, expects the failure toast with code -1.
 */
package com.lansaro.sdk.activity.demo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

import com.lansaro.sdk.Bridge;
import com.lansaro.sdk.mcbar.FloatWindowService;
import com.lansaro.sdk.ui.LansaRoSdkDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class DemoActivityTest {
	private SdkServer server;
	private DemoActivity demo;

	@Before
	public void setUp() throws Exception {
		server = Bridge.startServer();
		demo = Robolectric.buildActivity(DemoActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
		// login_success is a static field, so it is cleared here or the next test would start with
		// the login state this one left.
		LansaRoSdkDialog.login_success = 0;
	}

	private void click(String text) {
		// Follows a fixed layout path to the row of buttons: the content root's first child, then
		// that child's second child, then its first child; a change to the demo's layout breaks
		// the casts here.
		ViewGroup buttons = (ViewGroup) ((ViewGroup) demo.findViewById(android.R.id.content)).getChildAt(0);
		buttons = (ViewGroup) ((ViewGroup) buttons.getChildAt(1)).getChildAt(0);
		for (int i = 0; i < buttons.getChildCount(); i++)
			if (((Button) buttons.getChildAt(i)).getText().toString().equals(text))
				buttons.getChildAt(i).performClick();
	}

	private static String toast(String prefix) throws InterruptedException {
		// Idles the main looper and sleeps 25 ms between checks, up to 400 rounds or about 10 s,
		// so a toast posted late is still seen; only a toast starting with prefix counts.
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			String text = ShadowToast.getTextOfLatestToast();
			if (text != null && text.startsWith(prefix))
				return text;
			Thread.sleep(25);
		}
		throw new AssertionError("no toast " + prefix + ", last " + ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void eachButtonReachesItsCallAndShowsItsResult() throws Exception {
		click("消费及充值");
		toast("操作失败，代码: -1");
		click("注册及登录");
		Dialog page = ShadowDialog.getLatestDialog();
		assertTrue(Bridge.url(page).contains("/login.htm?action=index"));
		// A login reply with result 0; the expected toast shows the fifth argument, sig, as the
		// token, not the sixth.
		Bridge.call(page, "notifyLoginResult", 0, null, "player", "10001", "sig", "tok");
		assertEquals("登陆成功\n\tuserName =  player\n\tuserId = 10001\n\ttoken = sig", toast("登陆成功"));
		click("消费及充值");
		assertTrue(Bridge.url(page).contains("amount=100"));
		click("用户中心");
		assertTrue(Bridge.url(page).contains("/UC.htm?action=setUC"));
		// Each pair is a charge result code and the start of the toast it must give; code 5 puts
		// the third argument, e, inside the failure text.
		Object[][] charges = { { 0, "下单成功，tsn=B1" }, { 92, "下单失败(用户取消)" }, { 5, "下单失败(e)" },
				{ 28, "消费划分成功" }, { 29, "消费划分失败" } };
		for (Object[] c : charges) {
			Bridge.call(page, "notifyChargeResult", "B1", c[0], "e");
			toast((String) c[1]);
		}
		page.onBackPressed();
		toast("SDK已关闭");
		click("版本更新");
		assertEquals("更新地址为：" + server.downloadUrl, toast("更新地址为"));
		click("游戏激活");
		toast("激活成功");
		click("显示悬浮窗");
		Intent service = shadowOf(demo).getNextStartedService();
		assertEquals(FloatWindowService.class.getName(), service.getComponent().getClassName());
		click("隐藏悬浮窗");
	}
}
