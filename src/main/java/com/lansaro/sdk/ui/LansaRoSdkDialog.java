/*
 * Hosts a web page in a dialog and lets the page's scripts talk to the SDK. onCreate builds an
 * optional title bar above a WebView and loads the stored URL, adding an Accept-Language header
 * when the core reports a language. The page client watches navigation: URLs starting with the SDK
 * callback or back prefixes close the dialog, and other URLs are reloaded here, with the script
 * bridge kept only for the authority the dialog opened on. Bridge calls read stored and login
 * values, start payments, and forward login and charge results to the LansaRoCenter singleton.
 */
package com.lansaro.sdk.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lansaro.sdk.LansaRoCenter;
import com.lansaro.sdk.activity.FTGR;
import com.lansaro.sdk.charge.AliPayClient;
import com.lansaro.sdk.charge.ExternalPayClient;
import com.lansaro.sdk.charge.PayClient;
import com.lansaro.sdk.charge.UppayClient;
import com.lansaro.sdk.gcore.LansaRoCore;
import com.lansaro.sdk.gcore.util.SDKHelper;
import com.lansaro.sdk.model.JSEncoding;
import com.lansaro.sdk.util.LogUtil;
import com.lansaro.sdk.util.Util;

import java.util.HashMap;

import org.json.JSONObject;

public class LansaRoSdkDialog extends Dialog {
	/**
	 * Set to 1 by the bridge when a page reports login code 0; being static, the value is shared
	 * by every dialog instance.
	 */
	public static int login_success = 0;
	private LinearLayout mContent;
	private RelativeLayout dialogTitle;
	private TextView titleView;
	private WebViewClient webViewClient;
	private WebView webView;
	private String url;
	private Activity mActivity;

	/**
	 * When true, onCreate adds a title bar that shows the page title and a close label.
	 */
	final boolean withTitle;
	/**
	 * When true, a back press with history runs the page's own onBackPressed script function
	 * instead of native goBack.
	 */
	final boolean handleBack;
	/**
	 * When true, closeDialog reports MSG_CENTER_CLOSED to the center before cancelling.
	 */
	final boolean levelTop;

	/**
	 * Defaults: no title bar, back presses go through the page script, and closing is reported to
	 * the center.
	 */
	public LansaRoSdkDialog(Activity context, String url) {
		this(context, url, false, true, true);
	}

