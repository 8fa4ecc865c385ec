// Stand-in for Google Play services base (play-services-base): a failed connection's result.
package com.google.android.gms.common;

public final class ConnectionResult {
}
