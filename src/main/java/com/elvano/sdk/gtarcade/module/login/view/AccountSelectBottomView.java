/*
 * Draws a white bar, 40dp high, that sits under an account list. It holds two text actions, one to
 * add a new account and one to delete records, split by a thin grey divider. A wide complete
 * action starts hidden. Callers attach a handler to each action and switch modes through
 * setLayoutVisibility, which shows or hides each part independently.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.AccountselectBottomLayout;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;

public class AccountSelectBottomView extends LinearLayout {
    /**
     * Public, so callers can reach these child views directly as well as through the setters.
     */
    public RelativeLayout mLeftLayout;
    public RelativeLayout mRightLayout;
    public View mViewLine;
    public TextView mCompleteTextView;

    public AccountSelectBottomView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Shared by both action layouts, each 130dp by 38dp. With the 1dp divider the pair spans
        // 261dp, centred by the CENTER gravity set below.
        LayoutParams params = new LayoutParams(LayoutUtils.dpToPx(context, 130),
                LayoutUtils.dpToPx(context, 38));
        this.mLeftLayout = createLeftTextView(context);
        this.mRightLayout = createRightTextView(context);
        this.mViewLine = new View(context);
        mViewLine.setBackgroundColor(0xFF9B9B9B);
        LayoutParams viewParams = new LayoutParams(LayoutUtils.dpToPx(context, 1),
                LayoutUtils.dpToPx(context, 24));
        this.mCompleteTextView = createCompleteTextView(context);
        this.addView(mLeftLayout, params);
        this.addView(mViewLine, viewParams);
        this.addView(mRightLayout, params);
        // Added last, after the delete action. It starts GONE, so it takes no space until
        // setLayoutVisibility shows it.
        this.addView(mCompleteTextView);
        // Sets this bar's own params to full width and 40dp high. A parent that adds the bar with
        // other params replaces these.
        this.setLayoutParams(
                new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 40)));
        this.setGravity(Gravity.CENTER);
        this.setBackgroundColor(0xFFFFFFFF);
    }

    private RelativeLayout createLeftTextView(Context context) {
        AccountselectBottomLayout layout = new AccountselectBottomLayout(context);
        // The label comes from the string resource looked up by name and is shown in orange; the
        // delete label below uses grey instead.
        layout.setTextStyle(Tools.getString(context, "add_new_account"), 0xFFF5A623);
        return layout;
    }

    private RelativeLayout createRightTextView(Context context) {
        AccountselectBottomLayout layout = new AccountselectBottomLayout(context);
        layout.setTextStyle(Tools.getString(context, "delete_record"), 0xFF9B9B9B);
        return layout;
    }

    private TextView createCompleteTextView(Context context) {
        LayoutParams params = new LayoutParams(LayoutUtils.dpToPx(context, 270),
                LayoutUtils.dpToPx(context, 38));
        CustomTextView textView = new CustomTextView(context);
        textView.setVisibility(GONE);
        textView.setSingleLine(true);
        textView.setGravity(Gravity.CENTER);
        textView.setText(Tools.getString(context, "complete"));
        textView.setTextColor(0xFFF5A623);
        textView.setTextSize(14f);
        textView.setLayoutParams(params);
        return textView;
    }

    public void setLeftClickListener(OnClickListener listener) {
        this.mLeftLayout.setOnClickListener(listener);
    }

    public void setRightClickListener(OnClickListener listener) {
        this.mRightLayout.setOnClickListener(listener);
    }

    public void setCompleteClickListener(OnClickListener clickListener) {
        this.mCompleteTextView.setOnClickListener(clickListener);
    }

    /**
     * Each flag maps to VISIBLE or GONE. The divider follows rightVisible, so it appears exactly
     * when the delete action does, whatever leftVisible is.
     */
    public void setLayoutVisibility(boolean leftVisible, boolean rightVisible, boolean edit,
                                    boolean complete) {
        this.mLeftLayout.setVisibility(leftVisible ? VISIBLE : GONE);
        this.mRightLayout.setVisibility(rightVisible ? VISIBLE : GONE);
        this.mViewLine.setVisibility(rightVisible ? VISIBLE : GONE);
        this.mCompleteTextView.setVisibility(complete ? VISIBLE : GONE);
    }
}
