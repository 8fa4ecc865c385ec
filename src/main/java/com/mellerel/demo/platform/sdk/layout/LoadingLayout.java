/*
 * Builds a horizontal loading indicator: an animated icon followed by a white label on a drawable
 * background, with all sizes scaled from OtherUtils.getLayoutWidth in 600ths.
 */
package com.mellerel.demo.platform.sdk.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellerel.demo.platform.sdk.utils.OtherUtils;

/**
 * Loading的布局方案
 *
 */
public class LoadingLayout extends LinearLayout {

	private int mLayoutwidth;
	private TextView mText;
	
	public LoadingLayout(Context context) {
		super(context);
		init(context);
	}

	public void init(Context c){
		mLayoutwidth = OtherUtils.getLayoutWidth(c);
		
		ImageView icon = createLoadingImage(c);
		
		mText = createTitleView(c);
		
		mText.setText("loading...");
		
		setBackgroundDrawable(OtherUtils.getDrawable(c, 0xb3000000));
		
		// Height is 94/600 of the layout width and padding 30/600; e.g. 900 gives height 141 and
		// padding 45.
		LayoutParams lp = new LayoutParams(-2, mLayoutwidth*94/600);
		setLayoutParams(lp);
		
		int padding = mLayoutwidth*30/600;
		setPadding(padding, padding, padding, padding);
		
		addView(icon);
		addView(mText);
		setGravity(17);
	}
	
	private ImageView createLoadingImage(Context c){
		ImageView img = new ImageView(c);
		img.setImageDrawable(OtherUtils.getDrawable(c, "demo_ic_loading"));
		// The animation from OtherUtils starts as soon as the image is created.
		img.startAnimation(OtherUtils.setAnimation(c));
		LayoutParams lp = new LayoutParams(mLayoutwidth * 30/600, mLayoutwidth * 30/600);
		// Icon is 30/600 square with a 20/600 gap before the text, e.g. 45 px and 30 px at width
		// 900.
		lp.rightMargin = mLayoutwidth * 20 / 600;
		img.setLayoutParams(lp);
		return img;
	}
	
	private TextView createTitleView(Context c){
		TextView tv = new TextView(c);
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutwidth*28/600);
		return tv;
	}
	
	/**
	 * Replaces the default label set in init().
	 */
	public void setText(String text){
		mText.setText(text);
	}
}
