// Stand-in for the AppsFlyer SDK (com.appsflyer:af-android-sdk): the invite-link task's listener.
package com.appsflyer;

public class CreateOneLinkHttpTask {
    public interface ResponseListener {
        void onResponse(String oneLinkUrl);

        void onResponseError(String error);
    }
}
