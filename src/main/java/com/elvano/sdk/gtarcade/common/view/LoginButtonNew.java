/*
 * A CustomButton with white, 14 sp, centered text that can paint a bitmap from the app's assets at
 * a fixed spot on its left. The constructor decodes the asset once, and onDraw paints it on every
 * draw before the superclass draws the text over it.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.Gravity;

import com.elvano.sdk.gtarcade.common.bg.RoundCornerDp;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

import java.io.IOException;
import java.io.InputStream;

public class LoginButtonNew extends CustomButton {
	private Context mContext;
	/**
	 * Stays null when the path is empty, the asset cannot be opened or decoding fails; onDraw then
	 * skips the icon.
	 */
	private Bitmap bitmap = null;
	public LoginButtonNew(Context context,int type, String path) {
		super(context);
		mContext = context;
		if(!TextUtils.isEmpty(path)){
			try {
				 InputStream is = context.getAssets().open(path);
			    bitmap   = BitmapFactory.decodeStream(is);
			} catch (IOException e) {
			    // A failed open is only logged; the button is still built, without the icon.
			    e.printStackTrace();
			}
		}
		init(context,type);
	}
	public LoginButtonNew(Context context, String path) {
		this(context,0,path);
		mContext = context;
	}

	private void init(Context context,int style) {
		this.setTextColor(Color.WHITE);
		this.setTextSize(14);
		this.setGravity(Gravity.CENTER);
		
	}

	/**
	 * Passes two RoundCornerDp drawables to DrawableUtils.newSelector, nColor first and pColor
	 * second, each built with LayoutUtils.dpToPx of 3.
	 */
	public void setBackgroundColor(int nColor, int pColor) {
		setBackground(DrawableUtils.newSelector(new RoundCornerDp(getContext(), nColor,
				LayoutUtils.dpToPx(getContext(), 3)), new RoundCornerDp(
				getContext(), pColor, LayoutUtils.dpToPx(getContext(), 3))));
	}
	@Override
	protected void onDraw(Canvas canvas) {
		if(bitmap!=null){
			// The rectangle runs from 16 to 40 dp across and 8 to 32 dp down, a 24 dp square, and
			// the bitmap is scaled to fill it.
			int left = LayoutUtils.dpToPx(mContext, 16);
			int top = LayoutUtils.dpToPx(mContext, 8);
			int right = LayoutUtils.dpToPx(mContext,40);
			int bottom = LayoutUtils.dpToPx(mContext,32);
			RectF mRect = new RectF(left,top,right,bottom);//矩形区域  
			canvas.drawBitmap(bitmap, null, mRect, null);

		}
		// Called after the bitmap is drawn so the label is painted on top of it.
		super.onDraw(canvas);
	}

}
