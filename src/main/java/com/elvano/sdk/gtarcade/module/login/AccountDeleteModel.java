/*
 * Shows the screen for an account awaiting deletion, built from the restore_token and end_time
 * extras. Its three controls go to LoginManager: one cancels the login, one restores the account,
 * and one requests the details screen.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.login.view.AccountDeleteLayout;

public class AccountDeleteModel extends BaseModel {
    private AccountDeleteLayout mAccountDeleteLayout;
    private String mRestoreToken = "";
    private String mEndTime = "";

    public AccountDeleteModel(SdkActivity sdkActivity, Intent intent) {
        mSdkActivity = sdkActivity;
        mRestoreToken = intent.getStringExtra("restore_token");
        mEndTime = intent.getStringExtra("end_time");
        mAccountDeleteLayout = new AccountDeleteLayout(mSdkActivity, mEndTime);
        mAccountDeleteLayout.setAccountCloseClickListener(mQuestionClickListener);
        mAccountDeleteLayout.setCancelLoginButtonClickListener(mCancelLoginButtonClickListener);
        mAccountDeleteLayout.setLoginButtonClickListener(mLoginButtonClickListener);
        mSdkActivity.setContentView(mAccountDeleteLayout);
    }

    private View.OnClickListener mCancelLoginButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The login is cancelled first, and only then is the login UI requested again with
            // this activity.
            LoginManager.getInstance().loginCancel("");
            LoginManager.getInstance().loginUi(mSdkActivity);
        }
    };

    private View.OnClickListener mLoginButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The stored restore token is the only account data that the restore request receives.
            LoginManager.getInstance().accountRestore(mSdkActivity, mRestoreToken);
        }
    };

    private View.OnClickListener mQuestionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Requests the details screen with the same token and end time, then finishes this
            // activity. The details screen's back intent returns both values so this screen can be
            // rebuilt.
            LoginManager.getInstance().accountDeleteDetails(mSdkActivity, mRestoreToken, mEndTime);
            mSdkActivity.finish();
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
