/*
 * Holds what gcore requests read. init stores the game id, channel id and test mode, which the
 * getters return; they are null or false before init. The server index stays 0 and the language
 * stays null, as nothing here assigns them.
 */
package com.lansaro.sdk.gcore;

import android.content.Context;

/**
 * What the gcore requests need from init: game, channel, test mode, server index and language.
 */
public final class LansaRoCore {
	private static LansaRoCore instance;
	private String gameId;
	private String channelId;
	private boolean testMode;
	private int serverId = 0;
	private String language = null;

	/**
	 * Creates the instance lazily; synchronized so that two first callers cannot each make their
	 * own.
	 */
	public static synchronized LansaRoCore getInstance() {
		if (instance == null) {
			instance = new LansaRoCore();
		}
		return instance;
	}

	public void init(Context context, String gid, String cid, boolean testMode) {
		this.gameId = gid;
		this.channelId = cid;
		this.testMode = testMode;
	}

	public String getGameId() {
		return gameId;
	}

	public String getChannelId() {
		return channelId;
	}

	public boolean isTestMode() {
		return testMode;
	}

	public int getServerId() {
		return serverId;
	}

	public String getLanguage() {
		return language;
	}
}
