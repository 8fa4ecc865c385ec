/*
 * Hosts the web dialog. It reads the user info map and the URL from the intent that H5SDK.open
 * sent, then creates and shows a DialogView and registers it with the H5SDK singleton. Its resume,
 * pause and activity-result callbacks go through H5SDK to that view, and a back press or
 * destruction removes the view.
 */
package com.elvano.h5sdklib.WebActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.elvano.h5sdklib.utils.Config;
import com.elvano.h5sdklib.utils.H5SDKLog;

import java.util.Map;

public class WebViewActivity extends Activity {
    private DialogView view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showView();
    }

    private void showView() {
        try {

            Intent intent  = getIntent();
            // This is an unchecked cast. If the extra is missing, userInfo is null and is still
            // passed to DialogView. Any exception in this block is only printed, which leaves
            // H5SDK holding whatever view it had before.
            Map<String, String> userInfo = (Map<String, String>) intent.getSerializableExtra("userInfo");
            String url = intent.getStringExtra("url");
            // userInfo里有ticket和mobAppSecret，只记录参数名
            H5SDKLog.d("userInfo==="+(userInfo == null ? null : userInfo.keySet()));
            H5SDKLog.d("url==="+url);
            view = new DialogView(userInfo, url, WebViewActivity.this);
            view.show();
            H5SDK.getInstance().setView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        H5SDK.getInstance().onResume();
        H5SDKLog.d("onResume===");
    }

    @Override
    protected void onPause() {
        super.onPause();
        H5SDK.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        H5SDKLog.d("onDestroy===");
        try {
            // This is guarded by Config.isMainViewShowing, unlike onBackPressed below, which
            // removes the view whenever it exists.
            if (view != null && Config.isMainViewShowing) {
                view.remove();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        H5SDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, so the activity starts finishing before the view is
        // removed.
        super.onBackPressed();
        Log.d("h5sdk", "onBackPressed===");
        try {
            if (view != null) {
                view.remove();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
