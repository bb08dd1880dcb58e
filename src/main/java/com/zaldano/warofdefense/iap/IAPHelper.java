/*
 * Chooses one in-app payment SDK at startup and routes purchase requests to it. initUnicom and
 * init2 read the carrier from the subscriber ID and query native flags. The first flag that is
 * true picks the SDK; otherwise the detected carrier does. Each choice is reported to native code
 * through setSDKPlatform. All state is static: the shared IAPHandler, the listeners built for the
 * chosen SDK, the carrier, and the initialized flag that order checks before it passes the pay
 * code to PayRouter on the UI thread.
 */
package com.zaldano.warofdefense.iap;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import com.lansaro.sdk.LansaRoCenter;
import com.zaldano.warofdefense.MainActivity;
import com.zaldano.warofdefense.MyApplication;
import com.zaldano.warofdefense.Tool.SMSBroadcastReceiver;
import com.unicom.dcLoader.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import mm.purchasesdk.Purchase;

public class IAPHelper {
	/**
	 * Set true by each init path that runs and cleared by getCarrierName when no subscriber ID is
	 * available; order and payEgame check it.
	 */
	static boolean initialized = false;
	static boolean smsRegistered = false;
	static IAPHandler handler;
	static Purchase purchase;
	static PurchaseListener purchaseListener;
	static UnipayResultListener unipayListener;
	static EgamePayResultListener egamePayListener;
	static PayCallback payCallback;
	/**
	 * Read by EgamePayResultListener.paySuccess; payEgame presets it, and SMSBroadcastReceiver
	 * sets it true on the delivered broadcast.
	 */
	public static boolean delivered = false;
	static Carrier carrier = Carrier.Unknow;
	static PurchaseHandler purchaseHandler;

	/**
	 * Without initialization, the failure is reported at once with an empty trade ID and a toast
	 * is shown on the UI thread.
	 */
	static void order(String payCode) {
		if (!initialized) {
			handler.BillFailed("");
			MainActivity.instance.runOnUiThread(new InitErrorToast());
		} else
			MainActivity.instance.runOnUiThread(new PayRouter(payCode));
	}

	static void orderCmcc(String payCode) {
		purchase.order(MainActivity.instance, payCode, purchaseListener);
	}

	static void payUnicom(String payCode) {
		if (Utils.getInstances().isInit())
			Utils.getInstances().pay(MainActivity.instance, payCode,
					unipayListener);
		else {
			int resId = MainActivity.instance
					.getResources()
					.getIdentifier("iap_init_error", "string",
							MainActivity.instance.getPackageName());
			Toast.makeText(MainActivity.instance, resId, Toast.LENGTH_SHORT)
					.show();
		}
	}
	
	static void payEgame(String payCode) {
		if (initialized) {
			// For Carrier.ChinaMobile a success needs the delivered broadcast first; any other
			// carrier counts as delivered from the start.
			if (carrier==Carrier.ChinaMobile) {
				delivered = false;
			}else {
				delivered = true;
			}
			HashMap<String, String> payParamsMap = new HashMap<String, String>();
			payParamsMap.put("toolsAlias", payCode);
			EgamePay.pay(MainActivity.instance, payParamsMap, egamePayListener);
		} else {
			int resId = MainActivity.instance
					.getResources()
					.getIdentifier("iap_init_error", "string",
							MainActivity.instance.getPackageName());
			Toast.makeText(MainActivity.instance, resId, Toast.LENGTH_SHORT)
					.show();
		}
		
	}

	static void FanTuanPay(int id, String product) {
		MainActivity.instance.runOnUiThread(new FanTuanPayTask(id, product));

	}

