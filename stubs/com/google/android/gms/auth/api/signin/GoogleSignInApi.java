// Stand-in for Google Play services sign-in (play-services-auth). No Google account here: the sign-in intent
// starts StandInSignInActivity, which answers with the account of the system property standin.google =
// "<account id>:<id token>" (display name = account id), or cancelled without it.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent().setClassName(client.getContext(), StandInSignInActivity.class.getName());
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null || data.getStringExtra("id") == null) {
            return new GoogleSignInResult(new Status(12501, "sign in cancelled"), null);
        }
        return new GoogleSignInResult(new Status(0, null),
                new GoogleSignInAccount(data.getStringExtra("id"), data.getStringExtra("idToken")));
    }

    public PendingResult<Status> signOut(GoogleApiClient client) {
        return new PendingResult<>(new Status(0, null));
    }
}
