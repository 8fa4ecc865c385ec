// Stand-in for the Facebook Android SDK (com.facebook:facebook-android-sdk): the login. No Facebook here: the account is
// the system property standin.facebook = "<user id>:<access token>" (signed in as that user, first name =
// user id); without it the login is cancelled. The answer comes on the main thread, as after the real
// login activity: the callback's onSuccess, then the new current Profile to every ProfileTracker.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import java.util.Collection;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public LoginManager setDefaultAudience(DefaultAudience defaultAudience) {
        return this;
    }

    public LoginManager setLoginBehavior(LoginBehavior loginBehavior) {
        return this;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final FacebookCallback<LoginResult> cb = callback;
        final String account = System.getProperty("standin.facebook");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (account == null || account.isEmpty()) {
                if (cb != null) {
                    cb.onCancel();
                }
                return;
            }
            int colon = account.indexOf(':');
            String id = colon < 0 ? account : account.substring(0, colon);
            AccessToken token = new AccessToken(colon < 0 ? account : account.substring(colon + 1));
            AccessToken.setCurrentAccessToken(token);
            if (cb != null) {
                cb.onSuccess(new LoginResult(token));
            }
            Profile.setCurrentProfile(new Profile(id, id));
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
}
