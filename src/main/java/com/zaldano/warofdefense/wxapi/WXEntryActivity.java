/*
 * Static fields hold the WeChat Open SDK handle and the app context, shared by the static helpers
 * and the activity. register must run before shareToFriends. When WeChat opens this activity, the
 * intent goes to handleIntent, which calls onReq or onResp; both finish.
 */
package com.zaldano.warofdefense.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zaldano.warofdefense.R;

/**
 * WeChat's callback activity, and the game's link to WeChat: register at start, share to a chat.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	static final String APP_ID = "YOUR_WECHAT_APP_ID";
	static IWXAPI api;
	static Context context;

	public static void register(Activity activity) {
		context = activity.getApplicationContext();
		// The last argument asks the SDK to check WeChat's signature. registerApp's result is only
		// logged.
		api = WXAPIFactory.createWXAPI(context, APP_ID, true);
		Log.i("WXEntryActivity", "registerApp " + api.registerApp(APP_ID));
	}

	public static void shareToFriends() {
		WXTextObject text = new WXTextObject(context.getString(R.string.wx_share_text));
		WXMediaMessage message = new WXMediaMessage(text);
		message.description = text.text;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The timestamp keeps transaction ids distinct between shares; the scene sends to a single
		// chat.
		req.transaction = "text" + System.currentTimeMillis();
		req.message = message;
		req.scene = SendMessageToWX.Req.WXSceneSession;
		Log.i("WXEntryActivity", "sendReq " + api.sendReq(req));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// WeChat may start this activity before the game has registered, so it registers itself
		// first.
		if (api == null)
			register(this);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the latest delivery.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		finish();
	}
}
