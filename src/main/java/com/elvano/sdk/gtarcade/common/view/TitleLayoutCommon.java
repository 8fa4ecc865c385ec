/*
 * Builds a title bar with a back icon at the start edge and a close icon at the end edge, both
 * 24dp and vertically centred. The back icon's default tap sets Constants.EXIT_TYPE to 1 and calls
 * the host Activity's onBackPressed; setOnBackPressed replaces that. A close tap does something
 * only inside an SdkActivity. It runs any OnCloseListener, then sends the callbacks chosen by the
 * boolean setters and the close message, and finishes the activity. These flags are read at tap
 * time, so the setters must be called before the user can press close.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.account.pay.JaPayComplianceManager;
import com.elvano.sdk.gtarcade.module.base.OnCloseListener;
import com.elvano.sdk.gtarcade.module.login.LoginManager;

import java.util.Locale;

/**
 * 标题栏
 */
public class TitleLayoutCommon extends RelativeLayout {

    private final int ID_LINE = 5;

    /**
     * Back icon. It is public, and setOnBackPressed swaps its click listener, so callers can
     * replace the default back behaviour.
     */
    public ImageView mImageView;
    private View mCloseView;

    /**
     * Defaults to true, so a close tap reports a login cancel unless a caller turns it off or the
     * stored "is_game_called" flag is set.
     */
    private boolean isCallBack = true; //用户关闭SDK页面是否回调
    /**
     * Only matters when isCallBack is on: it picks the loginCancel overload that passes code 231
     * instead of the plain one.
     */
    private boolean isUserAgreement = false;// 用户关闭页面时是否以用户协议取消码回调
    private boolean isUserAgreementCallback = false;// 用户关闭隐私页面是否回调
    private boolean isJaPayCallBack = false;// 用户关闭日本合规页面是否回调
    /**
     * Sent unchanged with the login cancel and with both analytics reports; it is empty unless
     * setColseLoginMsg is called.
     */
    private String colseLoginMsg = "";// 用户关闭登录页面的回调信息

    /**
     * The listener runs first in a close tap, before EXIT_TYPE is set and before any callback, and
     * only when the view sits in an SdkActivity.
     */
    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    public OnCloseListener onCloseListener;

    public TitleLayoutCommon(Context context) {
        super(context);
        init(context);
    }

    /**
     * Runs from the constructor. mDefaultBackPressed is a field initializer, which runs after
     * super() and before this body, so it is not null here. The back icon is added before the
     * close icon.
     */
    private void init(final Context context) {
        mImageView = createImageView(context);
        mImageView.setOnClickListener(mDefaultBackPressed);

        mCloseView = createCloseView(context);

        addView(mImageView);
        addView(mCloseView);

        // These are LinearLayout params. Only the width, height and margins below carry over to
        // other parents that read margin params.
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mParams.topMargin = LayoutUtils.dpToPx(context, 15);
        // Wider side margins (38dp instead of 18dp) are used only on API 28 and up when
        // Tools.isNotchScreen reports a notch; older APIs always get 18dp.
        if (Build.VERSION.SDK_INT >= 28) {
            if (Tools.isNotchScreen(context)) {
                //设置左右边距
                mParams.rightMargin = LayoutUtils.dpToPx(context, 38);
                mParams.leftMargin = LayoutUtils.dpToPx(context, 38);
            } else {
                mParams.leftMargin = LayoutUtils.dpToPx(context, 18);
                mParams.rightMargin = LayoutUtils.dpToPx(context, 18);
            }
        } else {
            mParams.leftMargin = LayoutUtils.dpToPx(context, 18);
            mParams.rightMargin = LayoutUtils.dpToPx(context, 18);
        }
        this.setLayoutParams(mParams);

    }

    /**
     * The fixed 24dp width and height override the WRAP_CONTENT passed to the constructor.
     * ALIGN_PARENT_END pins the icon to the trailing edge.
     */
    private View createCloseView(final Context context) {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_END);
        lp.width = LayoutUtils.dpToPx(context, 24);
        lp.height = LayoutUtils.dpToPx(context, 24);

        ImageView mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImageView.setAdjustViewBounds(true);
        mImageView.setImageDrawable(DrawableUtils.getDrawable(context,
                "yz_ic_close"));
        mImageView.setLayoutParams(lp);

        mImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // In any other context the tap is ignored completely: no listener, no callbacks
                // and no finish. Inside SdkActivity, every branch below ends by finishing the
                // activity.
                if (context instanceof SdkActivity) {
                    if (onCloseListener != null) {
                        onCloseListener.onClose();
                    }
                    Constants.EXIT_TYPE = 1;
                    // Read from the "gta_eu_data" preferences. When it is true the login-cancel
                    // callback and its report are skipped, but the privacy and compliance steps
                    // below still run.
                    boolean gameCalled = PreferenceTools.getBoolean(context, "gta_eu_data", "is_game_called");
                    if (!gameCalled) {
                        if (isCallBack) {
                            if (isUserAgreement) {
                                // With isUserAgreement set, the cancel carries code 231; otherwise
                                // the overload without a code is used. Both are followed by the
                                // same "OverLogin" report.
                                LoginManager.getInstance().loginCancel(231, colseLoginMsg);
                            } else {
                                LoginManager.getInstance().loginCancel(colseLoginMsg);
                            }
                            GtaAnalysisUtils.getInstance().reportThird("OverLogin", "用户关闭登录页", "4.3.9", colseLoginMsg);
                        }
                    }
                    //用户关闭隐私页面，回调未同意
                    if (isUserAgreementCallback) {
                        // Does not depend on gameCalled or isCallBack. The report is sent before
                        // noAgreeUserAgreement here, the reverse of TitleLayoutNew.
                        GtaAnalysisUtils.getInstance().reportThird("ClosePrivacy", "用户关闭隐私页", "4.1.1", colseLoginMsg);
                        UiManager.getInstance().noAgreeUserAgreement();
                    }
                    //用户关闭日本合规弹框
                    if (isJaPayCallBack) {
                        // Runs after the login and privacy branches and can fire together with
                        // them, since the flags are independent.
                        JaPayComplianceManager.getInstance().settingFailed();
                    }
                    ((Activity) context).finish();
                }
            }
        });

        return mImageView;
    }

    /**
     * The 24dp size and vertical centring match the close icon, so the two line up in the bar.
     */
    private ImageView createImageView(Context context) {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_START);
        lp.width = LayoutUtils.dpToPx(context, 24);
        lp.height = LayoutUtils.dpToPx(context, 24);

        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
        imageView
                .setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_back"));
        imageView.setLayoutParams(lp);
        // Only the default locale's language is checked, not the view's layout direction. For "ar"
        // the back arrow is turned 180 degrees.
        if ("ar".equals(Locale.getDefault().getLanguage())) {
            imageView.setRotation(180);
        }
        return imageView;
    }

    /**
     * GONE rather than INVISIBLE, so the hidden icon takes up no space.
     */
    public void setEnableClose(boolean enable) {
        mCloseView.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setEnableBack(boolean enable) {
        mImageView.setVisibility(enable ? VISIBLE : GONE);
    }

    /**
     * The replacement fully drops mDefaultBackPressed, including the EXIT_TYPE assignment, unless
     * the new listener does that itself.
     */
    public void setOnBackPressed(OnClickListener onClickListener) {
        mImageView.setOnClickListener(onClickListener);
    }

    /**
     * Accepts any Activity, unlike the close tap which needs SdkActivity. EXIT_TYPE is set before
     * onBackPressed, so code run by the back press already sees 1.
     */
    private View.OnClickListener mDefaultBackPressed = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Context context = getContext();
            if (context instanceof Activity) {
                Constants.EXIT_TYPE = 1;
                ((Activity) context).onBackPressed();
            }
        }
    };

    public void setIsCallBack(boolean isCallBack) {
        this.isCallBack = isCallBack;
    }

    public void setIsUserAgreement(boolean userAgreement) {
        isUserAgreement = userAgreement;
    }

    public void setIsUserAgreementCallback(boolean userAgreementCallback) {
        isUserAgreementCallback = userAgreementCallback;
    }

    public void setColseLoginMsg(String colseLoginMsg) {
        this.colseLoginMsg = colseLoginMsg;
    }

    public void setIsJaPayCallBack(boolean jaPayCallBack) {
        isJaPayCallBack = jaPayCallBack;
    }
}
