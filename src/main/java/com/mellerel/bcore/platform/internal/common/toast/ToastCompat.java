package com.mellerel.bcore.platform.internal.common.toast;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

/**
 * 包装 Toast，显示时窗口已失效(BadTokenException)不崩溃
 */
public class ToastCompat extends Toast {

    private final Toast mToast;

    public ToastCompat(Context context, Toast base) {
        super(context);
        mToast = base;
    }

    public static ToastCompat makeText(Context context, CharSequence text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        return new ToastCompat(context, toast);
    }

    @Override
    public void show() {
        try {
            mToast.show();
        } catch (WindowManager.BadTokenException e) {
            Log.w("ToastCompat", "show toast failed: " + e.getMessage());
        }
    }

    @Override
    public void setView(View view) {
        mToast.setView(view);
    }

    @Override
    public View getView() {
        return mToast.getView();
    }

    @Override
    public void setGravity(int gravity, int xOffset, int yOffset) {
        mToast.setGravity(gravity, xOffset, yOffset);
    }

    @Override
    public void setDuration(int duration) {
        mToast.setDuration(duration);
    }
}
