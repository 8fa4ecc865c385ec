package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.BaseLayout;
import com.elvano.sdk.gtarcade.common.view.CenterScrollViewLayout;
import com.elvano.sdk.gtarcade.module.base.OnLoseFocusListener;

public class GtarcadeLoginLayoutNew extends BaseLayout {

    private CenterScrollViewLayout mCenterScrollViewLayout;

    public GtarcadeLoginLayoutNew(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {


        setCloseLoginMsg("Gta账号登录页");


        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = LayoutUtils.dpToPx(context,
                330);
        layoutParams.height = LayoutUtils.dpToPx(context,
                330);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(createLinearLayout(context), layoutParams);

    }


    private View createLinearLayout(Context context) {
        mCenterScrollViewLayout = new CenterScrollViewLayout(context);

        mCenterScrollViewLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mCenterScrollViewLayout.setVerticalScrollBarEnabled(false);
        mCenterScrollViewLayout.setHorizontalScrollBarEnabled(false);

        RelativeLayout.LayoutParams centerLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, LayoutUtils.dpToPx(context,
                230));
        centerLayoutParams.topMargin = LayoutUtils.dpToPx(context,
                25);

        RelativeLayout.LayoutParams accountParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        accountParams.leftMargin = LayoutUtils.dpToPx(context, 10);
        accountParams.rightMargin = LayoutUtils.dpToPx(context, 6);

        mCenterScrollViewLayout.setButtonText(Tools.getString(context, "gta_login"));
        mCenterScrollViewLayout.setAccountHint(Tools.getString(context, "gta_email"));
        mCenterScrollViewLayout.setPasswordHint(Tools.getString(context, "gta_password"));
        mCenterScrollViewLayout.setAccountErrorLeft(Tools.getString(context, "account_entered_does_not_exist"));
        mCenterScrollViewLayout.setAccountErrorRight(Tools.getString(context, "quick_register"));
        mCenterScrollViewLayout.setPasswordErrorLeft(Tools.getString(context, "password_entered_is_incorrect"));
        mCenterScrollViewLayout.setPasswordErrorRight(Tools.getString(context, "recover_password"));
        mCenterScrollViewLayout.setBottomVisible(true);

        LinearLayout layout = new LinearLayout(context);

        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(createLogoView(context, 10));
        layout.addView(mCenterScrollViewLayout, centerLayoutParams);
        return layout;
    }

    // 设置默认用户名称
    public void setUsername(String username) {
        mCenterScrollViewLayout.setUsername(username);
    }

    // 获取用户名称
    public String getUsername() {
        return mCenterScrollViewLayout.getUsername();
    }

    /**
     * 显示验证码
     *
     * @param id
     */
    public void showCaptcha(String id) {
        mCenterScrollViewLayout.showCaptcha(id);
    }

    /**
     * 刷新
     */
    public void setRefresh() {
        mCenterScrollViewLayout.setRefresh();
    }

    /**
     * 设置验证码是否可见
     *
     * @param bl
     */
    public void setCaptchaVisibility(boolean bl) {
        mCenterScrollViewLayout.setCaptchaVisibility(bl);
    }

    /**
     * 设置登陆按钮事件监听
     *
     * @param listener 监听回调函数
     */
    public void setOnLoginListener(CenterScrollViewLayout.onLoginListener listener) {
        mCenterScrollViewLayout.setOnLoginListener(listener);
    }

    /**
     * 设置忘记密码点击事件
     *
     * @param listener 监听接口
     */
    public void setForgetPswListener(OnClickListener listener) {
        mCenterScrollViewLayout.setForgetPswListener(listener);
    }

    /**
     * 注册按钮事件监听
     *
     * @param listener 监听回调函数
     */
    public void setRegisterListener(OnClickListener listener) {
        mCenterScrollViewLayout.setRightClickListener(listener);
    }

    /**
     * 账号有错误，显示错误的背景
     *
     * @param context
     * @param errorState : 账号是否有错误
     * @param type       : 文本的类型
     */
    public void setAccountErrorView(Context context, boolean errorState, int type) {
        mCenterScrollViewLayout.setAccountErrorBackgroundStyle(context,
                errorState, type);
    }

    /**
     * 账号错误快捷注册监听
     *
     * @param rightClickListener 快捷注册
     */
    public void setAccountErrorClickListener(OnClickListener rightClickListener) {
        mCenterScrollViewLayout
                .setAccountErrorRightClickListener(rightClickListener);
    }

    /**
     * 密码错误恢复密码监听
     *
     * @param listener 恢复密码
     */
    public void setPasswordErrorRightClickListener(OnClickListener listener) {
        mCenterScrollViewLayout
                .setPasswordErrorRightClickListener(listener);
    }

    /**
     * 密码有错误，显示错误的背景
     *
     * @param context
     * @param errorState : 密码是否有错误
     * @param type:      文本的类型
     */
    public void setPasswordErrorView(Context context, boolean errorState,
                                     int type) {
        mCenterScrollViewLayout.setPasswordErrorBackgroundStyle(context,
                errorState, type);
    }


    /**
     * 输入框失去焦点监听
     *
     * @param onLoseFocusListener 监听器
     */
    public void setOnLoseFocus(OnLoseFocusListener onLoseFocusListener) {
        mCenterScrollViewLayout.setOnLoseFocus(onLoseFocusListener);
    }
}
