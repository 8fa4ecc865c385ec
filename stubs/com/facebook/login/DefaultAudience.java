// Stand-in for the Facebook Android SDK (com.facebook:facebook-android-sdk): audience setting of the login.
package com.facebook.login;

public enum DefaultAudience {
    FRIENDS
}
