/*
 * Builds the account sign-up view. It is a fixed-size box, centred in the parent, that holds a
 * logo at the top, then a CenterScrollViewLayout set up as an email, password and captcha form
 * with a protocol checkbox, then a bottom hint row that offers a switch to login. The public
 * setters only forward listeners and captcha state to those two inner views, so they rely on the
 * constructor having already run init, which creates both fields. setOnRegisterListener is the one
 * setter with logic: it wraps the form's button click in a chain of checks and hands the four
 * field values to the caller only when every check passes.
 */
package com.elvano.sdk.gtarcade.module.register.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.BaseLayout;
import com.elvano.sdk.gtarcade.common.view.CenterScrollViewLayout;
import com.elvano.sdk.gtarcade.common.view.GtarcadeBottomHintLayout;
import com.elvano.sdk.gtarcade.module.base.OnLoseFocusListener;

/**
 * 注册主界面
 */
public class RegisterLayout extends BaseLayout {

    /**
     * Kept so the validation inside the register click handler can pass a Context to the Tools
     * checks.
     */
    private Context mContext;
    private GtarcadeBottomHintLayout mGtarcadeBottomHintLayout;
    /**
     * Public so callers can reach the form fields directly; it is assigned in createLinearLayout
     * during construction.
     */
    public CenterScrollViewLayout mCenterScrollViewLayout;


    public RegisterLayout(Context context) {
        super(context);
        this.mContext = context;
        init(context);
    }

    private void init(Context context) {
        setCloseLoginMsg("Gta账号注册页");
        RelativeLayout.LayoutParams mainlLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The WRAP_CONTENT constructor arguments are overwritten here, so the box is always 330 by
        // 310 dp.
        mainlLayoutParams.width = LayoutUtils.dpToPx(context, 330);
        mainlLayoutParams.height = LayoutUtils.dpToPx(context, 310);
        mainlLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        addView(createLinearLayout(context), mainlLayoutParams);
    }


    private View createLinearLayout(Context context) {
        mCenterScrollViewLayout = new CenterScrollViewLayout(context);
        mCenterScrollViewLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mCenterScrollViewLayout.setVerticalScrollBarEnabled(false);
        mCenterScrollViewLayout.setHorizontalScrollBarEnabled(false);

        // The form gets a fixed 230 dp height with a 25 dp gap above it, leaving the rest of the
        // 310 dp box to the logo and the bottom hint row.
        RelativeLayout.LayoutParams centerLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 230));
        centerLayoutParams.topMargin = LayoutUtils.dpToPx(context, 25);

        mGtarcadeBottomHintLayout = new GtarcadeBottomHintLayout(context);
        RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        // Turns the shared form widget into a sign-up form: the button text, hints, 'account
        // exists' error and its login link are all filled from string resources looked up by name.
        mCenterScrollViewLayout.setButtonText(Tools.getString(context, "gta_sign_up"));
        mCenterScrollViewLayout.setAccountHint(Tools.getString(context, "gta_email"));
        mCenterScrollViewLayout.setPasswordHint(Tools.getString(context, "gta_password"));
        // Shows the protocol agreement checkbox, which the register click handler later requires
        // to be checked.
        mCenterScrollViewLayout.setProtocalVisible();
        mCenterScrollViewLayout.setAccountErrorLeft(Tools.getString(context, "account_entered_already_exists"));
        mCenterScrollViewLayout.setAccountErrorRight(Tools.getString(context, "quick_logins"));

        mGtarcadeBottomHintLayout.setTextView(Tools.getString(context, "already_have_account"),
                Tools.getString(context, "quick_login"));

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // The vertical LinearLayout stacks children in the order they are added, so the logo goes
        // first and the hint row last.
        linearLayout.addView(createLogoView(context, 15));
        linearLayout.addView(mCenterScrollViewLayout, centerLayoutParams);
        linearLayout.addView(mGtarcadeBottomHintLayout, bottomLayoutParams);
        return linearLayout;
    }

    /**
     * 同意协议按钮监听
     *
     * @param listener
     */
    public void setOnProtocalListener(OnClickListener listener) {
        mCenterScrollViewLayout.setOnProtocalListener(listener);
    }

    /**
     * 放入快速登录按钮监听
     *
     * @param listener
     */
    public void setOnLoginListener(OnClickListener listener) {
        mGtarcadeBottomHintLayout.setRightClickListener(listener);
    }

    /**
     * 显示验证码
     *
     * @param url 验证码图片链接
     */
    public void showCaptcha(String url) {
        mCenterScrollViewLayout.showCaptcha(url);
    }

    /**
     * 验证码刷新
     */
    public void setRefresh() {
        mCenterScrollViewLayout.setRefresh();
    }

    /**
     * 设置验证码输入框，图片的显示
     *
     * @param isVisibility
     */
    public void setCaptchaVisibility(boolean isVisibility) {
        mCenterScrollViewLayout.setCaptchaVisibility(isVisibility);
    }

    /**
     * 单机事件等处理判断
     *
     * @param listener
     */
    public void setOnRegisterListener(final onRegisterListener listener) {
        // With a null listener, this method installs no click handler on the form button.
        if (listener == null) {
            return;
        }
        // On each click the checks run in a fixed order: captcha correctness, then account format,
        // then password format, then the protocol checkbox. The first failure stops the click, and
        // only the checkbox failure shows a toast from this method.
        mCenterScrollViewLayout.setOnRegisterListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // 判断验证码是否正确
                if (!mCenterScrollViewLayout.isCorrect()) return;
                // 邮箱和密码错误监听
                if (!Tools.isAccountLegitimate(mContext, mCenterScrollViewLayout.mAccountLayout.getText()))
                    return;
                if (!Tools.isPswLegitimate(mContext, mCenterScrollViewLayout.mPasswordLayout.getText())) return;
                if (!mCenterScrollViewLayout.isChecked()) {
                    ToastUtils.show(getContext(), Tools.getString(getContext(), "gta_agreen_protocal"));
                    return;
                }
                // The values are read from the form at click time, so the listener gets the
                // current text plus the captcha key held by the captcha field.
                listener.onClick(mCenterScrollViewLayout.mAccountLayout.getText(),
                        mCenterScrollViewLayout.mPasswordLayout.getText(),
                        mCenterScrollViewLayout.mCaptchaLayout.getText(),
                        mCenterScrollViewLayout.mCaptchaLayout.getCaptchaKey());
            }
        });
    }

    /**
     * 设置邮箱错误时的背景显示
     *
     * @param mIsBackgroundStyle
     */
    public void setAccountErrorView(Context context,final boolean mIsBackgroundStyle,int imageID) {
          // Passes the style flag and the image resource id unchanged to the form's account field.
          mCenterScrollViewLayout.setAccountErrorBackgroundStyle(context,mIsBackgroundStyle,imageID);
    }

    /**
     * 邮箱错误时快速登录跳转监听
     */
    public void setAccountErrorClickListener(OnClickListener listener) {
        mCenterScrollViewLayout.setAccountErrorRightClickListener(listener);
    }

    /**
     * 邮箱编辑框失去焦点时的监听
     * @param listener
     */
    public void setOnLoseFocus(OnLoseFocusListener listener) {
        mCenterScrollViewLayout.setOnLoseFocus(listener);
    }

    /**
     * Receives a sign-up attempt that passed every local check; the arguments are account,
     * password, captcha text and captcha key, in that order.
     */
    public interface onRegisterListener {
        void onClick(String mAccount, String mPSW, String mCaptcha, String mCaptchaKey);
    }
}
