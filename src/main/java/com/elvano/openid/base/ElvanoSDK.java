/*
 * Singleton that, once loaded by reflection through getInstance, passes initialization and ID
 * lookup on to YZIDManager. It swallows every Throwable, so a missing or failing YZIDManager
 * leaves initialization silent and makes getElvanoId return an empty string.
 */
package com.elvano.openid.base;

import android.content.Context;

import com.elvano.analysis.yzid.YZIDManager;

public class ElvanoSDK extends OpenIdBaseSDK {

    public static ElvanoSDK getInstance() {
        return InstanceImpl.mInstance;
    }

    public static class InstanceImpl {
        private static final ElvanoSDK mInstance = new ElvanoSDK();
    }

    @Override
    public void initYZID(Context context, Boolean stop) {
        super.initYZID(context, stop);

        try {
            YZIDManager.getInstance().init(context, stop.booleanValue());
        } catch (Throwable ignored) {}
    }

    public String getElvanoId(Context context) {
        try {
            return YZIDManager.getInstance().getYZID(context);
        } catch (Throwable ignored) {}
        return "";
    }
}
