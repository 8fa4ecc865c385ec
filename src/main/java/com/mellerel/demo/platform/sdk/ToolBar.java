/*
 * Draws a draggable floating toolbar into the current activity's window through WindowManager,
 * kept as one shared instance. show() runs init() once per activity to build a RelativeLayout
 * holding an icon and two initially hidden buttons, then resets the stored window position.
 * Touches on the layout feed a GestureDetector whose GestureListener edits the shared
 * mLayoutParams and pushes it with updateViewLayout: a tap toggles the buttons, a drag moves the
 * window with y kept on screen, and lifting after a drag snaps x back to 0. init() must run before
 * getDisplay(), which needs mWindowManager.
 */
package com.mellerel.demo.platform.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mellerel.demo.platform.sdk.utils.OtherUtils;

public class ToolBar {

	/**
	 * Activity whose window holds the toolbar; init() compares against it to decide whether to
	 * rebuild.
	 */
	private Activity sActivity = null;

	private WindowManager mWindowManager;
	private WindowManager.LayoutParams mLayoutParams;
	private RelativeLayout mImageLayout;
	private ImageView imageView1;
	private Button btn1;
	private Button btn2;
	// 手势识别器，用户识别点击，双击等事件
	private GestureDetector mGestureDetector;
	// 手势的监听器
	private GestureListener mGestureListener;
	// 屏幕宽度，高度
	private int mScreenWidth = -1;
	private int mScreenHeight = -1;

	private float mListLines;

	/**
	 * These sizes are fractions of mLayoutWidth in 600ths, so the bar keeps its proportions on any
	 * screen size.
	 */
	private int mToolbarMargin;
	private int mListItemWidth;

	private int mListHeight;
	private int mLayoutWidth;
	private int mToolbarHeight;

	private static final int TEXT_ID = 122;
	private static final int BTN1_ID = 123;
	/**
	 * True while both buttons are shown; the tap handler, both button clicks and onScroll read or
	 * reset it, so it must change together with their visibility.
	 */
	private boolean btn1Visible = false;

	private static ToolBar sToolBar;

	/**
	 * Creates the instance on the first call and returns the same one afterwards.
	 */
	public static ToolBar getInstance() {
		if (sToolBar == null) {
			sToolBar = new ToolBar();
		}
		return sToolBar;
	}

	public void show(Activity activity) {
		boolean success = init(activity);
		if (!success) {
			return;
		}

		// Read after init() because getDisplay() uses the WindowManager set there; these sizes
		// bound the clamping in GestureListener.
		mScreenWidth = getDisplay().x;
		mScreenHeight = getDisplay().y;

		// Resets the stored position to x 0, y 100 and the flags that let touches outside the bar
		// pass to the activity.
		mLayoutParams.y = 100;
		mLayoutParams.x = 0;
		mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		mImageLayout.setVisibility(View.VISIBLE);
	}

	public void hide() {
		if (mImageLayout != null)
			mImageLayout.setVisibility(View.GONE);
	}

