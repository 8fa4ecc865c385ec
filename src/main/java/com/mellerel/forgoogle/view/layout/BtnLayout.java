/*
 * Builds a centred horizontal row of two 125dp by 30dp buttons with bold white text. The left
 * button is outlined in orange; the right one gets an orange fill through
 * DrawableUtils.newSelector, with a grey drawable among its arguments. Both are UnClickableBtn, so
 * setClickable drives their selected, clickable and enabled states together. The row fills its
 * parent's width minus 28dp on each side.
 */
package com.mellerel.forgoogle.view.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mellerel.forgoogle.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.mellerel.forgoogle.view.common.RoundCorner;
import com.mellerel.forgoogle.view.common.UnClickableBtn;

/**
 * 底部按钮布局,存在两个按钮
 *
 */
public class BtnLayout extends LinearLayout {
	private Button mLeftButton;
	private Button mRightButton;

	public BtnLayout(Context context) {
		// The default corner radius is 20dp, with no gap between the buttons.
		this(context, 0, LayoutUtils.dpToPx(context, 20));
	}

	public BtnLayout(Context context, int margin) {
		this(context, 0, margin);
	}

	public BtnLayout(Context context, int margin, int corner) {
		super(context);
		init(context, margin, corner);
	}

	private void init(Context context, int margin, int corner) {
		int strokeWidth = LayoutUtils.dpToPx(context, 1);

		// Transparent fill (colour 0) with a 1dp orange outline; the same drawable goes in both
		// selector slots.
		Drawable leftDrawable = DrawableUtils.newSelector(
				new RoundCorner(0, corner, strokeWidth, 0xffff9b00),
				new RoundCorner(0, corner, strokeWidth, 0xffff9b00));
		Drawable rightDrawable = DrawableUtils.newSelector(new RoundCorner(0xffff9b00, corner),
				new RoundCorner(0xffff9b00, corner), null, new RoundCorner(0xff9b9b9b, corner));

		// Only the right button gets the margin, so the margin becomes the gap between the two
		// buttons.
		mLeftButton = createButton(context, leftDrawable, 0);
		mRightButton = createButton(context, rightDrawable, margin);

		this.addView(mLeftButton);
		this.addView(mRightButton);

		LinearLayout.LayoutParams layoutParams = new LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = LayoutUtils.dpToPx(context, 28);
		layoutParams.rightMargin = LayoutUtils.dpToPx(context, 28);
		this.setLayoutParams(layoutParams);

		this.setBackgroundColor(Color.TRANSPARENT);
		this.setGravity(Gravity.CENTER);
		this.setOrientation(LinearLayout.HORIZONTAL);
	}

	private Button createButton(Context context, Drawable drawable, int margin) {
		Button button = new UnClickableBtn(context);
		button.setTextColor(0xffffffff);
		button.setTextSize(12);
		button.setSingleLine();
		// Text that overflows the fixed 125dp width is cut off with a trailing ellipsis.
		button.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		button.setBackground(drawable);
		button.setPadding(0, 0, 0, 0);

		button.getPaint().setFakeBoldText(true);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutUtils.dpToPx(context, 125), LayoutUtils.dpToPx(context, 30));
		// A margin of 0 or less leaves the default margin, so the left button, created with 0,
		// never gets a gap.
		if (margin > 0) {
			layoutParams.leftMargin = margin;
		}
		layoutParams.topMargin = LayoutUtils.dpToPx(context, 0);

		button.setGravity(Gravity.CENTER);
		button.setLayoutParams(layoutParams);

		return button;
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

	public void setLeftDrawable(Drawable drawable) {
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

	public void setVisible(boolean leftVisible, boolean rightVisible) {
		mLeftButton.setVisibility(leftVisible ? View.VISIBLE : View.GONE);
		mRightButton.setVisibility(rightVisible ? View.VISIBLE : View.GONE);
	}

	/**
	 * For each button, true makes it clickable and enabled, and UnClickableBtn stores selected as
	 * false. False makes it unclickable, disabled and selected. For example, setClickable(true,
	 * false) keeps the left button usable and turns the right one off.
	 */
	public void setClickable(boolean leftVisible, boolean rightVisible) {
		mLeftButton.setSelected(leftVisible);
		mLeftButton.setEnabled(leftVisible);
		mRightButton.setSelected(rightVisible);
		mRightButton.setEnabled(rightVisible);
	}
}
