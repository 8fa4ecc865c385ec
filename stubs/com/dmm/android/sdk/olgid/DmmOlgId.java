// Stand-in for the DMM GAMES OLG ID SDK (com.dmm.android.sdk.olgid). No DMM here: login(Activity) starts
// StandInLoginActivity, which signs in the account of the system property standin.dmm = "<olg id>:<token>"
// (or cancels without it); once signed in, publishInternalSession and getOlgId answer with that OLG id and
// a callback response body {"code":0,"data":{"token":"<token>"}} as the game server's callback would give.
// Callbacks come on the main thread.
package com.dmm.android.sdk.olgid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class DmmOlgId {
    private static final DmmOlgId INSTANCE = new DmmOlgId();
    private final Handler handler = new Handler(Looper.getMainLooper());
    String account;

    public static void initializeSDK(Context context, String appId, String consumerKey, String consumerSecret,
                                     String authClientId, String authClientSecret, String authSecretKey,
                                     String redirectUrl, String connectTimeout, String readTimeout,
                                     String useSandbox, String useLog, Object a, Object b, Object c) {
    }

    public static DmmOlgId getInstance() {
        return INSTANCE;
    }

    public void configure(final DmmConfigureCallback callback) {
        handler.post(() -> callback.onSuccess(this, new DmmOlgIdResult(null, null, 0)));
    }

    public boolean login(Activity activity) {
        activity.startActivityForResult(new Intent(activity, StandInLoginActivity.class), 975914);
        return true;
    }

    public boolean isLoggedIn() {
        return account != null;
    }

    public void logout() {
        account = null;
    }

    public void publishInternalSession(final DmmOlgIdAccessTokenCallback callback) {
        handler.post(() -> {
            if (isLoggedIn()) {
                callback.onSuccess(this, DmmOlgIdAccessTokenCallback.Kind.PUBLISH_INT_SESSION);
            } else {
                callback.onFailure(this, DmmOlgIdAccessTokenCallback.Kind.PUBLISH_INT_SESSION,
                        DmmOlgIdAccessTokenCallback.ErrorKind.REQUIRE_LOGIN);
            }
        });
    }

    public void getOlgId(final DmmGetOlgIdCallback callback, String callbackUrl) {
        final String signedIn = account;
        handler.post(() -> {
            if (signedIn == null) {
                callback.onCancel(this);
                return;
            }
            int colon = signedIn.indexOf(':');
            String olgId = colon < 0 ? signedIn : signedIn.substring(0, colon);
            String token = colon < 0 ? signedIn : signedIn.substring(colon + 1);
            callback.onSuccess(this, new DmmOlgIdResult(olgId,
                    "{\"code\":0,\"data\":{\"token\":" + org.json.JSONObject.quote(token) + "}}", 200));
        });
    }

    public boolean registerProfile(Activity activity) {
        return false;
    }
}
