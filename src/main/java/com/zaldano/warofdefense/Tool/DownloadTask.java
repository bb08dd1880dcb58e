package com.zaldano.warofdefense.Tool;

import android.content.pm.PackageManager;

class DownloadTask implements Runnable {
	final ObbDownloader out;
	final String url;

	DownloadTask(ObbDownloader out, String url) {
		this.out = out;
		this.url = url;
	}

	@Override
	public void run() {
		try {
			out.downloadObb(url);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
