package com.elvano.push.bcore.listener;

public interface YZPushListener {
    void onResult(String event, String result);
}
