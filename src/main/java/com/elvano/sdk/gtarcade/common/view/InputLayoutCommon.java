/*
 * Builds a dark rounded input row with a single-line EditText and an optional trailing icon, sized
 * in dp rather than from the layout width. init sets the row's parameters and creates the icon
 * before the EditText, adding them in that order. The row listens only for focus on its EditText
 * and uses it to swap its own background between two RoundCorner drawables. There is no clear
 * action or text watcher here.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

import java.util.Locale;

/**
 * 复用输入框界面
 * 
 */
@SuppressLint("ViewConstructor")
public class InputLayoutCommon extends LinearLayout implements View.OnFocusChangeListener {

	protected EditText mEditText;
	private ImageView mDeleteImage;
	/**
	 * Drawable name for the trailing icon, set only by the three-argument constructor. It is
	 * assigned before init because createImageView reads it there.
	 */
	protected String iconString;

	public InputLayoutCommon(Context context) {
		this(context, 0);
	}

	public InputLayoutCommon(Context context, int topMargin) {
		super(context);
		init(context, topMargin);
	}

	public InputLayoutCommon(Context context, int topMargin, String icon) {
		super(context);
		this.iconString = icon;
		init(context, topMargin);
	}

	protected void init(Context context, int topMargin) {
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.height = LayoutUtils.dpToPx(context, 44);
		// topMargin is taken in dp and converted here, so the 0 from the one-argument constructor
		// gives no gap.
		params.topMargin = LayoutUtils.dpToPx(context, topMargin);
		params.leftMargin = LayoutUtils.dpToPx(context, 6);
		params.rightMargin = LayoutUtils.dpToPx(context, 6);
		params.gravity = Gravity.CENTER;

		setLayoutParams(params);
		setBackgroundDrawable(new RoundCorner(0xcc030410, 45));
		mDeleteImage = createImageView(context);
		mEditText = createEditText(context);
		addView(mEditText);
		addView(mDeleteImage);
		setGravity(Gravity.CENTER_VERTICAL);
	}

	private ImageView createImageView(Context context) {
		LayoutParams params = new LayoutParams(
				LayoutUtils.dpToPx(context, 25), LayoutUtils.dpToPx(context, 25));
		params.gravity = Gravity.CENTER_VERTICAL;
		params.rightMargin = LayoutUtils.dpToPx(context, 15);

		ImageView image = new ImageView(context);
		image.setAdjustViewBounds(true);
		// A null or empty name leaves the icon view blank, but it still takes its 25 dp square and
		// 15 dp right margin.
		if (!TextUtils.isEmpty(iconString)) {
			image.setImageDrawable(DrawableUtils.getDrawable(context, iconString));
		}
		image.setLayoutParams(params);
		return image;
	}

	private EditText createEditText(Context context) {
		LayoutParams params = new LayoutParams(0,
				LayoutParams.WRAP_CONTENT, 1);
		CustomEditText text = new CustomEditText(context);
		text.setBackgroundColor(0x00000000);
		text.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
		int p = LayoutUtils.dpToPx(context, 20);
		text.setGravity(Gravity.CENTER_VERTICAL);
		// For Arabic the padding goes on the right, the start side in a right-to-left layout;
		// other languages pad the left.
		if("ar".equals(Locale.getDefault().getLanguage())){
			text.setPadding(0, 0, p, 0);
		}else{
			text.setPadding(p, 0, 0, 0);
		}
		text.setSingleLine();
		text.setTextColor(Color.LTGRAY);
		// This call uses scaled pixels (15 sp), while the public setTextSize below takes raw
		// pixels.
		text.setTextSize(15);
		text.setLayoutParams(params);
		text.setOnFocusChangeListener(this);
		text.setHintTextColor(0xff434651);
		text.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
		text.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
		return text;
	}


	public EditText getEditText() {
		return mEditText;
	}

	public String getText() {
		return mEditText.getText().toString();
	}

	public void setHint(String text) {
		mEditText.setHint(text);
	}

	public void setTextSize(int size) {
		mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	public void setEditText(String text) {
		mEditText.setText(text);
		mEditText.setSelection(mEditText.length());
	}

	public void setInputType(int type) {
		mEditText.setInputType(type);
	}

	public void setPassword(boolean isPassword) {
		mEditText.setTransformationMethod(isPassword ? PasswordTransformationMethod
				.getInstance() : HideReturnsTransformationMethod.getInstance());
	}

	public void setMaxLenght(int maxLen) {
		// Replaces every filter, including the 20-character default, with a single LengthFilter of
		// maxLen.
		InputFilter[] FilterArray = new InputFilter[1];
		FilterArray[0] = new InputFilter.LengthFilter(maxLen);
		mEditText.setFilters(FilterArray);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// While focused, the background is a RoundCorner built with the extra arguments 6 and
		// 0xbfa17448. On losing focus it returns to the two-argument form init used.
		if(hasFocus){
			setBackground(new RoundCorner(0xcc030410, 45, 6, 0xbfa17448));
		}else{
			setBackground(new RoundCorner(0xcc030410, 45));
		}
	}

}
