/*
 * Base type that a loaded ad implementation extends to receive calls from AdvertHandler. Activity
 * init, the start, stop, resume and pause callbacks, and event tracking are abstract. Attach,
 * application create, activity result, new intent and the three extra calls only log by default,
 * so a subclass overrides just the ones it needs.
 */
package com.elvano.bcore.module.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.elvano.bcore.base.BCoreLog;

import java.util.Map;

public abstract class AdvertTemplate {

    public abstract void init(Activity activity, String adInfo);

    public void attachBaseContext(Application application, Context base, String adInfo) {
        BCoreLog.d("attachBaseContext");
    }

    public void appOnCreate(Context context, String adInfo) {
        BCoreLog.d("appOnCreate");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BCoreLog.d("onActivityResult");
    }

    public void onNewIntent(Intent intent) {
        BCoreLog.d("onNewIntent");
    }

    public abstract void onStart();
    public abstract void onStop();
    public abstract void onResume();
    public abstract void onPause();
    public abstract void track(String eventId, Map<String, String> params);
    public void checkPAInit(){
        BCoreLog.d("checkPAInit");
    }
    public void getRecommendLink(Map<String,Object> params){

        BCoreLog.d("getRecommendLink");

    }

    public void getCampaign(Map<String, Object> params){

        BCoreLog.d("getCampaign");

    }
}
