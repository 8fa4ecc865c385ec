/*
 * Shows a scrollable activation-code screen: a title bar with only a close control, a hint of up
 * to three lines, an input box capped at 50 characters, and an activate button. Pressing the
 * button reads the current input and hands it to the CheckAccountListener registered through
 * setCheckAccountListener. With no listener set, the press does nothing. setUsername fills the
 * input box, and getBtn exposes the button for further changes by callers.
 */
package com.elvano.sdk.gtarcade.module.login.view;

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
import com.elvano.sdk.gtarcade.module.account.forgotpsw.ForgotpswBtnNew;

public class ActivationCodeLayout extends ScrollView {
    private InputLayoutNew mInputAccount;
    private CheckAccountListener mCheckAccountListener;
    private ForgotpswBtnNew btn;

    public ActivationCodeLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        addView(createLinearLayout(context));
    }

    private View createLinearLayout(Context context) {
        TitleLayoutNew titleLayout = new TitleLayoutNew(context);
        titleLayout.setEnableBack(false);
        titleLayout.setEnableClose(true);
        // Passes a fixed string to the title bar's close handling, left as written.
        titleLayout.setColseLoginMsg("激活码页面");
        TextView textView = createTextView(context);
        mInputAccount = new InputLayoutNew(context, 0xC);
        mInputAccount.setMaxLenght(50);
        mInputAccount.setHint(Tools.getString(context, "enter_activation_code"));
        btn = new ForgotpswBtnNew(context, 0x1C);
        btn.setBtnText(Tools.getString(context, "activate_now"));
        // mCheckAccountListener is read when the click happens, not here. A listener set after
        // construction therefore still receives the entered text.
        btn.setListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCheckAccountListener != null) {
                    mCheckAccountListener.onClick(mInputAccount.getText());
                }
            }
        });
        LinearLayout layout = createParentLayout(context);
        layout.addView(titleLayout);
        layout.addView(textView);
        layout.addView(mInputAccount);
        layout.addView(btn);

        return layout;
    }

    public void setCheckAccountListener(CheckAccountListener listener) {
        mCheckAccountListener = listener;
    }

    private LinearLayout createParentLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        // Colours the outer ScrollView itself, not the inner column being built here.
        this.setBackgroundColor(0xFFF5F5F5);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = LayoutUtils.dpToPx(context, 8);
        // 8dp padding on three sides, but 90dp at the bottom, which adds space below the button
        // inside the scroll view.
        layout.setPadding(padding, padding, padding, LayoutUtils.dpToPx(context, 90));
        return layout;
    }

    private TextView createTextView(Context context) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // The MATCH_PARENT and WRAP_CONTENT passed above are overwritten at once. The text box
        // becomes a fixed 270dp by 34dp, centred, 30dp below the title.
        params.width = LayoutUtils.dpToPx(context, 270);
        params.height = LayoutUtils.dpToPx(context, 34);
        params.gravity = Gravity.CENTER;
        params.topMargin = LayoutUtils.dpToPx(context, 30);
        CustomTextView textView = new CustomTextView(context);
        textView.setSingleLine(false);
        textView.setMaxLines(3);
        // Text past three lines is cut with an ellipsis at the end; valueOf("END") yields
        // TruncateAt.END.
        textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        textView.setText(Tools.getString(context, "activation_code_hint_content"));
        textView.setTextColor(0xFF464646);
        textView.setTextSize(12.0f);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    public void setUsername(String name) {
        mInputAccount.setEditText(name);
    }

    /**
     * A plain class with an empty onClick rather than an interface. Callers subclass it and
     * override onClick to receive the entered code.
     */
    public static class CheckAccountListener {
        public void onClick(String text) {
        }
    }

    public ForgotpswBtnNew getBtn() {
        return btn;
    }

}
