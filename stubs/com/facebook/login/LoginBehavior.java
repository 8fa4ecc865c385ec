// Stand-in for the Facebook Android SDK (com.facebook:facebook-android-sdk): login behaviour setting.
package com.facebook.login;

public enum LoginBehavior {
    NATIVE_WITH_FALLBACK
}
