/*
 * Single entry point a game calls into. init stores the game and channel ids, the result Handler
 * and the test flag, loads resource ids into FTGR and starts the core helpers. Later calls either
 * start a task (update check, activation) or open a screen through the assistant that init builds
 * (login, payment, member center, floating-bar actions). Outcomes reach the caller as Messages on
 * that Handler: what holds one of the MSG_ codes and extra values go in the Message's Bundle. The
 * update, activation, login, payment and member-center calls throw IllegalStateException while no
 * handler is stored, so init must run first.
 */
package com.lansaro.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lansaro.sdk.activity.FTGR;
import com.lansaro.sdk.activity.FTGRLoader;
import com.lansaro.sdk.gcore.LansaRoCore;
import com.lansaro.sdk.gcore.task.ActivationTask;
import com.lansaro.sdk.gcore.task.CheckUpdateTask;
import com.lansaro.sdk.gcore.util.SDKHelper;
import com.lansaro.sdk.mcbar.MyWindowManager;
import com.lansaro.sdk.ui.LansaRoAssist;
import com.lansaro.sdk.util.LogUtil;

import java.util.Map;

public final class LansaRoCenter {
	/**
	 * 有可用更新
	 */
	public static final int MSG_UPDATE_AVAILABLE = 7;
	/**
	 * 无新版本
	 */
	public static final int MSG_UPDATE_NONE = -4;
	/**
	 * 程序异常
	 */
	public static final int MSG_ERROR_EXCEPTION = -1;
	/**
	 * 登录取消
	 */
	public static final int MSG_LOGIN_CANCELLED = -2;
	/**
	 * 用户不存在
	 */
	public static final int MSG_LOGIN_NOT_EXIST = 10021;
	/**
	 * 密码错误
	 */
	public static final int MSG_LOGIN_PASSWORD_ERROR = 10022;
	/**
	 * 登录成功
	 */
	public static final int MSG_LOGIN_SUCCESS = 10023;
	/**
	 * 用户被冻结
	 */
	public static final int MSG_LOGIN_FREEZED = 10024;
	/**
	 * 支付成功
	 */
	public static final int MSG_PAYMENT_SUCCESS = 20;
	/**
	 * 支付失败
	 */
	public static final int MSG_PAYMENT_FAIL = 21;
	/**
	 * 支付取消
	 */
	public static final int MSG_PAYMENT_CANCELLED = 29;
	/**
	 * 元宝消费失败
	 */
	public static final int MSG_CONSUME_FAIL = 10051;
	/**
	 * 元宝消费成功
	 */
	public static final int MSG_CONSUME_SUCCESS = 10052;
	/**
	 * 激活成功
	 */
	public static final int MSG_ACTIVATION_OK = 10062;
	public static final int MSG_CENTER_CLOSED = 40004;
	
	/**
	 * 区服验证成功
	 */
	public static final int MSG_ZONE_LOGIN_SUCCESS = 10090;
	/**
	 * 区服验证失败
	 */
	public static final int MSG_ZONE_LOGIN_FAIL = 10091;
	/**
	 * 区服登录异常
	 */
	public static final int MSG_ZONE_LOGIN_ERROR = 10092;
	
	/**
	 * Edge codes for the floating bar; showMcBar always passes FLOAT_LEFT to MyWindowManager.
	 */
	public static final int FLOAT_TOP = 10001;
	public static final int FLOAT_BOTTOM = 10002;
	public static final int FLOAT_LEFT = 10003;
	public static final int FLOAT_RIGHT = 10004;
	
	private int serverId = 0;
	private String language = null;
	private String gid = null;
	private String cid = null;
	/**
	 * Set by init and read by getStringById, getUserName and getUserId, so those need init to have
	 * run.
	 */
	private Context mContext = null;
	/**
	 * Receives every result Message. The init checks in the operations test only whether this is
	 * non-null.
	 */
	private Handler handler = null;

	private static LansaRoCenter instance = null;
	
	/**
	 * Built at the end of init; every dialog and floating-bar action goes through it.
	 */
	private LansaRoAssist assistant = null;
	
	private boolean testMode = false;

	private LansaRoCenter() {
		super();
	}
	
	/**
	 * Created lazily on the first call; every later call returns that same object.
	 */
	public static LansaRoCenter getInstance(){
		if(instance == null){
			instance = new LansaRoCenter();
		}
		return instance;
	}

