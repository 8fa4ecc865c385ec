/*
 * Shows the privacy-agreement card built by UserAgreementLayout as a full-screen dialog with a
 * transparent background, and handles its two buttons. The constructor stores the activity and
 * builds the layout. onCreate sizes and centres the layout, sets up the window, reports a funnel
 * event and only then attaches the button listeners. The right button dismisses the dialog, saves
 * the acceptance flags, reports acceptance and calls PlatformHandler.realInit. The left button
 * opens a PACheckDialog and dismisses this one. Both buttons dismiss through myDismiss, which
 * relies on the owner activity set in the constructor.
 */
package com.mellerel.framework.userAgreement;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.mellerel.bcore.platform.PlatformCallback;
import com.mellerel.bcore.platform.PlatformHandler;
import com.mellerel.bcore.platform.internal.PlatformData;
import com.mellerel.framework.constant.PXUtils;
import com.mellerel.framework.constant.PreferenceTools;
import com.elvano.bcore.module.stat.StatsInternal;

public class UserAgreementDialog extends AlertDialog {

    private Activity mContext;
    private UserAgreementLayout mLayout;
    private PlatformCallback callback;
    
    /**
     * Wired to the layout's left button, which the layout labels 拒绝. The follow-up dialog is shown
     * only if its owner activity is non-null and not finishing; this dialog is dismissed either
     * way.
     */
    private View.OnClickListener mAllAgreeListener = new View.OnClickListener() {
        
        public void onClick(View v) {
            if (mContext != null) {
                PACheckDialog cs = new PACheckDialog(mContext);
                Activity temp = cs.getOwnerActivity();
                if (temp != null && !temp.isFinishing()) {
                    cs.setCancelable(false);
                    cs.setCanceledOnTouchOutside(false);
                    cs.show();
                }
            }
            myDismiss();
        }
    };
    private View.OnClickListener mStartListener = new View.OnClickListener() {
        
        public void onClick(View v) {
            // Dismisses first, so the card is gone whatever the later calls do. Setting isRead to
            // true and hasNewPA to false records the acceptance in preferences before realInit
            // runs.
            myDismiss();

            PreferenceTools.saveBoolean(mContext, "isRead", true);
            PreferenceTools.saveBoolean(mContext, "hasNewPA", false);
            StatsInternal.getInstance().reportMelleRelFunnel(
                    "privacy-accept",
                    "2",
                    "同意隐私政策和用户协议",
                    PlatformData.getInstance().getFunnelStatsData());
            PlatformHandler.getInstance().realInit(mContext);
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate and setContentView, because Android rejects window
        // features requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        RelativeLayout winLayout = new RelativeLayout(mContext);

        // The card's width and height come from PXUtils for this activity; the wrapper fills the
        // window and keeps the card centred in it.
        RelativeLayout.LayoutParams sub = new RelativeLayout.LayoutParams(getPX(), getHPX());
        sub.addRule(RelativeLayout.CENTER_IN_PARENT);
        winLayout.addView(mLayout, sub);
        setContentView(winLayout);

        if (getWindow() != null) {
            // A transparent background and a match-parent window mean only the card is drawn over
            // the activity.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // 刘海屏兼容
            Window window = getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.flags =  lp.flags | WindowManager.LayoutParams.FLAG_FULLSCREEN;
                // layoutInDisplayCutoutMode exists only from API 28; SHORT_EDGES lets the
                // full-screen window extend into a display cutout.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                }
                window.setAttributes(lp);
            }
            // Strictly greater than Q, so this applies from API 30 upward only.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }
        // 隐私协议页面展示报数
        StatsInternal.getInstance().reportMelleRelFunnel(
                "privacy-start",
                "2",
                "到达隐私政策和用户协议页面",
                PlatformData.getInstance().getFunnelStatsData());
        callback = PlatformCallback.getInstance();
        // The listeners are attached here, so the buttons do nothing until the dialog has been
        // created.
        mLayout.setOnLeftButtonListener(mAllAgreeListener);
        mLayout.setOnRightButtonListener(mStartListener);
    }

    private int getHPX() {
        return PXUtils.getLayoutH(mContext);
    }

    private int getPX() {
        return PXUtils.getLayoutW(mContext);
    }

    public UserAgreementDialog(Activity context) {
        super(context);
        // myDismiss reads the owner activity, so it is set before init builds the layout.
        setOwnerActivity(context);

        init(context);
    }
    
    private void init(Activity context) {
        mContext = context;
        mLayout = new UserAgreementLayout(context);
    }
    
    /**
     * 对话框销毁方法
     */
    private void myDismiss() {
        // Dismisses only a dialog that is showing and whose owner activity is present and not
        // finishing; in any other case the call does nothing.
        if (isShowing()) {
            Activity ac = getOwnerActivity();
            if (ac != null && !ac.isFinishing()) {
                dismiss();
            }
        }
    }
}
