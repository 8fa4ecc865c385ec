/*
 * Builds a fixed 230x50 dp login choice button with a background picked by isPriority, a
 * vertically centered icon on the left, a label placed after the icon, and a 237x56 dp selection
 * overlay. The overlay stays hidden until setSelectCurrentView shows it. isPriority also changes
 * the icon's size and margin and the label's color and margin. The public setters swap the label
 * text, typeface, icon and background after construction, and each checks its target for null
 * first.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

@SuppressLint("NewApi")
public class LoginButtonCommon extends RelativeLayout {
	private ImageView mImageView;
	private CustomTextView mTvText;
	private ImageView mSelectStateView;
	private Context mContext;
	/**
	 * View id shared by the icon and the label's END_OF rule; the label finds the icon through it,
	 * so both must use this same value.
	 */
	private int mImageViewId=1;
	public LoginButtonCommon(Context context,boolean isPriority) {
		super(context);
		init(context,isPriority);
	}
	private void init(Context context,boolean isPriority){
		this.mContext=context;
		if(isPriority){
			this.setBackground(DrawableUtils.getDrawable(context, "yz_ic_login_btn_bg_recommend"));
		}else{
			this.setBackground(DrawableUtils.getDrawable(context, "yz_ic_login_btn_bg"));
		}
		// The label is created before the icon, which works because its rule refers to the id in
		// mImageViewId and not to the view object.
		mTvText=createTextView(context,isPriority);
		mImageView=createImageView(context,isPriority);
		mSelectStateView=createSelectView(context);
		// Children draw in add order, so the selection overlay, added last, is painted above the
		// icon and label.
		this.addView(mImageView);
		this.addView(mTvText);
		this.addView(mSelectStateView);
		// Sets the button's own size to 230x50 dp; LoginChooseLayout uses the same 230 dp as its
		// column width.
		setLayoutParams(new LayoutParams(LayoutUtils.dpToPx(mContext, 230), LayoutUtils.dpToPx(mContext, 50)));
		
	}
	
	/**
	 * Expects a View visibility constant such as View.VISIBLE or View.GONE.
	 */
	public void setSelectCurrentView(int visible){
		if(null!=mSelectStateView){
			mSelectStateView.setVisibility(visible);
		}
	}
	/**
	 * 创建选择状态底图
	 * @param context
	 * @return
	 */
	private ImageView createSelectView(Context context){
		ImageView mImageViews=new ImageView(context);
		// At 237x56 dp the overlay is 7 dp wider and 6 dp taller than the button, and with no
		// alignment rule it sits at the top-left corner.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutUtils.dpToPx(mContext, 237), LayoutUtils.dpToPx(mContext, 56));
		mImageViews.setBackground(DrawableUtils.getDrawable(mContext, "yz_ic_login_btn_select"));
		mImageViews.setLayoutParams(layoutParams);
		mImageViews.setVisibility(View.GONE);
		return mImageViews;		
	}
	/**
	 * 创建图像
	 * @param context
	 * @param isPriority
	 * @return
	 */
	private ImageView createImageView(Context context,boolean isPriority){
		ImageView mImageViews=new ImageView(context);
		RelativeLayout.LayoutParams layoutParams;
		// A priority icon is 25 dp with a 27 dp margin and ends 52 dp from the left; any other is
		// 35 dp with a 22 dp margin and ends at 57 dp.
		if(isPriority){
			layoutParams = new RelativeLayout.LayoutParams(
					LayoutUtils.dpToPx(mContext, 25), LayoutUtils.dpToPx(mContext, 25));
			layoutParams.leftMargin = LayoutUtils.dpToPx(mContext, 27);
		}else{
			layoutParams = new RelativeLayout.LayoutParams(
					LayoutUtils.dpToPx(mContext, 35), LayoutUtils.dpToPx(mContext, 35));
			layoutParams.leftMargin = LayoutUtils.dpToPx(mContext, 22);
		}
		mImageViews.setId(mImageViewId);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		mImageViews.setLayoutParams(layoutParams);
		return mImageViews;
	}
	/**
	 * 创建文本
	 * @param context
	 * @param isPriority
	 * @return
	 */
	private CustomTextView createTextView(Context context, boolean isPriority){
		CustomTextView mTextView=new CustomTextView(context);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.END_OF,mImageViewId);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		if(isPriority){
			mTextView.setTextColor(0xff333333);
			layoutParams.leftMargin = LayoutUtils.dpToPx(mContext, 11);
		}else{
			mTextView.setTextColor(Color.WHITE);
			layoutParams.leftMargin = LayoutUtils.dpToPx(mContext, 6);
		}
		// The size passes through spToPx and then pxToDp, and setTextSize(float) reads the result
		// as sp.
		mTextView.setTextSize(LayoutUtils.pxToDp(context, (LayoutUtils.spToPx(context, 15))));
		mTextView.setLayoutParams(layoutParams);
		return mTextView;
	}
	public void setLoginButtonText(String str){
		if(null!=mTvText){
			mTvText.setText(str);
		}
	}
	public void setLoginButtonTextTypeface(Typeface tf){
		if(null!=mTvText){
			mTvText.setTypeface(tf);
		}
	}
	/**
	 * name is resolved by DrawableUtils.getDrawable and set as the icon's background, not as its
	 * image source.
	 */
	public void setLoginButtonIcon(String name){
		if(null!=mImageView&&null!=mContext){
			mImageView.setBackground(DrawableUtils.getDrawable(mContext, name));
		}		
	}
	@SuppressLint("NewApi") 
	public void setLoginButtonBg(String name){
		if(null!=mContext){
			this.setBackground(DrawableUtils.getDrawable(mContext, name));
		}		
	}
}
