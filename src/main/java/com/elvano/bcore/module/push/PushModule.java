/*
 * Singleton "push" module that reads one or two sdk entries from the JSON config. Each entry is
 * loaded as either a local or a remote implementation, chosen by the entry's extr.islocal. init
 * goes to both implementations, while each lifecycle hook goes to the remote one if it is loaded
 * and to the local one otherwise. callFunction sends registerPush and bindUser to the remote
 * implementation, and every other name to ClassUtils.invoke with the local one. attachBaseContext
 * must come first, since it is the only place either field is set.
 */
package com.elvano.bcore.module.push;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.elvano.android.framework.JsonUtils;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.utils.ClassUtils;
import com.elvano.bcore.utils.StringUtil;

import java.util.Map;

public class PushModule extends BCoreModule {
    /**
     * Either field may stay null if its entry is absent or fails to load, and the other one still
     * works.
     */
    private RemotePushBase mRemotePush;
    private LocalPushBase mLocalPush;

    private PushModule() {
    }

    public static PushModule getInstance() {
        return InstanceImpl.mInstance;
    }

    private static class InstanceImpl {
        private static final PushModule mInstance = new PushModule();
    }

    @Override
    public void attachBaseContext(Application base, Context context, String mode) {
        BCoreLog.d("attachBaseContext");
        JSONObject config = JsonUtils.parseObject(mode);
        JSONArray sdkList = config.getJSONArray("sdk_list");
        int count = (sdkList == null) ? 0 : sdkList.size();
        // Only 1 or 2 entries are accepted; any other count marks "push" forbidden and leaves both
        // fields null.
        if (count <= 0 || count > 2) {
            BCoreLog.e("push module init failed, no or multiple module impl, please check config file");
            BCoreModuleManager.getInstance().setModuleForbid("push");
            return;
        }

        // If both entries are the same kind, the second one overwrites the field set by the first,
        // even though both received attachBaseContext.
        for (int i = 0; i < sdkList.size(); i++) {
            JSONObject _sdkObject = JsonUtils.parseObject(StringUtil.toString(sdkList.get(i)));
            String sdkImpl = _sdkObject.getString("jar_name");
            JSONObject extr = null;
            // If "extr" cannot be read as a JSON object and the call throws, extr stays null and
            // the entry is treated as remote.
            try {
                extr = _sdkObject.getJSONObject("extr");
            } catch (Exception e) {
            }
            // Only the string "1" selects local: {"islocal":"1"} loads a LocalPushBase, while
            // {"islocal":"0"} or no extr at all loads a RemotePushBase.
            if (extr != null && "1".equals(extr.getString("islocal"))) {
                mLocalPush = ClassUtils.getInstance(sdkImpl, LocalPushBase.class);
                if (mLocalPush != null) {
                    mLocalPush.attachBaseContext(base, context, extr.toJSONString());
                }
            } else {
                mRemotePush = ClassUtils.getInstance(sdkImpl, RemotePushBase.class);
                if (mRemotePush != null) {
                    mRemotePush.attachBaseContext(base, context, extr == null ? "" : extr.toJSONString());
                }
            }
        }
    }

    @Override
    public String getModuleName() {
        return "push";
    }

    @Override
    public String getModuleVersion() {
        // The version is hard-coded here rather than kept in a constant.
        return "1.0.4";
    }

    @Override
    public void init(Activity activity, Map<String, String> moduleParams,
            OnModuleListener listener) {
        // Unlike the lifecycle hooks, init is forwarded to both implementations when both are
        // loaded.
        super.init(activity, moduleParams, listener);
        if (mRemotePush != null) {
            mRemotePush.init(activity, moduleParams);
        }
        if (mLocalPush != null) {
            mLocalPush.init(activity, moduleParams);
        }
    }

    @Override
    public Object callFunction(String method, Map<String, Object> params) {
        BCoreLog.d("callFunction");
        if (!isInit()) {
            BCoreLog.w("push module uninit, please init");
            return null;
        }
        // If the remote implementation is missing, these two names only log and return null.
        if ("registerPush".equals(method)) {
            if (mRemotePush == null) {
                BCoreLog.w("remote push init failed, please check push config");
            } else {
                mRemotePush.registerPush(params);
            }
        } else if ("bindUser".equals(method)) {
            if (mRemotePush == null) {
                BCoreLog.w("remote push init failed, please check push config");
            } else {
                mRemotePush.bindUser(params);
            }
        } else {
            // The result of the invoke call is returned to the caller as-is.
            return ClassUtils.invoke(mLocalPush, "push", method, params);
        }
        return null;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The remote implementation takes precedence: when both are loaded, only the remote one
        // receives this and every other lifecycle event.
        if (mRemotePush != null) {
            mRemotePush.onNewIntent(intent);
        }
        else if (mLocalPush != null) {
            mLocalPush.onNewIntent(intent);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mRemotePush != null) {
            mRemotePush.onStart();
        }
        else if (mLocalPush != null) {
            mLocalPush.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mRemotePush != null) {
            mRemotePush.onResume();
        }
        else if (mLocalPush != null) {
            mLocalPush.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mRemotePush != null) {
            mRemotePush.onPause();
        }
        else if (mLocalPush != null) {
            mLocalPush.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mRemotePush != null) {
            mRemotePush.onStop();
        }
        else if (mLocalPush != null) {
            mLocalPush.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRemotePush != null) {
            mRemotePush.onDestroy();
        }
        else if (mLocalPush != null) {
            mLocalPush.onDestroy();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (mRemotePush != null) {
            mRemotePush.onRestart();
        }
        else if (mLocalPush != null) {
            mLocalPush.onRestart();
        }
    }
}
