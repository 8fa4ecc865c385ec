// Stand-in for the AppsFlyer SDK (com.appsflyer:af-android-sdk): log level setting.
package com.appsflyer;

public class AFLogger {
    public enum LogLevel {
        VERBOSE
    }
}
