package com.lansaro.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/** The game's handler: it keeps each result the SDK sends. */
public final class Results extends Handler {
	public final List<Integer> codes = new ArrayList<Integer>();
	public final List<Bundle> data = new ArrayList<Bundle>();

	@Override
	public void handleMessage(Message msg) {
		codes.add(msg.what);
		data.add(msg.peekData());
	}

	public Bundle lastData() {
		return data.get(data.size() - 1);
	}

	/** Runs the main looper until the SDK has sent count results in all, and returns the last code. */
	public int await(int count) throws InterruptedException {
		for (int i = 0; i < 400 && codes.size() < count; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (codes.size() < count)
				Thread.sleep(25);
		}
		if (codes.size() < count)
			throw new AssertionError("results so far " + codes);
		return codes.get(count - 1);
	}
}