	public LansaRoSdkDialog(Activity context, String url, boolean withTitle, boolean handleBack, boolean levelTop) {
		super(context);
		this.withTitle = withTitle;
		this.handleBack = handleBack;
		this.levelTop = levelTop;
		this.mActivity = context;
		this.url = url;
		// The client is built here rather than in onCreate, and its constructor creates the
		// loading ProgressDialog from this dialog's context.
		this.webViewClient = new GcWebViewClient();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before any content is added, which is why
		// addContentView comes last in this method.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		// Resizing the window for the soft keyboard keeps focused form fields in the page visible.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		getContext().setTheme(android.R.style.Theme_Black_NoTitleBar);
			
		mContent = new LinearLayout(getContext());
		mContent.setOrientation(LinearLayout.VERTICAL);

		// The title is added before the web view so the vertical layout places it on top.
		if(withTitle) {
			setUpTitle();
		}
		setUpWebView();
		addContentView(mContent, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
	}
	
	/**
	 * Needs onCreate to have run, since webView is only created there; with language "en", for
	 * example, the request carries the header Accept-Language: en.
	 */
	public void loadUrl(String url) {
		String lang = LansaRoCore.getInstance().getLanguage();
		if( lang == null || lang.length() <= 0) {
			webView.loadUrl(url);
		} else {
			HashMap<String, String> extraHeaders = new HashMap<String, String>();
			extraHeaders.put("Accept-Language", lang);
			LogUtil.i("loadUrl with Accept-Language-->" + url + " lang = " + lang);
			webView.loadUrl(url, extraHeaders);			
		}
	}
	
	@SuppressWarnings("deprecation")
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" }) 
	private void setUpWebView() {
		webView = new WebView(getContext());
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		webView.setVisibility(View.VISIBLE);
		
		// Page alerts are shown as native dialogs, and page titles go to the title bar if there is
		// one.
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result){
				AlertDialog.Builder builder= new AlertDialog.Builder(getContext());
				builder.setTitle(mActivity.getResources().getString(FTGR.string.gc_string_notify)).setMessage(message).setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
				// The script is released at once, so it carries on without waiting for OK;
				// returning true stops the WebView from showing its own alert.
				result.confirm();
				return true;
			}
			
			@Override
			public void onReceivedTitle(WebView view, String title) {
				// titleView is null when the dialog was built without a title bar.
				if (titleView != null) {
					titleView.setText(title);
				}
			}			
		});

		// The client is set before the first load, so onPageStarted sees the initial URL as well.
		webView.setWebViewClient(webViewClient);
		webView.requestFocus();
		// Scripts reach the bridge as window.android; shouldOverrideUrlLoading later adds or
		// removes it for each new URL.
		webView.addJavascriptInterface(new AndroidBridge(), "android");

		WebSettings ws = webView.getSettings();
		ws.setSavePassword(true);
		ws.setAllowFileAccess(true);
		ws.setJavaScriptEnabled(true);
		ws.setBuiltInZoomControls(false);
		
		ws.setDomStorageEnabled(true);
		// The app cache is capped at 8 MB and stored in a private directory of the app.
		ws.setAppCacheMaxSize(8*1024*1024); // 8MB
		String appCacheDir = getContext().getDir("cache", Context.MODE_PRIVATE).getPath();
		ws.setAppCachePath(appCacheDir);
		ws.setAllowFileAccess(true);
		ws.setAppCacheEnabled(true);
		// LOAD_DEFAULT lets HTTP cache headers decide when cached copies are used.
		ws.setCacheMode(WebSettings.LOAD_DEFAULT);

		// load the url
		String lang = LansaRoCore.getInstance().getLanguage();
		// Same language rule as loadUrl: a null or empty language means a plain load.
		if (lang == null || lang.length() <= 0) {
			webView.loadUrl(url);
		} else {
			HashMap<String, String> extraHeaders = new HashMap<String, String>();
			extraHeaders.put("Accept-Language", lang);
			LogUtil.i("loadUrl with Accept-Language-->" + url + " lang = "+ lang);
			webView.loadUrl(url, extraHeaders);
		}
		LogUtil.i("loadUrl-->" + url);
		// The web view is added last so it sits below the title bar.
		mContent.addView(webView);
	}
	
	/**
	 * Puts a bold title centred in a RelativeLayout with a close label pinned to the right;
	 * tapping the label runs closeDialog.
	 */
	private void setUpTitle() {
		dialogTitle = new RelativeLayout(this.getContext());

		final RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
		final RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleView = new TextView(getContext());
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleView.getPaint().setFakeBoldText(true);
		titleView.setLayoutParams(titleLayoutParams);
		
		TextView close = new TextView(getContext());
		close.setText("  \u00d7  ");
		close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		close.setLayoutParams(closeLayoutParams);
		close.setClickable(true);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				closeDialog();			
			}
		});
		
		dialogTitle.addView(titleView);
		dialogTitle.addView(close);		
		
		dialogTitle.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		dialogTitle.setPadding(0, 3, 8, 3);
		mContent.addView(dialogTitle);
	}
	
	/**
	 * cancel() rather than dismiss(), so any cancel listener runs before the dialog is dismissed.
	 */
	void closeDialog() {
		if(levelTop) {
			LansaRoCenter.getInstance().notifyOperationResult(LansaRoCenter.MSG_CENTER_CLOSED, null);
		}
		this.cancel();
	}
	
	@Override
	public void onBackPressed() {
		// With no history, back closes the dialog; otherwise the page gets to go back first.
		if (!webView.canGoBack()) {
			closeDialog();
		} else {
			if(handleBack) {
				// If the page defines onBackPressed it handles the press; otherwise the script
				// steps back one history entry.
				webView.loadUrl("javascript:if(typeof onBackPressed=='function') onBackPressed();else history.go(-1);");
			} else {
				webView.goBack();
			}
		}
	}
	
	/**
	 * Callback and back URLs both end in closing the dialog.
	 */
	private void doGcSdkCallback(String url) {
		closeDialog();
	}
	
	@SuppressLint("SetJavaScriptEnabled") 
	private class GcWebViewClient extends WebViewClient {
		/**
		 * One progress dialog per client: shown on each page start, dismissed on each page finish.
		 */
		private ProgressDialog progressDialog;
		
		public GcWebViewClient() {
			progressDialog = new ProgressDialog(getContext());
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage("\u52a0\u8f7d\u4e2d...");
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			LogUtil.i("shouldOverrideUrlLoading?"+url);
			// Returning true means the WebView never loads callback or back URLs itself.
			if(url.startsWith(LansaRoAssist.GCSDK_URI)|| url.startsWith(LansaRoAssist.BACKURL)) {
				doGcSdkCallback(url);
				return true;
			} else {
				// only pages of the server this dialog was opened on get the "android" bridge
				if (Uri.parse(LansaRoSdkDialog.this.url).getAuthority().equals(Uri.parse(url).getAuthority())) {
					// Authorities are compared as whole strings, so "host:8080" and "host" count
					// as different and the second loses the bridge.
					webView.addJavascriptInterface(new AndroidBridge(), "android");
				} else {
					webView.removeJavascriptInterface("android");
				}
				// The URL is reloaded here so the language header goes with it; returning true
				// keeps the WebView from loading it a second time.
				String lang = LansaRoCore.getInstance().getLanguage();
				if(lang == null || lang.length() <= 0) {
					webView.loadUrl(url);
				} else {
					HashMap<String, String> extraHeaders = new HashMap<String, String>();
					extraHeaders.put("Accept-Language", lang);
					LogUtil.i("loadUrl with Accept-Language-->" + url);
					webView.loadUrl(url, extraHeaders);
				}
				return true;
			}
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			String message = "[errorCode:" + errorCode + "]"
					+ "[description:" + description + "]"
					+ "[failingUrl:" + failingUrl + "]";
			LogUtil.d("onReceivedError: " + message);
			// Callback URLs fail quietly; any other failure shows the server error toast, and
			// either way the dialog closes.
			if (!failingUrl.startsWith(LansaRoAssist.GCSDK_URI)) {
				Toast.makeText(mActivity, mActivity.getResources().getString(FTGR.string.gc_string_servererror), Toast.LENGTH_LONG).show();
			}
			closeDialog();
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			LogUtil.i("onPageStarted: " + url);
			// Catches callback URLs that reach loading without passing through
			// shouldOverrideUrlLoading, such as the first loadUrl; loading stops before the dialog
			// closes.
			if(url.startsWith(LansaRoAssist.GCSDK_URI) || url.startsWith(LansaRoAssist.BACKURL)) {
				view.stopLoading();
				doGcSdkCallback(url);
			} else {
				progressDialog.show();
			}
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			LogUtil.i("onPageFinished: " + url);
			progressDialog.dismiss();
			// Flushes cookies set by the page to storage.
			CookieSyncManager.getInstance().sync();
		}
	}
	

	/**
	 * Opens a second dialog with a title bar, native back and no close report to the center; this
	 * dialog stays open beneath it, and the call must run on the UI thread because it creates
	 * views.
	 */
	void startBrowserOnUiThread(String entranceUrl) {
		LogUtil.i("startBrowserOnUiThread: " + entranceUrl);
		LansaRoSdkDialog dialog = new LansaRoSdkDialog(mActivity, entranceUrl, true, false, false);
		dialog.show();
	}
	
	/**
	 * Methods marked JavascriptInterface are called from page scripts on a WebView background
	 * thread, which is why the payment code posts its UI work with runOnUiThread.
	 */
	private class AndroidBridge {
		/**
		 * Payment ids are compared case-insensitively; an id that matches none of ALIPAY, EXTERNAL
		 * or UPPAY starts nothing and reports nothing.
		 */
		static final String ALIPAY  = "alipay";
		static final String EXTERNAL  = "external";

		static final String LAKALA = "lakala";
		static final String PALPAY = "palpay";
		static final String UPPAY = "cup";

		// methods used by web js script
		@JavascriptInterface
		public String get(String key) {
			return Util.getProperty(getContext(), key, "");
		}

		@JavascriptInterface
		public void set(String key, String value) {
			Util.setProperty(getContext(), key, value);
		}

		@JavascriptInterface
		public String gid() {
			return LansaRoCenter.getInstance().getGid();
		}

		@JavascriptInterface
		public String cid() {
			return LansaRoCenter.getInstance().getCid();
		}

		@JavascriptInterface
		public String uuid() {
			return SDKHelper.getUUID();
		}
		
		@JavascriptInterface
		public String udid() {
			return SDKHelper.getUDID();
		}
		
		@JavascriptInterface
		public String uid() {
			return LansaRoAssist.getLoginUserId(getContext());
		}

		@JavascriptInterface
		public String un() {
			return LansaRoAssist.getLoginUserName(getContext());
		}

		@JavascriptInterface
		public String token() {
			return LansaRoAssist.getLoginToken(getContext());
		}
				
		@JavascriptInterface
		public String aid() {
			return SDKHelper.getAndroidId();
		}

		@JavascriptInterface
		public String backUrl() {
			// Sending the page to a URL with this prefix makes the client close the dialog.
			return LansaRoAssist.BACKURL;
		}

		@JavascriptInterface
		public void startBrowserPayment(String id, String bwOrderId, String entranceUrl) {
			// entranceUrl arrives encoded and is decoded with JSEncoding before use.
			final String decVal = JSEncoding.decode(entranceUrl);
			Context ctx = mActivity;
			LogUtil.i("startBrowserPayment: " + bwOrderId + "-->" + entranceUrl);

			// 先notify结果,再打开网页
			notifyChargeResult(bwOrderId, 0, null);
			if (ctx instanceof Activity) {
				((Activity)ctx).runOnUiThread(new Runnable() {
					public void run() {
						startBrowserOnUiThread(decVal);	
					}
				});
			}
			else {
				startBrowserOnUiThread(decVal);
			}
		}

		@JavascriptInterface
		public void startNativePayment(String id, final String bwOrderId, String contentJson) {
			String decVal = JSEncoding.decode(contentJson);
			if (id != null) {
				LogUtil.i("startNativePayment: " + id + "-->" + decVal);
				try {
					final JSONObject jsonObj = new JSONObject(decVal);
					PayClient payClient = null;
					if (id.equalsIgnoreCase(AndroidBridge.ALIPAY)) {
						payClient = new AliPayClient();
					}
					else if (id.equalsIgnoreCase(AndroidBridge.EXTERNAL)) {
						payClient = new ExternalPayClient();
					}else if(id.equalsIgnoreCase(AndroidBridge.UPPAY)) {
						payClient = new UppayClient();
					}

					if (payClient != null) {
						// The anonymous Runnable can only capture final locals, so the chosen
						// client is copied into a final variable.
						final PayClient payClient2 = payClient;
						mActivity.runOnUiThread(new Runnable() {
							public void run() {
								payClient2.startPaymentOnUiThread(
										mActivity, 
										jsonObj, 
										bwOrderId,
										new PayClient.PaymentResultNotifier() {
											public void notifyResult(String notifiedOrderId, int result, String error) {
												// report against the order id this payment was started with
												notifyChargeResult(bwOrderId, result, error);
											}
										});
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
					notifyOperationFails(LansaRoCenter.MSG_PAYMENT_FAIL, null);
				}
			}
	    }

		@JavascriptInterface
		public void notifyLoginResult(int code, String error, String userId, String userNumId, String sign, String token) {
			LogUtil.i("notifyLoginResult: " + userId + "-->" + code + ":" + error + ":" + userNumId);
			switch (code) {
				case 0:
					Bundle data = new Bundle();
					data.putString("SDK.userId", userId);
					data.putString("SDK.userNumId", userNumId);
					data.putString("SDK.token", token);
					Util.setProperties(getContext(), data);
					
					// Clearing keeps the stored SDK.* keys out of the bundle sent to the center.
					data.clear();
					data.putString("userName", userId);
					data.putString("userId", userNumId);
					data.putString("token", sign);
					this.notifyOperationResult(LansaRoCenter.MSG_LOGIN_SUCCESS, data);
					login_success = 1;
					break;
			 	case 11:
			 		this.notifyOperationFails(LansaRoCenter.MSG_LOGIN_NOT_EXIST, error);
					break;
			 	case 12:
			 		this.notifyOperationFails(LansaRoCenter.MSG_LOGIN_PASSWORD_ERROR, error);
					break;
			 	case 13:
			 		this.notifyOperationFails(LansaRoCenter.MSG_LOGIN_FREEZED, error);
					break;
				default:
					this.notifyOperationFails(LansaRoCenter.MSG_ERROR_EXCEPTION, error);
					break;
			}
		}
		
		@JavascriptInterface
		public void notifyChargeResult(String bwOrderId, int code, String error) {
			LogUtil.i("notifyChargeResult: " + bwOrderId + "-->" + code + ":" + error);
			switch (code) {
				case 0:
					Bundle data = new Bundle();
					data.putString("tsn", bwOrderId);
					this.notifyOperationResult(LansaRoCenter.MSG_PAYMENT_SUCCESS, data);
					break;
					
				case 28:
					this.notifyOperationResult(LansaRoCenter.MSG_CONSUME_SUCCESS, null);
					break;
					
				case 29:
					this.notifyOperationResult(LansaRoCenter.MSG_CONSUME_FAIL, null);
					break;

				case 92:
					// data is in scope from case 0 but is not assigned on this path, so a new
					// Bundle must be made here.
					data = new Bundle();
					data.putString("tsn", bwOrderId);
					this.notifyOperationResult(LansaRoCenter.MSG_PAYMENT_CANCELLED, data);
					break;

				default:
					this.notifyOperationFails(LansaRoCenter.MSG_PAYMENT_FAIL, error);
					break;
			}
		}
		
		/**
		 * Both helpers pass straight through to the LansaRoCenter singleton.
		 */
		void notifyOperationFails(int code, String error) {
			LansaRoCenter.getInstance().notifyOperationFails(code, error);			
		}
		
		void notifyOperationResult(int code, Bundle data) {
			LansaRoCenter.getInstance().notifyOperationResult(code, data);			
		}
		
		// 启动下载并安装
		@JavascriptInterface
		public void downloadAndInstall(String title, String url) {
			LogUtil.i("downloadAndInstall: " + url + "-->" + title);
			// ACTION_VIEW lets the system choose the app that opens the URL; the title is only
			// logged.
			Intent dlIntent = new Intent(android.content.Intent.ACTION_VIEW);
			Uri dlUrl = Uri.parse(url);
			
			dlIntent.setData(dlUrl);
			getContext().startActivity(dlIntent);
		}
		
		@JavascriptInterface
		public void close() {
			// Finishes the host activity, then cancels the dialog directly, bypassing closeDialog,
			// so no MSG_CENTER_CLOSED is reported.
			mActivity.finish();
			LansaRoSdkDialog.this.cancel();
		}
	}
	
}
