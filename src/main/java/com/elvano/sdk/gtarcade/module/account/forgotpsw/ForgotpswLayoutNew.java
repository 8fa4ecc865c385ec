/*
 * Builds the newer forgot-password screen as a scrollable page in one vertical column: a title bar
 * with back and close, a short explanatory text, an email input capped at 50 characters and a send
 * button. Pressing the button passes the input view to the current CheckAccountListener, leaving
 * validation and sending to the caller. setUsername prefills the input, and getBtn exposes the
 * wrapper button, for example to toggle whether it can be clicked.
 */
package com.elvano.sdk.gtarcade.module.account.forgotpsw;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.common.view.InputLayoutNew;
import com.elvano.sdk.gtarcade.common.view.TitleLayoutNew;

public class ForgotpswLayoutNew extends ScrollView {
    private InputLayoutNew mInputAccount;
    private ForgotpswBtnNew btn;
    private TextView mContent;

    public ForgotpswLayoutNew(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // A ScrollView accepts only one direct child, so everything goes inside the single column
        // returned here.
        addView(createLinearLayout(context));
    }

    private View createLinearLayout(Context context) {
        TitleLayoutNew titleLayout = new TitleLayoutNew(context);
        titleLayout.setEnableBack(true);
        titleLayout.setEnableClose(true);
        titleLayout.setColseLoginMsg("忘记密码页");
        mContent = createTextView(context);
        mInputAccount = new InputLayoutNew(context, 13);
        mInputAccount.setMaxLenght(50);
        mInputAccount.setHint(Tools.getString(context, "gta_email"));
        btn = new ForgotpswBtnNew(context);
        btn.setBtnText(Tools.getString(context, "gta_forgot_send"));
        btn.setListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it can be set later. With none set, the
                // click is ignored.
                if (mCheckAccountListener != null) {
                    mCheckAccountListener.onClick(mInputAccount);
                }
            }
        });
        LinearLayout linearLayout = createParentLayout(context);
        linearLayout.addView(titleLayout);
        linearLayout.addView(mContent);
        linearLayout.addView(mInputAccount);
        linearLayout.addView(btn);
        return linearLayout;
    }

    private CheckAccountListener mCheckAccountListener;

    public void setCheckAccountListener(CheckAccountListener mCheckAccountListener) {
        this.mCheckAccountListener = mCheckAccountListener;
    }

    /**
     * An empty default handler that callers subclass. Unlike the older layout's listener, it
     * receives the newer input view type.
     */
    static public class CheckAccountListener {
        public void onClick(
                InputLayoutNew inputLayout) {
        }
    }


    private LinearLayout createParentLayout(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        // Colours the ScrollView itself, not the column, so the grey fills the whole viewport even
        // when the content is shorter than the screen.
        setBackgroundColor(0xFFF5F5F5);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        int padd = LayoutUtils.dpToPx(context, 8);
        // Uses 8 dp on three sides and 90 dp at the bottom, which leaves room below the button
        // when the page is scrolled to the end.
        linearLayout.setPadding(padd, padd, padd, LayoutUtils.dpToPx(context, 90));
        return linearLayout;
    }

    private TextView createTextView(Context context) {
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = LayoutUtils.dpToPx(context, 270);
        // The height is fixed at 34 dp while up to three lines are allowed. Text past three lines
        // is cut with an ellipsis at the end.
        layoutParams.height = LayoutUtils.dpToPx(context, 34);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.topMargin =  LayoutUtils.dpToPx(context, 40);
        CustomTextView customTextView = new CustomTextView(context);

        customTextView.setSingleLine(false);
        customTextView.setMaxLines(3);
        // valueOf("END") resolves to TruncateAt.END, the same as using the constant directly.
        customTextView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        customTextView.setText(Tools.getString(context, "gta_forgot_content"));
        customTextView.setTextColor(0xFF464646);
        customTextView.setTextSize(12.0f);
        customTextView.setLayoutParams(layoutParams);
        return customTextView;
    }


    public void setUsername(String userName) {
        mInputAccount.setEditText(userName);
    }

    public ForgotpswBtnNew getBtn() {
        return btn;
    }
}
