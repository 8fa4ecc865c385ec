// Stand-in for the Facebook Android SDK (com.facebook:facebook-android-sdk): the signed-in user's profile; a change is
// told to every ProfileTracker.
package com.facebook;

public final class Profile {
    private static Profile current;
    private final String id;
    private final String firstName;

    public Profile(String id, String firstName) {
        this.id = id;
        this.firstName = firstName;
    }

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public static void setCurrentProfile(Profile profile) {
        Profile old = current;
        current = profile;
        for (ProfileTracker tracker : ProfileTracker.TRACKERS) {
            tracker.onCurrentProfileChanged(old, profile);
        }
    }
}
