/*
 * logs a user in with a progress dialog: execute takes the user name and then the password, the
 * extra map given to the constructor goes with the request, and the listener gets the code,
 * message, user name and the numeric id, sign and extra map LoginRmt kept
 */
package com.lansaro.sdk.gcore.task;

import android.content.Context;

import com.lansaro.sdk.gcore.LansaRoCore;
import com.lansaro.sdk.gcore.rmt.LoginRmt;

import java.util.Map;

public class LoginTask extends BaseTask {
	final LoginTaskListener mTaskListener;
	final LoginRmt loginRmt;
	/**
	 * saved in performTask so onTaskFinished can pass it to the listener
	 */
	String userName;

	private final Map<String, String> extra;

	public LoginTask(Context context, LoginTaskListener taskListener) {
		this(context, taskListener, null);
	}

	public LoginTask(Context context, LoginTaskListener taskListener, Map<String, String> extra) {
		super(context, true);
		this.extra = extra;
		mTaskListener = taskListener;
		loginRmt = new LoginRmt();
	}

	@Override
	protected String performTask(String... params) {
		publishProgress("登录中,请稍候...");
		userName = params[0];
		String password = params[1];
		// on failure the listener still gets -1, with user id 0 and a null sign, the values
		// LoginRmt starts with
		int stateCode = -1;
		try {
			stateCode = loginRmt.login(userName, password, LansaRoCore.getInstance().getGameId(), LansaRoCore.getInstance().getChannelId(), extra);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return String.valueOf(stateCode);
	}

	@Override
	protected void onTaskFinished(String result) {
		if (mTaskListener != null) {
			mTaskListener.onFinished(Integer.valueOf(result), loginRmt.getMsgBase(), userName, loginRmt.getUserNumId(), loginRmt.getSign(), loginRmt.getExtra());
		}
	}

	public interface LoginTaskListener {
		public void onFinished(int code, String msg, String userName, int userNumId, String sign, Map<String, String> extra);
	}

}
