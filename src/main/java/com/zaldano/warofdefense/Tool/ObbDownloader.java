/*
 * Downloads an expansion file from a URL into external storage while a cancellable progress dialog
 * tracks it. startDownload must run first: it installs the static main-looper handler, shows the
 * dialog and starts a DownloadTask thread, which calls downloadObb. The worker posts integer
 * progress through the handler. Values 0 to 100 move the bar, 100 closes the dialog with a
 * completion note naming obbPath, and any negative value closes it with a cancelled or failed
 * note. The shared cancelled flag is set by the dialog and polled by the copy loop.
 */
package com.zaldano.warofdefense.Tool;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaldano.warofdefense.MainActivity;
import com.zaldano.warofdefense.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import org.cocos2dx.lib.Cocos2dxHelper;

public class ObbDownloader {
    ProgressDialog progressDialog;
    /**
     * Static; downloadObb sets it before copying, and the handler reads it to show where the file
     * was written.
     */
    static String obbPath;
    boolean cancelled;
    
    public void startDownload(String url){
    	cancelled = false;
    	// Bound to the main looper so dialog updates sent from the worker thread run on the UI
    	// thread; downloadObb uses this static field, so it needs startDownload to have set it.
    	handler = new Handler(Looper.getMainLooper()) {
			
			@Override
			public void handleMessage(Message message) {
				if (progressDialog != null) {
					progressDialog.setProgress(message.what);
					// Any negative value ends the download, and the cancelled flag decides whether
					// the note says cancelled or failed.
					if (message.what < 0) {
						progressDialog.dismiss();
						String warn;
						if (cancelled) {
							warn = Cocos2dxHelper.sContext.getResources().getString(R.string.downloadCanceld);
						} else {
							warn = Cocos2dxHelper.sContext.getResources().getString(R.string.downloadFailed);
						}
						new AlertDialog.Builder(Cocos2dxHelper.sContext)
								.setTitle("Warn")
								.setMessage( warn)
								.setNegativeButton(Cocos2dxHelper.sContext.getResources().getString(android.R.string.ok), null)
								.create().show();
					} else if(message.what == 100){
						progressDialog.dismiss();
						new AlertDialog.Builder(Cocos2dxHelper.sContext)
						
						.setTitle("Info")	
						.setMessage(Cocos2dxHelper.sContext.getResources().getString(R.string.downloadCompleted)+obbPath )
						.setNegativeButton(Cocos2dxHelper.sContext.getResources().getString(android.R.string.ok), null)
						.create().show();
					}
				}
			}
		};
    	
    	progressDialog = new ProgressDialog(Cocos2dxHelper.sContext);
    	progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    	// IDs are looked up by name at run time, so these strings must exist under these names in
    	// the app package; otherwise getIdentifier returns 0.
    	int resId = MainActivity.instance.getResources().getIdentifier("down_load_txt", "string", MainActivity.instance.getPackageName());
    	progressDialog.setTitle(Cocos2dxHelper.sContext.getResources().getString(resId));
    	resId = MainActivity.instance.getResources().getIdentifier("down_load_progress", "string", MainActivity.instance.getPackageName());
    	progressDialog.setMessage(Cocos2dxHelper.sContext.getResources().getString(resId));
    	progressDialog.setProgress(0);
    	progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				cancelled = true;
				
			}
		});
    	progressDialog.setIndeterminate(false);
    	// Back-press cancel and the positive button both only set cancelled, and the worker
    	// notices it at its next loop check.
    	progressDialog.setCancelable(true);
    	progressDialog.setButton(ProgressDialog.BUTTON_POSITIVE, Cocos2dxHelper.sContext.getResources().getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				cancelled = true;
			}
		});
    	progressDialog.show();
    	
    	Runnable task = new DownloadTask(this,url);   	
    	new Thread(task).start();
    }
    
    public void  downloadObb(String url) throws PackageManager.NameNotFoundException {
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))   
		{
			// The target is Android/obb/<package> under external storage. mkdir creates only the
			// last path segment, so when it fails the parents are created one level at a time
			// before the directory is retried.
			String path  = Environment.getExternalStorageDirectory()+"/Android/obb/"+Cocos2dxHelper.sContext.getPackageName();
			File dirFile = new File(path);
			if(!dirFile.exists()){
				if (!dirFile.mkdir()) {
					File file = new File(Environment.getExternalStorageDirectory()+"/Android");
					if (file.exists()) {
						file = new File(Environment.getExternalStorageDirectory()+"/Android/obb");
						if (!file.exists()) {
							file.mkdir();
							dirFile = new File(path);
							dirFile.mkdir();
						}
					}else {
						file.mkdir();
						file = new File(Environment.getExternalStorageDirectory()+"/Android/obb");
						file.mkdir();
						dirFile = new File(path);
						dirFile.mkdir();
					}
				}
			}
			// The name main.<versionCode>.<package>.obb uses the installed version code;
			// getPackageInfo may throw NameNotFoundException, which DownloadTask catches.
			int versionCode = Cocos2dxHelper.sContext.getPackageManager().getPackageInfo(Cocos2dxHelper.sContext.getPackageName(), 0).versionCode;
			
			String pkgName = Cocos2dxHelper.getCocos2dxPackageName();
			path  = path+"/main."+versionCode+"."+pkgName+".obb";
			obbPath = path;
			File fileObb = new File(path);
			// An older file is removed so the download starts from an empty file.
			if (fileObb.exists()) {
				fileObb.delete();
			}
			OutputStream fos = null;
			InputStream connIS = null;
			int what = 0;
			
			try {
				URL netUrl = new URL(url);

				URLConnection urlconnection = netUrl.openConnection();
				
				int len = urlconnection.getContentLength();
				System.out.println("长度 :" + len);
				connIS = urlconnection.getInputStream();
				
				byte[] bs = new byte[512 * 1024];
				int count = 0;
				int totalRead = 0;
				fos = new FileOutputStream(path);
				int temp = 0;
				
				// cancelled is checked before each read, so a cancel stops the copy within one 512
				// KiB chunk.
				while (!cancelled && (temp = connIS.read(bs)) != -1) {
					fos.write(bs, 0, temp);
					count += temp;
					totalRead ++;
					// Progress is sent every fifth read, and only when the content length is
					// known. Example: len is 10485760 and every read fills the buffer; after five
					// reads count is 2621440, so 25 is sent.
					if (totalRead % 5 == 0 && len > 0) {
						Message message = handler.obtainMessage((int)(count*100.0f/len));
						what =message.what;
						handler.sendMessage(message);
					}
				}
				// The final state is sent unless 100 already went out: -1 if cancelled, otherwise
				// 100.
				if (what!=100) {
					handler.sendEmptyMessage(cancelled ? -1 : 100);
				}
				fos.close();
				connIS.close();
				if (cancelled) {
					fileObb = new File(path);
					if (fileObb.exists()) {
						fileObb.delete();
						return;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				try {
					if (fos != null) fos.close();
					if (connIS != null) connIS.close();
				} catch (IOException closeFailed) {
				}
				// Any exception closes both streams, deletes the partial file and reports -1.
				Message mess = handler.obtainMessage(-1);
				if (fileObb.exists()) {
					fileObb.delete();
				}
				handler.sendMessage(mess);
			}
		}
		else{
			final int resId = MainActivity.instance.getResources().getIdentifier("warning", "string", MainActivity.instance.getPackageName());
			final int contentId = MainActivity.instance.getResources().getIdentifier("notfoundSD", "string", MainActivity.instance.getPackageName());
			// This method runs on the worker thread, so the no-storage alert is posted to the
			// main-looper handler.
			handler.post(new Runnable() { public void run() {
			new AlertDialog.Builder(Cocos2dxHelper.sContext)
			
			.setTitle(Cocos2dxHelper.sContext.getResources().getText(resId))	
			.setMessage(Cocos2dxHelper.sContext.getResources().getText(contentId))
			.setNegativeButton(Cocos2dxHelper.sContext.getResources().getText(android.R.string.ok), null)
			.create().show();
			}});
		}
	}
    
    private static Handler handler;
   
}