	private static void initCmcc() {
		purchaseListener = new PurchaseListener(handler);
		purchase = Purchase.getInstance();
		// Each SDK call has its own try block, so init still runs when setAppInfo throws; failures
		// are only printed.
		try {
			purchase.setAppInfo(getIAPAPPID(), getIAPAPPKEY());
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			purchase.init(MainActivity.instance, purchaseListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void initFanTuan() {
		initialized = true;
		setNotMM();
		// Uses purchaseHandler, so init2 creates it before calling this.
		LansaRoCenter.getInstance().init(
				MainActivity.instance.getApplicationContext(), purchaseHandler,
				"103", "841", true);
	}

	private static void initCmGame() {
		initialized = true;
		// payCallback must exist before BillingTask passes it to doBilling.
		payCallback = new PayCallback(handler);
		GameInterface.initializeApp(MainActivity.instance);
		setNotMM();
	}
	
	private static void initEgame() {
		initialized = true;
		smsRegistered = true;
		SMSBroadcastReceiver.register(MainActivity.instance);
		egamePayListener = new EgamePayResultListener(handler);
		EgamePay.init(MainActivity.instance);
		setNotMM();
	}

	public static void init2() {
		if (handler==null) {
			handler = new IAPHandler();
		}
		// Called for its side effect: it sets carrier, which the fallback switch below depends on.
		String carrieName = IAPHelper.getCarrierName(null);
		System.out.println(carrieName);
		if (isYDJDPaltform()) {
			initCmGame();
			setSDKPlatform(4);
		} else if (isUniCom()) {
			initEgame();
			setSDKPlatform(2);
		} else if (isOnlyCMCC()) {
			initCmcc();
			setSDKPlatform(0);
		} else if (isOnlyUni()) {
			setSDKPlatform(1);
		} else if (isFanTuan()) {
			purchaseHandler = new PurchaseHandler();
			initFanTuan();
			setSDKPlatform(3);
		} else {
			switch (carrier) {
			case ChinaMobile:
				initCmcc();
				setSDKPlatform(0);
				break;
			case ChinaUnicom:
				setNotMM();
				setSDKPlatform(1);
				break;
			case ChinaTelecom:
				if (!isFanTuan() && !isOnlyCMCC() && !isOnlyUni()) {
					initEgame();
					setSDKPlatform(2);
				}
				break;
			default:
				break;
			}
		}
	}

	public static String getCarrierName(Context ctx) {
		String carrieNameEncoded = null;
		// A null ctx falls back to MainActivity.instance. An unmatched prefix leaves carrier
		// unchanged and carrierName null, and carrierName + "" turns that into the text "null"
		// before URL-encoding.
		Context context = ctx == null ? MainActivity.instance : ctx;
		TelephonyManager telManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = telManager.getSubscriberId();
		String carrierName = null;
		// A missing subscriber ID clears initialized, even if an earlier init had set it.
		if (imsi == null) {
			initialized = false;
			carrierName = "unkwon";
		} else if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
			carrier = Carrier.ChinaMobile;
			carrierName = "中国移动";// mobile
		} else if (imsi.startsWith("46001")) {
			carrier = Carrier.ChinaUnicom;
			carrierName = "中国联通";// unicom
		} else if (imsi.startsWith("46003")) {
			carrier = Carrier.ChinaTelecom;
			carrierName = "中国电信";// telecom
		}
		try {
			carrieNameEncoded = URLEncoder.encode(carrierName + "", "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			carrieNameEncoded = carrierName;
		}
		return carrieNameEncoded;
	}

	public static void initUnicom(Application application) {
		getCarrierName(application);
		// Runs when the carrier matches or the channel is "UniCom". It creates the shared handler
		// if absent, and init2 reuses that handler because it checks for null.
		if (carrier ==  Carrier.ChinaUnicom || MyApplication.channel.equals("UniCom")) {
			initialized = true;
			if (handler == null)
				handler = new IAPHandler();
			unipayListener = new UnipayResultListener(handler);
			Utils.getInstances().initSDK(application, unipayListener);
		}
	}

	public static void unregisterSms() {
		// Only unregisters when initEgame registered the receiver.
		if (smsRegistered) 
			SMSBroadcastReceiver.unregister(MainActivity.instance);
	}
	
	/**
	 * Implemented in native code; these flags decide the SDK in init2 and PayRouter.
	 */
	public static native boolean isYDJDPaltform();

	static native boolean isFanTuan();

	static native boolean isForbiddenTel();

	static native boolean isUniCom();

	static native boolean isOnlyUni();

	static native boolean isOnlyCMCC();

	static native void setNotMM();

	static native void setSDKPlatform(int type);

	static native String getIAPAPPID();

	static native String getIAPAPPKEY();
}
