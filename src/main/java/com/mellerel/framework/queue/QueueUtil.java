/*
 * Shows the queue card as a dialog, centered in a transparent full-screen window, and closes it
 * when a random countdown ends. The constructor builds the QueueLayout and stores the dialog
 * itself in mDialog. onCreate, which runs on the first show, puts the layout into the window.
 * shows() starts the timer and displays the dialog.
 */
package com.mellerel.framework.queue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

import java.util.Random;

public class QueueUtil extends AlertDialog {
    private QueueLayout mLayout;
    private Context mContext;

    /**
     * Always this instance, assigned in init.
     */
    private QueueUtil mDialog;

    //显示排队弹窗
    public void shows() {
        // The timer starts only when the dialog is not already showing, so calling this again
        // while the dialog is visible starts no second countdown.
        if (mDialog == null || !mDialog.isShowing()) {
            // nextInt(15) + 4 gives 4 to 18 seconds.
            int countTime = new Random().nextInt(15) + 4;
            new CountDownTimer(countTime * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // One is added to the floored seconds so the label starts at the full value.
                    // For example, 17998 ms shows "18s ".
                    String text = millisUntilFinished / 1000 + 1+"s ";
                    mLayout.refreshQueue(text);
                }

                @Override
                public void onFinish() {
                    dissmiss();
                }
            }.start();
        }

        mDialog.show();
    }

    //隐藏排队弹窗
    public void dissmiss() {
        try {
            // Dismissal happens only for an Activity context that is not finishing. Any exception
            // thrown along the way is caught and ignored.
            if (!(mContext instanceof Activity)) {
                return;
            }

            if (!((Activity) mContext).isFinishing()) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        } catch (Exception e) {

        }

    }

    public QueueUtil(Activity activity) {
        super(activity);
        init(activity);
    }

    private void init(Activity context) {
        mContext = context;
        mDialog = this;
        mLayout = new QueueLayout(mContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Feature 1 is Window.FEATURE_NO_TITLE, and it has to be requested before super.onCreate
        // and setContentView.
        requestWindowFeature(1);
        super.onCreate(savedInstanceState);

        final RelativeLayout rootLayout = new RelativeLayout(mContext);
        // 278 by 170 dp, the same size as the QueueLayout card, centered in the full-screen root.
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(LayoutUtils.dip2px(mContext, 278),
                LayoutUtils.dip2px(mContext, 170));
        logoParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        rootLayout.addView(mLayout, logoParams);

        this.setContentView(rootLayout);

        if (getWindow() != null) {
            // A transparent window background, so only the card shows over the screen behind it.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }

        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

    }
}
