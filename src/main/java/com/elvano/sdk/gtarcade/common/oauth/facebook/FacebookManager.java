/*
 * Runs Facebook login for the SDK as one shared instance and turns the outcome into an OAuthUser
 * passed to a LoginThirdCallback. login saves the caller's context and callback, registers
 * facebookCallback on a new CallbackManager and starts the permission request. The host must
 * forward its activity results to onActivityResult so that manager can fire the callback. Success
 * is split in two: facebookCallback.onSuccess only saves the LoginResult, and the ProfileTracker
 * made in init sends the user once a current profile arrives, so init has to run before login.
 * Cancel and error report failure to the callback and to the analytics and monitor utilities.
 */
package com.elvano.sdk.gtarcade.common.oauth.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.common.oauth.LoginThirdCallback;
import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.GtaMonitorUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class FacebookManager {

    private static FacebookManager sFacebookManager;
    /**
     * Recreated on each login and null before the first one, so onActivityResult does nothing
     * until login has run.
     */
    private CallbackManager callbackManager;
    private LoginThirdCallback mCallback;
    /**
     * Set by facebookCallback.onSuccess and read by the profile tracker for the access token;
     * login does not reset it.
     */
    private LoginResult result;
    private Context mActivity;

    /**
     * Lets one login attempt deliver at most one success: login sets it to false, and the tracker
     * sets it to true before it builds the user.
     */
    private boolean isLoginCallbackSuccess = false;

    /**
     * Creates the instance on first use; synchronized so that concurrent first calls get the same
     * object.
     */
    public static final synchronized FacebookManager getInstance() {
        if (sFacebookManager == null) {
            sFacebookManager = new FacebookManager();
        }
        return sFacebookManager;
    }

    public void init(final Context context) {
        FacebookSdk.sdkInitialize(context.getApplicationContext());

        // Success is delivered here rather than in facebookCallback.onSuccess, because the first
        // name and id come from the profile. It needs a callback, a saved LoginResult and a
        // non-null new profile all at once.
        ProfileTracker profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                if (mCallback != null && result != null && currentProfile != null && !isLoginCallbackSuccess) {
                    try {
                        // deliver the login result only once per login attempt
                        isLoginCallbackSuccess = true;
                        // The token field holds a JSON object string such as {"token":"<access
                        // token>"}, not the raw token. Any exception while building the user, such
                        // as a null access token, becomes a gta_data_exception failure.
                        OAuthUser facebookUser = new FacebookUser();
                        facebookUser.setShowName(currentProfile.getFirstName());
                        facebookUser.setUserId(currentProfile.getId());
                        facebookUser.setType(2);
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("token", result.getAccessToken().getToken());
                        facebookUser.setToken(jsonObject.toString());
                        mCallback.onSuccess(facebookUser);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mCallback.onFilure(Tools.getString(context, "gta_data_exception"));
                    }
                } else if (!isLoginCallbackSuccess) {
                    GtaLog.d("Facebook login 失败，callback = " + mCallback + " ,result = " + result + " ,currentProfile = " + currentProfile);
                    Log.i("Facebook login ", "Facebook login 失败，callback = " + mCallback + " ,result = " + result + " ,currentProfile = " + currentProfile);
                }
            }
        };
    }

    /**
     * Registered on the CallbackManager by each login and fired when onActivityResult forwards the
     * result.
     */
    FacebookCallback<LoginResult> facebookCallback = new FacebookCallback<LoginResult>() {

        @Override
        public void onSuccess(LoginResult loginResult) {
            // Only stores the result; the profile tracker later turns it into a user.
            result = loginResult;
            Log.d("FacebookManager", "onSuccess");
        }

        @Override
        public void onCancel() {
            Log.d("FacebookManager", "onCancel");
            // A cancel reaches the caller as the gta_login_failed string, looked up with the
            // context saved by login.
            if (mCallback != null) {
                mCallback.onFilure(Tools.getString(mActivity, "gta_login_failed"));
            } else {
                Log.i("Facebook login ", "失败，callback为空");
            }

            GtaAnalysisUtils.getInstance().reportFirst(
                    "LoginFailed", "登录失败", "4");           //一级界面ID和名称
            GtaAnalysisUtils.getInstance().reportSecond(
                    "NormalLoginFailed", "普通登录失败", "4.3", "google授权登录返回数据异常,clientId is null");    //二级界面ID和名称
            GtaAnalysisUtils.getInstance().reportThird(
                    "UserCancel", "用户授权取消", "4.3.8", "Facebook授权登录返回cancel");
            GtaMonitorUtils.getInstance().reportMonitor("FacebookAuthFailed", "Facebook授权登录失败", -1, "用户授权取消");
        }

        @Override
        public void onError(FacebookException e) {
            if (mCallback != null) {
                mCallback.onFilure(Tools.getString(mActivity, "gta_network_error"));
                Log.d("FacebookManager", "onError" + e);
            } else {
                Log.i("Facebook login ", "失败，callback为空");
            }

            GtaAnalysisUtils.getInstance().reportFirst(
                    "LoginFailed", "登录失败", "4");           //一级界面ID和名称
            GtaAnalysisUtils.getInstance().reportSecond(
                    "NormalLoginFailed", "普通登录失败", "4.3", "google授权登录返回数据异常,clientId is null");    //二级界面ID和名称
            GtaAnalysisUtils.getInstance().reportThird(
                    "FBLoginFailed", "到达Facebook授权登录失败页", "4.3.3", "Facebook授权登录失败：" + e);

            // With no exception the monitor gets -1 and a fixed message; otherwise the exception's
            // hashCode is sent as the code, with its message.
            int errorCode = -1;
            String errorMessage = "Facebook授权登录失败";
            if (e != null) {
                errorCode = e.hashCode();
                errorMessage = e.getMessage();
            }
            GtaMonitorUtils.getInstance().reportMonitor("FacebookAuthFailed", "Facebook授权登录失败", errorCode, errorMessage);

        }
    };

    public void login(Context context, LoginThirdCallback callback) {
        this.mActivity = context;
        isLoginCallbackSuccess = false;
        mCallback = callback;

        // A new CallbackManager on each call, so onActivityResult forwards only to the one from
        // the latest login.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, facebookCallback);

        List<String> permissionNeeds;
        // Logging out an existing session first makes the request do a new authorization instead
        // of reusing the cached token.
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
        }

        LoginManager loginManager = LoginManager.getInstance();
        loginManager.setDefaultAudience(DefaultAudience.FRIENDS);
        loginManager.setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);

        // user_friends is asked for only when the SDK config exists and its flag is on; a null
        // config falls back to email and public_profile.
        GameConfig config = SdkManager.getInstance().getConfig();
        if (config != null && config.getFacebook_user_friends_flag()) {
            permissionNeeds = Arrays.asList("email", "public_profile", "user_friends");
            Log.d("mastersdk-gta", "login: user_friends");
        } else {
            permissionNeeds = Arrays.asList("email", "public_profile");
            Log.d("mastersdk-gta", "login: no");
        }
        // The cast needs context to be an Activity; any other Context throws ClassCastException.
        loginManager.logInWithReadPermissions((Activity) context, permissionNeeds);
    }

    /**
     * Must be called from the host Activity's onActivityResult, or facebookCallback never fires.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void logout() {
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
        }
    }

    /**
     * Replaces the callback without resetting the success flag or the saved result.
     */
    public void setLoginCallback(LoginThirdCallback mCallback) {
        this.mCallback = mCallback;
    }

}
