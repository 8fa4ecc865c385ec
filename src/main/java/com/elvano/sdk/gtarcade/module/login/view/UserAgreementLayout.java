package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.BaseLayout;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.common.view.UserAgreementBottomBotton;

/**
 * GDPR 用户协议及隐私政策页面
 */
public class UserAgreementLayout extends BaseLayout {
    private UserAgreementBottomBotton mBottom;
    private TextView mUserAgreement;
    private TextView mPrivacyPolicy;

    private final int ID_BOTTOM_BUTTON = 1;

    private int leftRightMargin, widthLayout;

    public UserAgreementLayout(Context context) {
        super(context);
        leftRightMargin = LayoutUtils.dpToPx(context, 30);
        widthLayout = LayoutUtils.dpToPx(context, Tools.screenOrientation() ? 482 : 345);
        init(context);
    }

    private void init(Context context) {
        setEnableBack(false);
        setEnableClose(true);
        setCloseLoginMsg("用户协议页");

        LayoutParams layoutParams = new LayoutParams(widthLayout, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(createLinearLayout(context), layoutParams);
    }

    private View createLinearLayout(Context context) {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setBackground(new RoundCorner(0xcc030410, 32));

        mBottom = new UserAgreementBottomBotton(context, widthLayout);
        mBottom.setId(ID_BOTTOM_BUTTON);
        mBottom.setLeftText(Tools.getString(context, "disagree"));
        mBottom.setRightText(Tools.getString(context, "agree"));
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(widthLayout, LayoutUtils.dpToPx(context, 50));
        bottomParams.addRule(RelativeLayout.BELOW, ID_BOTTOM_BUTTON + 1);

        LinearLayout content = new LinearLayout(context);
        content.setId(ID_BOTTOM_BUTTON + 1);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(leftRightMargin, LayoutUtils.dpToPx(context, 24), leftRightMargin, LayoutUtils.dpToPx(context, 12));
        content.addView(createTextView(context, Tools.getString(context, "gta_user_agreement_desc"), 0xffa39dba));
        mUserAgreement = createTextView(context, Tools.getString(context, "gta_user_agreement"), 0xFFFF9933);
        mPrivacyPolicy = createTextView(context, Tools.getString(context, "gta_privacy_policy"), 0xFFFF9933);
        content.addView(mUserAgreement);
        content.addView(mPrivacyPolicy);

        relativeLayout.addView(content, new RelativeLayout.LayoutParams(widthLayout, LayoutParams.WRAP_CONTENT));
        relativeLayout.addView(mBottom, bottomParams);
        return relativeLayout;
    }

    private TextView createTextView(Context context, String textString, int color) {
        CustomTextView textView = new CustomTextView(context);
        textView.setText(textString);
        textView.setTextColor(color);
        textView.setTextSize(14);
        textView.setPadding(0, LayoutUtils.dpToPx(context, 6), 0, 0);
        return textView;
    }

    //不同意
    public void setOnRefuseButtonListener(OnClickListener onClickListener) {
        mBottom.setLeftButtonListener(onClickListener);
    }

    //同意
    public void setOnAgreeButtonListener(OnClickListener onClickListener) {
        mBottom.setRightButtonListener(onClickListener);
    }

    //用户协议
    public void setOnUserAgreementListener(OnClickListener onClickListener) {
        mUserAgreement.setOnClickListener(onClickListener);
    }

    //隐私政策
    public void setOnPrivacyPolicyListener(OnClickListener onClickListener) {
        mPrivacyPolicy.setOnClickListener(onClickListener);
    }
}
