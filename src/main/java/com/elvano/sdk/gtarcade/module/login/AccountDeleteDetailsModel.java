/*
 * Shows the details page for an account awaiting deletion in a WebView and lets the user confirm
 * the deletion from it. The restore token and end time arrive as intent extras. They are passed to
 * LoginManager.accountDelete when the close control fires, and they are returned in the back
 * intent. The page comes from the configured account-restore template when one exists; otherwise
 * it is a bundled asset page.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.OnCloseListener;
import com.elvano.sdk.gtarcade.module.base.response.InitConfig;
import com.elvano.sdk.gtarcade.module.login.view.AccountDeleteDetailsLayout;

import java.util.Locale;

public class AccountDeleteDetailsModel extends BaseModel {
    private AccountDeleteDetailsLayout mAccountDeleteDetailsLayout;
    private String mRestoreToken = "";
    private String mEndTime = "";
    private WebView mWebView;
    /**
     * Runs from the layout's details close control. The null last argument is passed to
     * accountDelete as is.
     */
    private OnCloseListener mDetailsCloseListener = new OnCloseListener() {
        @Override
        public void onClose() {
            Log.d("DevLog", "onClick: ");
            LoginManager.getInstance().accountDelete(mSdkActivity, mRestoreToken, mEndTime, null);
        }
    };

    public AccountDeleteDetailsModel(SdkActivity sdkActivity, Intent intent) {
        mSdkActivity = sdkActivity;
        // Either extra becomes null if the caller left it out, replacing the "" defaults.
        mRestoreToken = intent.getStringExtra("restore_token");
        mEndTime = intent.getStringExtra("end_time");
        mAccountDeleteDetailsLayout = new AccountDeleteDetailsLayout(mSdkActivity);
        mWebView = mAccountDeleteDetailsLayout.getWebView();
        InitConfig accountRestore = SdkConfig.getInstance().getAccountRestore();
        if (accountRestore != null) {
            String value = accountRestore.getValue();
            String lang = Locale.getDefault().getLanguage();
            // The template gets a language code through String.format. A Chinese default locale
            // sends "cn" instead of "zh", and other codes such as "en" pass through unchanged.
            if ("zh".equals(lang)) {
                lang = "cn";
            }
            GtaLog.d("AccountDeleteDetailsModel: local:" + lang + ", url:" + value);
            mWebView.loadUrl(String.format(value, lang));
        } else {
            mWebView.loadUrl("file:///android_asset/account_delete_detail.html");
        }

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Errors for sub-resources are ignored, so only a failed main page is replaced by
                // the local asset.
                if (Build.VERSION.SDK_INT >= 21 && !request.isForMainFrame()) {
                    return;
                }
                mWebView.loadUrl("file:///android_asset/account_delete_detail.html");
                super.onReceivedError(view, request, error);
            }
        });


        mAccountDeleteDetailsLayout.setDetailsCloseClickListener(mDetailsCloseListener);
        mSdkActivity.setContentView(mAccountDeleteDetailsLayout);
    }

    @Override
    protected String getBackModel() {
        return AccountDeleteModel.class.getName();
    }

    @Override
    protected Intent getBackData() {
        Intent intent = new Intent();
        intent.putExtra("restore_token", mRestoreToken);
        intent.putExtra("end_time", mEndTime);
        return intent;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
