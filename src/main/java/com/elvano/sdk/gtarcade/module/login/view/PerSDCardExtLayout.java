/*
 * Builds a permission prompt card: a white rounded vertical panel centered inside a ScrollView,
 * holding a title, a tip text and one full-width button. The constructor reads the base width once
 * and then builds every child, so the public setters act on views that already exist. Text sizes,
 * paddings and the button height are fractions of that width out of 600, so the card scales with
 * it.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.BottomRoundCorner;
import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CustomButton;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.common.view.TitleLayout;

public class PerSDCardExtLayout extends ScrollView {

    private TitleLayout mTitleLayout;
    private TextView mTipText;
    private Button mBottom;

    /**
     * Base width in pixels from LayoutUtils; each size below is width * n / 600 with integer
     * division.
     */
    private int mLayoutWidth;

    public PerSDCardExtLayout(final Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Must be read before createLinearLayout, because the helpers it calls size their views
        // from mLayoutWidth; left at 0, text, padding and button height would all come out 0.
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        addView(createLinearLayout(context));
    }

    private View createLinearLayout(Context context) {

        mTitleLayout = new TitleLayout(context);
        mTitleLayout.setEnableBack(false);
        mTitleLayout.setText(Tools.getString(context, "gta_per_tip"));
        mTitleLayout.setTextColor(Color.BLACK);

        mTipText = createTextView(context);
        mTipText.setText(Tools.getString(context, "gta_per_sdcard_request"));

	mBottom = createButtonView(context);
        mBottom.setText(Tools.getString(context, "gta_per_yes"));

        LinearLayout linearLayout = createParentLayout(context);
        linearLayout.addView(mTitleLayout);
        linearLayout.addView(mTipText);
        linearLayout.addView(mBottom);

        return linearLayout;
    }

    private Button createButtonView(Context context) {
        Button button = new CustomButton(context);
        button.setTextColor(0xFFFF6815);
        // Size is in raw pixels: for a 720-pixel width, 720 * 38 / 600 = 45.6, truncated to 45 px.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 38 / 600);
        // DrawableUtils.newSelector combines two bottom-rounded backgrounds that share a border
        // color but differ in fill, white and light grey; only the lower corners are rounded
        // because the button is the card's last child.
        button.setBackgroundDrawable(DrawableUtils.newSelector(
                new BottomRoundCorner(context, 0xFFFFFFFF, 0xFFA7A6AB),
                new BottomRoundCorner(context, 0xFFDEDCDC, 0xFFA7A6AB)));
        button.setGravity(Gravity.CENTER);
        int value = mLayoutWidth * 20 / 600;
        button.setPadding(0, value, 0, value);
        // The height is 94/600 of the width, 112 px at 720, with 24 px of top and bottom padding.
        // The LinearLayout parent converts these FrameLayout params and keeps the width and
        // height.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, mLayoutWidth * 94 / 600);
        button.setLayoutParams(layoutParams);
        return button;
    }

    private TextView createTextView(Context context) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        CustomTextView textView = new CustomTextView(context);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(0xFF1B1B1B);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 30 / 600);
        textView.setLayoutParams(layoutParams);
        int rightLeftPadding = mLayoutWidth * 30 / 600;
        // Same value on the left, right and bottom, with none on top, so the tip sits directly
        // under the title.
        textView.setPadding(rightLeftPadding, 0, rightLeftPadding, rightLeftPadding);
        return textView;
    }

    private LinearLayout createParentLayout(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setBackgroundDrawable(new RoundCorner(context, 0xFFFFFFFF));
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // The card is exactly mLayoutWidth wide and centered in the ScrollView; its height follows
        // its children.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                mLayoutWidth, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;

        linearLayout.setLayoutParams(layoutParams);
        return linearLayout;
    }

    public void setTitle(String tip) {
        mTitleLayout.setText(tip);
    }

    public void setTip(String tip) {
        mTipText.setText(tip);
    }

    /**
     * Attaches the caller's click handler to the bottom button, which is the card's only action.
     */
    public void setDefineListener(OnClickListener onClickListener) {
        mBottom.setOnClickListener(onClickListener);
    }
}
