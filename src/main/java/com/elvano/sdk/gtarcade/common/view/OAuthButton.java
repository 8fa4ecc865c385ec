/*
 * Builds a horizontal third-party sign-in row: an icon, a label that takes the remaining width,
 * and a right arrow. All sizes scale from LayoutUtils.getLayoutWidth against a base of 600, and
 * init stores the width and paddings before creating the children because each child reads them.
 * The background is a selector of two RoundCorner drawables built by DrawableUtils.newSelector,
 * the first with a thin gray stroke.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

import java.io.IOException;

public class OAuthButton extends LinearLayout {

    /**
     * Derived once in init; mPaddingTop serves as both the label's top and bottom padding.
     */
    private int mPaddingLeft;
    private int mPaddingRight;
    private int mPaddingTop;
    private int mLayoutWidth;

    public OAuthButton(Context context, String icon, String text) {
        super(context);
        init(context, icon, text);
    }

    private void init(Context context, String icon, String text) {
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);

        // Integer math: a width of 1200 gives 60, 32 and 50 px.
        mPaddingLeft = 30 * mLayoutWidth / 600;
        mPaddingRight = 16 * mLayoutWidth / 600;
        mPaddingTop = 25 * mLayoutWidth / 600;

        this.setGravity(Gravity.CENTER_VERTICAL);

        ImageView imageView = createImageView(context, icon);
        TextView textView = createTextView(context, text);

        addView(imageView);
        addView(textView);
        addView(creatArrow(context));

        RoundCorner mRoundCorn = new RoundCorner(context, 0xf2eeeeee);
        // The stroke is mLayoutWidth / 600 with no lower bound, so any width below 600 truncates
        // it to 0.
        mRoundCorn.setStroke(mLayoutWidth / 600, 0xffc6c6c6);
        RoundCorner mRoundCorn1 = new RoundCorner(context, 0xbf434343);
        setBackgroundDrawable(DrawableUtils.newSelector(mRoundCorn, mRoundCorn1));
    }

    private ImageView createImageView(Context context, String icon) {
        ImageView imageView = new ImageView(context);
        // Computed in int and then widened: a width of 700 gives 28000 / 600 = 46, stored as 46.0.
        float iconSize = 40 * mLayoutWidth / 600;
        try {
            imageView.setImageDrawable(DrawableUtils.getDrawable(context, icon, iconSize, iconSize));
        } catch (IOException e) {
            e.printStackTrace();
        }
        imageView.setPadding(25 * mLayoutWidth / 600, 0, 0, 0);
        return imageView;
    }

    private TextView createTextView(Context context, String text) {
        TextView mTextView = new CustomTextView(context);
        mTextView.setText(text);
        mTextView.setTextColor(0xff414141);
        mTextView.setGravity(Gravity.CENTER_VERTICAL);
        mTextView.setPadding(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingTop);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 31 * mLayoutWidth / 600);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                0, LayoutParams.WRAP_CONTENT, 1.0f);
        mTextView.setLayoutParams(param);
        return mTextView;
    }

    private View creatArrow(Context context) {
        CustomTextView arrowView = new CustomTextView(context);
        // With a width of 600 the arrow is 15x30 px with a 20 px right margin.
        LayoutParams params = new LayoutParams(15 * mLayoutWidth / 600, 30 * mLayoutWidth / 600);
        params.rightMargin = 20 * mLayoutWidth / 600;
        arrowView.setLayoutParams(params);
        arrowView.setBackgroundDrawable(DrawableUtils.getDrawable(context, "yz_ic_arrow_right"));
        return arrowView;
    }
}
