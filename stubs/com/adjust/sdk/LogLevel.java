// Stand-in for the Adjust SDK (com.adjust.sdk:adjust-android): log level setting.
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE
}
