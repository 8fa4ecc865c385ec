/*
 * Callback interface that delivers one integer code through report.
 */
package com.elvano.push.bcore.callback;

public interface ReportCallback {
    void report(int code);
}
