/*
 * Keeps at most one loading dialog, held in static fields. show reuses a visible dialog and only
 * updates its text; otherwise it builds a new non-cancelable one and shows it unless the activity
 * is finishing. dissmiss dismisses it under the same activity checks. The content layout and
 * window size are applied in onCreate, which runs on first show.
 */
package com.mellerel.demo.platform.sdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;

import com.mellerel.demo.platform.sdk.layout.LoadingLayout;

/**
 * 加载框
 */
public class LoadingUtil extends AlertDialog {
    //******************** 主要方法 ********************/
    // 显示加载框,已显示时只更新文字
    public static void show(Context context, String message) {
        // Non-Activity contexts return without touching mContext or mDialog.
        if (!(context instanceof Activity)) {
            return;
        }
        mContext = context;
        // When a dialog is already showing, only its text changes, so repeated calls keep one
        // dialog on screen.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.setText(message);
        } else {
            mDialog = new LoadingUtil((Activity)mContext);
            // Calling setText before show works because the constructor already built mLayout;
            // onCreate only attaches it.
            mDialog.setCancelable(false);
            mDialog.setText(message);
            if (!((Activity) mContext).isFinishing()) {
                mDialog.show(); // 防止退出了Activity再弹出这玩意
            }
        }

    }
    public static void dissmiss() {
        try {
            // A null mContext also fails instanceof, so a call before any show returns at once.
            if (!(mContext instanceof Activity)) {
                return;
            }
            Activity activity = (Activity) mContext;
            if (activity != null && !activity.isFinishing() && mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    //******************** 创建 ********************/
    private static LoadingUtil mDialog;
    private static Context mContext;
    private int mLayoutWidth;

    private LoadingUtil(Activity activity) {
        super(activity);
        init(activity);
    }

    private void init(Activity activity) {
        mLayout = new LoadingLayout(activity);
        mLayoutWidth = OtherUtils.getLayoutWidth(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mLayout);
        // The window is 5/6 of the layout width, which is itself 5/6 of the shorter screen side:
        // 1080 gives 900, then 750 px.
        getWindow().setLayout(mLayoutWidth * 5 / 6, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
    }

    private LoadingLayout mLayout;
    private void setText(String text) {
        mLayout.setText(text);
    }
}
