/*
 * Builds a fixed 312dp, centred title bar: a 32dp back icon at the start, a hidden single-line
 * title in the centre, and a 32dp close icon at the end. Both icons show a rounded grey background
 * while pressed, set on ACTION_DOWN and cleared on ACTION_UP. Their touch listeners return false,
 * so normal click handling still runs. The close tap works like TitleLayoutCommon's, except that
 * it has no close listener and no code-231 cancel. setOnBackPressed and setCloseClickListener
 * replace the built-in click behaviour completely. The flags and message come from setters and are
 * read when the tap happens.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.account.pay.JaPayComplianceManager;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.login.LoginManager;

import java.util.Locale;

/**
 * 新标题栏
 */
public class TitleLayoutNew extends RelativeLayout {


    public ImageView mImageView;
    private View mCloseView;
    private TextView mTitle;

    /**
     * Defaults to true, so a close tap reports a login cancel unless turned off or unless the
     * stored "is_game_called" flag is set.
     */
    private boolean isCallBack = true; //用户关闭SDK页面是否回调
    private boolean isUserAgreementCallback = false;// 用户关闭隐私页面是否回调
    private boolean isJaPayCallBack = false; // 用户关闭日本合规页面是否回调
    /**
     * Passed to loginCancel and to both analytics reports. It stays empty unless setColseLoginMsg
     * is called.
     */
    private String colseLoginMsg = "";// 用户关闭登录页面的回调信息

    public TitleLayoutNew(Context context) {
        super(context);
        init(context);
    }

