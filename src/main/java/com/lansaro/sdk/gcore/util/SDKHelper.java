/*
 * Static helpers read build and device identifiers through the application context that init
 * stores. Each method that uses mContext throws a NullPointerException if init has not run.
 */
package com.lansaro.sdk.gcore.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.lansaro.sdk.util.Util;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Device facts that the SDK sends with its requests and pages. init must run first.
 */
public final class SDKHelper {
	private static Context mContext;

	public static void init(Context context) {
		// Keeps the application context rather than the caller's, so an activity is not held past
		// its life.
		mContext = context.getApplicationContext();
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getOsAndVersion() {
		return "android " + Build.VERSION.RELEASE;
	}

	public static String getAndroidId() {
		return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	private static String getDeviceId() {
		try {
			TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			return tm.getDeviceId();
		} catch (SecurityException e) {
			return null;
		}
	}

	public static String getUDID() {
		String deviceId = getDeviceId();
		return deviceId != null ? deviceId : getAndroidId();
	}

	/** A random id made once and kept in the SDK's properties. */
	public static String getUUID() {
		String uuid = Util.getProperty(mContext, "SDK.uuid", null);
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();
			Util.setProperty(mContext, "SDK.uuid", uuid);
		}
		return uuid;
	}

	public static String getCombinedId() {
		// There is no fallback here: a null device id is joined as the text "null", giving "null_"
		// followed by the Android id.
		return getDeviceId() + "_" + getAndroidId();
	}

	public static Map<String, String> getPkgList() {
		Map<String, String> pkgs = new HashMap<String, String>();
		for (PackageInfo info : mContext.getPackageManager().getInstalledPackages(0)) {
			// String.valueOf turns a missing version name into "null"; each package appears once
			// because names are the map keys.
			pkgs.put(info.packageName, String.valueOf(info.versionName));
		}
		return pkgs;
	}
}
