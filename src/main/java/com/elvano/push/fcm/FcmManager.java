/*
 * A singleton connects the app to a push-report backend. init stores the Activity and request
 * config, creates a low-importance notification channel and handles the launch intent. It then
 * loads a report token, fetching it from the server when the stored one is over an hour old, and
 * sends a ClosePush event if notifications are off. bindUser stores the user id, asks Firebase for
 * the registration token and reports it, and readMsg reports read messages. Each report retries
 * after one token refresh on code 507 or 508, and backGame hands JSON results to the config's
 * listener on the main thread.
 */
package com.elvano.push.fcm;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.elvano.push.bcore.callback.ReportCallback;
import com.elvano.push.bcore.callback.WPTokenCallback;
import com.elvano.push.bcore.config.YZRequestConfig;
import com.elvano.push.bcore.entity.PenetrateActionEntity;
import com.elvano.push.bcore.manager.YZUserManager;
import com.elvano.push.bcore.module.BaseRemotePush;
import com.elvano.push.bcore.util.FcmUtils;
import com.elvano.push.bcore.util.HttpUtils;
import com.prinodor.gnms.fuction.utils.GsonUtils;
import com.elvano.android.framework.util.LogUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

import org.json.JSONObject;

public class FcmManager extends BaseRemotePush {

    /**
     * Tag for the android.util.Log calls in this class; the LogUtils calls do not use it.
     */
    private static String TAG = "wepush";
    private static FcmManager instance;
    private String fcm_token;
    private String report_token;
    /**
     * Shared by checkPushStatus, reportToken and readMsg: the first successful token refresh after
     * a 507 or 508 sets it false, and after that none of the three retries again for the life of
     * the singleton.
     */
    private boolean once = true;
    /**
     * Static and set by init; it is the Context for preferences, reports and URL opening, so those
     * paths depend on init having run.
     */
    public static Activity mActivity;
    public YZRequestConfig mConfig;
    /**
     * Display mode persisted under "showType"; the messaging service skips drawing notifications
     * when the stored value is 1.
     */
    public int showType;
    /**
     * Server codes taken to mean a stale report token or a bad signature; they trigger one token
     * refresh and a retry.
     */
    private static int TOKEN_ERROR = 507;
    private static int SIGN_ERROR = 508;
    private YZUserManager userManager;
    /**
     * Bound to the main looper, so backGame delivers results on the UI thread whichever thread the
     * report or Firebase callback ran on.
     */
    private Handler mainHandler;

