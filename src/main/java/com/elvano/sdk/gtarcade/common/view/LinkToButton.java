/*
 * Styles a CustomButton as a left-aligned row: a leading icon named by res, the text content and a
 * trailing arrow. All sizes come from the layout width on a 600-unit base. The background is built
 * by DrawableUtils.newSelector from two RoundCorner drawables.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

import java.io.IOException;

public class LinkToButton extends CustomButton {

    private int mLayoutWidth;

    public LinkToButton(Context context, String res, String content) {
        super(context);
        init(context, res, content);
    }

    private void init(Context context, String res, String content) {
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        setText(content);
        setTextColor(0xff414141);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 31 / 600);
        setTypeface(Typeface.DEFAULT);
        setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		setPadding(mLayoutWidth *25/600, mLayoutWidth *25/600, mLayoutWidth *25/600, mLayoutWidth *25/600);
        // If either sized getDrawable throws, the stack trace is printed and the button gets no
        // compound drawables, since both are set in one call after both loads.
        try {
			Drawable icon = DrawableUtils.getDrawable(context, res, mLayoutWidth * 40 / 600,
					mLayoutWidth * 40 / 600);
			setCompoundDrawablesWithIntrinsicBounds(icon, null,
					DrawableUtils.getDrawable(context, "yz_ic_arrow_right",mLayoutWidth * 15 / 600,
							mLayoutWidth * 30 / 600), null);

			setCompoundDrawablePadding(mLayoutWidth *25/600);
        } catch (IOException e) {
            e.printStackTrace();
        }

        RoundCorner roundCorne = new RoundCorner(context, 0xf2eeeeee);
        // Stroke width is mLayoutWidth/600 in integer math: 1080 gives 1 px, and any width under
        // 600 gives 0.
        roundCorne.setStroke(mLayoutWidth / 600, 0xffc6c6c6);
        
        setBackgroundDrawable(DrawableUtils.newSelector(roundCorne,new RoundCorner(context, 0xbf434343)));
    }

}
