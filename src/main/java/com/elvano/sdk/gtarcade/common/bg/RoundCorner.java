/*
 * Builds filled rectangle drawables with one radius on all corners, either taken as given or
 * scaled to the layout width, with an optional outline.
 */
package com.elvano.sdk.gtarcade.common.bg;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

public class RoundCorner extends GradientDrawable{

	public RoundCorner(int color, int roundRadius) {
		super();
		setColor(color);
		setShape(GradientDrawable.RECTANGLE);
		setCornerRadius(roundRadius);
	}
	
	public RoundCorner(Context context, int color) {
		super();
		setColor(color);
		setShape(GradientDrawable.RECTANGLE);
		// The radius is 8 per 600 of the layout width, so 720 gives 9, since 5760/600 = 9.6
		// truncated.
		setCornerRadius(8 * LayoutUtils.getLayoutWidth(context)/ 600);
	}
	
public RoundCorner(int color, int roundRadius, int stroke, int strokeColor) {
		super();
		setColor(color);
		setShape(GradientDrawable.RECTANGLE);
		setCornerRadius(roundRadius);
		setStroke(stroke, strokeColor);
	}


}
