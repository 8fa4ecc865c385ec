package com.elvano.openid.base;

import android.content.Context;
import android.util.Log;

/**
 * open id 实现的基类，子类提供静态 getInstance()，由 Tools.classLoading 反射装载
 */
public class OpenIdBaseSDK {

    public void initYZID(Context context, Boolean stop) {
        Log.d("analysis", getClass().getSimpleName() + " initYZID, stop=" + stop);
    }
}
