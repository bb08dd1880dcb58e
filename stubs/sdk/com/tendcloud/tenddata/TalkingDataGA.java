/*
 * Stand-in for TalkingData's game analytics: it only logs.
 */
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Each call only logs; unlike TalkingData's SDK, nothing is recorded or sent.
 */
public class TalkingDataGA {
	public static int sPlatformType;

	public static void init(Context context, String appId, String channel) {
		Log.i("TalkingDataGA", "init platform " + sPlatformType + " channel " + channel);
	}

	public static void onPause(Activity activity) {
		Log.i("TalkingDataGA", "onPause");
	}

	public static void onResume(Activity activity) {
		Log.i("TalkingDataGA", "onResume");
	}
}
