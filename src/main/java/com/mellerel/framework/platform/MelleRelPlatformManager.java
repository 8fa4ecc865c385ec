/*
 * Singleton adapter from the game-facing layer to bcore's PlatformHandler and PlatformModule. It
 * converts argument and return types on the way through.
 */
package com.mellerel.framework.platform;

import android.app.Activity;

import com.mellerel.bcore.platform.PlatformHandler;
import com.mellerel.bcore.platform.PlatformModule;
import com.elvano.android.framework.JsonUtils;

import org.json.JSONObject;

/**
 * The type Super sdk platform manager.
 *
 */
public class MelleRelPlatformManager {
    private MelleRelPlatformManager() {
    }

    private static class InstanceImpl {
        private final static MelleRelPlatformManager mInstance = new MelleRelPlatformManager();
    }

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static MelleRelPlatformManager getInstance() {
        return InstanceImpl.mInstance;
    }

    public void setPayFuncList(String funcName, JSONObject json) {
        // A null JSONObject is passed on as null; otherwise it is serialised to text and re-parsed
        // by JsonUtils into the form PlatformHandler expects.
        PlatformHandler.getInstance().setPayFuncList(funcName, JsonUtils.parseObject(json == null ? null : json.toString()));
    }

    public int getKeyFromPayFuncList(String key, String funcName) {
        // Turns the boolean lookup into an int, 1 for true and 0 for false, for callers that need
        // a numeric flag.
        return PlatformHandler.getInstance().getPayFunc(key, funcName) ? 1 : 0;
    }

    public Activity getActivity() {
        return PlatformModule.getInstance().getActivity();
    }
}
