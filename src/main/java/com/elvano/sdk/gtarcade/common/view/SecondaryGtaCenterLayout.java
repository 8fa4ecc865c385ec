/*
 * Builds a scrollable login panel entirely in code: a fixed-height vertical card holding an
 * account text row, a password input, a forgot-password row that starts hidden, a captcha row and
 * a login button row. The constructor creates every child and assigns the public and private
 * fields, so the setters below can be used as soon as the object exists. A login click first asks
 * the captcha row whether it is correct, then checks the account text and the password through
 * Tools. Only when all checks pass does it pass the account, password, captcha text and captcha
 * key to the registered onLoginListener.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.GrayRoundCorner;
import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;

import java.util.Locale;

public class SecondaryGtaCenterLayout extends ScrollView{

    /**
     * Shows the account name that setUsername sets and getUsername reads back, and that a login
     * click sends to the listener; an input filter limits it to 50 characters.
     */
    private TextView mAccountText;

    public InputLayoutNew mPasswordLayout;

    private TextView mForgetPswText;

    public RelativeLayout bottomLayout;

    public GtarcadeLoginBtuLayout mBtnLayout;

    public LinearLayout parentLayout;

    public CaptchaLayoutNew mCaptchaLayout;

    /**
     * Stays null until setOnLoginListener is called, and a login click does nothing while it is
     * null.
     */
    private onLoginListener mOnLoginListener;


    public SecondaryGtaCenterLayout(Context context) {
        super(context);
        init(context);
    }


    private void init(Context context) {
        addView(createLinearLayout(context));
    }

    /**
     * Children are stacked top to bottom in the order they are added at the end: account row,
     * password, forgot-password row, captcha, button. Changing the addView order changes the
     * on-screen order.
     */
    private LinearLayout createLinearLayout(Context context) {
        RelativeLayout relativeLayout = createTextView(context);
        //密碼
        mPasswordLayout = new InputLayoutNew(context, 10);
        mPasswordLayout.setPassword(true);


        // Created with visibility GONE, so it takes no space in the card until
        // setForgetPswVisible(true) is called.
        bottomLayout = createBottomLayout(context);

        mCaptchaLayout = new CaptchaLayoutNew(context);
        mCaptchaLayout.setInputType(InputType.TYPE_CLASS_NUMBER);
        //登录按钮
        mBtnLayout = new GtarcadeLoginBtuLayout(context);
        mBtnLayout.setRightText(Tools.getString(context, "gta_login"));

        mBtnLayout.setLoginButtonListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //表示验证码栏不合法
                if (!mCaptchaLayout.isCorrect()) {
                    return;
                }

                // The listener runs only if one is set and inputLegitimate passes. Otherwise the
                // click is dropped and this class shows nothing to the user. The arguments go out
                // in this order: username, password, captcha text, captcha key.
                if (mOnLoginListener != null && inputLegitimate()) {
                    mOnLoginListener.onClick(mAccountText.getText().toString(), mPasswordLayout.getText(),mCaptchaLayout.getText(),mCaptchaLayout.getCaptchaKey());
                }
            }
        });

        parentLayout = createParentLayout(context);
        parentLayout.addView(relativeLayout);
        parentLayout.addView(mPasswordLayout);
        parentLayout.addView(bottomLayout);
        parentLayout.addView(mCaptchaLayout);
        parentLayout.addView(mBtnLayout);
        return parentLayout;
    }

    private RelativeLayout createTextView(Context context) {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // A 30dp left inset for the account row, which mirrors the 30dp right inset on the
        // forgot-password row.
        relativeLayout.setPadding(LayoutUtils.dpToPx(context, 30), 0, 0, 0);
        relativeLayout.setLayoutParams(layoutParams);
        // The account box has a fixed size of 270x40 dp and does not grow with its text.
        LayoutParams textParams = new FrameLayout.LayoutParams(LayoutUtils.dpToPx(context, 270), LayoutUtils.dpToPx(context, 40));
        ((FrameLayout.LayoutParams) textParams).gravity = Gravity.CENTER;
        mAccountText = new CustomTextView(context);
        mAccountText.setSingleLine(true);
        mAccountText.setBackgroundDrawable(new GrayRoundCorner(context));
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(50);


        mAccountText.setFilters(filters);

        int padding = LayoutUtils.dpToPx(context, 17);
        mAccountText.setGravity(Gravity.CENTER_VERTICAL);

        // The default locale is read once, at construction. For Arabic the 17dp inset goes on the
        // right side, otherwise on the left, so the text keeps its gap from the side it starts on.
        if ("ar".equals(Locale.getDefault().getLanguage())) {
            mAccountText.setPadding(0, 0, padding, 0);
        } else {
            mAccountText.setPadding(padding, 0, 0, 0);
        }

        mAccountText.setTextColor(0xff1b1b1b);
        mAccountText.setTextSize(12);


        // Locale-based direction plus view-start alignment makes the text start from the right in
        // right-to-left locales.
        mAccountText.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
        mAccountText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);


        relativeLayout.addView(mAccountText, textParams);


        return relativeLayout;
    }

    private RelativeLayout createBottomLayout(Context context) {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayout.setPadding(0, 0, LayoutUtils.dpToPx(context, 30), 0);
        relativeLayout.setLayoutParams(layoutParams);
        mForgetPswText = createForgetPswLayout(context);
        mForgetPswText.setText(Tools.getString(context, "gta_forgot_password"));

        relativeLayout.addView(mForgetPswText);
        relativeLayout.setVisibility(GONE);
        return relativeLayout;
    }

    private TextView createForgetPswLayout(Context context) {
        TextView textView = new CustomTextView(context);
        textView.setSingleLine(true);
        textView.setTextColor(0xfff79b00);
        textView.setTextSize(12);
        textView.getPaint().setFakeBoldText(true);


        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, LayoutUtils.dpToPx(context, 30));
        // In Arabic the link is pinned to the parent's left with 12dp of left and top padding.
        // Otherwise it is pinned to the right with 12dp of right and top padding.
        if ("ar".equals(Locale.getDefault().getLanguage())) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            textView.setPadding(LayoutUtils.dpToPx(context, 12), LayoutUtils.dpToPx(context, 12), 0, 0);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            textView.setPadding(0, LayoutUtils.dpToPx(context, 12), LayoutUtils.dpToPx(context, 12), 0);
        }

        textView.setLayoutParams(layoutParams);
        return textView;
    }

    private LinearLayout createParentLayout(Context context) {

        LinearLayout parentLayout = new LinearLayout(context);
        parentLayout.setBackgroundDrawable(new RoundCorner(context, 0xf2eeeeee));
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        parentLayout.setBackgroundColor(0xfff5f5f5);

        // The card is fixed at 222dp tall whichever optional rows are visible.
        parentLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context,222)));

        return parentLayout;
    }

    /**
     * Returns true only when both checks pass. The account is checked first, so the password check
     * is skipped when the account fails.
     */
    private boolean inputLegitimate() {
        if (!Tools.isAccountLegitimate(mAccountText.getText().toString())) {
            return false;
        }
        //非法字符串判断.
        if (!Tools.isPswLegitimateEx(mPasswordLayout)) {
            return false;
        }
        return true;
    }

    /**
     * 設置parentLayout的padding.
     */
    public void setParentLayoutPadding(int paddingStart, int paddingTop, int paddingEnd, int paddingBottom) {
        parentLayout.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);
    }

    public void setUsername(String str) {
        mAccountText.setText(str);
    }

    public String getUsername() {
        return mAccountText.getText().toString();
    }

    public void setPasswordHint(String hint) {
        mPasswordLayout.setHint(hint);
    }


    public void setForgetPswVisible(boolean visible) {
        bottomLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setForgetPswListener(OnClickListener onClickListener) {
        mForgetPswText.setOnClickListener(onClickListener);
    }

    /**
     * 顯示驗證碼
     */
    public void showCaptcha(String url) {
        // isShown also requires every ancestor to be visible. While this panel itself is hidden,
        // the show branch runs again with the new url. Once the captcha is on screen, the url is
        // ignored and the captcha is only refreshed.
        if (!mCaptchaLayout.isShown()) {
            mCaptchaLayout.show(url);
        } else {
            mCaptchaLayout.refresh();
        }
    }


    public void setRefresh() {
        // Does nothing when the captcha is not currently on screen.
        if (mCaptchaLayout.isShown()) {
            mCaptchaLayout.refresh();
        }
    }

    public void setCaptchaVisibility(boolean isShow) {
        mCaptchaLayout.setCaptchaVisibility(isShow);
    }


    public void setButtonVisible(boolean showRightBtn, boolean showLeftBtn) {
        // The right flag comes first here and is passed through in that order.
        mBtnLayout.setVisible(showRightBtn, showLeftBtn);
    }


    public void setOnLoginListener(onLoginListener onLoginListener) {
        mOnLoginListener = onLoginListener;
    }

    /**
     * A concrete class whose onClick is empty. Callers override onClick in a subclass, and a plain
     * instance ignores login clicks.
     */
    public static class onLoginListener {
        public void onClick(String username, String pswd, String captcha, String captchaKey) {

        }
    }
}
