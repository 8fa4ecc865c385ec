/*
 * Shows the step where the user enters the email to bind: a logo, a fixed recommendation text, an
 * email input limited to 50 characters and a next button, in a 330x310 dp box centred in the
 * parent. Back navigation is turned off for this page. A non-empty email passed in pre-fills the
 * input. On next, the typed text is checked with Tools.isAccountLegitimate and only a passing
 * value reaches the listener set through setDefineListener.
 */
package com.elvano.sdk.gtarcade.module.account.bind.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.BaseLayout;
import com.elvano.sdk.gtarcade.common.view.ButtonLayoutCommon;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.common.view.InputLayoutCommon;

public class BindEmailLayout extends BaseLayout{

    /**
     * Receives the validated email; while null, next clicks do nothing and the email is not even
     * validated.
     */
    private OnBindNextListener mListener;
    private int mLayoutWidth;
    private Context mContext;

    private InputLayoutCommon mEmailView;
    private ButtonLayoutCommon mDefineView;

    private TextView mTextView;

    public BindEmailLayout(Context context, String email) {
        super(context);
        mContext = context;
        init(context, email);
    }

    private void init(Context context, String email) {

        // Back is disabled here, unlike the captcha page which leaves BaseLayout's default.
        setEnableBack(false);
        getTitle().setIsCallBack(false);
        setCloseLoginMsg("设置密保邮箱页面");

        LayoutParams layoutParams = new LayoutParams(-2, -2);
        layoutParams.width = LayoutUtils.dpToPx(context, 330);
        layoutParams.height = LayoutUtils.dpToPx(context, 310);
        // Rule 13 is RelativeLayout.CENTER_IN_PARENT; the -2 sizes are overwritten by the 330x310
        // dp values.
        layoutParams.addRule(13);

        addView(createLinearLayout(context, email), layoutParams);
    }

    private View createLinearLayout(Context context, String email) {

        LayoutParams params = new LayoutParams(-2, -2);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.topMargin = LayoutUtils.dpToPx(context, 30);
        // Applied only to the recommendation text: 30 dp above it and 6 dp on its left.
        params.leftMargin = LayoutUtils.dpToPx(context, 6);

        mTextView = createTextViewLayout(context);

        mEmailView = new InputLayoutCommon(context, 16);
        mEmailView.setHint(Tools.getString(context, "gta_bind_email_hint"));
        // Caps input at 50 characters, so longer addresses cannot be typed or pasted in full.
        mEmailView.setMaxLenght(50);
        // Pre-fill only for a non-empty email; null or "" leaves the input blank with the hint
        // visible.
        if (!TextUtils.isEmpty(email)) {
            mEmailView.setEditText(email);
        }

        mDefineView = new ButtonLayoutCommon(context, 30);
        mDefineView.setBtnText(Tools.getString(context, "gta_next"));
        mDefineView.setListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The && short-circuits, so Tools.isAccountLegitimate is not called at all when no
                // listener is set; with a listener, its false result blocks the callback.
                if (mListener != null
                        && Tools.isAccountLegitimate(mContext, mEmailView.getText())) {
                    mListener.onClick(mEmailView.getText());
                }
            }
        });

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // Child order is the visual order: logo, recommendation text, email input, next button.
        linearLayout.addView(createLogoView(context, 35));//logo
        linearLayout.addView(mTextView, params);
        linearLayout.addView(mEmailView);
        linearLayout.addView(mDefineView);

        return linearLayout;
    }

    private TextView createTextViewLayout(Context context) {
        CustomTextView textView = new CustomTextView(context);
        textView.setText(Tools.getString(context, "gta_bind_recommend"));
        textView.setTextColor(0xffcccccc);
        textView.setTextSize(12);
        return textView;
    }

    /**
     * Read at click time, so a listener set later still takes effect on the next click.
     */
    public void setDefineListener(OnBindNextListener listener) {
        mListener = listener;
    }

    /**
     * Callback fired by the next button with an email that passed Tools.isAccountLegitimate.
     */
    public interface OnBindNextListener {

        public void onClick(String email);
    }
}