	/**
	 * 初始化
	 * @param context
	 * @param handler
	 * @param gid
	 * @param cid
	 * @param testMode
	 */
	public void init(Context context, final Handler handler, String gid, String cid, boolean testMode) {
		LogUtil.i("init >>>gid=" + gid+",cid="+cid+",test="+testMode);
		// Empty strings are rejected as well as nulls, so gid "" throws even though the message
		// only mentions null.
		if (context == null || gid == null || cid == null || handler == null || gid.length() == 0 || cid.length() == 0) {
			throw new IllegalArgumentException("context, gid, cid, handler must not be null.");
		}
		this.handler = handler;
		this.gid = gid;
		this.cid = cid;
		this.testMode = testMode;
		this.mContext = context;
		// Resource ids are loaded into FTGR before the other helpers start. A failure here is only
		// printed and init carries on.
		try {
			FTGRLoader.init(context, FTGR.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		SDKHelper.init(context);
		LansaRoCore.getInstance().init(context, gid, cid, testMode);
		this.assistant = new LansaRoAssist(gid, cid);
	}
	
	/**
	 * 检测更新
	 * @param context
	 * @param version
	 */
	public void checkUpdate(final Activity context, String version) {
		if(this.handler == null){
			throw new IllegalStateException("call init() before any operation.");
		}
		if (context == null || version == null || version.length() == 0) {
			throw new IllegalArgumentException("context,version must not be null.");
		}
		new CheckUpdateTask(context, new CheckUpdateTask.UpdateTaskListener() {
			@Override
			public void onFinished(int code, String errorMsg, int metaVersion,
					String metaUrl, String vendorUrl) {
				// Example: the task reports code 7, and the handler receives what=7 with
				// "downloadUrl" set to vendorUrl.
				if (code == MSG_UPDATE_AVAILABLE) {
					Bundle data = new Bundle();
					data.putString("downloadUrl", vendorUrl);
					notifyOperationResult(MSG_UPDATE_AVAILABLE, data);
				} else {
					// errorMsg is dropped here. Any code other than MSG_UPDATE_NONE becomes
					// MSG_ERROR_EXCEPTION, sent with no Bundle.
					notifyOperationFails(code == MSG_UPDATE_NONE?MSG_UPDATE_NONE:MSG_ERROR_EXCEPTION, null);
				}
			}
		}).execute(version);
	}
	/**
	 * 激活操作
	 * @param context
	 */
	public void doActivation(Context context) {
		if(this.handler == null){
			throw new IllegalStateException("call init() before any operation.");
		}
		new ActivationTask(context, new ActivationTask.ActivationTaskListener() {
			@Override
			public void onFinished(int code, String errorMsg) {
				// The task's code is forwarded unchanged, so a success such as MSG_ACTIVATION_OK
				// also goes through notifyOperationFails. A non-empty errorMsg becomes the "error"
				// extra.
				notifyOperationFails(code, errorMsg);
			}
		}).execute();
	}
	
	/**登陆
	 * @param context
	 */
	public void startLogin(final Activity context) {
		if(this.handler == null){
			throw new IllegalStateException("call init() before any operation.");
		}
		if (context == null) {
			throw new IllegalArgumentException("context must not be null.");
		}
		try {
			// Only an exception thrown while opening the dialog is reported from here, as
			// MSG_ERROR_EXCEPTION.
			assistant.openLoginDialog(context, null);
		} catch (Exception e) {
			e.printStackTrace();
			notifyOperationFails(MSG_ERROR_EXCEPTION, null);
		}
	}

	/**
	 * 支付
	 * @param context
	 * @param amount
	 * @param payNum
	 * @param userInfo
	 * @param zoneid 可以为null
	 */
	public void startPayment(final Activity context, int amount, String payNum, String userInfo, String zoneid){
		// Passes a null extra map to the full overload.
		startPayment(context,amount,payNum,userInfo,zoneid,null);
	}
	/**
	 * 支付
	 * @param context
	 * @param amount
	 * @param payNum
	 * @param userInfo
	 * @param zoneid 可以为null
	 * @param map
	 */
	public void startPayment(final Activity context, int amount, String payNum, String userInfo, String zoneid, Map<String, String> map) {
		if(this.handler == null){
			throw new IllegalStateException("call init() before any operation.");
		}
		if (context == null || amount == 0 || payNum == null || payNum.length() == 0) {
			throw new IllegalArgumentException("context,amount,product must not be null.");
		}
		float f = 0;
		try {
			f = Float.valueOf(amount);
		} catch (Exception e) {
			throw new IllegalArgumentException("amount must be number.");
		}
		if (f <= 0.0f) {
			throw new IllegalArgumentException("amount must greater than zero.");
		}
		try {
			// The amount is sent as a string in hundredths: amount 5 gives f 5.0, then 500.0, then
			// "500".
			assistant.openPaymentDialog(context, String.valueOf( (int)(f * 100.0f) ), payNum, userInfo, zoneid,map);
		} catch (Exception e) {
			e.printStackTrace();
			notifyOperationFails(MSG_ERROR_EXCEPTION, null);
		}
	}
	
	/**
	 * Same body as mcBarMain: opens the member center and turns an exception into
	 * MSG_ERROR_EXCEPTION.
	 */
	public void startMemberCenter(final Activity context){
		if(this.handler == null){
			throw new IllegalStateException("call init() before any operation.");
		}
		try {
			assistant.openMemberCenterDialog(context);
		} catch (Exception e) {
			e.printStackTrace();
			notifyOperationFails(MSG_ERROR_EXCEPTION, null);
		}
	}
	
	/**
	 * 显示浮标
	 * @param context
	 */
	public void showMcBar(final Activity context) {
		// Always anchors the bar at the left edge; the 100 is passed through as given.
		MyWindowManager.showTheFloatView(context,LansaRoCenter.FLOAT_LEFT,100);
	}
	/**
	 * 隐藏浮标
	 * @param context
	 */
	public void hideMcBar(final Activity context){
		MyWindowManager.hideTheFloatView(context);
	}
	/**
	 * 重置浮标
	 * @param context
	 */
	public void resetMcBar(final Activity context){
		MyWindowManager.resetFloatView(context);
	}
	
	/**
	 * 浮标事件触发
	 * @param context
	 */
	public void mcBarMoreApps(final Activity context) {
		// Unlike mcBarMain, these floating-bar actions skip the init check and call the assistant
		// directly, so init must already have built it.
		assistant.doMoreGames(context);
	}
	/**
	 * 浮标事件触发
	 * @param context
	 */
	public void mcBarPayment(final Activity context) {
		assistant.doPopUpPayment(context);
	}
	/**
	 * 浮标事件触发
	 * @param context
	 */
	public void mcBarForum(final Activity context){
		assistant.openForumDialog(context);
	}
	/**
	 * 浮标事件触发
	 * @param context
	 */
	public void mcBarMain(final Activity context){
		if(this.handler == null){
			throw new IllegalStateException("call init() before any operation.");
		}
		try {
			assistant.openMemberCenterDialog(context);
		} catch (Exception e) {
			e.printStackTrace();
			notifyOperationFails(MSG_ERROR_EXCEPTION, null);
		}
	}
/******
 * internal used methods
 */
	
	public String getGid(){
		return this.gid;
	}
	public String getCid(){
		return this.cid;
	}
	Handler getHandler(){
		return this.handler;
	}
	public boolean isTestMode(){
		return testMode;
	} 
	
	/**
	 * No Bundle is attached when error is null or empty; otherwise the text travels under the key
	 * "error".
	 */
	public void notifyOperationFails(int code, String error) {
		Bundle bundle = null;
		if(error != null && error.length() > 0 ){
			bundle = new Bundle();
			bundle.putString("error", error);
		}
		notifyOperationResult(code, bundle);
	}

	/**
	 * 通知操作结果
	 * @param code
	 * @param data 
	 */
	public void notifyOperationResult(int code, Bundle data) {
		// Handler.sendMessage queues the Message for the Handler's own Looper thread, so results
		// from background tasks reach the caller on that thread.
		Message msg = new Message();
		msg.what = code;
		if (data != null) {
			msg.setData(data);
		}
		// Relies on the Handler that init stored.
		getHandler().sendMessage(msg);
	}
	
	
	public int getServerId() {
		return serverId;
	}

	public String getLanguage() {
		return language;
	}

	/**
	 * Uses the Context stored by init; pass an id such as an FTGR.string field.
	 */
	public String getStringById(int resId) {
		return mContext.getResources().getString(resId);
	}

	public String getUserName() {
		return LansaRoAssist.getLoginUserName(mContext);
	}

	public int getUserId() {
		// The stored login id must parse as a decimal int; otherwise Integer.valueOf throws
		// NumberFormatException.
		return Integer.valueOf(LansaRoAssist.getLoginUserId(mContext));
	}
	
}
