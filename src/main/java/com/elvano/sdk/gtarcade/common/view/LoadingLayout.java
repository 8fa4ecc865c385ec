/*
 * Builds a translucent black horizontal bar with a spinning loading icon followed by a text label,
 * sized from the layout width on a 600-unit base. init loads the default label from the
 * gta_loading string resource, and setText can replace it later.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.anim.LoadingAnimation;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;

@SuppressLint("ViewConstructor")
public class LoadingLayout extends LinearLayout {

	private int mLayoutwidth;
	private TextView mText;

	public LoadingLayout(Context context) {
		super(context);

		init(context);
	}

	/**
	 * This method is public, so calling it again adds another icon and label, and mText then
	 * refers to the newer label.
	 */
	public void init(Context context) {
		mLayoutwidth = LayoutUtils.getLayoutWidth(context);
		ImageView imageView = createLoadingImage(context);
		mText = createTitleView(context);
		mText.setText(Tools.getString(context, "gta_loading"));
		setBackgroundColor(0xb3000000);
		// Height is 94/600 of the layout width with 30/600 padding on every side: at 1080 that is
		// a 169 px bar with 54 px padding.
		setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, mLayoutwidth*94/600));
		int paddingSize = mLayoutwidth * 30 / 600;
		setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
		addView(imageView);
		addView(mText);
		setGravity(Gravity.CENTER);
	}

	private ImageView createLoadingImage(Context context) {
		ImageView loadingImage = new ImageView(context);
		loadingImage.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_loading"));
		// The animation is attached as the image is created, and no code here stops it.
		loadingImage.startAnimation(new LoadingAnimation(context));
		LayoutParams params = new LayoutParams(mLayoutwidth*30/600,
				mLayoutwidth*30/600);
		params.rightMargin = mLayoutwidth*20/600;
		loadingImage.setLayoutParams(params);
		return loadingImage;
	}

	private TextView createTitleView(Context context) {
		CustomTextView text = new CustomTextView(context);
		text.setTextColor(0xffffffff);
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutwidth* 28 / 600);
		return text;
	}

	public void setText(String text) {
		mText.setText(text);
	}

}
