/*
 * Singleton that asks the server for the current user's account name. It reads the stored
 * sessionId and sessionKey from preferences and sends sessionId as a POST body parameter. Before
 * sending, Tools.completeRequest adds the common parameters using sessionKey. The UserNameCallback
 * then gets code 1 with the name on success. Otherwise it gets code 0 with an empty name, and a
 * toast also appears when the response is null.
 */
package com.elvano.sdk.gtarcade.module.account;

import android.content.Context;

import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.callback.ProgressRequestCallback;
import com.elvano.sdk.gtarcade.callback.UserNameCallback;
import com.elvano.sdk.gtarcade.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.response.UserNameResponse;

/**
 * 账号管理
 *
 */
public class AccountManager {

    private static AccountManager mAccountManager;

    private GtarcadeHttp mHttpUtils = new GtarcadeHttp();

    private AccountManager() {

    }

    /**
     * synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized AccountManager getInstance() {
        if (mAccountManager == null) {
            mAccountManager = new AccountManager();
        }
        return mAccountManager;
    }

    /**
     * 查询游知道用户名
     */
    public void queryGTaUserName(final Context context, final UserNameCallback callback) {

        String sessionId = PreferenceTools.getString(context, "sessionId");
        String sessionKey = PreferenceTools.getString(context, "sessionKey");

        RequestParams params = new RequestParams();
        params.addBodyParameter("sessionId", sessionId);


        // 公告部分参数
        Tools.completeRequest(params, sessionKey);

        // The field is already initialized at construction. This check only recreates the client
        // if the field is null.
        if (mHttpUtils == null) {
            mHttpUtils = new GtarcadeHttp();
        }

        mHttpUtils.sendRequest(HttpRequest.HttpMethod.POST, "https://sdk.gtarcade.com/sdk/v6/userName", params, new ProgressRequestCallback<UserNameResponse>(context) {

            @Override
            public void onSuccess(UserNameResponse response) {
                // The base callback handles the response first, before the result is examined
                // here.
                super.onSuccess(response);

                // A null response shows a data-error toast and reports code 0 with the message
                // "response is null".
                if (response == null) {
                    ToastUtils.show(context, Tools.getString(context, "gta_data_exception"));
                    callback.onResult(0, "response is null", "");
                    return;
                }

                GtaLog.d("status:" + response.getStatus() + "  desc:" + response.getDesc());

                if (response.isSuccess()) {
                    // On success, the name comes from getGta on the response data.
                    String userName = response.getData().getGta();
                    GtaLog.i("gta userName:" + userName);
                    callback.onResult(1, response.getDesc(), userName);
                } else {
                    // On failure, the server's description is passed through with an empty name.
                    callback.onResult(0, response.getDesc(), "");
                }

            }
        });
    }
}
