/*
 * Starts an ObbDownloader for the stored URL whenever any message reaches it, on the looper passed
 * in; the message content is ignored.
 */
package com.zaldano.warofdefense;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaldano.warofdefense.Tool.ObbDownloader;

final class DownloadHandler extends Handler {
	final String url;

	DownloadHandler(final Looper looper, final String url) {
		super(looper);
		this.url = url;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		(new ObbDownloader()).startDownload(url);
	}
}
