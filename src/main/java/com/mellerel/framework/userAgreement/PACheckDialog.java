/*
 * A confirmation dialog for refusing the user agreement. It puts a PACheckLayout, sized through
 * PXUtils, into a full-screen window and wires the layout's two buttons. The left button records
 * the agreement as not read, reports a failed initialization with code -1 through
 * PlatformCallback, and closes. The right button opens UserAgreementDialog and closes. The
 * callback and listeners are attached in onCreate, so the buttons act only once the dialog has
 * been shown.
 */
package com.mellerel.framework.userAgreement;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.mellerel.bcore.platform.PlatformCallback;
import com.mellerel.framework.constant.PXUtils;
import com.mellerel.framework.constant.PreferenceTools;

public class PACheckDialog extends AlertDialog {
    private Activity mContext;
    private PACheckLayout mLayout;

    private PlatformCallback callback;


    /**
     * Bound to the left button. It stores false under "isRead", passes a refusal message with -1
     * to initResult, and then closes this dialog.
     */
    private View.OnClickListener mAllAgreeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PreferenceTools.saveBoolean(mContext, "isRead", false);
            // callback is non-null here, because onCreate assigns it before the button listeners
            // are attached.
            callback.initResult("拒绝隐私协议，初始化失败", -1);
            myDismiss();

        }
    };

    private View.OnClickListener mStartListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mContext != null) {
                // Shows the agreement dialog only when its owner Activity exists and is not
                // finishing. In every case, this dialog closes afterwards.
                UserAgreementDialog dialog = new UserAgreementDialog(mContext);
                Activity activit = dialog.getOwnerActivity();
                if (activit != null) {
                    boolean isF = activit.isFinishing();
                    if (!isF) {
                        // The back key and taps outside can't close the agreement dialog.
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }
                }
            }
            myDismiss();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Feature 1 is Window.FEATURE_NO_TITLE, requested before super.onCreate as the window
        // requires.
        requestWindowFeature(1);
        super.onCreate(savedInstanceState);

        final RelativeLayout rootLayout = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(getPX(),
                getHPX());
        logoParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        rootLayout.addView(mLayout, logoParams);

        this.setContentView(rootLayout);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Fullscreen flag. From API 28 on, the short-edges cutout mode also lets the window
            // draw into display cutouts along the short edges.
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            if (Build.VERSION.SDK_INT >= 28) {
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            window.setAttributes(lp);
        }
        // 隐藏导航栏
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            // Hides the navigation bar, but only on API levels above Q.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }

        // Fetched before the listeners are attached, so a click can never see a null callback.
        callback = PlatformCallback.getInstance();

        mLayout.setOnLeftButtonListener(mAllAgreeListener);
        mLayout.setOnRightButtonListener(mStartListener);
    }

    private int getHPX() {
        return PXUtils.getLayoutH(mContext);
    }

    private int getPX() {
        return PXUtils.getLayoutW(mContext);
    }


    public PACheckDialog(Activity activity) {
        super(activity);
        // myDismiss checks this owner Activity before closing.
        this.setOwnerActivity(activity);
        init(activity);

    }

    private void init(Activity context) {
        mContext = context;
        mLayout = new PACheckLayout(mContext);
    }

    /**
     * Closes only while showing, and only when the owner Activity exists and is not finishing.
     */
    private void myDismiss() {
        if (this.isShowing()) {
            Activity activit = this.getOwnerActivity();
            if (activit != null) {
                boolean isF = activit.isFinishing();
                if (!isF) {
                    dismiss();
                }
            }
        }
    }
}
