/*
 * Shows a centred dialog as a scroll view added straight to the window manager. show parses a JSON
 * string with title, message and buttons, builds a vertical card of title, message, a divider and
 * a BottomLayout, and adds itself as an application window. When buttons is absent or exactly
 * "[]", a short toast of title and message is shown instead. remove takes the window away and
 * works only after show has added it.
 */
package com.elvano.h5sdklib.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DialogUtil extends ScrollView {

	/**
	 * Holds this same view, which is what gets added to and removed from the window.
	 */
	private DialogUtil mDialog;
	
	private int mLayoutWidth; // 布局宽度

	private WindowManager mWindow;	// 窗口管理对象

	private TextView mTitleLayout;	// 标题布局
	private BottomLayout mBottom;	// 底部按钮布局
	private TextView mTipText;		// 内容文本显示

	public DialogUtil(Context context) {
		super(context);

		mDialog = this;
	}
	
	// 显示dialog
	public void show(Context con, String json, OtherUtils.onButtonClickListener listener) {
		try {
			JSONObject jsonData = new JSONObject(json);

			String message = jsonData.optString("message", "");

			String title = jsonData.optString("title", "");
			String buttons = jsonData.optString("buttons", "[]");
			JSONArray jsonArray = new JSONArray(buttons);

			// 如果没有buttons参数
			if(buttons.equals("[]")) {
				Toast.makeText(con, title + "\n" + message
						, Toast.LENGTH_SHORT).show();
				return;
			}

			View v = createLinearLayout(con, title, message, jsonArray, listener);

			addView(v);

			// "window" is the value of Context.WINDOW_SERVICE; con should be an activity so the
			// application-type window can attach to its window.
			mWindow = (WindowManager) con.getSystemService("window");
			mWindow.addView(mDialog, getParams());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void remove() {
		// Throws if show never added the window, since mWindow is set only there, or if the view
		// was already removed.
		mWindow.removeView(mDialog);
	}
	
	private View createLinearLayout(Context context, String title, String content, JSONArray buttons, OtherUtils.onButtonClickListener listener) {

		// The width is read before the child views are built because their text sizes and padding
		// scale against it.
		mLayoutWidth = OtherUtils.getLayoutWidth(context);

		mTitleLayout = createTitleView(context, title);
		mTipText = createTextView(context, content);
		mBottom = new BottomLayout(context, buttons, listener);


		LinearLayout linear = createParentLayout(context);

		linear.addView(mTitleLayout);
		linear.addView(mTipText);
		linear.addView(mBottom.createH(context));
		linear.addView(mBottom);

		return linear;
	}

	private TextView createTitleView(Context con, String title) {
		TextView mTextView = null;
		// 布局位置设置
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp2.addRule(RelativeLayout.CENTER_IN_PARENT);

		mTextView = new TextView(con);
		mTextView.setGravity(Gravity.CENTER);
		mTextView.setTextColor(Color.GRAY);
		mTextView.setText(title);
		// Title text is 40/600 and its padding 15/600 of the layout width, e.g. 600 px gives 40 px
		// text and 15 px padding.
		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40 * mLayoutWidth / 600);
		mTextView.setLayoutParams(lp2);

		mTextView.setPadding(0, 15 * mLayoutWidth / 600, 0, 15 * mLayoutWidth / 600);

		return mTextView;
	}
	
	private TextView createTextView(Context con, String content) {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		TextView mTextView = new TextView(con);
		mTextView.setGravity(Gravity.CENTER);
		mTextView.setTextColor(Color.GRAY);
		// Message text is 30/600 of the layout width with only a bottom padding of the same size,
		// separating it from the divider.
		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30 * mLayoutWidth / 600);
		mTextView.setLayoutParams(lp);

		mTextView.setPadding(0, 0, 0, 30 * mLayoutWidth / 600);
		mTextView.setText(content);

		return mTextView;
	}

	// 创建布局，
	private LinearLayout createParentLayout(Context context) {
		LinearLayout parent = new LinearLayout(context);
		parent.setBackgroundDrawable(OtherUtils.getDrawable(context, Color.WHITE));
		parent.setOrientation(LinearLayout.VERTICAL);

		// The card is exactly the layout width and centred inside the scroll view, so the
		// wrap-content window takes that width.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				mLayoutWidth, LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		parent.setLayoutParams(lp);

		return parent;
	}

	private WindowManager.LayoutParams getParams () {
		WindowManager.LayoutParams params  = new WindowManager.LayoutParams();

		params.width = LayoutParams.WRAP_CONTENT;
		params.height = LayoutParams.WRAP_CONTENT;

		params.type = WindowManager.LayoutParams.TYPE_APPLICATION;

		// A translucent format lets non-opaque pixels of the card's background blend with what
		// lies behind the window.
		params.format = -3; // PixelFormat.TRANSLUCENT

		// 设置居中
		params.gravity = Gravity.CENTER;

		return params;
	}
}
