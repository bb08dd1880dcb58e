/*
 * Hosts the Cocos2d-x game. It loads native libraries, sets up a keep-awake immersive window and
 * an RGB565 GL view, registers WXEntryActivity, and publishes itself in the static instance that
 * JniTool and the task classes use. Pause and resume are forwarded to the analytics and billing
 * SDKs. Its native doExit and cancelExit are what the exit adapters call.
 */
package com.zaldano.warofdefense;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import cn.egame.terminal.sdk.log.EgameAgent;

import com.zaldano.warofdefense.iap.IAPHelper;
import com.zaldano.warofdefense.wxapi.WXEntryActivity;
import com.tendcloud.tenddata.TalkingDataGA;
import com.testin.agent.TestinAgent;
import com.unicom.dcLoader.Utils;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class MainActivity extends Cocos2dxActivity{

    /**
     * Assigned in onCreate; other classes read it as the current activity.
     */
    public static MainActivity instance;
    
    static
    {
    	// Loaded when the class is first initialised, so before onCreate or any native method here
    	// can run.
    	System.loadLibrary("fmod");
    	System.loadLibrary("smsprotocol");
    	System.loadLibrary("cocos2dcpp");
    }

    @SuppressLint({ "NewApi", "InlinedApi" })
	public void setImmersiveMode()
    {
        int immersiveOption = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

        if(Build.VERSION.SDK_INT >= 14)
            immersiveOption = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        if(Build.VERSION.SDK_INT >= 16)
            immersiveOption |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        if(Build.VERSION.SDK_INT >= 18)
            immersiveOption |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

        // From API 19 the accumulated flags, all six including immersive sticky, go to the decor
        // view; older versions fall back to full-screen window flags.
        if(Build.VERSION.SDK_INT >= 19)
            getWindow().getDecorView().setSystemUiVisibility(immersiveOption);
        else
        {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }
    
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

        // MyApplication.channel is already resolved here, since Application.onCreate runs before
        // any activity is created.
        TestinAgent.init(this, "YOUR_TESTIN_APP_KEY", MyApplication.channel);

    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setImmersiveMode();

        WXEntryActivity.register(this);

        // Assigned before IAPHelper.init2 runs; JniTool and the task classes read the activity
        // from here.
        instance = this;
        
        IAPHelper.init2();
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
    	Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
    	// RGB565 color, 16-bit depth and 8-bit stencil buffer
    	glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
    	
    	return glSurfaceView;
    	
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Undoes IAPHelper's SMS registration when the activity is destroyed.
    	IAPHelper.unregisterSms();
    }

    @Override
    protected void onPause() {
    	super.onPause();
    	// Each SDK is told about the pause after the base class, mirroring onResume.
    	Utils.getInstances().onPause(this);
		EgameAgent.onPause(this);
		TalkingDataGA.onPause(this);
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	Utils.getInstances().onResume(this);
		EgameAgent.onResume(this);
		TalkingDataGA.onResume(this);
    }
    
    @Override
    protected void onStart() {
    	super.onStart();
    }
    
    @Override
    protected void onStop() {
    	super.onStop();
    }

    static native void cancelExit();
	static native void doExit();
	
	static native void enableMusic(boolean enable);
}
