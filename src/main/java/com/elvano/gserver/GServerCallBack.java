/*
 * Success gives a count and a list of ids; failure gives a code and message.
 */
package com.elvano.gserver;

import java.util.List;

public interface GServerCallBack {

    void onSuccess(int count,List<String> videoId_s);

    void onFailure(int errorCode, String msg);
}
