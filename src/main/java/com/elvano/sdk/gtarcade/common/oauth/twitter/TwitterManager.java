/*
 * Provides one lazily created instance with init, login and activity-result entry points for a
 * third-party sign-in; every method apart from getInstance has an empty body, so calls return
 * without doing anything.
 */
package com.elvano.sdk.gtarcade.common.oauth.twitter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.elvano.sdk.gtarcade.common.oauth.LoginThirdCallback;

public class TwitterManager {
    private static TwitterManager sTwitterManager;


    /**
     * Synchronized so two threads making the first call cannot create two instances.
     */
    public static final synchronized TwitterManager getInstance() {
        if (sTwitterManager == null) {
            sTwitterManager = new TwitterManager();
        }
        return sTwitterManager;
    }

    private TwitterManager() {

    }

    public void init(Context context) {

    }

    public void login(Activity activity, LoginThirdCallback callback) {

    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    private void checkActivity(Activity activity) {

    }

}
