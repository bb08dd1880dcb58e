/*
 * Sends info, debug and error messages to the Android log under one shared tag, each guarded by a
 * constant switch.
 */
package com.lansaro.sdk.util;

import android.util.Log;

public class LogUtil {
	public final static boolean LOG_ENABLE=true;
	private final static String SDK_LOG="FTGSDK";
	public static void i(String msg){
		if(LOG_ENABLE){
			Log.i(SDK_LOG, msg);
		}
	}
	public static void d(String msg){
		if(LOG_ENABLE){
			Log.d(SDK_LOG, msg);
		}
	}
	public static void e(String msg){
		if(LOG_ENABLE){
			Log.e(SDK_LOG, msg);
		}
	}
}
