package com.elvano.h5sdklib.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.elvano.h5sdklib.utils.Config;
import com.elvano.h5sdklib.utils.H5SDKLog;
import com.elvano.h5sdklib.utils.JSCache;

import java.util.Map;

/**
 * 分享：把H5给的分享内容交给系统分享面板，并回调H5的jsFunc
 */
public class SharePage {

    public SharePage(Map<String, String> params, Activity activity, Handler handler) {
        String parameter = params.get("parameter");
        H5SDKLog.d("SharePage|渠道：" + params.get("types") + "，内容：" + parameter);
        Config.isSharePageShowing = true;
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, parameter);
        activity.startActivity(Intent.createChooser(send, null));
        Config.isSharePageShowing = false;
        Message message = new Message();
        message.what = 0;
        message.obj = JSCache.getCallBackUrl(params.get("jsFunc"), params.get("types"));
        handler.sendMessage(message);
    }
}
