package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.EuUserAgreementCenterLayout;
import com.elvano.sdk.gtarcade.common.view.SmallBtnLayout;
import com.elvano.sdk.gtarcade.common.view.TitleLayoutNew;
import com.elvano.sdk.gtarcade.module.base.AgreementInfo;

import java.util.List;

public class EuUserAgreementLayout extends RelativeLayout {

    private SmallBtnLayout mBtnLayout;
    public EuUserAgreementCenterLayout mCenterLayout;

    public EuUserAgreementLayout(Context context, List<AgreementInfo> infos) {
        super(context);
        init(context, infos);
    }


    private void init(Context context, List<AgreementInfo> infos) {
        TitleLayoutNew titleLayout = new TitleLayoutNew(context);
        titleLayout.setEnableBack(false);
        titleLayout.setEnableClose(true);
        titleLayout.setColseLoginMsg("欧盟用户合规-用户协议页");

        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 32));
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        int left = LayoutUtils.dpToPx(context, 8);
        int right = LayoutUtils.dpToPx(context, 8);
        titleParams.setMargins(left, 0, right, 0);
        mCenterLayout = new EuUserAgreementCenterLayout(context, infos);

        LayoutParams scrollParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutUtils.dpToPx(context, 211));
        scrollParams.topMargin = LayoutUtils.dpToPx(context, 32);
        scrollParams.bottomMargin = LayoutUtils.dpToPx(context, 50);

        mBtnLayout = new SmallBtnLayout(context);
        mBtnLayout.setVisible(true, true);
        mBtnLayout.setRightBackgroundDrawable(context, -6579301);
        mBtnLayout.setLeftText(Tools.getString(context, "agree"));
        mBtnLayout.setRightText(Tools.getString(context, "disagree"));
        LayoutParams btnLayout = new LayoutParams(LayoutUtils.dpToPx(context, 270), LayoutParams.WRAP_CONTENT);
        btnLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        btnLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        btnLayout.topMargin = LayoutUtils.dpToPx(context, 12);
        btnLayout.bottomMargin = LayoutUtils.dpToPx(context, 16);
        addView(titleLayout, titleParams);
        addView(mBtnLayout, btnLayout);
        addView(mCenterLayout, scrollParams);


        setPadding(0, LayoutUtils.dpToPx(context, 8), 0, 0);
        setBackgroundColor(-657931);
    }


    public void setOnLeftListener(OnClickListener listener) {
        mCenterLayout.setOnLeftListener(listener);
    }

    public ImageView getLeftImageView() {
        return mCenterLayout.getLeftImageView();
    }

    public void setLeftImageVisible(boolean visible) {
        mCenterLayout.setLeftImageVisible(visible);
    }

    public void setOnRightListener(OnClickListener listener) {
        mCenterLayout.setOnRightListener(listener);
    }

    public ImageView getRightImageView() {
        return mCenterLayout.getRightImageView();
    }

    public void setRightImageVisible(boolean visible) {
        mCenterLayout.setRightImageVisible(visible);
    }

    public WebView getWebView() {
        return mCenterLayout.getWebView();
    }


    public void setOnLeftButtonListener(OnClickListener listener) {
        mBtnLayout.setLeftButtonListener(listener);
    }

    public void setOnRightButtonListener(OnClickListener listener) {
        mBtnLayout.setRightButtonListener(listener);
    }

    public void setOnClickable(boolean ifLeftClickable,boolean ifRightClickable){
        mBtnLayout.setClickable(ifLeftClickable,ifRightClickable);
    }
}
