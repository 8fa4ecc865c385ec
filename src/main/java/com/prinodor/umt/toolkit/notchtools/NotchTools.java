package com.prinodor.umt.toolkit.notchtools;

import android.app.Activity;
import android.view.Window;

import com.elvano.h5sdklib.utils.FringeUtils;

/**
 * 刘海屏判断，由h5sdklib的FringeUtils完成
 */
public class NotchTools {

    public static boolean isNotchScreen(Window window) {
        return window != null && window.getContext() instanceof Activity
                && FringeUtils.hasNotchInScreen((Activity) window.getContext());
    }

    public static int getNotchHeight(Window window) {
        return isNotchScreen(window) ? FringeUtils.getStatusBarHeight(window.getContext()) : 0;
    }
}
