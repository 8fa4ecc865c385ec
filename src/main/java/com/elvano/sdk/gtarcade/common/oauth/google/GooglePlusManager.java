/*
 * Runs Google sign-in for the SDK as one shared instance and hands the account to a
 * LoginThirdCallback as a GoogleUser. login checks the server_client_id string resource, builds
 * the sign-in options and an auto-managed GoogleApiClient once, then launches the sign-in activity
 * under RC_SIGN_IN. The host must pass its activity results to onActivityResult, which parses the
 * result and sends it through handleSignInResult to the saved callback. Each failure tells the
 * callback when one is set and is reported to the analytics utility. logout reuses the same client
 * and connects it first when needed.
 */
package com.elvano.sdk.gtarcade.common.oauth.google;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.elvano.sdk.gtarcade.common.oauth.LoginThirdCallback;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.GtaMonitorUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglePlusManager implements GoogleApiClient.OnConnectionFailedListener {

    /**
     * Request code that ties the launched sign-in activity to onActivityResult; results with any
     * other code are ignored.
     */
    private static final int RC_SIGN_IN = 9002;
    private static GooglePlusManager sGooglePlusManager;
    private LoginThirdCallback mCallback;
    private Activity mActivity;
    /**
     * gso and mGoogleClient are built on the first login that passes the client-id checks and are
     * reused after that, so a later change to the client id is not picked up.
     */
    GoogleSignInOptions gso;
    GoogleApiClient mGoogleClient;

    /**
     * Creates the instance on first use; synchronized so that concurrent first calls share one
     * object.
     */
    public static final synchronized GooglePlusManager getInstance() {
        if (sGooglePlusManager == null) {
            sGooglePlusManager = new GooglePlusManager();
        }
        return sGooglePlusManager;
    }

    public void login(Activity activity, LoginThirdCallback callback) {
        mCallback = callback;
        mActivity = activity;

        Resources resources = mActivity.getResources();
        // The id is looked up by name at runtime, so the host app must define a string resource
        // named server_client_id.
        int strResId = resources.getIdentifier("server_client_id", "string", mActivity.getPackageName());
        String clientId = mActivity.getResources().getString(strResId);
        // An empty id fails before any Google call, with gta_data_exception for the caller and -1
        // as the monitor code.
        if (TextUtils.isEmpty(clientId)) {
            if (mCallback != null) {
                //google授权返回数据异常登录失败
                mCallback.onFilure(Tools.getString(mActivity, "gta_data_exception"));
            } else {
                GtaLog.d("google login 失败，callback为空");
                Log.i("google login ", "失败，callback为空");
            }

            //google授权返回数据异常登录失败
            GtaAnalysisUtils.getInstance().reportFirst(
                    "LoginFailed", "登录失败", "4");           //一级界面ID和名称
            GtaAnalysisUtils.getInstance().reportSecond(
                    "NormalLoginFailed", "普通登录失败", "4.3", "google授权登录返回数据异常,clientId is null");    //二级界面ID和名称
            GtaAnalysisUtils.getInstance().reportThird(
                    "UserCancel", "用户授权取消", "4.3.8", "google授权登录返回数据异常,clientId is null");
            GtaMonitorUtils.getInstance().reportMonitor("GoogleAuthFailed", "google授权登录失败", -1, "google授权登录返回数据异常,clientId is null");
            return;
        }

        // The id must end with .apps.googleusercontent.com once surrounding whitespace is trimmed.
        // For example, "123-abc.apps.googleusercontent.com " passes, while a bare "123-abc" fails
        // with gta_data_exception.
        if (!clientId.trim().endsWith(".apps.googleusercontent.com")) {
            if (mCallback != null) {
                mCallback.onFilure(Tools.getString(mActivity, "gta_data_exception"));
            } else {
                GtaLog.d("google login 失败，callback为空");
                Log.i("google login ", "失败，callback为空");
            }
            //google授权返回数据异常登录失败
            GtaAnalysisUtils.getInstance().reportFirst(
                    "LoginFailed", "登录失败", "4");           //一级界面ID和名称
            GtaAnalysisUtils.getInstance().reportSecond(
                    "NormalLoginFailed", "普通登录失败", "4.3", "google授权登录返回数据异常,clientId is null");    //二级界面ID和名称
            GtaAnalysisUtils.getInstance().reportThird(
                    "GoogleLoginFailed", "到达google授权登录失败页", "4.3.4");
            GtaMonitorUtils.getInstance().reportMonitor("GoogleAuthFailed", "google授权登录失败", -1, "google授权登录返回数据异常,clientId is error");
            return;
        }

        // requestIdToken makes the returned account carry an ID token for this server client.
        // enableAutoManage ties the client's connection to the activity's lifecycle and needs a
        // FragmentActivity, so any other Activity makes the cast throw.
        if (gso == null || mGoogleClient == null) {
            gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(clientId)
                    .requestEmail()
                    .build();
            mGoogleClient = new GoogleApiClient.Builder(mActivity)
                    .enableAutoManage((FragmentActivity) mActivity, this /* OnConnectionFailedListener */)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();
        }
        // The chosen account comes back through the activity's onActivityResult, which the host
        // must forward to onActivityResult here.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleClient);
        mActivity.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * On success the user's token field is a JSON string such as {"token":"<id token>"}, with the
     * display name and Google account id next to it.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        GtaLog.d("google back: " + result.isSuccess() + "|" + result.getStatus());
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            try {
                GoogleUser googleUser = new GoogleUser();
                googleUser.setShowName(acct.getDisplayName());
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("token", acct.getIdToken());
                googleUser.setToken(jsonObject.toString());
                googleUser.setUserId(acct.getId());

                // With no callback set, the account is dropped and the case is only reported to
                // analytics, not to the monitor.
                if (mCallback != null) {
                    mCallback.onSuccess(googleUser);
                } else {
                    Log.i("google login ", "失败，callback为空");
                    //google授权失败登录
                    GtaAnalysisUtils.getInstance().reportFirst(
                            "LoginFailed", "登录失败", "4");           //一级界面ID和名称
                    GtaAnalysisUtils.getInstance().reportSecond(
                            "NormalLoginFailed", "普通登录失败", "4.3", "google授权登录返回数据异常,clientId is null");    //二级界面ID和名称
                    GtaAnalysisUtils.getInstance().reportThird(
                            "GoogleLoginFailed", "到达google授权登录失败页", "4.3.4", "google授权登录失败，callback为空");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A JSONException while building the token string turns into a gta_error failure
                // for the caller.
                if (mCallback != null) {
                    mCallback.onFilure(Tools.getString(mActivity, "gta_error"));
                } else {
                    Log.i("google login ", "失败，callback为空");
                }
                //google授权返回数据解析异常登录失败
                GtaAnalysisUtils.getInstance().reportFirst(
                        "LoginFailed", "登录失败", "4");           //一级界面ID和名称
                GtaAnalysisUtils.getInstance().reportSecond(
                        "NormalLoginFailed", "普通登录失败", "4.3", "google授权登录返回数据异常,clientId is null");    //二级界面ID和名称
                GtaAnalysisUtils.getInstance().reportThird(
                        "GoogleLoginFailed", "到达google授权登录失败页", "4.3.4", "google授权登录返回数据解析异常");
                GtaMonitorUtils.getInstance().reportMonitor("GoogleAuthFailed", "google授权登录失败", -1, "google授权登录返回数据解析异常");
            }

        } else {
            // A failed result reaches the caller as gta_login_failed, and the monitor gets the
            // Google status code instead of the -1 used by the earlier failures.
            if (mCallback != null) {
                mCallback.onFilure(Tools.getString(mActivity, "gta_login_failed"));
            } else {
                Log.i("google login ", "失败，callback为空");
            }

            //google授权失败登录
            GtaAnalysisUtils.getInstance().reportFirst(
                    "LoginFailed", "登录失败", "4");           //一级界面ID和名称
            GtaAnalysisUtils.getInstance().reportSecond(
                    "NormalLoginFailed", "普通登录失败", "4.3", "google授权登录返回数据异常,clientId is null");    //二级界面ID和名称
            GtaAnalysisUtils.getInstance().reportThird(
                    "GoogleLoginFailed", "到达google授权登录失败页", "4.3.4", "google授权登录返回失败");
            GtaMonitorUtils.getInstance().reportMonitor("GoogleAuthFailed", "google授权登录失败", result.getStatus().getStatusCode(), "google授权登录返回失败");
        }
        Log.i("google login result", result.isSuccess() + "|" + result.getStatus());
    }

    /**
     * Checking the request code lets the host forward every activity result here without
     * filtering.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_SIGN_IN) {
            // Turns the returned Intent into a result that carries the success flag, the status
            // and, on success, the account.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.i("GooglePlusManager", "onConnectionFailed");
    }

    /**
     * Does nothing if no login has built the client. A connected client signs out at once;
     * otherwise it is connected and signs out from onConnected.
     */
    public void logout() {
        if (mGoogleClient != null) {
            if (mGoogleClient.isConnected()) {
                signOut();
            } else {
                mGoogleClient.connect();
                mGoogleClient.registerConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnectionSuspended(int i) {
                        GtaLog.d("Google API Client Connection Suspended");
                    }

                    @Override
                    public void onConnected(Bundle connectionHint) {
                        // Signs out only if the client is still connected when the callback runs.
                        if (mGoogleClient.isConnected()) {
                            signOut();
                        }
                    }
                });
            }
        }
    }

    /**
     * The result is only logged, so the caller is never told whether sign-out worked.
     */
    private void signOut() {
        Auth.GoogleSignInApi.signOut(mGoogleClient).setResultCallback(
                new ResultCallback<Status>() {
                    @Override
                    public void onResult(Status status) {
                        Log.i("result", "logout" + status.getStatusCode() + "," + status.getStatusMessage());
                    }
                }
        );
    }
}