    private FcmManager() {
        userManager = YZUserManager.getInstance();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Check and creation both run under the class lock, so concurrent first calls from the
     * Activity and the messaging service get the same object.
     */
    public static FcmManager getInstance() {
        synchronized (FcmManager.class) {
            if (instance == null) {
                instance = new FcmManager();
            }
            return instance;
        }
    }

    public Queue<String> msgIds = new LinkedList<>();

    @Override
    public void registerPush(Map<String, Object> params) {
        // The base class receives params before the null check, so it also sees null.
        super.registerPush(params);
        if (params == null) {
            LogUtils.w("registerPush params is empty");
            return;
        }
        userManager.setLang(com.elvano.sdk.refund.common.util.Tools.toString(params.get("lang")));
        // showType is overwritten only when present; otherwise the previous value, 0 on a fresh
        // instance, is saved with mActivity from init as the preference context. A non-numeric
        // value makes parseInt throw NumberFormatException out of this method.
        if (params.get("showType") != null) {
            showType = Integer.parseInt(params.get("showType").toString());
        }
        //存储showType

        PreferenceTools.saveInt(mActivity, "showType", showType);
    }

    @Override
    public void init(Activity activity, YZRequestConfig config) {
        mActivity = activity;
        mConfig = config;
        // The launch intent is handled first, so a notification tap that started the Activity is
        // forwarded before any token work begins.
        dealIntent(activity.getIntent());
        // Notification channels exist only from API 26; the catch keeps a failure here from
        // stopping the rest of init.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                NotificationManager manager = activity.getSystemService(NotificationManager.class);
                if (manager != null) {
                    manager.createNotificationChannel(new NotificationChannel(FcmConfig.CHANNEL_ID, FcmConfig.CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW));
                }
            } catch (Exception e) {
                Log.e(TAG, "init: " + e.toString());
            }
        }
        // Times are in seconds, and a missing "token_time" reads as -1, so the first run always
        // refreshes. Example: tokenTime 1000 and now 4700 gives 4700 > 4600, so a token is
        // fetched; now 4500 would reuse the stored one.
        long tokenTime = PreferenceTools.getLong(activity, "token_time");
        long now_Time = System.currentTimeMillis() / 1000;
        // Read once here and captured by the callback below, so a later change to the notification
        // setting is not seen.
        boolean isOpenPush = FcmUtils.isNotificationEnabled(mActivity);
        if (now_Time > tokenTime + 3600) {
            //token 过期，重新获取
            HttpUtils.getWPTokenHttp(activity, config, new WPTokenCallback() {
                @Override
                public void getToken(Boolean state, String token) {
                    if (state) {
                        report_token = token;
                        // With notifications disabled, the server is told through a ClosePush
                        // event.
                        if (!isOpenPush) {
                            checkPushStatus();
                        }
                    }
                }
            });
        } else {
            // Within the hour the stored token is reused with no network call; a missing key
            // yields an empty string, and checkPushStatus then sends nothing.
            report_token = PreferenceTools.getString(activity, "report_token");
            if (!isOpenPush) {
                checkPushStatus();
            }
        }
        Log.e(TAG, "tokenTime: " + tokenTime);
        Log.e(TAG, "now__Time: " + now_Time);
        Log.e(TAG, "isOpenPush: " + isOpenPush);

    }


    /**
     * Reports ClosePush. It does nothing when there is no report token, or before init has
     * supplied mActivity and mConfig.
     */
    private void checkPushStatus() {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(report_token)) {
            params.put("report_token", report_token);
            params.put("event_id", "ClosePush");
            if (mActivity != null && mConfig != null) {
                HttpUtils.report(mActivity, mConfig, params, new ReportCallback() {
                    @Override
                    public void report(int code) {
                        // Clearing once before the recursive call limits the retry to a single
                        // attempt; a failed refresh leaves once true, so a later report can still
                        // try.
                        if (once && (code == TOKEN_ERROR || code == SIGN_ERROR)) {
                            HttpUtils.getWPTokenHttp(mActivity, mConfig, new WPTokenCallback() {
                                @Override
                                public void getToken(Boolean state, String token) {
                                    if (state) {
                                        report_token = token;
                                        once = false;
                                        checkPushStatus();
                                    }
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    @Override
    public void bindUser(Map<String, Object> params) {
        LogUtils.d("push bindUser " + params);
        if (params == null) {
            LogUtils.e("bindUser failed,params is null");
            return;
        }
        String userId = com.elvano.sdk.refund.common.util.Tools.toString(params.get("osdk_user_id"));
        if (TextUtils.isEmpty(userId)) {
            LogUtils.e("bind user failed, osdk_user_id is empty");
            return;
        }
        userManager.setUserId(userId);
        // The try covers only exceptions thrown while starting the request, such as Firebase not
        // being set up; a failed token task is handled inside the listener.
        try {
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(Task<String> task) {
                            if (!task.isSuccessful()) {
                                Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                                return;
                            }

                            // Get new FCM registration token
                            String token = task.getResult();
                            LogUtils.d("token:" + token);

                            reportToken(token, userId);
                        }
                    });
        } catch (Exception e) {
            LogUtils.e("token==null,maybe do not support google play " + e.getMessage());
        }
    }

    /**
     * Sends the FCM token for a user as a SetToken event with the current report_token; it is
     * skipped before init. On 507 or 508 it follows the same single-retry rule as checkPushStatus
     * and resends the same token and user id.
     */
    public void reportToken(String FCMToken, String userId) {
        HashMap<String, String> params = new HashMap<>();
        String uid = userId;
        params.put("report_token", report_token);
        params.put("token", FCMToken);
        params.put("event_id", "SetToken");
        params.put("user_id", uid);
        // Without braces, this if guards the whole report call below.
        if (mActivity != null && mConfig != null)
            HttpUtils.report(mActivity, mConfig, params, new ReportCallback() {
                @Override
                public void report(int code) {
                    if (once && (code == TOKEN_ERROR || code == SIGN_ERROR)) {
                        HttpUtils.getWPTokenHttp(mActivity, mConfig, new WPTokenCallback() {
                            @Override
                            public void getToken(Boolean state, String token) {
                                if (state) {
                                    report_token = token;
                                    once = false;
                                    reportToken(FCMToken, userId);
                                }
                            }
                        });
                    }
                }
            });
    }

    /**
     * Marks a message read with a MessageRead event; it has the same init guard and single retry
     * as reportToken.
     */
    public void readMsg(String msgid, String userId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("report_token", report_token);
        params.put("event_id", "MessageRead");
        params.put("msg_id", msgid);
        params.put("user_id", userId);
        if (mActivity != null && mConfig != null) {
            HttpUtils.report(mActivity, mConfig, params, new ReportCallback() {
                @Override
                public void report(int code) {
                    if (once && (code == TOKEN_ERROR || code == SIGN_ERROR)) {
                        HttpUtils.getWPTokenHttp(mActivity, mConfig, new WPTokenCallback() {
                            @Override
                            public void getToken(Boolean state, String token) {
                                if (state) {
                                    report_token = token;
                                    once = false;
                                    readMsg(msgid, userId);
                                }
                            }
                        });

                    }
                }
            });
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        dealIntent(intent);
    }

    /**
     * Reads the push extras from a launch or new intent. The action extra is parsed directly into
     * the entity, and type 2 with a non-empty link_url opens that URL. A msgid triggers a read
     * report for the current user, and the action is forwarded to the listener every time, even
     * when null.
     */
    private void dealIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String data = intent.getStringExtra("extra");
        String action = intent.getStringExtra("action");
        String msgid = intent.getStringExtra("msgid");
        LogUtils.d("dealIntent:" + data + "|" + action + "|" + msgid);
        PenetrateActionEntity entity = GsonUtils.toBean(action, PenetrateActionEntity.class);
        if (entity != null && entity.getType() == 2 && !TextUtils.isEmpty(entity.getLink_url())) {
            FcmUtils.openUrl(mActivity, entity.getLink_url());
        }
        if (msgid != null) {
            readMsg(msgid, userManager == null ? "" : userManager.getUserId());
        }
        backGame("receiveRemoteNotification", 1, "收到远程推送消息", action, msgid);
    }

    /**
     * True once init has set mConfig and a user id has been stored, for example by bindUser.
     */
    public boolean isUserInit() {
        return mConfig != null
                && YZUserManager.getInstance().getUserId() != null;
    }

    /**
     * @param code      result code
     * @param funcName  function name
     * @param msg       message
     * @param action    数据内容
     * @param messageId 消息id
     */
    public void backGame(final String funcName, final int code, final String msg, final String action, final String messageId) {
        // Does nothing before init. The result is built as {data:{userInfo:{action, msgid}}, code,
        // msg}. action must be a JSON object string: null or other text makes the constructor
        // throw, and the catch drops the whole result. A null messageId leaves the msgid key out,
        // because org.json's put removes a key given null.
        if (mConfig != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    JSONObject json = new JSONObject();
                    try {
                        JSONObject data = new JSONObject();
                        JSONObject userInfo = new JSONObject();
                        userInfo.put("action", new JSONObject(action));
                        userInfo.put("msgid", messageId);
                        //将userInfo存入data中
                        data.put("userInfo", userInfo);
                        //将data存入body中
                        json.put("data", data);
                        json.put("code", code);
                        json.put("msg", msg);
                        mConfig.getListener().onResult(funcName, json.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Called from the messaging service's onNewToken. The token is reported at once only if the
     * user is already known; otherwise it is only kept, and bindUser later fetches and reports a
     * token itself.
     */
    public void setFcm_token(String token) {
        this.fcm_token = token;
        if (isUserInit()) {
            reportToken(token, userManager.getUserId());
        }
    }
}
