/*
 * Base class for SDK screen models that a host SdkActivity or WebActivity can drive. It provides
 * empty lifecycle and result hooks for subclasses to override. It also provides four getBack*
 * hooks that describe the previous screen. onBackPressed reads those hooks and, when a back model
 * name is given, starts SdkActivity again with that model name and the extras, parameter and list.
 */
package com.elvano.sdk.gtarcade.module;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.WebActivity;

import java.io.Serializable;
import java.util.List;

/**
 * Model管理基类用于管理WEB 以及SDK
 *
 */
public class BaseModel<T> {

    protected SdkActivity mSdkActivity;

    protected WebActivity mWebSdkActivity;

    /**
     * An empty name means there is no back target, so onBackPressed starts nothing.
     */
    protected String getBackModel() {
        return "";
    }

    protected Intent getBackData() {
        return null;
    }

    protected String getBackParameter() {
        return "";
    }

    protected List<T> getBackList() {
        return null;
    }

    /**
     * 用于回退事件
     */
    public boolean onBackPressed() {
        // When the name is not empty, a subclass must have set mSdkActivity, because it is used
        // both as the intent context and to start the activity.
        String model = getBackModel();
        if (!TextUtils.isEmpty(model)) {
            Intent intent = new Intent(mSdkActivity, SdkActivity.class);
            intent.putExtra("model", model);
            // getBackData is called twice, so subclasses that build a new Intent on each call
            // create two of them. putExtras copies only the extras of the returned Intent.
            if (getBackData() != null) {
                intent.putExtras(getBackData());
            }
            intent.putExtra("parameter", getBackParameter());
            // The list is null by default. An override must return a list class that implements
            // Serializable, or this cast throws ClassCastException.
            intent.putExtra("list_parameter", (Serializable) getBackList());
            mSdkActivity.startActivity(intent);
        }
        // Returns false in every case, whether or not a screen was started.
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

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
