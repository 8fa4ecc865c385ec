/*
 * Collects device identifiers. OAID and the Elvano ID are reached only by reflection through
 * Tools, so the classes that implement them may be absent at runtime. The anti-fraud device ID is
 * created with the SmAntiFraud library and saved under the key shumei_id. Each getter returns an
 * empty string rather than null. initShumeiId must run and its server callback must succeed before
 * getShumeiId returns anything, and initShumeiId skips all setup once an ID has been saved.
 */
package com.elvano.openid.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ishumei.smantifraud.SmAntiFraud;

import java.util.HashSet;
import java.util.Set;

public class OpenIdSDK {

    // 数美公钥
    public static final String PUBLIC_KEY = "MIIDOzCCAiOgAwIBAgIBMDANBgkqhkiG9w0BAQUFADA4MQswCQYDVQQGEwJDTjENMAsGA1UECwwEQ05DQjEaMBgGA1UEAwwRZS5iYW5rLmVjaXRpYy5jb20wHhcNMTgwMjExMDg0NTIyWhcNMzgwMjA2MDg0NTIyWjA4MQswCQYDVQQGEwJDTjENMAsGA1UECwwEQ05DQjEaMBgGA1UEAwwRZS5iYW5rLmVjaXRpYy5jb20wggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQCkF+2AicVKj7SaHw3dbJt3i6fkL1WfLw1WRqe8r8Cc7qJOshaqNvCzW1qRX6E5H/umtl1Uj99V07uewUFk96xY/+s/GuBnbGoSrcu3OAHDgEGuY5atZo+umIk7LufAif2VUcNGY3nWxGcig20ExO/6nAf/G3Xxo4QL8fBdPG/prOXxSvtJiPls1Qg9zzSgAH+HMCAINMsuJmzDQiTt6Me8k7YHts+jWQF7KF25plITcW1Qmy3Aw8qYjVhbHn8KTAEeuQhmM5RS6KP1Hu71q4DYOWcx44QThSbiAYwG1JQBBwM8XnBfVYMpr6Qi0owibNYoZ/S6xwfRFGB0W1HeG9WfAgMBAAGjUDBOMB0GA1UdDgQWBBT0iLEXY9HIKNy5DG4d72l+R7Nf1zAfBgNVHSMEGDAWgBT0iLEXY9HIKNy5DG4d72l+R7Nf1zAMBgNVHRMEBTADAQH/MA0GCSqGSIb3DQEBBQUAA4IBAQB5MWz1RGFG537rJCtHp+LqxR9iJSFsHiW3ZoLIAeyD0oJ69RcL2gE/TNWmE9zYUkd9TdNtXqxlNPpj1P1/+x781neWnGou/n/XFS82T5S339X3DIjHc/IqOzwnxEOKH2V0NmK9iKgx6H05Q9MMvUXFsL3QK2hDMAVY28roRiC4S1yfJJaA08DfvXZf6cVx1xfWl+ks57+3knkoWap1rjwh1RdGk5ChPbzD0AnAcWTMWRCbjuJnttlmWZnI1I6mhcQUKUEMoj8sR8m11YJ5woscYPsIle/rJOOosuMghczD1vRcg3eLUaWn1A5rsBa82RyxhiuYocEQVX59Hy6v3npT";

    // 数美Host
    public static final String HOST = "https://fp-na-it-acc.fengkongcloud.com";

    private OpenIdSDK() {}

    public static OpenIdSDK getInstance() {
        return InstanceImpl.mInstance;
    }

    private static class InstanceImpl {
        private static final OpenIdSDK mInstance = new OpenIdSDK();
    }

    /**
     * 初始化OAID
     */
    public void initOAID(Context context, boolean isStep) {
        // When isStep is true, OAID setup is skipped completely and no class is loaded.
        if (isStep) {
            return;
        }

        // If MSANewSdk is absent, classLoading returns null, and invokeOaid then returns null
        // without calling anything.
        OpenIdBaseSDK openIdBaseSDK = Tools.classLoading("com.elvano.analysis.ext.MSANewSdk");
        Tools.invokeOaid(openIdBaseSDK, context, "initMSA", null);
    }

