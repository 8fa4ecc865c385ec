/*
 * Builds the guest-upgrade screen: a logo above a scrollable email/password form with an agreement
 * checkbox, inside a fixed-size card centred in the parent. The constructor sets layout, hints and
 * button text once, and callers then attach listeners that are forwarded to the inner
 * CenterScrollViewLayout. On submit, the handler from setonUpdataListener checks email, password
 * and agreement in turn, and only then passes the entered email and password to the caller's
 * callback.
 */
package com.elvano.sdk.gtarcade.module.account.upgrade.view;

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
 * @desc 访客升级页面
 */
public class GtarcadeUpgradeLayoutNew extends BaseLayout {
    // 中间内容(表单组件：邮箱+密码+验证码，以及协议组件)
    public CenterScrollViewLayout mCenterScrollViewLayout;
    /**
     * Context passed in at construction, used later for the password check.
     */
    private Context mContext;

    public GtarcadeUpgradeLayoutNew(Context context) {
        super(context);
        mContext = context;
        init(context);
    }

    private void init(Context context) {
        mCenterScrollViewLayout = new CenterScrollViewLayout(context);
        mCenterScrollViewLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mCenterScrollViewLayout.setVerticalScrollBarEnabled(false);
        mCenterScrollViewLayout.setHorizontalScrollBarEnabled(false);
        // The form area is a fixed 222dp tall with 32dp above and 48dp below, so its fields scroll
        // inside it rather than growing the card.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                LayoutUtils.dpToPx(context, 222));
        params.topMargin = LayoutUtils.dpToPx(context, 32);
        params.bottomMargin = LayoutUtils.dpToPx(context, 48);
        mCenterScrollViewLayout.setProtocalVisible();

        // 底部提示语组件(不添加到界面)
        GtarcadeBottomHintLayout hintTextBottom = new GtarcadeBottomHintLayout(context);
        RelativeLayout.LayoutParams paramsBottom = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                LayoutUtils.dpToPx(context, 40));
        paramsBottom.addRule(12);

        // logo
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(createLogoView(context, 10));
        linearLayout.addView(mCenterScrollViewLayout,params);

        // The card is fixed at 330x310dp and centred; the form row alone takes 32+222+48 = 302dp
        // of that height, leaving the rest for the logo.
        RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        pa.width = LayoutUtils.dpToPx(context, 330);
        pa.height = LayoutUtils.dpToPx(context, 310);
        pa.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.addView(linearLayout, pa);

        this.setPadding(0, LayoutUtils.dpToPx(context, 8), 0, 0);

        // This check runs once, at construction: with no captcha or error line showing, the form
        // gets 18dp of top padding, otherwise none, and later visibility changes do not rerun it
        // here.
        if (mCenterScrollViewLayout.mCaptchaLayout.getVisibility() != VISIBLE &&
                mCenterScrollViewLayout.mAccountErrorView.getVisibility() != VISIBLE &&
                mCenterScrollViewLayout.mPasswordErrorView.getVisibility() != VISIBLE) {
            mCenterScrollViewLayout.setParentLayoutPadding(0, LayoutUtils
                    .dpToPx(context, 18), 0, 0);

        } else {
            mCenterScrollViewLayout.setParentLayoutPadding(0, 0, 0, 0);
        }

        mCenterScrollViewLayout.setButtonText(Tools.getString(context,"gta_bind_ok"));
        mCenterScrollViewLayout.setAccountHint(Tools.getString(context,"gta_email"));
        mCenterScrollViewLayout.setPasswordHint(Tools.getString(context,"gta_password"));
        hintTextBottom.setTextViewVisible(false,false);
    }

    /**
     * Shows or hides the back control through the base layout.
     */
    public void showBack(boolean isShow){
        setEnableBack(isShow);
    }

    public void setOnProtocalListener(OnClickListener listener){
        mCenterScrollViewLayout.setOnProtocalListener(listener);
    }

    public interface onUpdataListener{
        void onClick(String username,String password);
    }

    /**
     * Wraps the caller's callback in the form's submit handler. Checks run in order and stop at
     * the first failure: an invalid email shows a toast, a rejected password returns with no toast
     * from this method, and an unticked agreement shows a toast. The null check on listener comes
     * last, so validation feedback still appears when no callback is set.
     */
    public void setonUpdataListener(final onUpdataListener listener){
        mCenterScrollViewLayout.setOnRegisterListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Tools.isAccountLegitimate(mCenterScrollViewLayout.mAccountLayout.getText())){
                    ToastUtils.show(getContext(),Tools.getString(getContext(),"gta_invalid_email"));
                    return;
                }
                if (!Tools.isPswLegitimate(mContext,mCenterScrollViewLayout.mPasswordLayout.getText())){
                    return;
                }
                if (!mCenterScrollViewLayout.isChecked()) {
                    ToastUtils.show(getContext(), Tools.getString(getContext(),"gta_agreen_protocal"));
                    return;
                }
                if (listener == null){
                    return;
                }
                // Both fields are read at tap time, so the callback gets the text as it stands
                // when the button is pressed.
                listener.onClick(mCenterScrollViewLayout.mAccountLayout.getText(),mCenterScrollViewLayout.mPasswordLayout.getText());
            }
        });
    }

    public void setOnLoseFocus(OnLoseFocusListener listener){
        mCenterScrollViewLayout.setOnLoseFocus(listener);
    }

}
