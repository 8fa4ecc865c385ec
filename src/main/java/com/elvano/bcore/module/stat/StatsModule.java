/*
 * Entry point of the module named stats, held as a lazily created singleton. Every callFunction
 * first makes sure the analytics SDK is initialised with the module's activity, then dispatches
 * the named function to StatsExternal. Initialisation happens once; in foreign mode it also starts
 * GNMSDK when both game id and op id are configured. Lifecycle callbacks are forwarded to GNMSDK.
 */
package com.elvano.bcore.module.stat;

import android.content.Context;
import android.text.TextUtils;

import com.prinodor.gnms.GNMSDK;
import com.prinodor.gnms.callback.OnHttpRequestCallback;
import com.elvano.analysis.AnalysisSDK;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.base.BCoreUrls;
import com.elvano.bcore.module.config.ConfigHandler;
import com.elvano.bcore.utils.ClassUtils;

import java.util.Map;

public class StatsModule extends BCoreModule {

    private static class InstanceImpl {
        private static final StatsModule mInstance = new StatsModule();
    }

    private StatsModule() {
    }

    public static StatsModule getInstance() {
        return InstanceImpl.mInstance;
    }


    @Override
    public void appOnCreate(Context context) {
        BCoreLog.d("applicationOnCreate");
    }

    /**
     * Passes the flag along with the configured yz_game_id, which may be empty.
     */
    public void setHttpReport(Boolean https) {
        String gameId = ConfigHandler.getInstance().getConfigInfo("yz_game_id", "");
        AnalysisSDK.getInstance().setHttpReport(https, gameId);
    }

    @Override
    public String getModuleName() {
        return "stats";
    }

    @Override
    public String getModuleVersion() {
        return "1.2.1";
    }

    @Override
    public Object callFunction(String name, Map<String, Object> params) {
        // Lazy initialisation: if mActivity is null, initStats skips and is tried again on the
        // next call.
        initStats(mActivity);

        return ClassUtils.invoke(StatsExternal.getInstance(), "stats", name, params);
    }

    /**
     * Set only at the end of initStats, so a null context leaves it false.
     */
    private boolean isInit = false;

    public void initStats(Context context) {

        if (isInit) {
            return;
        }

        if (context == null) {
            BCoreLog.w("init stats module failed, context is null");
            return;
        }

        BCoreLog.d("init stats module start");
        AnalysisSDK.getInstance().init(context, BCoreUrls.getInstance().isForeign());
        BCoreLog.d("init stats module end");

        // GNMSDK starts only in foreign mode with a non-empty game id and op id; its callback only
        // logs the error code.
        if (BCoreUrls.getInstance().isForeign()) {
            String gameId = ConfigHandler.getInstance().getConfigInfo("yz_game_id", "");
            String opId = ConfigHandler.getInstance().getOpId();

            if (!TextUtils.isEmpty(gameId) && !TextUtils.isEmpty(opId)) {
                GNMSDK.getInstance().init(context, gameId, opId, true, new OnHttpRequestCallback<String>() {
                    @Override
                    public void onResult(String result, int errorCode) {
                        BCoreLog.d("get task ：" + errorCode);
                    }
                });
            }
        }

        isInit = true;
    }

    /**
     * Lifecycle events are forwarded to GNMSDK regardless of isInit or foreign mode.
     */
    @Override
    public void onResume() {
        GNMSDK.getInstance().onResume();
    }

    @Override
    public void onPause() {
        GNMSDK.getInstance().onPause();
    }

    @Override
    public void onDestroy() {
        GNMSDK.getInstance().onDestroy();
    }
}
