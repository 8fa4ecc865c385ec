/*
 * Shows the step where the user types the verification code sent to the email being bound: a logo,
 * a prompt naming that email, a code input and a confirm button, stacked vertically in a 330x310
 * dp box centred in the parent. The confirm click is the only exit from this view. An empty input
 * shows the hint text as a toast. Otherwise the typed code goes to the listener registered through
 * setDefineListener, and nothing happens while no listener is set.
 */
package com.elvano.sdk.gtarcade.module.account.bind.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.BaseLayout;
import com.elvano.sdk.gtarcade.common.view.ButtonLayoutCommon;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.common.view.InputLayoutCommon;

public class BindCaptchaLayout extends BaseLayout{

    /**
     * Receives the entered code; stays null until setDefineListener is called, and while null a
     * confirm click with text is silently ignored.
     */
    private OnBindDefineListener mListener;
    private int mLayoutWidth;
    private Context mContext;

    private InputLayoutCommon mCaptchaView;
    private ButtonLayoutCommon mDefineView;

    private TextView mTextView;

    public BindCaptchaLayout(Context context, String email) {
        super(context);
        mContext = context;
        init(context, email);
    }

    private void init(Context context, String email) {

        setCloseLoginMsg("绑定邮箱验证码页");
        getTitle().setIsCallBack(false);

        LayoutParams layoutParams = new LayoutParams(-2, -2);
        layoutParams.width = LayoutUtils.dpToPx(context, 330);
        layoutParams.height = LayoutUtils.dpToPx(context, 310);
        // Rule 13 is RelativeLayout.CENTER_IN_PARENT; the -2 (WRAP_CONTENT) sizes are replaced by
        // the fixed dp width and height just above, so the box is always 330x310 dp and centred.
        layoutParams.addRule(13);

        addView(createLinearLayout(context, email), layoutParams);
    }

    private View createLinearLayout(Context context, String email) {

        LayoutParams params = new LayoutParams(-2, -2);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Only the prompt text is added with these params, giving it a 30 dp top and 6 dp left
        // margin; the input and button keep the LinearLayout defaults.
        params.topMargin = LayoutUtils.dpToPx(context, 30);
        params.leftMargin = LayoutUtils.dpToPx(context, 6);

        mTextView = createTextViewLayout(context, email);

        mCaptchaView = new InputLayoutCommon(context, 16);
        mCaptchaView.setHint(Tools.getString(context, "gta_bind_captcha_hint"));

        mDefineView = new ButtonLayoutCommon(context, 30);
        mDefineView.setBtnText(Tools.getString(context, "gta_bind_ok"));
        mDefineView.setListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code never reaches the listener: the hint doubles as the error toast,
                // and the listener is only consulted when text is present.
                if (TextUtils.isEmpty(mCaptchaView.getText())) {
                    ToastUtils.show(mContext, Tools.getString(mContext, "gta_bind_captcha_hint"));
                } else if (mListener != null){
                    mListener.onClick(mCaptchaView.getText());
                }
            }
        });

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // Child order is the visual order top to bottom: logo, prompt, code input, confirm button.
        linearLayout.addView(createLogoView(context, 35));//logo
        linearLayout.addView(mTextView, params);
        linearLayout.addView(mCaptchaView);
        linearLayout.addView(mDefineView);

        return linearLayout;
    }

    private TextView createTextViewLayout(Context context, String email) {
        CustomTextView textView = new CustomTextView(context);
        // The recommend string is used as a format pattern with the email as its single argument,
        // so the address appears wherever the pattern places its placeholder.
        textView.setText(String.format(Tools.getString(context, "gta_bind_captcha_recommend"), email));
        textView.setTextColor(0xffcccccc);
        textView.setTextSize(12);
        return textView;
    }

    /**
     * The click handler reads mListener at click time, so this may be called any time after
     * construction and the latest listener wins.
     */
    public void setDefineListener(OnBindDefineListener listener) {
        mListener = listener;
    }

    /**
     * Callback fired by the confirm button with the non-empty code text.
     */
    public interface OnBindDefineListener {

        public void onClick(String captcha);
    }
}
