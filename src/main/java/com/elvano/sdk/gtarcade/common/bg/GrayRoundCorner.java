/*
 * Builds outlined rounded-rectangle drawables, either from explicit values or, given a context, in
 * white with a radius and stroke scaled to the layout width.
 */
package com.elvano.sdk.gtarcade.common.bg;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

public class GrayRoundCorner extends GradientDrawable {
	
	public GrayRoundCorner(int color, int roundRadius, int stroke, int strokeColor) {
		super();
		setColor(color);
		setShape(GradientDrawable.RECTANGLE);
		setCornerRadius(roundRadius);
		setStroke(stroke, strokeColor);
	}

	
	public GrayRoundCorner(Context context) {
		super();
		int mLayoutWidth = LayoutUtils.getLayoutWidth(context);
		setColor(Color.WHITE);
		setShape(GradientDrawable.RECTANGLE);
		// The stroke is 2 per 600 of the layout width, so 1080 gives 3, since 2160/600 = 3.6
		// truncated.
		int gray = mLayoutWidth * 2 / 600;
		setCornerRadius(8 * mLayoutWidth / 600);
		setStroke(gray, Color.WHITE);
	}
	
}
