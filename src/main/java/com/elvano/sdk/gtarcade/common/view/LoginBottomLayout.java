/*
 * Lays out a bottom bar in a RelativeLayout with two text views: mLeftTextView pinned to the left
 * edge, 160 dp wide and multi-line, and mForgotTextView pinned to the right edge, 150 dp wide,
 * single-line and right-aligned. Callers fill the texts through setTextView and attach click
 * handlers through the two listener setters. The public fields also give direct access to both
 * views after construction.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

public class LoginBottomLayout extends RelativeLayout {

    /**
     * Both fields are assigned in init during construction, so the setters below use them without
     * null checks.
     */
    public TextView mLeftTextView;
    public TextView mForgotTextView;

    public LoginBottomLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mLeftTextView = createLeftTextView(context);
        mForgotTextView = createForgotTextView(context);

        // These params put mLeftTextView against the parent's left edge with a 4 dp inset.
        LayoutParams rightLayoutParams = new LayoutParams(LayoutUtils.dpToPx(context, 160), LayoutParams.WRAP_CONTENT);
        rightLayoutParams.leftMargin = LayoutUtils.dpToPx(context, 4);
        rightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        LayoutParams centerLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        centerLayoutParams.leftMargin = LayoutUtils.dpToPx(context, 10);
        

        // These params put mForgotTextView against the parent's right edge with a 4 dp inset; on a
        // bar narrower than 318 dp (160 + 150 + 4 + 4) the two fixed widths overlap.
        LayoutParams leftLayoutParams = new LayoutParams(LayoutUtils.dpToPx(context, 150), LayoutParams.WRAP_CONTENT);
        leftLayoutParams.rightMargin = LayoutUtils.dpToPx(context, 4);
        leftLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        addView(mLeftTextView, rightLayoutParams);
        addView(mForgotTextView, leftLayoutParams);
        
        setId(4097);
    }

    private TextView createLeftTextView(Context context) {
        TextView mLeftTextView = new CustomTextView(context);
        mLeftTextView.setSingleLine(false);
        // setTextSize(float) reads 15 as sp.
        mLeftTextView.setTextSize(15);
        mLeftTextView.setGravity(Gravity.LEFT);
        mLeftTextView.setTextColor(0xffcccccc);
        return mLeftTextView;
    }
    
    private TextView createRightTextView(Context context) {
    	TextView mLeftTextView = new CustomTextView(context);
    	mLeftTextView.setSingleLine(false);
    	mLeftTextView.setTextSize(14);
    	mLeftTextView.setTextColor(0xffff9933);
    	mLeftTextView.getPaint().setAntiAlias(true);
    	mLeftTextView.getPaint().setFakeBoldText(true);
    	return mLeftTextView;
    }

    private TextView createForgotTextView(Context context) {
        TextView mForgotTextView = new CustomTextView(context);
        mForgotTextView.setSingleLine(true);
        mForgotTextView.setTextSize(14);
        mForgotTextView.setGravity(Gravity.RIGHT);
        mForgotTextView.setTextColor(0xffff9933);
        return mForgotTextView;
    }

    /**
     * Attaches the listener to mLeftTextView, the view pinned to the left edge.
     */
    public void setRightClickListener(OnClickListener l) {
        mLeftTextView.setOnClickListener(l);
    }

    public void setForgetPswListener(OnClickListener l) {
        mForgotTextView.setOnClickListener(l);
    }

    /**
     * Also switches mLeftTextView to the color used by mForgotTextView, replacing the color set in
     * createLeftTextView.
     */
    public void setTextView(String leftText, String rightText, String forgotText) {
        mLeftTextView.setTextColor(0xffff9933);
        mLeftTextView.setText(leftText);
        mForgotTextView.setText(forgotText);
    }
}
