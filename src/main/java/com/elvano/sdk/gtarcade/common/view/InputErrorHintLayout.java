/*
 * Builds a 20 dp high row below an input that holds an orange error message and an underlined bold
 * action label, hidden until setLayoutBackgroundStyle shows it. Callers set both texts and the
 * label's click listener, then switch the row's visibility.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

/**
 * Error message input box below
 */
public class InputErrorHintLayout extends LinearLayout {

    private TextView mLeftTextView;
    private TextView mRightTextView;

    public InputErrorHintLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mLeftTextView = createLeftTextView(context);
        mRightTextView = createRightTextView(context);
        addView(mLeftTextView);
        addView(mRightTextView);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.height = LayoutUtils.dpToPx(context, 20);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.leftMargin = LayoutUtils.dpToPx(context, 20);
        params.topMargin = LayoutUtils.dpToPx(context, 5);
        setLayoutParams(params);
        setGravity(Gravity.CENTER_VERTICAL);
        // Starts hidden and takes no space until setLayoutBackgroundStyle is called with isShow
        // true.
        setVisibility(GONE);
    }

    private TextView createLeftTextView(Context context) {
        TextView textView = new CustomTextView(context);
        textView.setTextColor(0xFFFF9933);
        // A message wider than 180 dp is cut in the middle, so its start and end stay visible.
        textView.setMaxWidth(LayoutUtils.dpToPx(context, 180));
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.valueOf("MIDDLE"));
        // The horizontal padding is 8 raw pixels, not dp.
        textView.setPadding(8, 0, 8, 0);
        textView.setTextSize(12f);
        return textView;
    }

    private TextView createRightTextView(Context context) {
        TextView textView = new CustomTextView(context);
        // setFlags replaces all paint flags, so anti-aliasing and fake bold must be set after it;
        // set before, they would be cleared.
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textView.getPaint().setAntiAlias(true);
        textView.getPaint().setFakeBoldText(true);
        textView.setSingleLine(true);
        textView.setTextColor(0xFFFF9933);
        textView.setTextSize(12f);
        // Gives the action label the fixed id 8193 so that it can be found by id.
        textView.setId(8193);
        return textView;
    }

    public void setLeftTextView(String leftTextView) {
        mLeftTextView.setText(leftTextView);
    }

    public void setRightTextView(String rightTextView) {
        mRightTextView.setText(rightTextView);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        mRightTextView.setOnClickListener(listener);
    }

    /**
     * Only isShow is read: true shows the row, and false hides it with GONE so it takes no space.
     */
    public void setLayoutBackgroundStyle(Context context, boolean isShow, int show) {
        if (isShow) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
}
