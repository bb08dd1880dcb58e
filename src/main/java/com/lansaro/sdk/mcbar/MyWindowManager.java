/*
 * Shows a small floating button window and a larger panel window over other apps through the
 * system WindowManager, keeping all state in static fields. showTheFloatView has to run first:
 * when login_success is 1 it records the display size, sizes both views from the shorter side and
 * starts FloatWindowService. createSmallWindow and createBigWindow then add the views using that
 * size and the stored edge and offset. hideTheFloatView and resetFloatView remove both views and
 * clear the small window's params, so the next creation places it again.
 */
package com.lansaro.sdk.mcbar;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.lansaro.sdk.LansaRoCenter;
import com.lansaro.sdk.activity.FTGR;
import com.lansaro.sdk.ui.LansaRoSdkDialog;
import com.lansaro.sdk.util.LogUtil;
import com.lansaro.sdk.util.Util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class MyWindowManager {
	/**
	 * Display size in pixels, set by showTheFloatView and resetFloatView; the right and bottom
	 * placements in createSmallWindow read it.
	 */
	public static int windowsHeight, windowsWidth;

	/**
	 * 悬浮窗View的实例
	 */
	private static FloatWindowSmallView smallWindow;

	/**
	 * 悬浮窗的参数
	 */
	private static LayoutParams smallWindowParams;

	/**
	 * 用于获取手机可用内存
	 */
	private static ActivityManager mActivityManager;

	public static Activity activity;

	private static FloatWindowBigView bigWindow;

	private static LayoutParams bigWindowParams;
	private static WindowManager windowManagerBig;

	private static WindowManager mWindowManager;

	/**
	 * Edge compared against the LansaRoCenter FLOAT_* constants; smallWinLocation is the offset
	 * along that edge (y for left or right, x for top or bottom).
	 */
	private static float smallWinSide;
	private static float smallWinLocation;

	public static void createSmallWindow(Context context) {
		WindowManager windowManager = getWindowManager(context);

		// Returns without change while a small window exists, so repeated calls add it only once.
		if (smallWindow == null) {
			smallWindow = new FloatWindowSmallView(context);
			// Params are reused while non-null, which keeps the window's last position; only
			// hideTheFloatView and resetFloatView clear them.
			if (smallWindowParams == null) {

				smallWindowParams = new LayoutParams();
				// 设置SmallWindow弹窗的类型及其他参数
				smallWindowParams.type = LayoutParams.TYPE_PHONE;
				smallWindowParams.format = PixelFormat.RGBA_8888;
				smallWindowParams.flags = LayoutParams.FLAG_ALT_FOCUSABLE_IM
						| LayoutParams.FLAG_NOT_FOCUSABLE;
				smallWindowParams.gravity = Gravity.LEFT | Gravity.TOP;
				smallWindowParams.width = FloatWindowSmallView.btnDiameter;
				smallWindowParams.height = FloatWindowSmallView.btnDiameter;
				// If the side matches none of the four constants, x and y stay at LayoutParams'
				// default of 0.
				if (smallWinSide == LansaRoCenter.FLOAT_LEFT) {
					smallWindowParams.x = 3;
					smallWindowParams.y = (int) smallWinLocation;
				} else if (smallWinSide == LansaRoCenter.FLOAT_RIGHT) {
					smallWindowParams.x = windowsWidth;
					smallWindowParams.y = (int) smallWinLocation;
				} else if (smallWinSide == LansaRoCenter.FLOAT_TOP) {
					smallWindowParams.x = (int) (smallWinLocation);
					smallWindowParams.y = 0;
				} else if (smallWinSide == LansaRoCenter.FLOAT_BOTTOM) {
					smallWindowParams.x = (int) (smallWinLocation);
					smallWindowParams.y = windowsHeight;
				}

			}
			smallWindow.setParams(smallWindowParams);
			windowManager.addView(smallWindow, smallWindowParams);
		}
	}

	/**
	 * The view is recycled and the field is nulled, so the next createSmallWindow builds a new
	 * view.
	 */
	public static void removeSmallWindow(Context context) {
		if (smallWindow != null) {
			WindowManager windowManager = getWindowManager(context);
			windowManager.removeView(smallWindow);
			smallWindow.recycle();
			smallWindow = null;
		}
	}

	/**
	 * Requires a small window to exist, because smallWindow is dereferenced with no check.
	 */
	public static void outsideRemoveBig() {
		smallWindow.hideBigView();
	}

	public static void createBigWindow(Context context) {

		windowManagerBig = getWindowManager(context);
		int screenWidth = windowManagerBig.getDefaultDisplay().getWidth();
		int screenHeight = windowManagerBig.getDefaultDisplay().getHeight();
		if (bigWindow == null) {
			bigWindow = new FloatWindowBigView(context, false);
			// These params are never cleared in this class, so the centered position is computed
			// from the screen size at first creation only.
			if (bigWindowParams == null) {
				bigWindowParams = new LayoutParams();
				// Centers the panel; for example, width 1080 and viewWidth 424 give 540 - 212 =
				// 328.
				bigWindowParams.x = screenWidth / 2 - FloatWindowBigView.viewWidth / 2;
				bigWindowParams.y = screenHeight / 2 - FloatWindowBigView.viewHeight / 2;
				bigWindowParams.type = LayoutParams.TYPE_PHONE;
				bigWindowParams.format = PixelFormat.RGBA_8888;
				// Lets touches outside the panel reach the windows behind it, while the panel
				// still receives an outside-touch event.
				bigWindowParams.flags = LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
						| LayoutParams.FLAG_NOT_TOUCH_MODAL;
				bigWindowParams.gravity = Gravity.LEFT | Gravity.TOP;
				bigWindowParams.width = FloatWindowBigView.viewWidth;
				bigWindowParams.height = FloatWindowBigView.viewHeight;

			}
			bigWindow.setParams(bigWindowParams);
			windowManagerBig.addView(bigWindow, bigWindowParams);
		}
	}

	public static void removeBigWindow(Context context) {
		if (bigWindow != null) {
			WindowManager windowManager = getWindowManager(context);
			windowManager.removeView(bigWindow);
			bigWindow = null;
			// Switches the small button's background back to the off drawable once the panel is
			// gone.
			FloatWindowSmallView.btnBackgroundId =FTGR.drawable.g_btn_float_off;

		}
	}

	public static boolean isWindowShowing() {
		return smallWindow != null || bigWindow != null;
	}

	/**
	 * Caches the service from whichever context arrives first; later contexts reuse it.
	 */
	private static WindowManager getWindowManager(Context context) {
		if (mWindowManager == null) {
			mWindowManager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
		}
		return mWindowManager;
	}

	private static ActivityManager getActivityManager(Context context) {
		if (mActivityManager == null) {
			mActivityManager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
		}
		return mActivityManager;
	}

	/**
	 * Builds a usage string from the first /proc/meminfo line (MemTotal, in kB) and the available
	 * memory; for example, total 2000000 and available 500000 give (1500000/2000000)*100 = "75%".
	 */
	public static String getUsedPercentValue(Context context) {
		String dir = "/proc/meminfo";
		try {
			FileReader fr = new FileReader(dir);
			BufferedReader br = new BufferedReader(fr, 2048);
			String memoryLine = br.readLine();
			String subMemoryLine = memoryLine.substring(memoryLine
					.indexOf("MemTotal:"));
			br.close();
			// Removing every non-digit leaves only the kB figure from the MemTotal line.
			long totalMemorySize = Integer.parseInt(subMemoryLine.replaceAll(
					"\\D+", ""));
			// availMem is in bytes, so dividing by 1024 puts it in the same kB unit as the total.
			long availableSize = getAvailableMemory(context) / 1024;
			int percent = (int) ((totalMemorySize - availableSize)
					/ (float) totalMemorySize * 100);
			return percent + "%";
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Returned only when reading the file fails with an IOException.
		return "悬浮窗";
	}


	private static long getAvailableMemory(Context context) {
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		getActivityManager(context).getMemoryInfo(mi);
		return mi.availMem;
	}

	/**
	 * Both bigWindow helpers require the panel to exist, because the field is dereferenced
	 * directly.
	 */
	public static void showBigViewButton(boolean isClick, int buttonLocation) {
		bigWindow.showButton(isClick, buttonLocation);

	}

	public static void moveBigViewButton(int x, int y) {
		bigWindow.updateViewPosition(x, y);
	}

	public static int getSmallViewRadius() {
		return smallWindow.getViewRadius();
	}

	/**
	 * 显示悬浮窗
	 */
	public static void showTheFloatView(Activity activity, float side, float top) {
		

		smallWinSide = side;
		smallWinLocation = top;
		
		// All setup runs only when login_success equals 1; otherwise the method only logs a
		// message.
		if (1 == LansaRoSdkDialog.login_success) {
			Util.setProperty(activity, "GC_LOGIN_SUCCESS", "0");
			Display display = activity.getWindowManager().getDefaultDisplay();

			WindowManager.LayoutParams attrs = activity.getWindow()
					.getAttributes();

			// A fullscreen host activity turns the small view's menu off; any other window turns
			// it on.
			if ((attrs.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
				FloatWindowSmallView.setHaveMenu(false);
			} else {
				FloatWindowSmallView.setHaveMenu(true);
			}

			MyWindowManager.activity = activity;
			windowsHeight = display.getHeight();
			windowsWidth = display.getWidth();

			// Sizes come from the shorter side; for example, on 1080x1920 the big button is 1080/7
			// = 154, the small one is 1080/10 = 108, and the view size is 108*5/2 + 154 = 424.
			int localBtnExpectedDiameter = windowsHeight > windowsWidth ? windowsWidth
					: windowsHeight;
			FloatWindowSmallView
					.setBigBtnDiameter(localBtnExpectedDiameter / 7);

			FloatWindowBigView.setSmallBtnDiameter(localBtnExpectedDiameter / 10);
			FloatWindowBigView.setViewSize(FloatWindowBigView
					.getSmallBtnDiameter()
					* 5 / 2 + FloatWindowSmallView.getBigBtnDiameter());

			bigWindow = new FloatWindowBigView(activity, true);
			bigWindow = null;
			Log.i("mywindowmanager", "windowsHeight = " + windowsHeight
					+ " windowsWidth = " + windowsWidth);

			// The location is reset before the service starts, so the service sees the edge that
			// was just stored.
			FloatWindowSmallView.resetLocation(smallWinSide);
			Intent showFloatIntent = new Intent(activity,
					FloatWindowService.class);
			activity.startService(showFloatIntent);
		} else {
			LogUtil.i("请先登录");
		}
	}

	/**
	 * 移除悬浮窗
	 */
	public static void hideTheFloatView(Activity activity) {
		removeBigWindow(activity);
		removeSmallWindow(activity);
		// Clearing the params makes the next createSmallWindow recompute the position from the
		// current edge and display size.
		smallWindowParams = null;
		FloatWindowService.close();
	}

	/**
	 * 重置悬浮窗
	 */
	public static void resetFloatView(Activity activity) {
		// Reads the display size again before rebuilding, so the new placement uses the current
		// width and height.
		Display display = activity.getWindowManager().getDefaultDisplay();
		windowsHeight = display.getHeight();
		windowsWidth = display.getWidth();
		removeBigWindow(activity);
		removeSmallWindow(activity);
		smallWindowParams = null;
		FloatWindowSmallView.resetLocation(smallWinSide);
		Intent showFloatIntent = new Intent(activity,
				FloatWindowService.class);
		activity.startService(showFloatIntent);
	}

	public static Activity getActivity() {
		return activity;
	}

	/**
	 * Requires a small window to exist, because smallWindow is dereferenced with no check.
	 */
	public static void smallViewBackToDim() {
		smallWindow.backToDim();
	}
	
	
}
