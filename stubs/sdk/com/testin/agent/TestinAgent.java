/*
 * Stand-in for Testin's crash-report agent: it only logs.
 */
package com.testin.agent;

import android.content.Context;
import android.util.Log;

public class TestinAgent {
	public static void init(Context context, String appKey, String channel) {
		Log.i("TestinAgent", "init channel " + channel);
	}

	public static void leaveBreadcrumb(String breadcrumb) {
		Log.i("TestinAgent", breadcrumb);
	}
}
