/*
 * Builds a row button whose sizes are all LayoutUtils.getLayoutWidth times n/600 in integer maths.
 * It has an icon named by resourceName on the left, a right arrow, and a rounded grey background
 * chosen through a selector.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

import java.io.IOException;

public class TwitterButton extends CustomButton {

	private int mLayoutWidth;
	public TwitterButton(Context context, String resourceName, String text) {
		super(context);
		init(context, resourceName, text);
	}

	private void init(Context context, String resourceName, String text) {
		mLayoutWidth = LayoutUtils.getLayoutWidth(context);
		setText(text);
		setTextColor(0xff414141);
		// For example, a layout width of 1200 gives 1200×31/600 = 62px text. The padding is then
		// 50px, the left icon 80px square and the arrow 30×60px.
		setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth*31/600);
		setTypeface(Typeface.DEFAULT);
		setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		setPadding(mLayoutWidth*25/600, mLayoutWidth*25/600, mLayoutWidth*25/600, mLayoutWidth*25/600);
		// If a drawable fails with IOException, the trace is printed. The button then keeps no
		// compound drawables and no drawable padding, but its text and background are still set.
		try {
			setCompoundDrawablesWithIntrinsicBounds(
					DrawableUtils.getDrawable(context, resourceName, mLayoutWidth*40/600, mLayoutWidth*40/600),
					null,
					DrawableUtils.getDrawable(context, "yz_ic_arrow_right", mLayoutWidth*15/600, mLayoutWidth*30/600),
					null);
			setCompoundDrawablePadding(mLayoutWidth*25/600);
		} catch (IOException e) {
			e.printStackTrace();
		}

		RoundCorner roundCorner = new RoundCorner(context, 0xf2eeeeee);
		// The stroke is 1px per 600px of width, so 1200 gives 2px. Below 600 the integer division
		// gives 0.
		roundCorner.setStroke(mLayoutWidth/600, 0xffc6c6c6);
		// Only the first RoundCorner carries the stroke. The second uses a different colour with
		// no stroke.
		setBackgroundDrawable(DrawableUtils.newSelector(
				roundCorner,
				new RoundCorner(context, 0xbf434343)));
	}
}
