/*
 * Shows the bind-success screen for the email passed in the intent, and on destroy completes the
 * pending bind callback in BindManager with that email.
 */
package com.elvano.sdk.gtarcade.module.account.bind;

import android.content.Intent;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.account.bind.view.BindSuccessLayout;

public class BindSuccessModel extends BaseModel {

    private BindSuccessLayout mLayout;
    private String mEmail;

    public BindSuccessModel(SdkActivity activity, Intent intent) {
        mSdkActivity = activity;
        mEmail = intent.getStringExtra("email");
        mLayout = new BindSuccessLayout(mSdkActivity, mEmail);
        mSdkActivity.setContentView(mLayout);
    }

    @Override
    public void onDestroy() {
        // Reporting at destroy means the caller learns of success only after the user leaves this
        // screen.
        BindManager.getInstance().bindSuccessCallbacl(mEmail);
    }

}
