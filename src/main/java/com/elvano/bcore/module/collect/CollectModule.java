/*
 * Plugs the collect feature into the module framework. attachBaseContext takes app_id from the
 * first sdk_list entry of the config JSON. Reporting starts through CollectHandler.report, either
 * from init when BCoreUrls reports a foreign setup or after a checkPAStatus callback with code 1.
 * isReport limits this to one start per instance. Calls by name are forwarded to CollectHandler,
 * and a login callback re-runs the token check without the fingerprint wait when no fingerprint is
 * stored.
 */
package com.elvano.bcore.module.collect;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.base.BCoreUrls;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.module.collect.utils.DeviceInfoUtil;
import com.elvano.bcore.utils.ClassUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectModule extends BCoreModule {

    private String appId;
    /**
     * Shared by both start paths, so whichever of init or checkPAStatus runs first starts
     * reporting and the other returns.
     */
    private Boolean isReport = false;


    /**
     * 获取单例实例
     */
    public static final CollectModule getInstance(){
        return CollectModule.InstanceImpl.mInstance;
    }

    @Override
    public String getModuleName() {
        return CollectConstants.MODULE_NAME;
    }

    @Override
    public String getModuleVersion() {
        return CollectConstants.MODULE_VERSION;
    }

    @Override
    public void attachBaseContext(Application application, Context baseContext, String bCoreConfig) {
        BCoreLog.e("DeviceInfo attachBaseContext==");
        BCoreLog.d("attachBaseContext"+bCoreConfig);

        //获取appid
        try {
            // If any step throws, appId stays null and report later receives null.
            JSONObject configObject = new JSONObject(bCoreConfig);

            JSONArray mObjArray = configObject.getJSONArray("sdk_list");
            // Only the first sdk_list entry is read, and app_id must sit under its "extr" object.
            JSONObject mOpIdObj = mObjArray.getJSONObject(0);
            JSONObject mConfigObj = mOpIdObj.getJSONObject("extr");
            appId = mConfigObj.getString("app_id");

            BCoreLog.d("DeviceInfo appId=="+appId);
        } catch (JSONException e) {
            BCoreLog.d("DeviceInfo 获取参数失败");
            e.printStackTrace();
        }
    }

    @Override
    public void appOnCreate(Context application) {
        BCoreLog.d("appOnCreate");
    }


    @Override
    public Object callFunction(String functionName, Map<String, Object> mParams) {
        BCoreLog.d("DeviceInfo:callFunction|方法名为：" + functionName);

        //方法调用返回
        return ClassUtils.invoke(CollectHandler.getInstance(),this.getModuleName(),functionName,mParams);
    }

    @Override
    public void init(Activity activity, Map<String, String> launchArgs, OnModuleListener callback) {
        super.init(activity, launchArgs,callback);
        //海外无需判断隐私合规，初始化结束直接上报即可,国内等隐私合规回调再调用上报
        if (BCoreUrls.getInstance().isForeign()) {
            BCoreLog.d("DeviceInfo 海外无需判断隐私合规，直接开始初始化");
            if (isReport) {
                BCoreLog.d("DeviceInfo 已调用一次上报，防止重复调用");
                return;
            } else {
                isReport = true;
            }
            //开启初始化
            CollectHandler.getInstance().report(appId);
        }
    }

    @Override
    public void onModuleCallback(String funcName, String result) {
        super.onModuleCallback(funcName, result);

        BCoreLog.d("DeviceInfo onModuleCallback funcName:"+funcName+",result:"+result);

        switch (funcName){
            case "checkPAStatus":
                //隐私合规合规判断
                try {
                    // The result must be JSON with an integer "code"; parse errors are caught
                    // below and start nothing.
                    JSONObject rtObj = new JSONObject(result);
                    int code = rtObj.getInt("code");
                    // Any other code leaves isReport false, so a later callback with code 1 can
                    // still start reporting.
                    if (code == 1) {
                        BCoreLog.d("DeviceInfo onModuleCallback  隐私合规通过，开始初始化");

                        if (isReport) {
                            BCoreLog.d("DeviceInfo 已调用一次上报，防止重复调用");
                            return;
                        } else {
                            isReport = true;
                        }

                        //开启初始化
                        CollectHandler.getInstance().report(appId);
                    } else {
                        BCoreLog.d("DeviceInfo onModuleCallback 不同意隐私合规。");

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    BCoreLog.d("DeviceInfo onModuleCallback 隐私合规报错了");
                }

                break;

            //登陆cb
            case "login":
                try {
                    BCoreLog.d("DeviceInfo onModuleCallback FUNC_LOGIN");
                    // This reads this module's mActivity, not the handler's.
                    String dId = DeviceInfoUtil.getFingerprintId(mActivity);
                    if (TextUtils.isEmpty(dId)) {
                        BCoreLog.d("登录成功后设备指纹为空，重新上报数据");
                        // checkToken(false) reuses the handler's token and URLs, which only
                        // report's initConfig fills in, and reports once without waiting for a
                        // fingerprint.
                        CollectHandler.getInstance().checkToken(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BCoreLog.d("DeviceInfo onModuleCallback 登录回调报错");
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the handler unregister its battery receiver after the base cleanup.
        CollectHandler.getInstance().onDestroy();
    }




    /* 默认构造函数 */
    public CollectModule() {
    }

    /* 单例内部实现类 */
    private static class InstanceImpl {
        /*单例实体*/
        private static final CollectModule mInstance = new CollectModule();
    }
}
