/*
 * Builds the expanded floating menu: a square layout sized by the static viewSize, holding four
 * sub-buttons and four arc images, shown as a window through the system WindowManager.
 * initialButton stacks all four buttons on the centre of the big ball, placed by which screen edge
 * FloatWindowSmallView reports. showButton then fans them out or pulls them back with translate
 * animations. When each animation ends, its listener fixes the button at absolute margins and sets
 * the shared static allowClick flag, which every click handler checks before calling LansaRoCenter
 * and closing the window through MyWindowManager. setViewSize and setSmallBtnDiameter must run
 * before construction, and setParams before updateViewPosition.
 */
package com.lansaro.sdk.mcbar;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lansaro.sdk.LansaRoCenter;
import com.lansaro.sdk.activity.FTGR;
import com.lansaro.sdk.ui.LansaRoAssist;
import com.lansaro.sdk.util.LogUtil;

/**
 * 大悬浮按钮区域
 * 
 */
public class FloatWindowBigView extends LinearLayout {

	/**
	 * Context kept for the MyWindowManager calls, the interpolator lookup and the login lookups in
	 * the click handlers.
	 */
	private Context mCon;

	/**
	 * 记录整个大悬浮窗的宽度
	 */
	public static int viewWidth = 0;

	/**
	 * 记录整个大悬浮窗的高度
	 */
	public static int viewHeight = 0;

	/**
	 * 记录大悬浮窗按钮的大小
	 */
	public static int btnRadius = 35;

	/**
	 * 悬浮窗的放置位置
	 */
	private int buttonLocation;

	/**
	 * 悬浮窗子按钮显示或隐藏状态
	 */
	private boolean isClick;

	/**
	 * 是否允许点击大悬浮窗中的按钮
	 */
	private static boolean allowClick = true;

	/**
	 * X轴移动时的移动距离
	 */
	private float moveSides1;

	/**
	 * Y轴移动时的移动距离
	 */
	private float moveHight1;

	/**
	 * 斜方向移动时x的移动距离
	 */
	private float moveSides2;

	/**
	 * 斜方向移动时y的移动距离
	 */
	private float moveHight2;

	/**
	 * 用于控制悬浮窗的相关操作
	 */
	private WindowManager windowManager;

	/**
	 * 更新悬浮窗位置
	 */
	private WindowManager.LayoutParams mParams;

	/**
	 * 大悬浮球所在布局
	 */
	private View view;

	/**
	 * 按钮在view中的位置的参数
	 */
	private RelativeLayout.LayoutParams paramsbuttons = new RelativeLayout.LayoutParams(
			0, 0);

	/**
	 * 按钮动画过程
	 */
	private Animation animationScale;

	/**
	 * 动画过程
	 */
	private Animation animationTranslate;

	/**
	 * 悬浮窗最大的大小（按钮全部弹出时）
	 */
	private static int viewSize;

	/**
	 * 论坛按钮
	 */
	private Button buttonluntan;

	/**
	 * 更多游戏按钮
	 */
	private Button buttongdyx;

	/**
	 * 用户中心按钮
	 */
	private Button buttonyhzx;

	/**
	 * 充值中心按钮
	 */
	private Button buttonchongzhi;

	/**
	 * Translucent arc images, one per screen edge; only the one matching the current edge is
	 * shown, after an expand animation ends.
	 */
	private ImageView imageCircleLeft;
	private ImageView imageCircleRight;
	private ImageView imageCircleTop;
	private ImageView imageCircleBottom;

	/**
	 * 整个大悬浮窗的布局
	 */
	public FloatWindowBigView(Context context, boolean sizeOnly) {
		// viewSize is static and starts at 0, so setViewSize must be called first or the window
		// lays out at zero size; viewWidth and viewHeight are static too and are overwritten by
		// every new instance, always equal to each other.
		super(context);
		mCon = context;
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		LayoutInflater.from(context).inflate(FTGR.layout.g_float_window_big,
				this);
		view = findViewById(FTGR.id.big_window_layout);
		view.setLayoutParams(new LinearLayout.LayoutParams(viewSize, viewSize));
		viewWidth = view.getLayoutParams().width;
		viewHeight = view.getLayoutParams().height;

		LogUtil.i("viewWidth = " + viewWidth + " viewHeight = " + viewHeight);
		// With sizeOnly true the child buttons are never looked up, so showButton, which uses them,
		// must not be called on such an instance.
		if (!sizeOnly) {
			initialButton();
		}

	}