    /**
     * 获取OAID
     */
    public String getOaid(Context context, boolean mOpenIdStop) {
        // mOpenIdStop returns before any reflection takes place.
        if (mOpenIdStop) {
            return "";
        }

        try {
            OpenIdBaseSDK openIdBaseSDK = Tools.classLoading("com.elvano.analysis.ext.MSANewSdk");
            Object object = Tools.invokeOaid(openIdBaseSDK, context, "getOaid", null);
            // A null result becomes "" so that toString cannot throw. A null result comes from a
            // missing class, a missing method, a failed call or a target that returned null.
            object = object == null ? "" : object;
            return object.toString();
        } catch (Throwable ignored) {}
        return "";
    }

    /**
     * 初始化数美
     */
    public void initShumeiId(final Context context, String gameId) {
        String shumeiId = com.elvano.analysis.internal.Tools.getSaveString(context,
                "elvano_device_id_sp_name", "shumei_id");
        // A saved ID from an earlier successful callback makes the whole SmAntiFraud setup
        // unnecessary.
        if (!TextUtils.isEmpty(shumeiId)) {
            Log.d("analysis", "SM不为空");
            return;
        }

        try {
            Log.d("analysis", "gameId = " + gameId);
            // Options are built only when Tools.hasRequestMethod finds SmOption.setOrganization;
            // otherwise only a failure is logged.
            if (Tools.hasRequestMethod()) {
                SmAntiFraud.SmOption option = new SmAntiFraud.SmOption();
                option.setOrganization("YOUR_SHUMEI_ORGANIZATION");
                option.setAppId(gameId);
                option.setArea("fjny");
                option.setUrl(HOST + "/v3/profile/android");
                option.setConfUrl(HOST + "/v3/cloudconf");
                option.setPublicKey(PUBLIC_KEY);
                // imei and apps are passed to setNotCollect so that the library excludes them from
                // collection.
                Set<String> notCollect = new HashSet<>();
                notCollect.add("imei");
                notCollect.add("apps");
                option.setNotCollect(notCollect);

                SmAntiFraud.create(context, option);

                // The ID arrives asynchronously. Only a non-empty ID is written under shumei_id,
                // which is the value read by getShumeiId and by the early return above.
                SmAntiFraud.registerServerIdCallback(new SmAntiFraud.IServerSmidCallback() {
                    @Override
                    public void onSuccess(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            com.elvano.analysis.internal.Tools.createSaveString(context, "elvano_device_id_sp_name",
                                    "shumei_id", s);
                            Log.d("analysis", "SM onSuccess SDKVersion: " +
                                    SmAntiFraud.getSDKVersion());
                        } else {
                            Log.i("analysis", "SM faild, Id is null");
                        }
                    }

                    @Override
                    public void onError(int i) {
                        Log.i("analysis", "SM onError errorCode : " + i);
                    }
                });
                Log.i("analysis", "SM init end");
            } else {
                Log.i("analysis", "SM init faild");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("analysis", "SM init faild");
        }
    }

    /**
     * 获取数美
     */
    public String getShumeiId(Context context) {
        String shumeiId = "";
        // A failed read is logged and then treated as having no ID.
        try {
            shumeiId = com.elvano.analysis.internal.Tools.getSaveString(context,
                    "elvano_device_id_sp_name", "shumei_id");
        } catch (Throwable t) {
            Log.i("analysis", "getSM error: " + t.getMessage());
        }
        // A null or empty stored value yields "" rather than null.
        if (!TextUtils.isEmpty(shumeiId)) {
            return shumeiId;
        }
        return "";
    }

    /**
     * 初始化YZID
     */
    public void initElvanoId(Context context, boolean isStep) {
        // Calls ElvanoSDK.initYZID(Context, Boolean) through reflection. isInit set to true
        // selects the two-argument lookup, and isStep is boxed to match the Boolean parameter.
        OpenIdBaseSDK openIdBaseSDK = Tools.classLoading("com.elvano.openid.base.ElvanoSDK");
        Tools.invokeElvanoId(openIdBaseSDK, context,  isStep, true, "initYZID");
    }

    /**
     * 获取YZID
     */
    public String getElvanoId(Context context) {
        try {
            OpenIdBaseSDK openIdBaseSDK = Tools.classLoading("com.elvano.openid.base.ElvanoSDK");
            // isInit set to false selects getElvanoId(Context), and isStep is ignored in this
            // mode.
            Object object = Tools.invokeElvanoId(openIdBaseSDK, context, false, false, "getElvanoId");
            if (object != null) {
                return object.toString();
            } else {
                return "";
            }
        } catch (Throwable ignored) {}
        return "";
    }
}
