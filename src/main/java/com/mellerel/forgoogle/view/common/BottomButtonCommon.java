/*
 * Builds a two-button footer bar: a dark, partly see-through panel with rounded bottom corners, a
 * 1px divider across the top, and below it a row of two equal-width buttons split by a 1px
 * vertical line. Callers fill it through the setters, which pass text, colour, listener,
 * background and visibility to the two buttons and the line. The constructor runs init before
 * returning, so every view the setters touch already exists.
 */
package com.mellerel.forgoogle.view.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

/**
 * 附有圆角的自定义按钮布局
 */
public class BottomButtonCommon extends LinearLayout {

	private Button mLeftButton;
	private Button mRightButton;
	private TextView centerLine;

	public BottomButtonCommon(Context context) {
		super(context);
		this.setOrientation(VERTICAL);
		init(context);
	}

	private void init(Context context) {
		LinearLayout horizontalLayout = new LinearLayout(context);

		// 360dp wide by 50dp tall: the 1px top divider plus the 49dp buttons fill that height.
		LayoutParams VerticalLayoutParams = new LayoutParams(LayoutUtils.dpToPx(context, 360), LayoutUtils.dpToPx(context, 50));
		this.setLayoutParams(VerticalLayoutParams);
		// Radii are raw pixels, not dp: both top corners are square and both bottom corners are
		// 32px. Alpha 0xcc keeps the panel partly see-through.
		this.setBackground(new BottomRoundCorner(0xcc030410, 0, 0, 32, 32));

		mLeftButton = createButton(context);
		mRightButton = createButton(context);

		centerLine = createLine(context);

		horizontalLayout.addView(mLeftButton);
		horizontalLayout.addView(centerLine);
		horizontalLayout.addView(mRightButton);

		// The divider is added first so it sits above the button row in this vertical layout.
		this.addView(createH(context));
		this.addView(horizontalLayout);
	}

	private Button createButton(Context context) {
		Button button = new Button(context);
		button.setTextColor(0xffa39dba);
		button.setTextSize(16);
		button.setSingleLine();
		button.setGravity(Gravity.CENTER);

		int padding = LayoutUtils.dpToPx(context, 8);
		button.setPadding(padding, 0, padding, 0);

		// Width 0 with weight 1 makes the two buttons split equally the row width left after the
		// 1px line. If one button is set GONE, the other takes that whole width.
		LayoutParams layoutParams = new LayoutParams(0, LayoutUtils.dpToPx(context, 49), 1);

		button.setLayoutParams(layoutParams);

		return button;
	}

	private TextView createLine(Context context) {

		// 1px wide and full row height: this is the separator between the two buttons.
		LayoutParams layoutParams = new LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
		TextView timeText = new TextView(context);
		timeText.setGravity(Gravity.CENTER);
		timeText.setBackgroundColor(0xff23253b);
		timeText.setLayoutParams(layoutParams);
		return timeText;

	}

	private TextView createH(Context context) {

		LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
		TextView timeText = new TextView(context);
		timeText.setGravity(Gravity.CENTER);
		timeText.setBackgroundColor(0xff23253b);
		timeText.setLayoutParams(layoutParams);
		return timeText;

	}

	public void setLeftText(String text) {
		mLeftButton.setText(text);
	}

	public void setLeftTextColor(int color) {
		mLeftButton.setTextColor(color);
	}

	public void setLeftButtonListener(OnClickListener onClickListener) {
		mLeftButton.setOnClickListener(onClickListener);
	}

	public void setLeftButtonBackground(Drawable drawable) {
		mLeftButton.setBackground(drawable);
	}

	public void setRightText(String text) {
		mRightButton.setText(text);
	}

	public void setRightTextColor(int color) {
		mRightButton.setTextColor(color);
	}

	public void setRightButtonListener(OnClickListener onClickListener) {
		mRightButton.setOnClickListener(onClickListener);
	}

	public void setRightButtonBackground(Drawable drawable) {
		mRightButton.setBackground(drawable);
	}

	/**
	 * GONE rather than INVISIBLE, so the line's 1px goes back to the weighted buttons.
	 */
	public void setCenterLineVisible(boolean visible) {
		centerLine.setVisibility(visible ? VISIBLE : GONE);
	}

	public void setVisible(boolean leftVisible, boolean rightVisible) {
		mLeftButton.setVisibility(leftVisible ? View.VISIBLE : View.GONE);
		mRightButton.setVisibility(rightVisible ? View.VISIBLE : View.GONE);
	}

}
