/*
 * Demonstrates the SDK calls from one screen. onCreate first initializes the LansaRoCenter
 * singleton with this activity's handler, then builds a scrollable column of buttons, each
 * starting one SDK operation on the same singleton. Results come back later as Messages to
 * GcSdkHandlerDemo, which maps each what code to a toast. Because init runs before the buttons
 * exist, every click reaches a center already given this handler. Orientation or resolution
 * changes reach resetMcBar through onConfigurationChanged.
 */
package com.lansaro.sdk.activity.demo;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.lansaro.sdk.LansaRoCenter;

/**
 * SDK对外接口调用示例类
 * 包含SDK的初始化;版本更新;游戏激活;用户注册及登录;游戏的消费支付和充值;打开用户中心界面;悬浮窗的显示与隐藏等接口的调用
 */
public class DemoActivity extends Activity {

	/**用于接收SDK各模块操作的处理结果*/
	Handler handler = new GcSdkHandlerDemo();

	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		
		/**
		 * SDK的初始化(appid=103 gameid=834)，最后一个参数为true
		 */
		LansaRoCenter.getInstance().init(getApplicationContext(),handler,"103","834",true);
		
		//构建示例的UI界面
		LinearLayout rglyt = new LinearLayout(this);
		// This horizontal row gets no children, so it adds an empty row above the scroll area in
		// the final layout.
		rglyt.setOrientation(LinearLayout.HORIZONTAL);
		
		
		Button update = new Button(this);
		update.setText("版本更新");
		update.setVisibility(View.VISIBLE);
		// FILL_PARENT width with WRAP_CONTENT height makes each button span the column; the same
		// params are repeated for every button below.
		update.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		update.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				/**
				 * 将游戏的版本号通过参数传送给SDK，检查版本更新
				 */
				LansaRoCenter.getInstance().checkUpdate(DemoActivity.this, "1.0.0");
			}
		});
		
		
		Button activtion = new Button(this);
		activtion.setText("游戏激活");
		activtion.setVisibility(View.VISIBLE);
		activtion.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		activtion.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				/**
				 * 进行游戏的激活操作
				 */
				LansaRoCenter.getInstance().doActivation(getApplicationContext());
			}
		});
		
		
		Button login = new Button(this);
		login.setText("注册及登录");
		login.setVisibility(View.VISIBLE);
		login.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		login.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				LansaRoCenter.getInstance().startLogin(DemoActivity.this);//进入注册登陆入口
			}
		});
		
		
		Button payment = new Button(this);
		payment.setText("消费及充值");
		payment.setVisibility(View.VISIBLE);
		payment.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		payment.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The outcome of this call is reported only through the handler, under the payment
				// and consume codes it checks.
				LansaRoCenter.getInstance().startPayment(DemoActivity.this, 1, "游戏币", "0000","1111");
			}
		});
		
		
		Button membercenter = new Button(this);
		membercenter.setText("用户中心");
		membercenter.setVisibility(View.VISIBLE);
		membercenter.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		membercenter.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				LansaRoCenter.getInstance().startMemberCenter(DemoActivity.this);//进入用户中心界面
			}
		});
		
		Button showFloat = new Button(this);
		showFloat.setText("显示悬浮窗");
		showFloat.setVisibility(View.VISIBLE);
		showFloat.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		showFloat.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				LansaRoCenter.getInstance().showMcBar(DemoActivity.this);//显示悬浮窗
			}
		});
		Button hideFloat = new Button(this);
		hideFloat.setText("隐藏悬浮窗");
		hideFloat.setVisibility(View.VISIBLE);
		hideFloat.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		hideFloat.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				LansaRoCenter.getInstance().hideMcBar(DemoActivity.this);//隐藏悬浮窗
			}
		});
		// The scroll view wraps the button column so all seven buttons stay reachable when the
		// screen is too short to show them.
		ScrollView scroll = new ScrollView(this);
		
		
		
		scroll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		LinearLayout frame = new LinearLayout(this);
		frame.setOrientation(LinearLayout.VERTICAL);
		frame.addView(rglyt);
		
		// The order of addView calls below fixes the on-screen order: login first, hide-bar last.
		LinearLayout sframe = new LinearLayout(this);
		sframe.setOrientation(LinearLayout.VERTICAL);
		sframe.addView(login);
		sframe.addView(payment); 
		sframe.addView(membercenter);		
		sframe.addView(update);
		sframe.addView(activtion);
		sframe.addView(showFloat);
		sframe.addView(hideFloat);
		scroll.addView(sframe);
		frame.addView(scroll);
		// The root holds the empty row first and the scroll view second.
		setContentView(frame);
	}
	
	
	/**
	 * @方法描述
	 * 消息处理类
	 * 本示例中，所有SDK的调用结果都是通过这个类来进行处理的，
	 * 详见handleMessage方法
	 */
	private class GcSdkHandlerDemo extends Handler {
		private static final String TAG = "LansaRoSdkHandler";
		/**
		 * The handler was created while the activity was constructed on the main thread, so this
		 * runs there and may show a toast directly.
		 */
		public void handleMessage(Message msg) {
			/**接收消息的返回码*/
			int what = msg.what;
			/*** 程序中依据返回的what 做出不同的提示给客户   */
			String tip= "";
			if(what==LansaRoCenter.MSG_LOGIN_SUCCESS){//注册登陆成功
				Log.i("LansaRoSDK_Demo", "login success");
				/**登录成功后的用户信息*/
				Bundle bundle = msg.getData();
				String userName = bundle.getString("userName");
				String userId = bundle.getString("userId");
				String token = bundle.getString("token");
				tip = "登陆成功"+"\n\tuserName =  "+userName+"\n\tuserId = "+userId+"\n\ttoken = "+token;
				
			}else if(what==LansaRoCenter.MSG_CONSUME_SUCCESS){//消费划分成功
				tip="消费划分成功";						
				
			}else if(what==LansaRoCenter.MSG_CONSUME_FAIL){//消费划分失败
				tip="消费划分失败";
				
			}else if(what==LansaRoCenter.MSG_PAYMENT_SUCCESS){//下单成功
				// The order number under "tsn" appears only for MSG_PAYMENT_SUCCESS.
				String tsn = msg.getData().getString("tsn");
				tip="下单成功，tsn="+tsn;
				
			}else if(what==LansaRoCenter.MSG_PAYMENT_FAIL){//下订单失败
				String error = msg.getData().getString("error");
				tip="下单失败("+error+")";
				
			}else if(what==LansaRoCenter.MSG_PAYMENT_CANCELLED){//用户取消订单
				tip="下单失败(用户取消)";
				
			}else if(what==LansaRoCenter.MSG_UPDATE_NONE){//无更新版本
				tip="无更新下载";
				
			}else if(what==LansaRoCenter.MSG_UPDATE_AVAILABLE){//版本检测成功，返回更新下载地址
				String gcUpdateUrl = msg.getData().getString("downloadUrl");
				tip="更新地址为："+gcUpdateUrl;
				
			}else if(what==LansaRoCenter.MSG_ACTIVATION_OK){//激活成功
				tip="激活成功";
				
			}else if(what==LansaRoCenter.MSG_CENTER_CLOSED){//关闭消息返回
				tip="SDK已关闭";
			}else{//其他操作失败
				tip="操作失败，代码: "+what+"，详情："+msg.getData().getString("error");
				
			}
			
			Toast.makeText(DemoActivity.this, tip, Toast.LENGTH_LONG).show();

		}
	};
	
	
	/**
	 * The result is only logged; data may be null and then prints as "null".
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("LansaRoSDK_Demo", "onActivityResult: " + requestCode + " --> " + resultCode+"("+data+")");
	}
	
	
	/**
	 * Runs when the activity handles the configuration change itself instead of being recreated;
	 * the floating bar is then repositioned for the new screen size.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		//横竖屏发生转换或者更换分辨率,修改悬浮窗的位置信息
		LansaRoCenter.getInstance().resetMcBar(this);
	}
	
}
