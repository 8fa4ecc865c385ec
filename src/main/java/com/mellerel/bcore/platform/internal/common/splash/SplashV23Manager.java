/*
 * Shows one asset image as a screen-sized overlay window above an activity and removes it 2.5
 * seconds later. show() detaches any overlay still attached and loads the image. It then adds a
 * RelativeLayout through the activity's WindowManager using getLayoutParams() and posts the
 * removal on a shared Handler. A separate method uses reflection to clear a notch-related flag on
 * a window's attributes.
 */
package com.mellerel.bcore.platform.internal.common.splash;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.android.framework.util.LogUtils;
import com.elvano.bcore.base.BCoreLog;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class SplashV23Manager {

    private int mLayoutWidth = 0;
    private int mLayoutHeight = 0;
    private WindowManager mWm = null;
    private RelativeLayout extView = null;
    private Handler mHandler;

    /**
     * Created lazily on the first getInstance() call, so the fields below carry the last overlay
     * from one show() call to the next.
     */
    private static SplashV23Manager instance;

    public static SplashV23Manager getInstance() {
        if (instance == null) {
            instance = new SplashV23Manager();
        }
        return instance;
    }

    private SplashV23Manager() {

    }

    /**
     * 在窗口上显示assets中的闪屏图片，2.5秒后自动移除
     */
    public void show(Activity mActivity, String target) {
        if (mActivity == null)
            return;

        // Detaches an overlay from an earlier call that is still showing, so a second call within
        // 2.5 s does not stack a second overlay on the first.
        if (mWm != null && extView != null) {
            if (extView.getParent() != null) {
                mWm.removeView(extView);
            }
        }

        mLayoutWidth = LayoutUtils.getScreenWidth(mActivity);
        mLayoutHeight = LayoutUtils.getScreenHeight(mActivity);
        mWm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        extView = null;
        if (mHandler == null) {
            // new Handler() binds to the calling thread's Looper, so show() must run on a thread
            // that has one, normally the UI thread.
            mHandler = new Handler();
        }

        Drawable dr = null;
        try {
            dr = Drawable.createFromResourceStream(mActivity.getResources(), null, mActivity.getAssets().open(target), target);
        } catch (IOException e) {
            BCoreLog.d("FileNotFoundException: sdk_logo.png");
        }

        // A missing asset ends the call here with nothing shown, although any earlier overlay has
        // already been removed above.
        if (dr == null) {
            BCoreLog.d("showLogo: the splash screen image does not exist");
            return;
        }

        extView = new RelativeLayout(mActivity);
        ImageView mIcon = new ImageView(mActivity);
        mIcon.setLayoutParams(new RelativeLayout.LayoutParams(mLayoutWidth, mLayoutHeight));
        mIcon.setImageDrawable(dr);
        mIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        extView.addView(mIcon);

        extView.setMinimumWidth(mLayoutWidth);

        // Uses mLayoutWidth and mLayoutHeight, so this call has to follow the size lookup above.
        LayoutParams param = getLayoutParams();
        try {
            LogUtils.i("show tips");
            mWm.addView(extView, param);

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The task reads the fields when it fires, so it removes whichever overlay is
                    // current at that moment. Setting extView to null afterwards marks that none
                    // is attached.
                    if (mWm != null && extView != null) {
                        if (extView.getParent() != null) {
                            try {
                                mWm.removeViewImmediate(extView);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    extView = null;
                }
            }, 2500);
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private LayoutParams getLayoutParams() {
        LayoutParams param = new LayoutParams();
        param.width = mLayoutWidth;
        param.height = mLayoutHeight;
        param.type = LayoutParams.TYPE_APPLICATION_PANEL;
        param.format = 1;
        // Key events and touches outside the overlay go to the activity below, the screen stays on
        // while it is shown, and the window may extend past the screen decorations.
        param.flags = LayoutParams.FLAG_NOT_FOCUSABLE |
                LayoutParams.FLAG_NOT_TOUCH_MODAL |
                LayoutParams.FLAG_KEEP_SCREEN_ON |
                LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        param.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        return param;
    }

    public void setWindowLayoutBlockNotch(Window window) {
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The class is found by name, so this also runs where it is absent. Any reflection failure
        // is only logged.
        try {
            Class<?> c = Class.forName("com.huawei.android.view.LayoutParamsEx");
            Constructor<?> con = c.getConstructor(WindowManager.LayoutParams.class);
            Object layoutParamsExObj = con.newInstance(layoutParams);
            Method mtd = c.getMethod("clearHwFlags", int.class);
            mtd.invoke(layoutParamsExObj, 0x00010000);
        } catch (Exception e) {
            Log.e("ContentValues", e.getMessage());
        }
    }

}
