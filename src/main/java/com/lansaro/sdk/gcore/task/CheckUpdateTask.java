/*
 * checks for a game update in the background with a progress dialog, taking the current version as
 * the first parameter and passing the code, message, update flag, version and download URL from
 * CheckUpdateRmt to the listener
 */
package com.lansaro.sdk.gcore.task;

import android.content.Context;

import com.lansaro.sdk.gcore.LansaRoCore;
import com.lansaro.sdk.gcore.rmt.CheckUpdateRmt;

public class CheckUpdateTask extends BaseTask {
	final UpdateTaskListener mTaskListener;
	final CheckUpdateRmt updateRmt;

	public CheckUpdateTask(Context context, UpdateTaskListener taskListener) {
		super(context, true);
		mTaskListener = taskListener;
		updateRmt = new CheckUpdateRmt();
	}

	@Override
	protected String performTask(String... params) {
		publishProgress("更新中,请稍候...");
		// with no parameters this throws outside the try; BaseTask then returns "-1", and the
		// listener gets flag 0 with a null version and URL
		String version = params[0];
		int stateCode = -1;
		try {
			stateCode = updateRmt.updateCheck(LansaRoCore.getInstance().getGameId(), LansaRoCore.getInstance().getChannelId(), version);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return String.valueOf(stateCode);
	}

	@Override
	protected void onTaskFinished(String result) {
		if (mTaskListener != null) {
			mTaskListener.onFinished(Integer.valueOf(result), updateRmt.getMsgBase(), updateRmt.updateFlag, updateRmt.version, updateRmt.downLoadUrl);
		}
	}

	public interface UpdateTaskListener {
		public void onFinished(int code, String msg, int updateFlag, String vesion, String downLoadUrl);
	}
}
