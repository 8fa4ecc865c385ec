/*
 * Gates access to device identifiers behind the host SDK's isHttpReport flag and caches two of
 * them. init starts the elvano id and the OAID setup in OpenIdSDK; each getter calls init lazily
 * first. The elvano and shumei ids are cached in the static fields of Constants, while the OAID is
 * fetched fresh on every call. setGameId stores the game id and starts the shumei id setup with
 * it.
 */
package com.elvano.analysis.internal;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.elvano.analysis.yzid.AnalysisLog;
import com.elvano.analysis.AnalysisSDK;
import com.elvano.openid.base.OpenIdSDK;

public class OpenIdUtils {

    private OpenIdUtils() {
    }

    /**
     * Holder class: the JVM creates the singleton lazily and once, on the first getInstance call.
     */
    private static class InstanceImpl {
        private static final OpenIdUtils mInstance = new OpenIdUtils();
    }

    public static OpenIdUtils getInstance() {
        return InstanceImpl.mInstance;
    }

    /**
     * Set only after an authorized init, so calls made while unauthorized retry init each time.
     */
    private boolean isInit = false;
    public String gameId = "";

    public void init(Context context, boolean isForeign) {
        if (!AnalysisSDK.getInstance().isHttpReport) {
            AnalysisLog.d("OpenId", "用户未授权，停止openid的初始化(隐私合规)!");
            return;
        }
        if (isInit) {
            AnalysisLog.d("OpenId", "已经初始化,无需重复初始化");
            return;
        }

        // Each setup step is isolated, so a failure in the first still lets the OAID setup run.
        // isInit becomes true even if both steps threw.
        try {
            this.initYzId(context, isForeign);
        } catch (Throwable throwable) {
        }

        try {
            this.initOaid(context, isForeign);
        } catch (Throwable throwable) {
        }

        isInit = true;
    }

    public void initYzId(Context context, boolean isForeign) {
        OpenIdSDK.getInstance().initElvanoId(context, isForeign);
    }

    public String getElvanoId(Context context) {
        // A cached id is returned directly. Nothing is fetched when the context is null, so the
        // result may be empty.
        if (TextUtils.isEmpty(Constants.elvanoId) && context != null) {
            if (!isInit) {
                this.init(context, AnalysisSDK.getInstance().isForeign);
            }

            if (AnalysisSDK.getInstance().isHttpReport) {
                Constants.elvanoId = OpenIdSDK.getInstance().getElvanoId(context);
            }
        }

        return Constants.elvanoId;
    }

    public void initOaid(Context context, boolean isForeign) {
        OpenIdSDK.getInstance().initOAID(context, isForeign);
    }

    /**
     * The isForeign argument goes only to getOaid; a lazy init uses AnalysisSDK's own isForeign
     * instead.
     */
    public String getOaid(Context context, boolean isForeign) {
        if (!isInit) {
            this.init(context, AnalysisSDK.getInstance().isForeign);
        }

        if (AnalysisSDK.getInstance().isHttpReport) {
            return OpenIdSDK.getInstance().getOaid(context, isForeign);
        } else {
            AnalysisLog.d("OpenId", "getOaid 用户未授权，停止openid的初始化(隐私合规)!");
            return "";
        }
    }

    public void setGameId(Context context, String gameId) {
        this.gameId = gameId;
        Log.d("analysis", "setGameId = " + gameId);

        try {
            // Failures in the shumei setup are swallowed, so gameId is kept even when that setup
            // throws.
            this.initShumeiId(context, gameId);
        } catch (Throwable throwable) {

        }
    }

    public void initShumeiId(Context context, String gameId) {
        OpenIdSDK.getInstance().initShumeiId(context, gameId);
    }

    /**
     * Three outcomes: a cached id, "0" when not authorized, or "" when nothing is cached and the
     * context is null.
     */
    public String getShumeiId(Context context) {
        if (!TextUtils.isEmpty(Constants.shumeiId)) {
            return Constants.shumeiId;
        }

        if (context != null) {
            if (!isInit) {
                this.init(context, AnalysisSDK.getInstance().isForeign);
            }

            if (AnalysisSDK.getInstance().isHttpReport) {
                Constants.shumeiId = OpenIdSDK.getInstance().getShumeiId(context);
                return Constants.shumeiId;
            } else {
                AnalysisLog.d("OpenId", "getShumeiId 用户未授权，停止openid的初始化(隐私合规)!");
                return "0";
            }
        }

        return "";
    }
}
