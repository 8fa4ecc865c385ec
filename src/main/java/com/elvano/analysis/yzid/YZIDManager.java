/*
 * Public entry point for the elvano id. init reads the log switch and has YZIDFactory restore or
 * build the id. getYZID reads the id from SharedPreferences and runs init once more if it is still
 * empty. isForeign is remembered from the last init or getYZID call, so later lazy inits use the
 * same choice.
 */
package com.elvano.analysis.yzid;

import android.content.Context;

import com.elvano.analysis.yzid.callback.OnYZIDCallback;

public class YZIDManager {

    private static final String VERSION = "1.0.2";
    private boolean isForeign;

    public static YZIDManager instance;

    public static YZIDManager getInstance() {
        if (instance == null) {
            instance = new YZIDManager();
        }
        return instance;
    }

    /**
     * init elvano id
     */
    public void init(Context context) {
        // With no flag given, isForeign defaults to true, so the IMEI is not read.
        this.init(context, true);
    }

    /**
     * init elvano id
     */
    public void init(Context context, boolean isForeign) {
        this.isForeign = isForeign;

        // 初始化打开调试日志开关
        AnalysisLog.initAdLog(context);
        YZIDFactory.getInstance().initYZID(context,isForeign);
        AnalysisLog.e(YZIDSharedPreferences.ELVANO_ID, "elvano_id初始化，判断用户是否授权！");
    }

    /**
     * The preference is read again right after init. apply updates the in-memory copy at once, so
     * a freshly built id is visible; it can still be "" if init failed.
     */
    public String getYZID(Context context) {
        String id = YZIDSharedPreferences.getString(context, YZIDSharedPreferences.ELVANO_ID, "");
        if (id.isEmpty()){
            init(context,isForeign);
            id = YZIDSharedPreferences.getString(context, YZIDSharedPreferences.ELVANO_ID, "");
        }
        return id;
    }

    /**
     * Calls back on the caller's thread, after any init has finished.
     */
    public void getYZID(Context context, OnYZIDCallback callback) {
        String yzid = getYZID(context);
        if (callback != null) {
            callback.callback(yzid);
        }
    }

    /**
     * Sets isForeign before the lookup, so that flag applies if an id must be built.
     */
    public void getYZID(Context context, boolean isForeign, OnYZIDCallback callback) {
        this.isForeign = isForeign;
        String yzid = getYZID(context);
        if (callback != null) {
            callback.callback(yzid);
        }
    }


    /**
     * Never starts creating an id; it returns "" when none exists yet.
     */
    public String getYZIDFromSp(Context context) {
        return YZIDSharedPreferences.getString(context, YZIDSharedPreferences.ELVANO_ID, "");
    }

    public String getVersion() {
        return VERSION;
    }

}
