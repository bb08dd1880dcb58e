/*
 * wraps AsyncTask so subclasses only write performTask, which runs in the background and returns a
 * string result, and onTaskFinished, which receives it on the UI thread; when built with ui set, a
 * non-cancelable spinner dialog is shown before the work, updated through publishProgress and
 * dismissed on completion or cancellation
 */
package com.lansaro.sdk.gcore.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

abstract public class BaseTask extends AsyncTask<String, String, String> {
	protected ProgressDialog mProgressDialog;
	protected Context mContext;
	protected boolean mUi;
	
	public BaseTask(Context mContext, boolean ui) {
		this.mContext = mContext;
		this.mUi = ui;
		if (mUi ) {
			mProgressDialog = new ProgressDialog(mContext);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(false);
		}
	}

	@Override
	protected String doInBackground(String... params) {
		String s;
		try {
			s = performTask(params);
		} catch (Exception e) {
			e.printStackTrace();
			// a throwing performTask still yields "-1", the same failure code the subclasses
			// return
			s = String.valueOf(-1);
		}
		return s;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (mUi) {
			mProgressDialog.setMessage("请稍候");
			mProgressDialog.show();
		}
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// exceptions from the listener are caught here so the dialog below is still dismissed
		try {
			onTaskFinished(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (mUi) {
			mProgressDialog.dismiss();
		}
	}
	
	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
		if (mUi && values!=null && values.length>0) {
			mProgressDialog.setMessage(values[0]);
		}
	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
		if(mUi){
			mProgressDialog.dismiss();
		}
	}

	abstract protected String performTask(String... params);

	protected void onTaskFinished(String result) {
	}
}
