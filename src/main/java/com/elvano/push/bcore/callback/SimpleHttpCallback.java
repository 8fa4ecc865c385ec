/*
 * Base for HTTP callbacks that keeps a Context so that request failures can be shown to the user.
 * It leaves onBeforeRequest empty and handles onRequestFailed itself. Subclasses supply the rest
 * of the BaseHttpCallback behaviour for their result type.
 */
package com.elvano.push.bcore.callback;

import android.content.Context;
import android.widget.Toast;

import com.elvano.pushUtils.callback.BaseHttpCallback;
import com.elvano.android.framework.util.LogUtils;
import com.prinodor.gnms.fuction.utils.YZUtils;

import java.net.UnknownHostException;

import okhttp3.Request;

public abstract class SimpleHttpCallback<T> extends BaseHttpCallback<T> {

    private Context mContext = null;

    public SimpleHttpCallback(Context context) {
        super();
        this.mContext = context;
    }

    @Override
    public void onBeforeRequest(Request request) {

    }

    @Override
    public void onRequestFailed(Exception e) {
        // Unknown-host failures get their own log line, but every failure shows the same short
        // network-error toast through the stored Context.
        if (e instanceof UnknownHostException) {
            LogUtils.e("net work error");
        } else {
            LogUtils.e("http error,e:" + e);
        }
        YZUtils.showToast(mContext, "网络异常，请检查网络", Toast.LENGTH_SHORT);
    }

}