    private void init(final Context context) {
        mImageView = createImageView(context);
        // Returning false leaves the event unconsumed, so the click listener set below still
        // receives the tap. Only DOWN and UP change the background.
        mImageView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // A new RoundCorner with a 16dp radius is made on each press. On a 32dp icon
                    // that rounds the square into a full circle.
                    mImageView.setBackground(new RoundCorner(0xffdedcdc, LayoutUtils.dpToPx(context, 16)));
                    GtaLog.debugLog("按下返回按钮");
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    mImageView.setBackgroundColor(Color.TRANSPARENT);
                    GtaLog.debugLog("抬起返回按钮");
                }
                return false;
            }
        });
        // mDefaultBackPressed is a field initializer and runs before the constructor body, so it
        // is already set when init attaches it here.
        mImageView.setOnClickListener(mDefaultBackPressed);

        mTitle = createTitleTextView(context);

        mCloseView = createCloseView(context);
        mCloseView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mCloseView.setBackground(new RoundCorner(0xffdedcdc, LayoutUtils.dpToPx(context, 16)));
                    GtaLog.debugLog("按下关闭按钮");
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    mCloseView.setBackgroundColor(Color.TRANSPARENT);
                    GtaLog.debugLog("抬起关闭按钮");
                }
                return false;
            }
        });

        // Child order is back, title, close. The title is centred in the parent, so long text can
        // overlap the icons, and its 240dp cap limits this.
        addView(mImageView);
        addView(mTitle);
        addView(mCloseView);

        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The fixed 312dp width overrides the MATCH_PARENT given above, and gravity centres the
        // bar within a LinearLayout parent.
        mParams.width = LayoutUtils.dpToPx(context, 312);
        mParams.gravity = Gravity.CENTER;
        this.setLayoutParams(mParams);
    }

    private View createCloseView(final Context context) {
        // The MATCH_PARENT values are overwritten just below by a fixed 32dp square.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_END);
        lp.width = LayoutUtils.dpToPx(context, 32);
        lp.height = LayoutUtils.dpToPx(context, 32);

        ImageView mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImageView.setAdjustViewBounds(true);
        mImageView.setImageDrawable(DrawableUtils.getDrawable(context,
                "yz_ic_title_close"));
        // Padding of 10dp on every side leaves 32 − 2×10 = 12dp for the drawable. The tap target
        // stays 32dp.
        int padding = LayoutUtils.dpToPx(context, 10);
        mImageView.setPadding(padding, padding, padding, padding);
        mImageView.setLayoutParams(lp);

        mImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside an SdkActivity the tap does nothing. Inside one, every path ends by
                // finishing the activity.
                if (context instanceof SdkActivity) {
                    Constants.EXIT_TYPE = 1;
                    // When the stored flag is true the login cancel and its "OverLogin" report are
                    // skipped, but the privacy and compliance steps below still run.
                    boolean gameCalled = PreferenceTools.getBoolean(context, "gta_eu_data", "is_game_called");
                    if (!gameCalled) {
                        if (isCallBack) {
                            LoginManager.getInstance().loginCancel(colseLoginMsg);
                            GtaAnalysisUtils.getInstance().reportThird("OverLogin", "用户关闭登录页", "4.3.9", colseLoginMsg);
                        }
                    }
                    //用户关闭隐私页面，回调未同意
                    if (isUserAgreementCallback) {
                        // noAgreeUserAgreement runs before the report here. This does not depend
                        // on gameCalled or isCallBack.
                        UiManager.getInstance().noAgreeUserAgreement();
                        GtaAnalysisUtils.getInstance().reportThird("ClosePrivacy", "用户关闭隐私页", "4.1.1", colseLoginMsg);
                    }
                    //用户关闭日本合规弹框
                    if (isJaPayCallBack) {
                        // Independent of the branches above, so it can fire in the same tap as
                        // them.
                        JaPayComplianceManager.getInstance().settingFailed();
                    }
                    ((Activity) context).finish();
                }
            }
        });

        return mImageView;
    }

    private TextView createTitleTextView(Context context) {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);

        // Starts GONE and only shows after setTitleTextVisibility(true). It uses one line, a 240dp
        // maximum width and a 14sp default size.
        TextView mTitle = new CustomTextView(context);
        mTitle.setSingleLine(true);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextColor(0xffff6815); //#FFFF6815
        mTitle.setMaxWidth(LayoutUtils.dpToPx(context, 240));
        mTitle.setTextSize(14.0f);
        mTitle.setVisibility(GONE);
        mTitle.setLayoutParams(lp);
        return mTitle;
    }

    private ImageView createImageView(Context context) {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_START);
        lp.width = LayoutUtils.dpToPx(context, 32);
        lp.height = LayoutUtils.dpToPx(context, 32);

        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
        imageView
                .setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_title_back"));
        int padding = LayoutUtils.dpToPx(context, 10);
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setLayoutParams(lp);
        // Only the default locale's language is checked. For "ar" the back icon is rotated 180
        // degrees.
        if ("ar".equals(Locale.getDefault().getLanguage())) {
            imageView.setRotation(180);
        }
        return imageView;
    }

    /**
     * GONE removes the icon from the layout. The title stays centred because it is positioned
     * relative to the parent, not to the icons.
     */
    public void setEnableClose(boolean enable) {
        mCloseView.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setTitleTextVisibility(boolean isVisible) {
        mTitle.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setTitleText(String title) {
        mTitle.setText(title);
    }

    public void setTitleTextColor(int color) {
        mTitle.setTextColor(color);
    }

    /**
     * The value is passed through LayoutUtils.PxToDp and then LayoutUtils.spToPx, and the result
     * is applied as raw pixels. The number given is therefore not used directly as the pixel size.
     */
    public void setTitleTextSize(Context context, float sizePx) {
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutUtils.spToPx(context, LayoutUtils.PxToDp(context, sizePx)));
    }

    public void setEnableBack(boolean enable) {
        mImageView.setVisibility(enable ? VISIBLE : GONE);
    }

    /**
     * createCloseView always returns an ImageView, so this check holds for the view built here.
     */
    public void setCloseImageDrawable(Drawable drawable) {
        if (mCloseView instanceof ImageView) {
            ((ImageView) mCloseView).setImageDrawable(drawable);
        }
    }

    /**
     * Replaces mDefaultBackPressed, which drops its EXIT_TYPE assignment. The pressed-background
     * touch listener stays in place.
     */
    public void setOnBackPressed(OnClickListener onClickListener) {
        mImageView.setOnClickListener(onClickListener);
    }

    public void setIsCallBack(boolean isCallBack) {
        this.isCallBack = isCallBack;
    }

    public void setIsUserAgreementCallback(boolean userAgreementCallback) {
        isUserAgreementCallback = userAgreementCallback;
    }

    public void setIsJaPayCallBack(boolean jaPayCallBack) {
        isJaPayCallBack = jaPayCallBack;
    }


    /**
     * Accepts any Activity, unlike the close tap which needs SdkActivity. EXIT_TYPE is set before
     * onBackPressed runs.
     */
    private OnClickListener mDefaultBackPressed = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Context context = getContext();
            if (context instanceof Activity) {
                Constants.EXIT_TYPE = 1;
                ((Activity) context).onBackPressed();
            }
        }
    };

    /**
     * Replaces the whole built-in close handler: EXIT_TYPE, the login, privacy and compliance
     * callbacks, and the finish call. The setters above then have no effect.
     */
    public void setCloseClickListener(OnClickListener onClickListener) {
        mCloseView.setOnClickListener(onClickListener);
    }

    public void setColseLoginMsg(String colseLoginMsg) {
        this.colseLoginMsg = colseLoginMsg;
    }

}
