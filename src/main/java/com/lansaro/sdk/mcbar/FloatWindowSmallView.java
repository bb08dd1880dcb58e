/*
 * Shows a draggable floating button in a system window and, on a tap, opens or closes a larger
 * menu window through MyWindowManager. The touch listener tells a tap from a drag with a 5-pixel
 * threshold: drags move the window live, and on release toTheSide picks a screen edge,
 * updateTheSide slides the window there in five timed steps, and a dim timer fades the button
 * after 5 seconds. Three Timer fields (dimTimer, slideTimer, closeTimer) hold pending work, and
 * their callbacks post UI changes to the handler's thread. Static fields such as isClick,
 * buttonLocation and btnBackgroundId carry state across instances and are read by other classes.
 */
package com.lansaro.sdk.mcbar;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lansaro.sdk.LansaRoCenter;
import com.lansaro.sdk.activity.FTGR;
import com.lansaro.sdk.util.LogUtil;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

public class FloatWindowSmallView extends LinearLayout {

	/**
	 * Copied from the inflated layout's declared width and height in the constructor, so they hold
	 * layout-parameter values rather than measured sizes.
	 */
	public static int viewWidth;
	public static int viewHeight;
	
	/**
	 * Edge codes stored in buttonLocation and passed to MyWindowManager.showBigViewButton so the
	 * menu opens toward the right side.
	 */
	public static final int GC_TOP = 2;
	public static final int GC_BOTTOM = 3;
	public static final int GC_LEFT = 0;
	public static final int GC_RIGHT = 1;
	
	/**
	 * True while the menu window is open. It is toggled on a tap and cleared by hideBigView,
	 * recycle and backToDim, and it blocks dragging and edge snapping while set.
	 */
	public static boolean isClick = false;
	
	/**
	 * Read only in the constructor, so setHaveMenu must be called before a view is built for the
	 * status-bar offset to apply.
	 */
	private static boolean haveMenu = false;

	/**
	 * 悬浮按钮所在的边：0左，1右，2上，3下
	 */
	private static int buttonLocation = GC_RIGHT;
	
	/**
	 * Used as the button's width when snapping to the right edge, so x = width - btnDiameter.
	 */
	public static int btnDiameter = 100;
	/**
	 * Static, so a view rebuilt later starts in the same lit or dimmed state as the last one.
	 */
	public static int btnBackgroundId = FTGR.drawable.g_btn_float_off;
	private int height;
	private int width;
	/**
	 * Step counter for the slide animation. It runs from 1 to 5 for the moves, and the next tick
	 * stops the timer.
	 */
	private static int runRound;
	private Button mainView;
	private View view;
	/**
	 * Must be supplied through setParams before any drag or slide, because updateViewPosition and
	 * updateTheSide write its x and y.
	 */
	private WindowManager.LayoutParams mParams;
	private WindowManager windowManager;
	private float xInScreen;
	private float yInScreen;
	private static int statusBarHeight;
	/**
	 * Raw screen point of ACTION_DOWN. It is compared with xInScreen/yInScreen to tell a tap from
	 * a drag.
	 */
	private float xDownInScreen;
	private float yDownInScreen;
	/**
	 * Touch offset inside the button, subtracted on each move so the grabbed point stays under the
	 * finger.
	 */
	private float xInView;
	private float yInView;
	private Context mCon;
	private Handler handler = new Handler();
	private Timer dimTimer;
	private Timer slideTimer;
	private Timer closeTimer;

