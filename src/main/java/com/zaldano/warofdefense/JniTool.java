/*
 * Provides static entry points that reach the app through MainActivity.instance. UI actions are
 * wrapped in small Runnable tasks and posted with runOnUiThread, while queries return system
 * services or SDK state directly. Methods that use instance need MainActivity.onCreate to have run
 * first, and only s_ToggleHideyBar checks it for null.
 */
package com.zaldano.warofdefense;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import cn.cmgame.billing.api.GameInterface;

import com.testin.agent.TestinAgent;
import com.unicom.wostore.unipay.paysecurity.SecurityServiceFramework;

public class JniTool {
	
	public static void Exit()
	{
		MainActivity.instance.runOnUiThread(new ExitTask());
	}
	
	public static void Exit_Other()
	{
		MainActivity.instance.stopService(new Intent(MainActivity.instance, SecurityServiceFramework.class));
		MainActivity.instance.finish();
		// Stops the service and finishes the activity first, then posts DelayedExitTask to the
		// main looper to run 3000 ms later.
		new Handler(Looper.getMainLooper()).postDelayed(new DelayedExitTask(), 3000);
	}
	
	public static ContentResolver getCR()
	{
		return MainActivity.instance.getContentResolver();
	}
	
	public static boolean isEnableMusic()
	{
		return GameInterface.isMusicEnabled();
	}
	
	public static TelephonyManager getTelephonyManager()
	{
		return (TelephonyManager) MainActivity.instance.getSystemService(Context.TELEPHONY_SERVICE);
	}
	
	public static void TestinLog(final String msg)
	{
		TestinAgent.leaveBreadcrumb(msg);
	}
	
	public static void showMoreGame()
	{
		MainActivity.instance.runOnUiThread(new ShowMoreGameTask());
	}


	// 分享当前屏幕图片
	public static void shareScreenShot() {
		MainActivity.instance.runOnUiThread(new ShareScreenShotTask());
	}
	
	public static void downLoad(final String url)
	{
		// The handler is bound to the main looper, so the OK click in the dialog, which sends it a
		// message, starts the download there.
		DownloadHandler handler = new DownloadHandler(Looper.getMainLooper(), url);
		MainActivity.instance.runOnUiThread(new DownloadDialogTask(handler));
	}
	
	public static void s_ToggleHideyBar()
	{
		if (MainActivity.instance != null)
		    MainActivity.instance.runOnUiThread(new HideNavigationBarTask());
	}

	static void shareWechatToFriends() {
		MainActivity.instance.runOnUiThread(new WechatShareTask());

	}
}