	private boolean init(Activity activity) {

		if (activity == null) {
			return false;
		}

		// Same activity means the views already exist and were added, so returning early keeps
		// show() from adding a second copy.
		if (activity == sActivity) {
			return true;
		}

		sActivity = activity;

		mWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

		DisplayMetrics dm = activity.getResources().getDisplayMetrics();

		// Example: a 1080x1920 screen gives min 1080, times 5/6 = 900, so margin 75, toolbar
		// height 127 (127.5 truncated), item width 165, item height 108.
		mLayoutWidth = Math.min((int) dm.widthPixels, (int) dm.heightPixels) * 5 / 6;
		mToolbarMargin = (mLayoutWidth * 50) / 600; // 外边距

		mToolbarHeight = (mLayoutWidth * 85) / 600; // TOOLBAR的高度

		mListItemWidth = (mLayoutWidth * 110) / 600; // ListItem的宽度
		mListHeight = (mLayoutWidth * 72) / 600; // ListItem的高度

		mListLines = 1;

		mImageLayout = new RelativeLayout(activity);

		// 悬浮球
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(mToolbarHeight, mToolbarHeight);
		param.addRule(RelativeLayout.CENTER_VERTICAL);
		imageView1 = new ImageView(activity);
		imageView1.setLayoutParams(param);
		imageView1.setBackgroundColor(Color.BLUE);
		imageView1.setBackgroundDrawable(com.mellerel.demo.platform.sdk.utils.OtherUtils
				.getDrawable(activity, "toolbar"));
		imageView1.setId(TEXT_ID);

		// 注销按钮
		RelativeLayout.LayoutParams btn1Param = new RelativeLayout.LayoutParams(mToolbarHeight * 2, mToolbarHeight);
		// The RIGHT_OF rules chain icon, btn1 and btn2 by id; ids are resolved at layout time, so
		// setting them after the rules still works.
		btn1Param.addRule(RelativeLayout.RIGHT_OF, TEXT_ID);
		btn1 = new Button(activity);
		btn1.setLayoutParams(btn1Param);
		btn1.setText("logout");
		btn1.setBackgroundColor(Color.WHITE);
		btn1.setTextColor(Color.BLACK);
		btn1.setVisibility(View.GONE);
		btn1.setId(BTN1_ID);
		btn1Visible = false;
		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both buttons are hidden and the flag reset first, so the next tap on the bar
				// shows them again.
				btn1.setVisibility(View.GONE);
				btn2.setVisibility(View.GONE);
				btn1Visible = false;
				// 注销用户
				PluginImpl.getInstance().logout();
			}
		});

		// Button 测试逻辑
		RelativeLayout.LayoutParams btn2Param = new RelativeLayout.LayoutParams(mToolbarHeight * 2, mToolbarHeight);
		btn2Param.addRule(RelativeLayout.RIGHT_OF, BTN1_ID);
		btn2 = new Button(activity);
		btn2.setLayoutParams(btn2Param);
		btn2.setText("BackPress");
		btn2.setBackgroundColor(Color.BLACK);
		btn2.setTextColor(Color.WHITE);
		btn2.setVisibility(View.GONE);
		btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btn1.setVisibility(View.GONE);
				btn2.setVisibility(View.GONE);
				btn1Visible = false;

				// Opens the login activity from the stored activity with the TestBackPress extra
				// set to true.
				Intent intent = new Intent();
			    intent.setClass(sActivity, PluginLoginActivity.class);
			    intent.putExtra("TestBackPress", true);
			    sActivity.startActivity(intent);
			}
		});

		mImageLayout.addView(imageView1, param);
		mImageLayout.addView(btn1, btn1Param);
		mImageLayout.addView(btn2, btn2Param);

		// 设置LayoutParam
		mLayoutParams = createImageParams(activity);

		// 悬浮布局触摸事件
		mImageLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Lift is handled here before the detector sees the event, because
				// OnGestureListener has no callback for the end of a drag.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					mGestureListener.onUp();
				}
				return mGestureDetector.onTouchEvent(event);
			}
		});

		// 实例一个手势监听器
		mGestureListener = new GestureListener();
		mGestureDetector = new GestureDetector(activity, mGestureListener);
		mWindowManager.addView(mImageLayout, mLayoutParams);

		return true;
	}

	private WindowManager.LayoutParams createImageParams(Context context) {

		WindowManager.LayoutParams param = new WindowManager.LayoutParams();
		// 设置宽高
		param.width = WindowManager.LayoutParams.WRAP_CONTENT;
		// Width wraps the content, so the window widens when the buttons become visible and
		// narrows when they are gone.
		param.height = mToolbarHeight;
		// 指定窗口显示的层级
		param.type = WindowManager.LayoutParams.TYPE_APPLICATION;
		// 指定像素格式为支持透明
		param.format = PixelFormat.RGBA_8888;
		param.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

		// With top-left gravity, x and y are offsets from the screen's top-left corner, which the
		// drag and clamp math relies on.
		param.gravity = Gravity.LEFT | Gravity.TOP;

		return param;
	}

	/**
	 * 手势监听类
	 */
	private class GestureListener implements GestureDetector.OnGestureListener {

		/**
		 * internalX/Y hold the touch offset inside the bar from onDown; rawX/Y hold the last
		 * finger position from onScroll and stay -1 until the first drag.
		 */
		int internalX;
		int internalY;
		int rawX = -1;
		int rawY = -1;

		@Override
		public boolean onSingleTapUp(MotionEvent e) {

			// Keeps x within 0..mScreenWidth - mToolbarHeight before toggling; e.g. width 1080 and
			// bar height 127 allow at most 953.
			if (mLayoutParams.x < 0) {
				mLayoutParams.x = 0;
			} else if (mLayoutParams.x > mScreenWidth - mToolbarHeight) {
				mLayoutParams.x = mScreenWidth - mToolbarHeight;
			}
			mWindowManager.updateViewLayout(mImageLayout, mLayoutParams);
			if (btn1Visible) {
				btn1.setVisibility(View.GONE);
				btn2.setVisibility(View.GONE);
				btn1Visible = false;
			} else {
				btn1.setVisibility(View.VISIBLE);
				btn2.setVisibility(View.VISIBLE);
				btn1Visible = true;
			}
			return true;
		}

		@Override
		public void onShowPress(MotionEvent e) {

		}

		// 拖动悬浮布局，纵向不超出屏幕
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// Dragging is disabled while the buttons are shown.
			if (btn1Visible) {
				return false;
			}

			rawX = (int) e2.getRawX();
			rawY = (int) e2.getRawY();

			// Subtracting the grab offset keeps the same point of the bar under the finger; e.g. a
			// finger at raw x 500 that grabbed 40 px into the bar puts x at 460.
			mLayoutParams.x = rawX - internalX;
			mLayoutParams.y = rawY - internalY;

			// Only y is clamped here; e.g. screen height 1920 and bar height 127 allow y from 0 to
			// 1793, while x stays free until onUp.
			if (mLayoutParams.y < 0) {
				mLayoutParams.y = 0;
			} else if (mLayoutParams.y > mScreenHeight - mToolbarHeight) {
				mLayoutParams.y = mScreenHeight - mToolbarHeight;
			}

			mWindowManager.updateViewLayout(mImageLayout, mLayoutParams);

			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {

		}

		@Override
		public boolean onDown(MotionEvent e) {
			// Saves where the finger landed inside the bar for the offset used in onScroll.
			internalX = (int) e.getX();
			internalY = (int) e.getY();
			return false;
		}

		public void onUp() {
			// Before the first drag rawX is still -1, so lifting after a plain tap leaves the
			// position alone.
			if (rawX < 0) {
				return;
			}

			// Snaps the bar to the left edge after a drag; y keeps its dragged value.
			mLayoutParams.x = 0;

			mWindowManager.updateViewLayout(mImageLayout, mLayoutParams);
			mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		}
	}

	/** 获取屏幕宽高 */
	public Point getDisplay() {
		// Requires init() to have run, since mWindowManager is set there.
		Display display = mWindowManager.getDefaultDisplay();
		return new Point(display.getWidth(), display.getHeight());
	}

	public void onStart(){
	}
	
	
	public void onStop(){
	}
}
