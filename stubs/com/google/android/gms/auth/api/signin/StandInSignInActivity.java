// Stand-in for Google Play services sign-in (play-services-auth): in place of its account picker, this
// activity answers at once with the account of the system property standin.google = "<account id>:<id token>"
// (RESULT_OK, extras "id" and "idToken"), or RESULT_CANCELED without it. Declared in the manifest.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class StandInSignInActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String account = System.getProperty("standin.google");
        if (account == null || account.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            int colon = account.indexOf(':');
            setResult(RESULT_OK, new Intent()
                    .putExtra("id", colon < 0 ? account : account.substring(0, colon))
                    .putExtra("idToken", colon < 0 ? account : account.substring(colon + 1)));
        }
        finish();
    }
}
