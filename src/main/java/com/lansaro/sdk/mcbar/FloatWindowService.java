/*
 * Keeps the running instance in a static field so that the static close() can stop it. onBind
 * returns null, so the service only runs when started.
 */
package com.lansaro.sdk.mcbar;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by MyWindowManager: each start shows the small floating button; close() stops it.
 */
public class FloatWindowService extends Service {
	private static FloatWindowService running;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Each start adds another small window. onDestroy clears running, so close() does nothing
		// afterwards.
		running = this;
		MyWindowManager.createSmallWindow(getApplicationContext());
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		running = null;
		super.onDestroy();
	}

	public static void close() {
		if (running != null) {
			running.stopSelf();
		}
	}
}