	public FloatWindowSmallView(Context context) {
		super(context);
		mCon = context;
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		LayoutInflater.from(context).inflate(FTGR.layout.g_float_window_userinfo, this);
		view = findViewById(FTGR.id.userinfo_window_layout);
		viewWidth = view.getLayoutParams().width;
		viewHeight = view.getLayoutParams().height;
		// The status-bar height is only subtracted from y positions when a menu is present.
		// Otherwise the offset is 0.
		if (haveMenu) {
			statusBarHeight = getStatusBarHeight();
		}else {
			statusBarHeight = 0;
		}
		Log.i("FloatWindowSmallView", "viewHeight = "+viewHeight+"\nviewWidth = "+viewWidth);
		height = MyWindowManager.windowsHeight;
		width = MyWindowManager.windowsWidth;
		Log.i("FloatWindowSmallView", "height = "+height+" width = "+width);
		mainView = (Button) findViewById(FTGR.id.usermain);
		mainView.setBackgroundResource(btnBackgroundId);
		// The off drawable is shown at alpha 100 as the dimmed idle look, and any other drawable
		// is shown fully opaque.
		if (btnBackgroundId == FTGR.drawable.g_btn_float_off) {
			mainView.getBackground().setAlpha(100);
		}else {
			mainView.getBackground().setAlpha(255);
		}
		mainView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touches are ignored while the slide animation (slideTimer) or the delayed big-window
				// removal (closeTimer) is pending, so a new drag cannot fight an animation in
				// progress.
				if (slideTimer == null && closeTimer == null && 
						FloatWindowBigView.getAllowClick()) {
					switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							Log.i("FloatWindowSmallView", "Viewx = "+view.getWidth()+" Viewy = "+view.getHeight());
							// Down also resets xInScreen/yInScreen, so a tap with no MOVE events
							// compares equal points on UP.
							xInView = event.getX();
			                yInView = event.getY();
			                xDownInScreen = event.getRawX();
			                yDownInScreen = event.getRawY();
			                xInScreen = event.getRawX();
			                yInScreen = event.getRawY();
							break;
						case MotionEvent.ACTION_MOVE:	
							xInScreen = event.getRawX();
			                yInScreen = event.getRawY();
			                // 手指移动的时候更新小悬浮窗的位置
			                if (xDownInScreen - xInScreen > 5 || xDownInScreen - xInScreen < -5
			                		|| yDownInScreen - yInScreen > 5 || yDownInScreen - yInScreen < -5) {
			                	Log.i("smallView", "begin to move xInScreen = "+xInScreen+" yInScreen = "+yInScreen);
			                	updateViewPosition();
			                }
							break;
						case MotionEvent.ACTION_UP:
							Log.i("smallView", "inup");
							// 如果手指移动的距离在5像素以内，则视为点击
			                if (xDownInScreen - xInScreen < 5 && xDownInScreen - xInScreen > -5
			                		&& yDownInScreen - yInScreen < 5 && yDownInScreen - yInScreen > -5) {
			                	openOtherWindow();
			                }else {
			                	if (!isClick) {
			                		toTheSide();
			                	}				
			                }
							break;
						default:
							break;
					}
				}
				// Returning false leaves the event unconsumed, so the Button's own handling still
				// runs.
				return false;
			}
		});
	}

	/**
	 * Builds nothing. view and mainView stay null, so none of the touch, slide or dim methods can
	 * be used on an instance made this way.
	 */
	public FloatWindowSmallView(Context context, String string) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			case MotionEvent.ACTION_UP:
				break;
		}
		return true;
	}

	public void setParams(WindowManager.LayoutParams params) {
		mParams = params;
	}

	/**
	 * Ignored while the menu is open. Example: raw x 500 with xInView 30 gives mParams.x = 470,
	 * and raw y 800 with yInView 40 and no status-bar offset gives mParams.y = 760.
	 */
	private void updateViewPosition() {
		if (!isClick) {		
			if (dimTimer != null) {
				dimTimer.cancel();
				dimTimer = null;
			}
			mainView.setBackgroundResource(FTGR.drawable.g_btn_float_on);
			mainView.getBackground().setAlpha(255);
			mParams.x = (int) (xInScreen - xInView);
			mParams.y = (int) (yInScreen - yInView - statusBarHeight);
			windowManager.updateViewLayout(this, mParams);
		}
	}

	private void openOtherWindow() {
		Log.i("FloatWindowSmallView", "isClick = "+isClick);
		// A tap while the menu is open closes it. Otherwise the button is lit, the menu window is
		// created, and the menu is centred on the button along the edge it sits on.
		if (isClick) {
			hideBigView();
		}else {
			// a dim still pending from the last close or drag would dim the open menu's button
			if (dimTimer != null) {
				dimTimer.cancel();
				dimTimer = null;
			}
			btnBackgroundId = FTGR.drawable.g_btn_float_on;
			this.mainView.setBackgroundResource(btnBackgroundId);
			mainView.getBackground().setAlpha(255);
			MyWindowManager.createBigWindow(mCon);
			MyWindowManager.showBigViewButton(isClick, buttonLocation);
			int[] position = new int[2];
			this.view.getLocationOnScreen(position);
			Log.i("smallView", "openOtherWindow move x = "+position[0]+" y = "+(position[1]-60)+
					" h = "+view.getHeight());
			if (buttonLocation == GC_LEFT || buttonLocation == GC_RIGHT) {
				// On a side edge the menu is centred vertically. Example: mParams.y 400, button
				// height 100 and menu height 300 give 400 + 50 - 150 = 300.
				MyWindowManager.moveBigViewButton(mParams.x, 
						mParams.y+view.getHeight()/2-FloatWindowBigView.viewHeight/2);
			}else {
				MyWindowManager.moveBigViewButton(
						mParams.x+view.getWidth()/2-FloatWindowBigView.viewWidth/2, mParams.y);
			}
			
			// Flipped only after showBigViewButton has been called with the old value false.
			isClick = !isClick;
		}
	}
	/**
	 * Called with isClick still true, so showBigViewButton gets the open state. The menu window is
	 * removed after 500 ms, and the button dims after 5 seconds unless a new timer replaces this
	 * one.
	 */
	public void hideBigView() {
		if (dimTimer != null) {
			dimTimer.cancel();
			dimTimer = null;
		}
		if (closeTimer != null) {
			closeTimer.cancel();
			closeTimer=null;
		}
		dimTimer = new Timer(true);
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						btnBackgroundId = FTGR.drawable.g_btn_float_off;
						mainView.setBackgroundResource(FTGR.drawable.g_btn_float_off);
						mainView.getBackground().setAlpha(100);
					}
				});
				// Each timer cancels itself and clears its field after firing, so the touch
				// listener's null checks see it as finished.
				if (dimTimer != null) {
					dimTimer.cancel();
					dimTimer = null;
				}
			}
		};
		dimTimer.schedule(timerTask, 5000);
		
		MyWindowManager.showBigViewButton(isClick, buttonLocation);
		closeTimer = new Timer(true);
		TimerTask closeTask = new TimerTask() {
			@Override
			public void run() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						MyWindowManager.removeBigWindow(mCon);
					}
				});
				if (closeTimer != null) {
					closeTimer.cancel();
					closeTimer=null;
				}
			}
		};
		closeTimer.schedule(closeTask, 500);
		
		// Cleared after the timers are scheduled. A tap during the 500 ms close delay is ignored
		// because closeTimer is still non-null.
		isClick = false;
	}
	
	/**
	 * Reads the framework's status_bar_height dimension by reflection and caches it in the static
	 * field. If the lookup throws, the value stays 0.
	 */
	private int getStatusBarHeight() {
		if (statusBarHeight == 0) {
			try {
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object o = c.newInstance();
				Field field = c.getField("status_bar_height");
				int x = (Integer) field.get(o);
				statusBarHeight = getResources().getDimensionPixelSize(x);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return statusBarHeight;
	}
	/**
	 * Chooses the snap target from the window's on-screen position. The menu height, or 300 if it
	 * is not known yet, defines margins near the top and bottom edges where the button goes to a
	 * corner-adjacent spot instead.
	 */
	private void  toTheSide(){
		Log.i("FloatWindowSmallView", "xInScreen = "+xInScreen+"\nwidth = "+width+"\nisClick = "+isClick);
		int smallViewSize;
		if (FloatWindowBigView.viewHeight <= 0) {
			smallViewSize = 300;
		}else {
			smallViewSize = FloatWindowBigView.viewHeight;
		}
		int[] position = new int[2];
		this.view.getLocationOnScreen(position);
		
		// Middle band on a 1080x1920 screen with smallViewSize 300 and radius 50: y in [150,
		// 1720). A release at x 700 (> 540) snaps to x 1080 - 100 = 980 on the right edge.
		if (xInScreen > width/2 &&(position[1] >= smallViewSize/2 && position[1] < height-smallViewSize/2-getViewRadius())) {
			xInScreen = width - btnDiameter;
			yInScreen = position[1];
			buttonLocation = GC_RIGHT;
		}else if (xInScreen <= width/2 && 
				(position[1] >= smallViewSize/2 && position[1] < height-smallViewSize/2-getViewRadius())) {
			xInScreen = 0;
			yInScreen = position[1];
			buttonLocation = GC_LEFT;
		}else if(position[1] < smallViewSize/2) {
			if (position[0] < smallViewSize/2+FloatWindowBigView.getSmallBtnDiameter()/4) {
				if (position[0] >= position[1] - statusBarHeight) {
					xInScreen = smallViewSize/2+FloatWindowBigView.getSmallBtnDiameter()/4-getViewRadius();
					yInScreen = statusBarHeight;
					buttonLocation = GC_TOP;
				}else {
					xInScreen = 0;
					yInScreen = smallViewSize/2+FloatWindowBigView.getSmallBtnDiameter()/4-getViewRadius()+statusBarHeight;
					buttonLocation = GC_LEFT;
				}
				
				LogUtil.i("position[0] < side/2");
			}else if (position[0] > width - smallViewSize/2 - getViewRadius() - FloatWindowBigView.getSmallBtnDiameter()/4) {
				if (width - position[0] - getViewRadius() >= position[1] + getViewRadius() - statusBarHeight) {
					xInScreen = width - smallViewSize/2 - getViewRadius() - FloatWindowBigView.getSmallBtnDiameter()/4;
					yInScreen = statusBarHeight;
					buttonLocation = GC_TOP;
				}else {
					xInScreen = width-btnDiameter;
					yInScreen = smallViewSize/2+FloatWindowBigView.getSmallBtnDiameter()/4-getViewRadius()+statusBarHeight;
					buttonLocation = GC_RIGHT;
				}
				LogUtil.i("position[0] > width - side/2 - getViewRadius()");
			}else{
				LogUtil.i("xInScreen = position[0] = "+xInScreen);
				xInScreen = position[0];
				yInScreen = statusBarHeight;	
				buttonLocation = GC_TOP;
			}
		}else if(position[1] >= height-smallViewSize/2-getViewRadius()){
			if (position[0] < smallViewSize/2+FloatWindowBigView.getSmallBtnDiameter()/4) {
				if (position[0] + getViewRadius() >= height - position[1] - getViewRadius()) {
					xInScreen = smallViewSize/2+FloatWindowBigView.getSmallBtnDiameter()/4-getViewRadius();
					yInScreen = height - getViewRadius()*2;
					buttonLocation = GC_BOTTOM;
				}else {
					xInScreen = 0;
					yInScreen = height - smallViewSize/2 - FloatWindowBigView.getSmallBtnDiameter()/4-getViewRadius();
					buttonLocation = GC_LEFT;
				}
			}else if (position[0] > width - smallViewSize/2 - getViewRadius() - FloatWindowBigView.getSmallBtnDiameter()/4) {
				if (width - position[0] - getViewRadius() >= height - position[1] - getViewRadius()) {
					xInScreen = width-smallViewSize/2-getViewRadius()-FloatWindowBigView.getSmallBtnDiameter()/4;
					yInScreen = height -getViewRadius()*2;
					buttonLocation = GC_BOTTOM;
				}else {
					xInScreen = width-btnDiameter;
					yInScreen = height- smallViewSize/2-FloatWindowBigView.getSmallBtnDiameter()/4-getViewRadius();
					buttonLocation = GC_RIGHT;
				}
			}else{
				xInScreen = position[0];
				yInScreen = height -getViewRadius()*2;
				buttonLocation = GC_BOTTOM;
			}
		}
		// Dims the button 5 seconds after snapping. It is cancelled if a drag or tap starts before
		// then.
		dimTimer = new Timer(true);
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						mainView.setBackgroundResource(FTGR.drawable.g_btn_float_off);
						mainView.getBackground().setAlpha(100);
					}
				});
				if (dimTimer != null) {
					dimTimer.cancel();
					dimTimer = null;
				}
			}
		};
		dimTimer.schedule(timerTask, 5000);
		
		// The float targets are truncated to ints before the slide.
		updateTheSide((int) xInScreen,(int)  yInScreen);	
		Log.i("smallView", "to the side isClick = "+isClick);
	}
	
	// 分5步将悬浮窗移动到目标位置
	private void updateTheSide(int x, int y){
		LogUtil.i("updateTheSide x = "+x+" y = "+y);
		int[] position = new int[2];
		this.view.getLocationOnScreen(position);
		final int xOld = position[0];
		final int yOld = position[1];
		// Divided as a float, so the fifth step ends on the target.
		final float xMove = (position[0] - x)/5f;
		final float yMove = (position[1] - y)/5f;
		
		runRound = 1;
		slideTimer = new Timer(true);
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (runRound <= 5) {
							mParams.x = xOld - (int) (xMove * runRound);
							// getLocationOnScreen includes the status bar, so the offset is
							// removed to convert back to layout y.
							mParams.y = yOld - statusBarHeight - (int) (yMove * runRound);
							windowManager.updateViewLayout(FloatWindowSmallView.this, mParams);
							runRound ++;
						}else {
							if (slideTimer != null) {
								slideTimer.cancel();
								slideTimer=null;
							}
						}
						LogUtil.i("int the updateside run");
					}
				});
			}
		};
		// slideTimer fires every 30 ms. Ticks 1 to 5 move the window, and the sixth tick cancels
		// it, which unblocks touches after about 180 ms.
		slideTimer.schedule(timerTask, 30, 30);
	}
	/**
	 * Resets only the shared open flag. Timers and windows are left as they are.
	 */
	public void recycle(){
		isClick = false;
	}
	/**
	 * Half the measured height, so it is 0 before the view has been laid out.
	 */
	public int getViewRadius(){
		return view.getHeight()/2;
	}
	
	/**
	 * Replaces the screen size copied from MyWindowManager at construction, which toTheSide uses
	 * for its edge tests.
	 */
	public void setScreenSize(int width, int height){
		this.width = width;
		this.height = height;
	}
	/**
	 * Maps LansaRoCenter's float side values onto the edge codes by exact equality. Any other
	 * value leaves buttonLocation unchanged.
	 */
	public static void resetLocation(float location){
		if (location == LansaRoCenter.FLOAT_RIGHT) {
			buttonLocation = GC_RIGHT;
		}else if(location == LansaRoCenter.FLOAT_LEFT){
			buttonLocation = GC_LEFT;
		}else if(location == LansaRoCenter.FLOAT_TOP){
			buttonLocation = GC_TOP;
		}else if(location == LansaRoCenter.FLOAT_BOTTOM){
			buttonLocation = GC_BOTTOM;
		}
	}
	/**
	 * Dims the button and clears the open flag at once, without the 5-second delay.
	 */
	public void backToDim(){
		isClick = false;
		btnBackgroundId = FTGR.drawable.g_btn_float_off;
		mainView.setBackgroundResource(FTGR.drawable.g_btn_float_off);
		mainView.getBackground().setAlpha(100);
	}
	
	public static void setHaveMenu(boolean have){
		haveMenu = have;
	}
	public static int getButtonLocation(){
		return buttonLocation;
	}
	/**
	 * Sets the static diameter used for right-edge snapping in every instance.
	 */
	public static void setBigBtnDiameter(int diameter){
		btnDiameter = diameter;
	}
	
	public static int getBigBtnDiameter(){
		return btnDiameter;
	}
}
