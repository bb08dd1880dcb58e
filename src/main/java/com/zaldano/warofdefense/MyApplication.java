/*
 * Resolves the distribution channel at process start and initialises analytics. Unless the channel
 * is telCom, it also initialises the Unicom billing path via IAPHelper.
 */
package com.zaldano.warofdefense;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.zaldano.warofdefense.iap.IAPHelper;
import com.tendcloud.tenddata.TalkingDataGA;

public class MyApplication extends Application {

	static public String channel = "test";
	@Override
	public void onCreate() {

		//初始化TalkingData
		TalkingDataGA.sPlatformType = 1;
		super.onCreate();
		
		try
		{
			System.loadLibrary("megjb");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		try {
			ApplicationInfo ai = this.getPackageManager().getApplicationInfo(
	                   this.getPackageName(), PackageManager.GET_META_DATA);
			// channel_id is read as a string first; a numeric value gives null there, so it is
			// read again as an int, e.g. 1001 becomes "1001".
			channel = ai.metaData.getString("channel_id");
			if(channel == null)
				channel = "" + ai.metaData.getInt("channel_id");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		 TalkingDataGA.init(this, "YOUR_TALKINGDATA_APP_ID", channel);

		 if(!channel.equals("telCom"))
			 IAPHelper.initUnicom(this);
	}
	
	
}
