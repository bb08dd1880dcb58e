/*
 * logs into a game server zone in the background without a dialog; execute must be given the user
 * id and then the zone, and the listener receives the code and message from GSLRmt
 */
package com.lansaro.sdk.gcore.task;

import android.content.Context;

import com.lansaro.sdk.gcore.LansaRoCore;
import com.lansaro.sdk.gcore.rmt.GSLRmt;

public class GSLTask extends BaseTask {
	final GameServerLoginTaskListener mTaskListener;
	final GSLRmt gameServerLoginRmt;

	public GSLTask(Context context, GameServerLoginTaskListener taskListener) {
		super(context, false);
		mTaskListener = taskListener;
		gameServerLoginRmt = new GSLRmt();
	}

	@Override
	protected String performTask(String... params) {
		String userId = params[0];
		String gameServerZone = params[1];
		// stays -1 if the request throws, so the listener sees -1 with the message GSLRmt recorded
		int stateCode = -1;
		try {
			stateCode = gameServerLoginRmt.gameServerLogin(LansaRoCore.getInstance().getGameId(), LansaRoCore.getInstance().getChannelId(), userId,
					gameServerZone);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return String.valueOf(stateCode);
	}

	@Override
	protected void onTaskFinished(String result) {
		if (mTaskListener != null) {
			mTaskListener.onFinished(Integer.valueOf(result), gameServerLoginRmt.getMsgBase());
		}
	}

	public interface GameServerLoginTaskListener {
		public void onFinished(int code, String msg);
	}
}
