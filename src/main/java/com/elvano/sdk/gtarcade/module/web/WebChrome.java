/*
 * Routes WebView file-input requests to the UploadModel screen and hands the picked image back to
 * the page. Calls to the openFileChooser overloads keep a single-Uri callback and use request code
 * 1, while onShowFileChooser keeps a Uri-array callback and uses code 2. The host activity must
 * forward its onActivityResult here, which resolves a Uri once per request and clears the matching
 * callback. A second request before a result replaces the pending callback of that kind.
 */
package com.elvano.sdk.gtarcade.module.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.ImageFilePath;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

import java.io.File;

@SuppressWarnings("deprecation") public class WebChrome extends WebChromeClient {

    private Activity mActivity;

    /**
     * Pending single-Uri callback; set before the chooser starts and nulled after one delivery.
     */
    private ValueCallback<Uri> mUploadMessage;

    /**
     * Pending Uri-array callback; set by onShowFileChooser and nulled after one delivery.
     */
    private ValueCallback<Uri[]> mUploadMessage5;

    private static final int CHOOSER_REQUEST = 1;

    private static final int CHOOSER_REQUEST_5 = 2;

    public WebChrome(Activity activity) {
        super();
        mActivity = activity;
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {

        GtaLog.d("openFileChooser");

        mUploadMessage = uploadMsg;

        showImageChooser(CHOOSER_REQUEST);
    }

    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {

        GtaLog.d("openFileChooser");

        mUploadMessage = uploadMsg;
        showImageChooser(CHOOSER_REQUEST);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {

        GtaLog.d("openFileChooser");

        mUploadMessage = uploadMsg;
        showImageChooser(CHOOSER_REQUEST);
    }

    /**
     * Returning true tells WebView this client will call uploadMsg itself. fileChooserParams is
     * not read, so page accept types do not filter the list.
     */
    @Override public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, FileChooserParams fileChooserParams) {

        Log.d("result", "openFileChooser");

        mUploadMessage5 = uploadMsg;
        showImageChooser(CHOOSER_REQUEST_5);
        return true;
    }

    private void showImageChooser(int requestCode) {

        Intent intent = new Intent(mActivity, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.web.UploadModel");
        intent.putExtra("theme_dialog", false);
        mActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * imagePath is the extra UploadModel always attaches, so it can be present even when the
     * picker returned no data Uri.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        String imagePath = null;

        if (intent != null) {
            imagePath = intent.getStringExtra("imagePath");
        }

        GtaLog.d("backImage: " + imagePath + "|" + requestCode);

        if (requestCode == CHOOSER_REQUEST) {
            if (mUploadMessage == null) {
                return;
            }

            Uri result = null;

            if (intent != null && resultCode == Activity.RESULT_OK) {
                result = intent.getData();
            }

            GtaLog.d("result:" + result);

            if (result != null) {

                String path = ImageFilePath.getPath(mActivity, result);

                if (!TextUtils.isEmpty(path)) {
                    result = Uri.parse("file://" + path);
                }
            }

            // The fallback to imagePath applies only to an OK result with no Uri, an action other
            // than "inline-data", and an existing file at that path.
            if (result == null && resultCode == Activity.RESULT_OK) {
                if ((intent == null || !"inline-data".equals(intent.getAction())) && imagePath != null && new File(imagePath).exists()) {

                    GtaLog.d("处理拍照请求");
                    result = Uri.parse("file://" + imagePath);
                }
            }

            long currentTime = System.currentTimeMillis();

            // The callback is invoked even with null so the page is not left waiting, then cleared
            // so a later result cannot reach it.
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;

            Log.d("test", String.valueOf(System.currentTimeMillis() - currentTime));
        } else if (requestCode == CHOOSER_REQUEST_5) {
            if (mUploadMessage5 == null) {
                return;
            }
            Uri result = null;

            if (intent != null && resultCode == Activity.RESULT_OK) {
                result = intent.getData();
            }

            if (result == null && resultCode == Activity.RESULT_OK) {
                if (intent == null || !"inline-data".equals(intent.getAction())) {
                    if (imagePath != null && new File(imagePath).exists()) {

                        GtaLog.d("file exit & path:" + imagePath);
                        result = Uri.parse("file://" + imagePath);
                    }
                }
            }

            if (result != null) {
                GtaLog.d("imagePathCallback:" + result.getPath());
                mUploadMessage5.onReceiveValue(new Uri[] {
                        result
                });
            } else {
                GtaLog.d("imagePathCallback:null");
                // An empty array is sent when nothing was picked or the result was not OK, which
                // still completes the page's request.
                mUploadMessage5.onReceiveValue(new Uri[] {

                });
            }
            mUploadMessage5 = null;
        }
    }

}
