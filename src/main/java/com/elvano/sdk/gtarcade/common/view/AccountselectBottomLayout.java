/*
 * Builds a row at least 130 by 40 dp that shows one centred line of text and, once a drawable is
 * supplied, a small icon pinned to its left edge. The text view is created in the constructor. The
 * icon view is created lazily on the first call to setImageDrawable, so a row that never receives
 * a drawable holds no icon view. Callers set the label and its colour together through
 * setTextStyle.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;

public class AccountselectBottomLayout extends RelativeLayout {

    private final int ID_IMAGE = 1;
    private ImageView mIconImage;
    private TextView mTextView;

    public AccountselectBottomLayout(Context context) {
        super(context);
        // The text view is added first, so the icon added later is drawn above it where the two
        // overlap.
        mTextView = createTextView(context);
        addView(mTextView);
        setMinimumHeight(LayoutUtils.dpToPx(context, 40));
        setMinimumWidth(LayoutUtils.dpToPx(context, 130));
        setGravity(Gravity.CENTER_VERTICAL);
    }

    private TextView createTextView(Context context) {
        CustomTextView mTextView = new CustomTextView(context);
        mTextView.setSingleLine(true);
        mTextView.setTextSize(14);
        mTextView.setPadding(LayoutUtils.dpToPx(context, 4), 0, LayoutUtils.dpToPx(context, 4), 0);
        mTextView.setGravity(Gravity.CENTER);
        // The text view is as large as the row's minimum size, so the label is centred across the
        // whole 130 by 40 dp area, less 4 dp of side padding.
        LayoutParams tParams = new LayoutParams(LayoutUtils.dpToPx(context, 130), LayoutUtils.dpToPx(context, 40));
        mTextView.setLayoutParams(tParams);
        return mTextView;
    }


    private ImageView createIconImage(Context context) {
        LayoutParams imgParams = new LayoutParams(LayoutUtils.dpToPx(context, 12), LayoutUtils.dpToPx(context, 40));
        imgParams.leftMargin = LayoutUtils.dpToPx(context, 20);
        imgParams.addRule(ALIGN_PARENT_LEFT);
        ImageView imageView = new ImageView(context);
        imageView.setId(ID_IMAGE);
        if (Tools.isSawaLoginModel()) {
            imageView.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_login_sawa"));
        } else {
            imageView.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_gtarcade_new"));
        }
        // Vertical padding of 15 and 13 dp inside the 40 dp tall box leaves 12 dp for the image,
        // matching the 12 dp width.
        imageView.setPadding(0, LayoutUtils.dpToPx(context, 15), 0, LayoutUtils.dpToPx(context, 13));
        imageView.setLayoutParams(imgParams);
        return imageView;
    }

    public void setTextStyle(String text, int color) {
        mTextView.setText(text);
        mTextView.setTextColor(color);
    }

    /**
     * Only the first call creates and adds the icon view; later calls reuse it and just swap its
     * image.
     */
    public void setImageDrawable(Drawable drawable) {
        if (mIconImage == null) {
            mIconImage = createIconImage(getContext());
            addView(mIconImage);
        }
        mIconImage.setImageDrawable(drawable);
    }

}
