package com.elvano.openid.base;

import android.content.Context;
import android.util.Log;

/**
 * 各个 id 插件(elvano_id、OAID)的基类，子类提供静态 getInstance()，由 Tools.classLoading 反射加载
 */
public class OpenIdBaseSDK {

    public void initYZID(Context context, Boolean stop) {
        Log.d("analysis", getClass().getSimpleName() + " initYZID stop = " + stop);
    }
}
