package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.common.view.EuSelectLayout;
import com.elvano.sdk.gtarcade.common.view.GtarcadeLoginBtuLayout;
import com.elvano.sdk.gtarcade.common.view.TitleLayoutNew;

public class EuSelectRegionLayout extends LinearLayout {

    public EuSelectLayout selectLayout;
    public GtarcadeLoginBtuLayout mConfirmLayout;

    public EuSelectRegionLayout(Context context) {
        super(context);
        init(context);
    }


    private void init(Context context) {

        TitleLayoutNew titleLayout = new TitleLayoutNew(context);
        titleLayout.setEnableBack(false);
        titleLayout.setEnableClose(true);
        titleLayout.setColseLoginMsg("欧盟用户合规-选择地区页");

        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 32));
        int left = LayoutUtils.dpToPx(context, 8);
        int right = LayoutUtils.dpToPx(context, 8);
        titleParams.setMargins(left, 0, right, 0);

        CustomTextView mSelectRefuseHint = new CustomTextView(context);
        mSelectRefuseHint.setMaxLines(6);
        mSelectRefuseHint.setText(Tools.getString(context, "select_region_country"));
        mSelectRefuseHint.setGravity(Gravity.START);
        mSelectRefuseHint.setTextColor(Color.BLACK);
        mSelectRefuseHint.setTextSize(12);
        mSelectRefuseHint.setFocusable(false);
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvParams.topMargin = LayoutUtils.dpToPx(context, 24);
        tvParams.leftMargin = LayoutUtils.dpToPx(context, 30);
        tvParams.rightMargin = LayoutUtils.dpToPx(context, 30);

        selectLayout = new EuSelectLayout(context);

        LayoutParams buttonParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = LayoutUtils.dpToPx(context, 16);
        buttonParams.leftMargin = LayoutUtils.dpToPx(context, 30);
        buttonParams.rightMargin = LayoutUtils.dpToPx(context, 30);
        mConfirmLayout = new GtarcadeLoginBtuLayout(context, 16);
        mConfirmLayout.setLeftText(Tools.getString(context, "continue"));
        mConfirmLayout.setVisible(true, false);
        addView(titleLayout, titleParams);
        addView(mSelectRefuseHint, tvParams);
        addView(selectLayout, buttonParams);
        addView(mConfirmLayout);

        setPadding(0, LayoutUtils.dpToPx(context, 8), 0, 0);
        setBackgroundColor(-657931);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * 设置国家
     *
     * @param content 国家名称
     */
    public void setCountay(String content) {
        selectLayout.setText(content);
    }

    public void setCountayHint(String content){
        selectLayout.setHint(content);
    }

    // 获取国家信息
    public String getCountay() {
        return selectLayout.getText();
    }

    public void setImageViewListener(OnClickListener listener) {
        selectLayout.setImageViewListener(listener);
    }

    //设置下拉箭头显示或隐藏
    public void showHideArrow(boolean value) {
        selectLayout.showHideArrow(value);
    }

    /**
     * 设置继续按钮事件监听
     *
     * @param listener 监听回调函数
     */
    public void setOnContinueListener(OnClickListener listener) {
        mConfirmLayout.setRegisterButtonListener(listener);
    }

    //设置按钮是否可点击
    public void setClickable(boolean ifContinueClickable,boolean ifLeftClickable){
        mConfirmLayout.setClickable(ifContinueClickable,ifLeftClickable);
    }
}
