// Stand-in for the DMM GAMES OLG ID SDK (com.dmm.android.sdk.olgid): in place of DMM's login page, this activity
// signs in at once the account of the system property standin.dmm = "<olg id>:<token>" (RESULT_OK), or
// cancels without it (RESULT_CANCELED). Declared in the manifest.
package com.dmm.android.sdk.olgid;

import android.app.Activity;
import android.os.Bundle;

public class StandInLoginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String account = System.getProperty("standin.dmm");
        if (account == null || account.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            DmmOlgId.getInstance().account = account;
            setResult(RESULT_OK);
        }
        finish();
    }
}
