/*
 * Lays out a centred line of two single-line labels: a grey hint on the left and a bold orange
 * action label on the right that takes a click listener. The right label changes colour while
 * pressed, and each label can be hidden on its own. The layout sits 10 dp below whatever comes
 * before it.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

/**
 * Bottom TextView
 */

public class GtarcadeBottomHintLayout extends LinearLayout {

    public TextView mLeftTextView;
    public TextView mRightTextView;

    public GtarcadeBottomHintLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mLeftTextView = createLeftTextView(context);
        mRightTextView = createRightTextView(context);
        // Recolours the right label on press and on release and returns false, so the event still
        // reaches the click listener set by setRightClickListener. After the first release the
        // label keeps the release colour, not the colour createRightTextView gave it.
        mRightTextView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mRightTextView.setTextColor(0xFFF5A623);
                    GtaLog.debugLog("按下GTA底部按钮");
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    mRightTextView.setTextColor(0xFFF57823);
                    GtaLog.debugLog("抬起GTA底部按钮");
                }
                return false;
            }
        });
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 45 dp margin on the right side of the left label separates the two labels.
        params.rightMargin = LayoutUtils.dpToPx(context, 45);
        addView(mLeftTextView, params);
        addView(mRightTextView);
        LayoutParams paramLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramLayout.topMargin = LayoutUtils.dpToPx(context, 10);
        setLayoutParams(paramLayout);
        setGravity(Gravity.CENTER);
        // Gives the layout the fixed id 4097, by which other code can look it up or place views
        // relative to it.
        setId(4097);
    }

    private TextView createLeftTextView(Context context) {
        TextView textView = new CustomTextView(context);
        textView.setSingleLine(true);
        textView.setTextSize(15f);
        textView.setTextColor(0xFFCCCCCC);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private TextView createRightTextView(Context context) {
        TextView textView = new CustomTextView(context);
        textView.setSingleLine(true);
        textView.setTextSize(15f);
        textView.setTextColor(0xFFFF9933);
        textView.getPaint().setAntiAlias(true);
        textView.getPaint().setFakeBoldText(true);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    public void setRightClickListener(View.OnClickListener listener) {
        mRightTextView.setOnClickListener(listener);
    }

    public void setTextView(String leftTextView, String rightTextView) {
        mLeftTextView.setText(leftTextView);
        mRightTextView.setText(rightTextView);
    }

    public void setTextViewVisible(boolean leftVisible, boolean rightVisible) {
        // GONE removes a label from the layout, so hiding the left one also drops its 45 dp margin
        // and the right label moves back to the centre.
        mLeftTextView.setVisibility(leftVisible ? VISIBLE : GONE);
        mRightTextView.setVisibility(rightVisible ? VISIBLE : GONE);
    }

}
