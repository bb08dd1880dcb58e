package com.zaldano.warofdefense;

import android.content.DialogInterface;
import android.os.Handler;

class DownloadDialogClickListener implements DialogInterface.OnClickListener {
	final DownloadDialogTask task;

	DownloadDialogClickListener(DownloadDialogTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Handler handler = task.handler;
		// DownloadHandler never reads the message code, so any message starts the download.
		handler.sendEmptyMessage(1);
	}
}
