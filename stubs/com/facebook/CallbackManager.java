// Stand-in for the Facebook Android SDK (com.facebook:facebook-android-sdk): hands activity results to the login; the
// stand-in login answers without an activity, so there is nothing to hand on.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
