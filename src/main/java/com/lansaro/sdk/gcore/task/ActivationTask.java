/*
 * runs ActivationRmt.activate off the UI thread without a progress dialog, using the game and
 * channel ids from LansaRoCore, and hands the result code and message to the listener on the UI
 * thread
 */
package com.lansaro.sdk.gcore.task;

import android.content.Context;

import com.lansaro.sdk.gcore.LansaRoCore;
import com.lansaro.sdk.gcore.rmt.ActivationRmt;

public class ActivationTask extends BaseTask {
	final ActivationTaskListener mTaskListener;
	final ActivationRmt activationRmt;

	public ActivationTask(Context context, ActivationTaskListener taskListener) {
		super(context, false);
		mTaskListener = taskListener;
		activationRmt = new ActivationRmt();
	}

	@Override
	protected String performTask(String... params) {
		// stays -1 when the request throws; the message is then whatever the Rmt recorded, which
		// is the exception text if doHttpPost failed
		int stateCode = -1;
		try {
			stateCode = activationRmt.activate(LansaRoCore.getInstance().getGameId(), LansaRoCore.getInstance().getChannelId());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return String.valueOf(stateCode);
	}

	@Override
	protected void onTaskFinished(String result) {
		if (mTaskListener != null) {
			mTaskListener.onFinished(Integer.valueOf(result), activationRmt.getMsgBase());
		}
	}

	public interface ActivationTaskListener {
		public void onFinished(int code, String msg);
	}
}
