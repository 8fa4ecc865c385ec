package com.elvano.sdk.refund.module;

import android.content.Intent;
import android.os.Bundle;

import com.elvano.sdk.refund.RefundSdkActivity;

/**
 * RefundSdkActivity 中界面Model的基类
 */
public class BaseModel {

    protected RefundSdkActivity mSdkActivity;

    public BaseModel(RefundSdkActivity activity) {
        this.mSdkActivity = activity;
    }

    /**
     * 用于回退事件，返回 false 时关闭界面
     */
    public boolean onBackPressed() {
        return false;
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
