package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;

/**
 * 自动登录提示条: 正在登录的账号 + 切换账号按钮
 */
public class VerifyLayout extends LinearLayout {
    private LinearLayout mBanner;
    private TextView mAccountView;
    private TextView mSwitchView;

    public VerifyLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        int layoutWidth = LayoutUtils.getLayoutWidth(context);
        setGravity(Gravity.CENTER_HORIZONTAL);

        mBanner = new LinearLayout(context);
        mBanner.setOrientation(HORIZONTAL);
        mBanner.setGravity(Gravity.CENTER_VERTICAL);
        mBanner.setBackground(new RoundCorner(0xcc030410, 32));
        int padding = LayoutUtils.dpToPx(context, 16);
        mBanner.setPadding(padding, 0, padding, 0);

        mAccountView = new CustomTextView(context);
        mAccountView.setTextColor(0xffa39dba);
        mAccountView.setTextSize(15);
        mAccountView.setSingleLine(true);
        mAccountView.setVisibility(GONE);

        mSwitchView = new CustomTextView(context);
        mSwitchView.setTextColor(0xFFFF9933);
        mSwitchView.setTextSize(15);
        mSwitchView.setText(Tools.getString(context, "gta_switch_account"));

        mBanner.addView(mAccountView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mBanner.addView(mSwitchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mBanner, new LayoutParams(layoutWidth * 660 / 625, layoutWidth * 104 / 625));
    }

    public void setAccountVisibility(boolean visible) {
        mAccountView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setAccountText(String account) {
        mAccountView.setText(Tools.getString(getContext(), "gta_logging") + " " + account);
    }

    public void setSwitchClickListener(OnClickListener listener) {
        mSwitchView.setOnClickListener(listener);
    }
}
