package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.base.OnLoseFocusListener;

/**
 * 邮箱、密码、验证码、协议勾选与按钮的表单(GTA账号登录、注册、升级共用)
 */
public class CenterScrollViewLayout extends ScrollView {

    public InputLayoutNew mAccountLayout;

    public InputLayoutNew mPasswordLayout;

    public CaptchaLayoutNew mCaptchaLayout;

    public InputErrorHintLayout mAccountErrorView;

    public InputErrorHintLayout mPasswordErrorView;

    private CheckBoxLayout mProtocalLayout;

    private GtarcadeLoginBtuLayout mBtnLayout;

    private LoginBottomLayout mBottomLayout;

    private LinearLayout parentLayout;

    private onLoginListener mOnLoginListener;

    public CenterScrollViewLayout(Context context) {
        super(context);
        addView(createParentLayout(context));
    }

    private LinearLayout createParentLayout(Context context) {
        mAccountLayout = new InputLayoutNew(context, 0);
        mAccountLayout.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        mAccountLayout.setMaxLenght(50);
        mAccountErrorView = new InputErrorHintLayout(context);
        mPasswordLayout = new InputLayoutNew(context, 10);
        mPasswordLayout.setPassword(true);
        mPasswordErrorView = new InputErrorHintLayout(context);
        mCaptchaLayout = new CaptchaLayoutNew(context);
        mCaptchaLayout.setInputType(InputType.TYPE_CLASS_NUMBER);

        mProtocalLayout = new CheckBoxLayout(context, 30, 4);
        mProtocalLayout.setLeftViewText(Tools.getString(context, "agree"));
        mProtocalLayout.setLeftViewTextSize(12);
        mProtocalLayout.setRightViewText(Tools.getString(context, "gta_register_protocal"));
        mProtocalLayout.setVisibility(GONE);
        mProtocalLayout.setLeftViewListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mProtocalLayout.setChecked(!mProtocalLayout.isChecked());
            }
        });

        mBtnLayout = new GtarcadeLoginBtuLayout(context);
        mBtnLayout.setVisible(false, true);
        mBtnLayout.setLoginButtonListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mCaptchaLayout.isCorrect()) {
                    return;
                }
                if (mOnLoginListener != null && Tools.isAccountLegitimate(mAccountLayout)
                        && Tools.isPswLegitimateEx(mPasswordLayout)) {
                    mOnLoginListener.onClick(mAccountLayout.getText(), mPasswordLayout.getText(),
                            mCaptchaLayout.getText(), mCaptchaLayout.getCaptchaKey());
                }
            }
        });

        mBottomLayout = new LoginBottomLayout(context);
        mBottomLayout.setTextView(Tools.getString(context, "quick_registration"), "",
                Tools.getString(context, "gta_forgot_password"));
        LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(
                LayoutUtils.dpToPx(context, 270), LayoutParams.WRAP_CONTENT);
        bottomParams.topMargin = LayoutUtils.dpToPx(context, 10);
        bottomParams.gravity = android.view.Gravity.CENTER_HORIZONTAL;
        mBottomLayout.setLayoutParams(bottomParams);
        mBottomLayout.setVisibility(GONE);

        parentLayout = new LinearLayout(context);
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        parentLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        parentLayout.addView(mAccountLayout);
        parentLayout.addView(mAccountErrorView);
        parentLayout.addView(mPasswordLayout);
        parentLayout.addView(mPasswordErrorView);
        parentLayout.addView(mCaptchaLayout);
        parentLayout.addView(mProtocalLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 40)));
        parentLayout.addView(mBtnLayout);
        parentLayout.addView(mBottomLayout);
        return parentLayout;
    }

    public void setParentLayoutPadding(int paddingStart, int paddingTop, int paddingEnd, int paddingBottom) {
        parentLayout.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);
    }

    public void setButtonText(String text) {
        mBtnLayout.setRightText(text);
    }

    public void setAccountHint(String hint) {
        mAccountLayout.setHint(hint);
    }

    public void setPasswordHint(String hint) {
        mPasswordLayout.setHint(hint);
    }

    public void setUsername(String username) {
        mAccountLayout.setEditText(username);
    }

    public String getUsername() {
        return mAccountLayout.getText();
    }

    public void setProtocalVisible() {
        mProtocalLayout.setVisibility(VISIBLE);
    }

    public void setOnProtocalListener(OnClickListener listener) {
        mProtocalLayout.setRightViewListener(listener);
    }

    public boolean isChecked() {
        return mProtocalLayout.isChecked();
    }

    public void setAccountErrorLeft(String text) {
        mAccountErrorView.setLeftTextView(text);
    }

    public void setAccountErrorRight(String text) {
        mAccountErrorView.setRightTextView(text);
    }

    public void setPasswordErrorLeft(String text) {
        mPasswordErrorView.setLeftTextView(text);
    }

    public void setPasswordErrorRight(String text) {
        mPasswordErrorView.setRightTextView(text);
    }

    public void setAccountErrorBackgroundStyle(Context context, boolean isShow, int color) {
        mAccountErrorView.setLayoutBackgroundStyle(context, isShow, color);
        mAccountLayout.setErrorView(context, isShow, color);
    }

    public void setPasswordErrorBackgroundStyle(Context context, boolean isShow, int color) {
        mPasswordErrorView.setLayoutBackgroundStyle(context, isShow, color);
        mPasswordLayout.setErrorView(context, isShow, color);
    }

    public void setAccountErrorRightClickListener(OnClickListener listener) {
        mAccountErrorView.setRightClickListener(listener);
    }

    public void setPasswordErrorRightClickListener(OnClickListener listener) {
        mPasswordErrorView.setRightClickListener(listener);
    }

    /**
     * 账号输入框失去焦点时回调输入的账号
     */
    public void setOnLoseFocus(final OnLoseFocusListener listener) {
        mAccountLayout.getEditText().setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mAccountLayout.onFocusChange(v, hasFocus);
                if (!hasFocus && listener != null) {
                    listener.loseFocus(mAccountLayout.getText());
                }
            }
        });
    }

    public void showCaptcha(String url) {
        if (!mCaptchaLayout.isShown()) {
            mCaptchaLayout.show(url);
        } else {
            mCaptchaLayout.refresh();
        }
    }

    public void setRefresh() {
        if (mCaptchaLayout.isShown()) {
            mCaptchaLayout.refresh();
        }
    }

    public void setCaptchaVisibility(boolean isShow) {
        mCaptchaLayout.setCaptchaVisibility(isShow);
    }

    public boolean isCorrect() {
        return mCaptchaLayout.isCorrect();
    }

    public void setOnRegisterListener(OnClickListener listener) {
        mBtnLayout.setLoginButtonListener(listener);
    }

    public void setOnLoginListener(onLoginListener listener) {
        mOnLoginListener = listener;
    }

    public void setBottomVisible(boolean visible) {
        mBottomLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightClickListener(OnClickListener listener) {
        mBottomLayout.setRightClickListener(listener);
    }

    public void setForgetPswListener(OnClickListener listener) {
        mBottomLayout.setForgetPswListener(listener);
    }

    public static class onLoginListener {
        public void onClick(String account, String password, String captcha, String captchaKey) {

        }
    }
}
