/*
 * Game-facing entry point. init keeps the activity and config, opens DBManager and sends the
 * Config broadcast. savePush, fetchPush, deletePush and deleteAllPush forward to DBManager's
 * queued operations. Results come back through backGame, which posts a JSON BackGameEntity to the
 * config listener on the UI thread. dealIntent reads intents from a tapped notification on init
 * and onNewIntent. init must run first, because dbManager and mActivity are only set there.
 */
package com.elvano.push.localpush;

import android.app.Activity;
import android.content.Intent;

import com.elvano.push.bcore.config.YZRequestConfig;
import com.elvano.push.bcore.entity.BackGameEntity;
import com.elvano.push.fcm.PreferenceTools;
import com.prinodor.gnms.fuction.utils.GsonUtils;
import com.elvano.android.framework.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class LocalPushManagerImpl extends LocalPushManager {
    private static LocalPushManagerImpl instance = null;
    /**
     * Used to post results on the UI thread and to send the broadcast; while it is null, backGame
     * only logs.
     */
    private Activity mActivity;
    private YZRequestConfig mConfig;
    private DBManager dbManager;

    private LocalPushManagerImpl() {

    }

    public static synchronized LocalPushManagerImpl getInstance() {
        if (instance == null) {
            instance = new LocalPushManagerImpl();
        }
        return instance;
    }

    /**
     * 初始化
     *
     * @param activity 当前 activity
     * @param config   配置
     */
    @Override
    public void init(Activity activity, YZRequestConfig config) {

        LogUtils.v("local push: 1.0.4");
        this.mConfig = config;
        this.mActivity = activity;

        // DBManager receives the activity as its context and keeps it if this is its first
        // creation.
        dbManager = DBManager.getInstance(activity);
        sendReciever();
        PreferenceTools.init(Config.SP_NAME);

        //通过intent 知道是否收到点击手机通知栏事件
        dealIntent(activity.getIntent());
    }

    /**
     * 创建一个本地推送
     *
     * @param args
     */
    @Override
    public void savePush(Map<String, Object> args) {
        NotifyEntity e;
        try {
            // identifier, alertTitle, alertBody, isSound, userInfo, fireDate and repeat are all
            // required. A missing key throws NullPointerException, and a non-numeric value such as
            // fireDate "abc" throws NumberFormatException. Both are caught below and reported as
            // code -1 with an empty map.
            e = new NotifyEntity(Integer.parseInt(args.get("identifier").toString()), args.get("alertTitle").toString(), args.get("alertBody").toString(),
                Integer.parseInt(args.get("isSound").toString()), args.get("userInfo").toString(), Long.parseLong(args.get("fireDate").toString()),
                Integer.parseInt(args.get("repeat").toString()));
            if (args.get("showType") != null) {
                e.setShowType(Integer.parseInt(args.get("showType").toString()));
            }

            if (args.get("soundName") != null) {
                e.setSoundName(args.get("soundName").toString());
            }
            if (args.get("iconName") != null) {
                e.setIconName(args.get("iconName").toString());
            }
            // vibrate defaults to 1 when it is absent; the other optional keys keep the entity's
            // own defaults.
            if (args.get("vibrate") != null) {
                e.setVibrate(Integer.parseInt(args.get("vibrate").toString()));
            } else {
                //如果没有传入的话就用默认 震动声音为1
                e.setVibrate(1);
            }
        } catch (Exception err) {
            LocalUtils.printException("add params error", err);
            backGame("addLocalNotifcation", -1, Constant.Words.PARAMS_ERROR, new HashMap<String, Object>());
            return;
        }
        // An entity that parses but fails isEmpty is still refused with code -1, this time sending
        // its own JSON.
        if (e.isEmpty()) {
            backGame("addLocalNotifcation", -1, Constant.Words.PARAMS_ERROR, e.toJson());
            return;
        }

        // Storage, the duplicate check and alarm scheduling happen later on the db thread, which
        // reports the outcome.
        dbManager.setEntity(e);
    }

    /**
     * 处理 intent 的方法
     * 如果收到了推送通知，则需要判断 intent 中的标志，来判断是通知类型
     *
     * @param intent 当前的intent
     */
    @Override
    public void onNewIntent(Intent intent) {
        dealIntent(intent);
    }

    @Override
    public void fetchPush(int id) {
        dbManager.getEntity(id);
    }

    @Override
    public void deletePush(int id) {
        dbManager.deleteEntity(id);
    }

    @Override
    public void deleteAllPush() {
        dbManager.deleteAllEntity();
    }

    @Override
    public void onResume() {
        super.onResume();
        sendReciever();
    }

    /**
     * FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach apps in the stopped state. The
     * broadcast is sent again on every onResume.
     */
    private void sendReciever() {
        if (mActivity != null) {
            Intent i = new Intent(Config.RECEIVER_ACTION);
            i.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            i.addCategory(Config.RECEIVER_CATEGORY);
            mActivity.sendBroadcast(i);
        }
    }

    /**
     * 告知游戏事务结果
     *
     * @param type
     * @param code
     * @param msg
     * @param data 带的数据
     * @return 是否成功
     */
    public boolean backGame(final String type, final int code, final String msg, final Map<String, Object> data) {
        LogUtils.v("back game type:" + type + " code:" + code + " msg:" + msg + "  data:" + data);
        if (mActivity != null && mConfig != null && mConfig.getListener() != null) {
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    //成功或者失败，都有可能会返回给游戏数据
                    mConfig.getListener().onResult(type, GsonUtils.toString(new BackGameEntity(code, msg, data)));
                }
            });
            return true;
        } else {
            LogUtils.e("back game ,but params is null " + type + "|" + code + "|" + msg + "|" + data);
            return false;
        }
    }

    /**
     * 处理收到的pintent 解析数据
     *
     * @param intent 不为空的 intent
     */
    private void dealIntent(Intent intent) {
        LogUtils.v("dealIntent");
        if (intent == null) {
            return;
        }
        LogUtils.v("dealIntent!=null");
        // The PUSH_MSG_ID key is read as a boolean flag. Only when it is true is the entity from
        // the "bundle" extra sent as receiveLocalNotification.
        boolean isBackGame = intent.getBooleanExtra(Constant.Key.PUSH_MSG_ID, false);
        if (isBackGame) {

            NotifyEntity n = (NotifyEntity) intent.getBundleExtra("bundle").getSerializable(Constant.Key.KEY_NOTIFY_ENTITY);
            backGame("receiveLocalNotification", 1, Constant.Words.RECEIVE_LOCAL_MSG, n == null ? new HashMap<String, Object>() : n.toJson());
        }
    }
}