	/**
	 * 悬浮球的参数
	 * 
	 * @param params
	 */
	public void setParams(WindowManager.LayoutParams params) {
		mParams = params;
	}

	/**
	 * 更新悬浮窗位置
	 * 
	 * @param x
	 * @param y
	 */
	public void updateViewPosition(int x, int y) {
		Log.i("bigView", "updateViewPosition x = " + x + " y = " + y);
		// mParams starts null and is only set by setParams, so that call must come first; the new
		// x and y are then applied to the live window.
		mParams.x = x;
		mParams.y = y;
		windowManager.updateViewLayout(this, mParams);
	}

	/**
	 * 按钮的初始化设置
	 */
	private void initialButton() {
		// Clicks stay disabled until an onAnimationEnd in animTranslate sets this back to true, so
		// the buttons do nothing before the first expand animation finishes.
		allowClick = false;

		// The same params object is given to all four buttons below, so they start stacked on one
		// spot centred on the big ball; e.g. GC_LEFT with getBigBtnDiameter 100, btnRadius 35 and
		// viewHeight 400 gives margins (50-35, 200-35) = (15, 165), putting the 70 px button's
		// centre at (50, 200).
		paramsbuttons.height = btnRadius * 2;
		paramsbuttons.width = btnRadius * 2;
		// 判断小悬浮窗的摆放位置，然后相应的进行按钮布局
		switch (FloatWindowSmallView.getButtonLocation()) {
		case FloatWindowSmallView.GC_LEFT:
			paramsbuttons.setMargins(FloatWindowSmallView.getBigBtnDiameter()
					/ 2 - btnRadius, viewHeight / 2 - btnRadius, 0, 0);
			break;

		case FloatWindowSmallView.GC_RIGHT:
			paramsbuttons.setMargins(viewWidth
					- FloatWindowSmallView.getBigBtnDiameter() / 2 - btnRadius,
					viewHeight / 2 - btnRadius, 0, 0);
			break;

		case FloatWindowSmallView.GC_TOP:
			paramsbuttons.setMargins(viewWidth / 2 - btnRadius,
					FloatWindowSmallView.getBigBtnDiameter() / 2 - btnRadius, 0,
					0);
			break;

		// Covers GC_BOTTOM and any other value returned by getButtonLocation.
		default:
			paramsbuttons.setMargins(viewWidth / 2 - btnRadius, viewHeight
					- FloatWindowSmallView.getBigBtnDiameter() / 2 - btnRadius,
					0, 0);
			break;
		}

		RelativeLayout.LayoutParams paramsCircleLeft = new RelativeLayout.LayoutParams(
				0, 0);
		imageCircleLeft = (ImageView) findViewById(FTGR.id.image_zhuanpan_left);
		paramsCircleLeft
				.height = (MyWindowManager.getSmallViewRadius() * 2 + btnRadius * 3);
		paramsCircleLeft
				.width = (MyWindowManager.getSmallViewRadius() * 2 + btnRadius * 3)
				* 105 / 243;
		// Left arc sits just right of the small ball (50 + 35/2 = 67 in the example) and is
		// centred vertically.
		paramsCircleLeft.setMargins(MyWindowManager.getSmallViewRadius()
				+ btnRadius / 2, viewHeight / 2 - paramsCircleLeft.height / 2,
				0, 0);
		imageCircleLeft.setLayoutParams(paramsCircleLeft);
		imageCircleLeft.getBackground().setAlpha(100);
		imageCircleLeft.setVisibility(ImageView.INVISIBLE);

		RelativeLayout.LayoutParams paramsCircleRight = new RelativeLayout.LayoutParams(
				0, 0);
		imageCircleRight = (ImageView) findViewById(FTGR.id.image_zhuanpan_right);
		paramsCircleRight
				.height = (MyWindowManager.getSmallViewRadius() * 2 + btnRadius * 3);
		paramsCircleRight
				.width = (MyWindowManager.getSmallViewRadius() * 2 + btnRadius * 3)
				* 105 / 243;
		// Mirror of the left arc: measured back from the right edge by the small radius, the arc
		// width and half a button radius.
		paramsCircleRight.setMargins(viewWidth
				- MyWindowManager.getSmallViewRadius()
				- paramsCircleRight.width - btnRadius / 2, viewHeight / 2
				- paramsCircleRight.height / 2, 0, 0);
		imageCircleRight.setLayoutParams(paramsCircleRight);
		imageCircleRight.getBackground().setAlpha(100);
		imageCircleRight.setVisibility(ImageView.INVISIBLE);

		RelativeLayout.LayoutParams paramsCircleTop = new RelativeLayout.LayoutParams(
				0, 0);
		imageCircleTop = (ImageView) findViewById(FTGR.id.image_zhuanpan_top);
		// Top and bottom arcs swap width and height so the long side runs horizontally.
		paramsCircleTop
				.width = (MyWindowManager.getSmallViewRadius() * 2 + btnRadius * 3);
		paramsCircleTop
				.height = (MyWindowManager.getSmallViewRadius() * 2 + btnRadius * 3)
				* 105 / 243;
		paramsCircleTop.setMargins(viewWidth / 2 - paramsCircleTop.width / 2,
				MyWindowManager.getSmallViewRadius() + btnRadius / 2, 0, 0);
		imageCircleTop.setLayoutParams(paramsCircleTop);
		imageCircleTop.getBackground().setAlpha(100);
		imageCircleTop.setVisibility(ImageView.INVISIBLE);

		RelativeLayout.LayoutParams paramsCircleBottom = new RelativeLayout.LayoutParams(
				0, 0);
		imageCircleBottom = (ImageView) findViewById(FTGR.id.image_zhuanpan_bottom);
		paramsCircleBottom
				.width = (MyWindowManager.getSmallViewRadius() * 2 + btnRadius * 3);
		paramsCircleBottom
				.height = (MyWindowManager.getSmallViewRadius() * 2 + btnRadius * 3)
				* 105 / 243;
		// Bottom arc's top margin is measured up from viewHeight by the small radius, the arc
		// height and btnRadius/2.
		paramsCircleBottom.setMargins(viewWidth / 2 - paramsCircleBottom.width
				/ 2, viewHeight - MyWindowManager.getSmallViewRadius()
				- paramsCircleBottom.height - btnRadius / 2, 0, 0);
		imageCircleBottom.setLayoutParams(paramsCircleBottom);
		imageCircleBottom.getBackground().setAlpha(100);
		imageCircleBottom.setVisibility(ImageView.INVISIBLE);

		buttonluntan = (Button) findViewById(FTGR.id.button_luntan);
		buttonluntan.setLayoutParams(paramsbuttons);
		buttongdyx = (Button) findViewById(FTGR.id.button_gengduoyouxi);
		buttongdyx.setLayoutParams(paramsbuttons);
		buttonyhzx = (Button) findViewById(FTGR.id.button_yonghuzhongxin);
		buttonyhzx.setLayoutParams(paramsbuttons);
		buttonchongzhi = (Button) findViewById(FTGR.id.button_chongzhi);
		buttonchongzhi.setLayoutParams(paramsbuttons);

		// 充值中心按钮点击事件
		buttonchongzhi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Ignored while any button animation is still running; otherwise opens the payment
				// page on the current activity, then dims the small ball and closes this window.
				if (allowClick) {
					LansaRoAssist.setNonavi(true);
					LansaRoCenter.getInstance().mcBarPayment(MyWindowManager.getActivity());
					MyWindowManager.smallViewBackToDim();
					MyWindowManager.removeBigWindow(mCon);
				}

			}
		});

		// 用户中心按钮点击事件
		buttonyhzx.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (allowClick) {
					LansaRoAssist.setNonavi(true);
					LansaRoCenter.getInstance().mcBarMain(MyWindowManager.getActivity());
					MyWindowManager.smallViewBackToDim();
					MyWindowManager.removeBigWindow(mCon);
				}

			}
		});

		// 更多游戏按钮点击事件
		buttongdyx.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (allowClick) {
					LansaRoAssist.setNonavi(true);
					LansaRoCenter.getInstance().mcBarMoreApps(MyWindowManager.getActivity());
					MyWindowManager.smallViewBackToDim();
					MyWindowManager.removeBigWindow(mCon);
				}

			}
		});

		// 论坛按钮点击事件
		buttonluntan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The three login values are read on every click, before allowClick is checked.
				String userName = LansaRoAssist.getLoginUserName(mCon);
				String userId = LansaRoAssist.getLoginUserId(mCon);
				String token = LansaRoAssist.getLoginToken(mCon);
				LogUtil.i("userName = " + userName + " userId = " + userId);
				// Besides allowClick, the forum opens only when user name, user id and token are
				// all non-empty.
				if (allowClick && userName.length() != 0
						&& userId.length() != 0 && token.length() != 0) {
					LansaRoAssist.setNonavi(true);
					LansaRoCenter.getInstance().mcBarForum(MyWindowManager.getActivity());
					MyWindowManager.smallViewBackToDim();
					MyWindowManager.removeBigWindow(mCon);
				}

			}

		});

		// Offsets are computed in int arithmetic and then widened to float; with btnRadius 35 and
		// small radius 50 they are 17, 93, 85 and 43. The "1" values are the short step and the
		// "2" values the long step used by showButton.
		moveSides1 = btnRadius / 2;
		moveSides2 = MyWindowManager.getSmallViewRadius() + 5 * btnRadius / 4;
		moveHight1 = MyWindowManager.getSmallViewRadius() + btnRadius;
		moveHight2 = 5 * btnRadius / 4;

	}

	/**
	 * 按钮的缩放动画 x，y分别为在xy轴上的目标值
	 */
	protected Animation setAnimScale(float x, float y) {

		// Scales from full size to (x, y) about a pivot at 50% across and 45% down the view
		// itself; with fill-after off, the view returns to its original scale when the 500 ms run
		// ends.
		animationScale = new ScaleAnimation(1, x, 1, y,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.45f);

		animationScale.setInterpolator(mCon,
				android.R.anim.accelerate_decelerate_interpolator);
		animationScale.setDuration(500);
		animationScale.setFillAfter(false);
		return animationScale;

	}

	/**
	 * 按钮的移动动画 x，y分别为在xy轴上的目标值
	 */
	protected Animation animTranslate(float x, float y,
			final int lastX, final int lastY, final Button button,
			long duration) {
		// Deltas are absolute pixels from the button's current layout spot; a TranslateAnimation
		// only moves where the view is drawn, so the end listener must move the real layout.
		animationTranslate = new TranslateAnimation(
				Animation.ABSOLUTE, 0, Animation.ABSOLUTE, x,
				Animation.ABSOLUTE, 0, Animation.ABSOLUTE, y);
		animationTranslate.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// A fresh params object is made for each finished animation, so after the first
				// animation each button owns its own margins; the paramsbuttons field ends up
				// pointing at whichever button finished last.
				paramsbuttons = new RelativeLayout.LayoutParams(0, 0);
				paramsbuttons.height = btnRadius * 2;
				paramsbuttons.width = btnRadius * 2;
				// lastX and lastY are final margins chosen by showButton to match where the delta
				// leaves the button; clearAnimation then drops the translation so the button does
				// not jump by it twice.
				paramsbuttons.setMargins(lastX, lastY, 0, 0);
				button.setLayoutParams(paramsbuttons);
				button.clearAnimation();
				// isClick and buttonLocation are read from the fields at end time, so they reflect
				// the latest showButton call; false means the buttons were just expanded.
				if (!isClick) {
					button.getBackground().setAlpha(255);
				}

				switch (buttonLocation) {
				case FloatWindowSmallView.GC_LEFT:
					if (!isClick) {
						imageCircleLeft.setVisibility(ImageView.VISIBLE);
					}
					break;
				case FloatWindowSmallView.GC_RIGHT:
					if (!isClick) {
						imageCircleRight.setVisibility(ImageView.VISIBLE);
					}
					break;
				case FloatWindowSmallView.GC_TOP:
					if (!isClick) {
						imageCircleTop.setVisibility(ImageView.VISIBLE);
					}
					break;
				case FloatWindowSmallView.GC_BOTTOM:
					if (!isClick) {
						imageCircleBottom.setVisibility(ImageView.VISIBLE);
					}
					break;
				default:
					break;
				}
				// Any one of the four animations finishing re-enables clicks; they all run 200 ms,
				// so they end together.
				allowClick = true;
			}
		});
		animationTranslate.setDuration(duration);
		return animationTranslate;
	}

	/**
	 * 展开或隐藏子按钮
	 * 
	 * @param isClick
	 * @param buttonLocation
	 */
	public void showButton(boolean isClick, int buttonLocation) {
		// isClick false expands the buttons and true collapses them; both values are stored so the
		// animation end listeners can read them.
		allowClick = false;
		int xNew = 0;
		int yNew = 0;
		this.buttonLocation = buttonLocation;
		this.isClick = isClick;
		// Buttons are made visible but translucent (alpha 100) and turn fully opaque only when
		// their expand animation ends.
		if (!isClick) {
			Log.i("FloatWindowBigView", "isClick == false");
			buttonchongzhi.setVisibility(Button.VISIBLE);
			buttonyhzx.setVisibility(Button.VISIBLE);
			buttongdyx.setVisibility(Button.VISIBLE);
			buttonluntan.setVisibility(Button.VISIBLE);

			buttonchongzhi.getBackground().setAlpha(100);
			buttonyhzx.getBackground().setAlpha(100);
			buttongdyx.getBackground().setAlpha(100);
			buttonluntan.getBackground().setAlpha(100);

			if (buttonLocation == FloatWindowSmallView.GC_LEFT) {

				// Fan order on the left edge from top to bottom is payment, user centre, more
				// games, forum; e.g. viewHeight 400, small radius 50 and btnRadius 35 put the
				// payment button at margins (50-17, 200-50-78) = (33, 72).
				buttonchongzhi.startAnimation(animTranslate(moveSides1,
						-moveSides2, MyWindowManager.getSmallViewRadius()
								- btnRadius / 2, viewHeight / 2
								- MyWindowManager.getSmallViewRadius()
								- 9 * btnRadius / 4, buttonchongzhi, 200));
				buttonyhzx.startAnimation(animTranslate(moveHight1,
						-moveHight2, MyWindowManager.getSmallViewRadius() * 2,
						viewHeight / 2 - 9 * btnRadius / 4, buttonyhzx, 200));
				buttongdyx.startAnimation(animTranslate(moveHight1, moveHight2,
						MyWindowManager.getSmallViewRadius() * 2, viewHeight
								/ 2 + btnRadius / 4, buttongdyx, 200));
				buttonluntan.startAnimation(animTranslate(moveSides1,
						moveSides2, MyWindowManager.getSmallViewRadius()
								- btnRadius / 2, viewHeight / 2
								+ MyWindowManager.getSmallViewRadius() + btnRadius
								/ 4, buttonluntan, 200));

			} else if (buttonLocation == FloatWindowSmallView.GC_RIGHT) {

				buttonchongzhi.startAnimation(animTranslate(-moveSides1,
						-moveSides2, viewWidth
								- MyWindowManager.getSmallViewRadius() - 3
								* btnRadius / 2, viewHeight / 2
								- MyWindowManager.getSmallViewRadius()
								- 9 * btnRadius / 4, buttonchongzhi, 200));
				buttonyhzx
						.startAnimation(animTranslate(-moveHight1, -moveHight2,
								viewWidth
										- MyWindowManager.getSmallViewRadius()
										* 2 - 2 * btnRadius, viewHeight / 2 - 9
										* btnRadius / 4, buttonyhzx, 200));
				buttongdyx.startAnimation(animTranslate(-moveHight1,
						moveHight2, viewWidth
								- MyWindowManager.getSmallViewRadius() * 2
								- 2 * btnRadius, viewHeight / 2 + btnRadius / 4,
						buttongdyx, 200));
				buttonluntan.startAnimation(animTranslate(-moveSides1,
						moveSides2, viewWidth
								- MyWindowManager.getSmallViewRadius() - 3
								* btnRadius / 2, viewHeight / 2
								+ MyWindowManager.getSmallViewRadius() + btnRadius
								/ 4, buttonluntan, 200));

			} else if (buttonLocation == FloatWindowSmallView.GC_TOP) {

				buttonchongzhi.startAnimation(animTranslate(-moveSides2,
						moveSides1, viewWidth / 2
								- MyWindowManager.getSmallViewRadius() - 9
								* btnRadius / 4,
						MyWindowManager.getSmallViewRadius() - btnRadius / 2,
						buttonchongzhi, 200));
				buttonyhzx.startAnimation(animTranslate(-moveHight2,
						moveHight1, viewWidth / 2 - 9 * btnRadius / 4,
						MyWindowManager.getSmallViewRadius() * 2, buttonyhzx,
						200));
				buttongdyx.startAnimation(animTranslate(moveHight2, moveHight1,
						viewWidth / 2 + btnRadius / 4,
						MyWindowManager.getSmallViewRadius() * 2, buttongdyx,
						200));
				buttonluntan.startAnimation(animTranslate(moveSides2,
						moveSides1, viewWidth / 2
								+ MyWindowManager.getSmallViewRadius()
								+ btnRadius / 4, MyWindowManager
								.getSmallViewRadius() - btnRadius / 2,
						buttonluntan, 200));

			} else if (buttonLocation == FloatWindowSmallView.GC_BOTTOM) {

				buttonchongzhi.startAnimation(animTranslate(-moveSides2,
						-moveSides1, viewWidth / 2
								- MyWindowManager.getSmallViewRadius() - 9
								* btnRadius / 4, viewHeight
								- MyWindowManager.getSmallViewRadius() - 3
								* btnRadius / 2, buttonchongzhi, 200));
				buttonyhzx.startAnimation(animTranslate(-moveHight2,
						-moveHight1, viewWidth / 2 - 9 * btnRadius / 4,
						viewHeight
								- MyWindowManager.getSmallViewRadius() * 2 - 2
								* btnRadius, buttonyhzx, 200));
				buttongdyx.startAnimation(animTranslate(moveHight2,
						-moveHight1, viewWidth / 2 + btnRadius / 4,
						viewHeight - MyWindowManager.getSmallViewRadius() * 2
								- 2 * btnRadius, buttongdyx, 200));
				buttonluntan.startAnimation(animTranslate(moveSides2,
						-moveSides1, viewWidth / 2
								+ MyWindowManager.getSmallViewRadius()
								+ btnRadius / 4, viewHeight
								- MyWindowManager.getSmallViewRadius() - 3
								* btnRadius / 2, buttonluntan, 200));
			}
			// Only the expand path removes and recreates the small window.
			MyWindowManager.removeSmallWindow(mCon);
			MyWindowManager.createSmallWindow(mCon);

		} else {
			// Collapse target is the same stacked start position initialButton computes, so every
			// button returns to the ball's centre.
			switch (buttonLocation) {
			case FloatWindowSmallView.GC_LEFT:
				xNew = FloatWindowSmallView.getBigBtnDiameter() / 2 - btnRadius;
				yNew = viewHeight / 2 - btnRadius;
				break;
			case FloatWindowSmallView.GC_RIGHT:
				xNew = viewWidth
						- FloatWindowSmallView.getBigBtnDiameter() / 2
						- btnRadius;
				yNew = viewHeight / 2 - btnRadius;
				break;
			case FloatWindowSmallView.GC_TOP:
				xNew = viewWidth / 2 - btnRadius;
				yNew = FloatWindowSmallView.getBigBtnDiameter() / 2
						- btnRadius;
				break;
			default:
				xNew = viewWidth / 2 - btnRadius;
				yNew = viewHeight
						- FloatWindowSmallView.getBigBtnDiameter() / 2
						- btnRadius;
				break;
			}

			// Arcs are hidden at once on collapse, not after the animation, and the buttons drop
			// to translucent while moving.
			buttonchongzhi.getBackground().setAlpha(100);
			buttonyhzx.getBackground().setAlpha(100);
			buttongdyx.getBackground().setAlpha(100);
			buttonluntan.getBackground().setAlpha(100);
			imageCircleTop.setVisibility(ImageView.INVISIBLE);
			imageCircleLeft.setVisibility(ImageView.INVISIBLE);
			imageCircleRight.setVisibility(ImageView.INVISIBLE);
			imageCircleBottom.setVisibility(ImageView.INVISIBLE);

			Log.i("FloatWindowbigView", "isClick == true");
			if (buttonLocation == FloatWindowSmallView.GC_LEFT) {

				// Each collapse delta is the exact negation of the matching expand delta for the
				// same edge.
				buttonchongzhi.startAnimation(animTranslate(-moveSides1,
						moveSides2, xNew, yNew, buttonchongzhi, 200));
				buttonyhzx.startAnimation(animTranslate(-moveHight1,
						moveHight2, xNew, yNew, buttonyhzx, 200));
				buttongdyx.startAnimation(animTranslate(-moveHight1,
						-moveHight2, xNew, yNew, buttongdyx, 200));
				buttonluntan.startAnimation(animTranslate(-moveSides1,
						-moveSides2, xNew, yNew, buttonluntan, 200));

			} else if (buttonLocation == FloatWindowSmallView.GC_RIGHT) {
				buttonchongzhi.startAnimation(animTranslate(moveSides1,
						moveSides2, xNew, yNew, buttonchongzhi, 200));
				buttonyhzx.startAnimation(animTranslate(moveHight1, moveHight2,
						xNew, yNew, buttonyhzx, 200));
				buttongdyx.startAnimation(animTranslate(moveHight1, -moveHight2,
						xNew, yNew, buttongdyx, 200));
				buttonluntan.startAnimation(animTranslate(moveSides1,
						-moveSides2, xNew, yNew, buttonluntan, 200));

			} else if (buttonLocation == FloatWindowSmallView.GC_TOP) {
				buttonchongzhi.startAnimation(animTranslate(moveSides2,
						-moveSides1, xNew, yNew, buttonchongzhi, 200));
				buttonyhzx.startAnimation(animTranslate(moveHight2,
						-moveHight1, xNew, yNew, buttonyhzx, 200));
				buttongdyx.startAnimation(animTranslate(-moveHight2,
						-moveHight1, xNew, yNew, buttongdyx, 200));
				buttonluntan.startAnimation(animTranslate(-moveSides2,
						-moveSides1, xNew, yNew, buttonluntan, 200));

			} else if (buttonLocation == FloatWindowSmallView.GC_BOTTOM) {

				buttonchongzhi.startAnimation(animTranslate(moveSides2,
						moveSides1, xNew, yNew, buttonchongzhi, 200));
				buttonyhzx.startAnimation(animTranslate(moveHight2, moveHight1,
						xNew, yNew, buttonyhzx, 200));
				buttongdyx.startAnimation(animTranslate(-moveHight2, moveHight1,
						xNew, yNew, buttongdyx, 200));
				buttonluntan.startAnimation(animTranslate(-moveSides2,
						moveSides1, xNew, yNew, buttonluntan, 200));

			}
			// Marked invisible right after starting the animation; a ViewGroup still draws a child
			// that has an animation attached, so the slide back plays before the buttons
			// disappear.
			buttonchongzhi.setVisibility(Button.INVISIBLE);
			buttonyhzx.setVisibility(Button.INVISIBLE);
			buttongdyx.setVisibility(Button.INVISIBLE);
			buttonluntan.setVisibility(Button.INVISIBLE);

		}

	}

	/**
	 * 点击悬浮窗外部时移除大悬浮窗
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// ACTION_OUTSIDE closes the big window through MyWindowManager; every event still goes on
		// to the default LinearLayout handling.
		switch (event.getAction()) {

		case MotionEvent.ACTION_OUTSIDE:
			MyWindowManager.outsideRemoveBig();
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Stores half the diameter with integer division, so an odd diameter loses one pixel: 71
	 * becomes radius 35 and getSmallBtnDiameter returns 70. Must be set before construction, since
	 * initialButton reads btnRadius.
	 */
	public static void setSmallBtnDiameter(int diameter) {
		btnRadius = diameter / 2;
	}

	public static int getSmallBtnDiameter() {
		return btnRadius * 2;
	}

	/**
	 * Read only in the constructor, so a change affects only instances built afterwards.
	 */
	public static void setViewSize(int size) {
		viewSize = size;
	}

	/**
	 * Lets other code tell whether a button animation is in progress: false from initialButton or
	 * showButton until an animation ends.
	 */
	public static boolean getAllowClick() {
		return allowClick;
	}

}
