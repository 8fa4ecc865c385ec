/*
 * Sends asynchronous POST requests that list game servers and read, update or delete player roles.
 * Each method fills a fresh RequestParams body, logs the URL with the params, and passes the reply
 * to a callback supplied by the caller. The server-list queries build their own appId, add a gzip
 * header themselves and send through ServerHttpUtils. The role calls instead go through
 * GSTools.completeRequest, which appends the configured appId, a timestamp and a signature, and
 * they send through HttpUtils. Every response handler logs, calls the RequestCallBack super
 * method, then forwards the result, or the HttpException with its message, to the caller. The
 * class keeps no mutable state, and one shared instance is reached through getInstance.
 */
package com.elvano.gserver.utils;

import android.text.TextUtils;

import com.elvano.android.framework.HttpUtils;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.android.framework.util.LogUtils;
import com.elvano.gserver.entity.GSDBRole;
import com.elvano.gserver.entity.GSGameRole;
import com.elvano.gserver.entity.GSRespRoleResult;
import com.elvano.gserver.entity.GSRespServerAppointResult;
import com.elvano.gserver.entity.GSRespServerRecoResult;
import com.elvano.gserver.entity.GSRespServerResult;

import java.util.List;

public class GSHttpsUtil {
    /**
     * Private so that the holder class below is the only place an instance is created.
     */
    private GSHttpsUtil() {
    }

    /**
     * The holder class is initialized, and the instance created, only on the first call. JVM class
     * initialization ensures that this happens once, even when callers arrive concurrently.
     */
    public static GSHttpsUtil getInstance() {
        return InstanceImpl.mInstance;
    }

    private static class InstanceImpl {
        private static final GSHttpsUtil mInstance = new GSHttpsUtil();
    }

    public interface HServerAppointBack {
        void onSuccess(GSRespServerAppointResult result);

        /**
         * code receives the HttpException raised by the request, typed as a plain Exception.
         */
        void onFailure(Exception code, String msg);
    }

    /**
     * In this shortest overload, opgameId is passed as an empty string, which still goes out as an
     * empty field because only null suppresses it. packageId is null, so it is left out.
     */
    public void queryAppointServers(String albumId, String worldId, String serverIds, HServerAppointBack back) {
        queryAppointServers(albumId, worldId, serverIds, "", null, back);
    }

    public void queryAppointServers(String albumId, String worldId, String serverIds, String opgameId, String packageId, HServerAppointBack back) {
        // columns is passed as null, so that field is omitted from the body.
        queryAppointServers(albumId, worldId, serverIds, opgameId, packageId, null, back);
    }

    /**
     * serverIds is sent as one string, exactly as given. callback must not be null, because both
     * handlers call it without a check.
     */
    public void queryAppointServers(String albumId, String worldId, String serverIds, String opgameId, String packageId, String columns, final HServerAppointBack callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("gameId", albumId);
        // appId here is the game id with Constant.getAppIdUrl() appended, not the configured appId
        // that completeRequest adds for role calls.
        params.addBodyParameter("appId", albumId + Constant.getAppIdUrl());
        params.addBodyParameter("opId", worldId);
        params.addBodyParameter("serverIds", serverIds);
        // opgameId is checked only for null, so an empty string is still sent. columns and
        // packageId below are dropped when they are null or empty.
        if (opgameId != null) {
            params.addBodyParameter("opgameId", opgameId);
        }
        if (!TextUtils.isEmpty(columns)) {
            params.addBodyParameter("columns", columns);
        }
        if (!TextUtils.isEmpty(packageId)) {
            params.addBodyParameter("packageId", packageId);
        }
        // No ts or sign field is added here, unlike the role requests, which go through
        // GSTools.completeRequest.
        params.addHeader("Accept-Encoding", "gzip");
        BCoreLog.d(Constant.getUrlQueryPointServers() + params);
        // Sends with ServerHttpUtils without setting a retry count, unlike queryServers and
        // queryRecoServers, which configure 2.
        new ServerHttpUtils().send(HttpRequest.HttpMethod.POST, Constant.getUrlQueryPointServers(), params, new RequestCallBack<GSRespServerAppointResult>() {
            @Override
            public void onSuccess(GSRespServerAppointResult data) {
                LogUtils.e("queryAppointServers: 回调success");
                super.onSuccess(data);
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogUtils.e("queryAppointServers: 回调failure" + msg);
                // This failure path is the only one in the class that also prints the stack trace.
                error.printStackTrace();
                super.onFailure(error, msg);
                callback.onFailure(error, msg);
            }
        });
    }

    public interface HServerBack {
        void onSuccess(GSRespServerResult result);

        void onFailure(Exception code, String msg);
    }

    /**
     * Same body as queryAppointServers minus serverIds, plus optional paging. callback must not be
     * null.
     */
    public void queryServers(String albumId, String worldId, String opgameId, int pageSize, int pageNo, String packageId, String columns, final HServerBack callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("gameId", albumId);
        params.addBodyParameter("appId", albumId + Constant.getAppIdUrl());
        params.addBodyParameter("opId", worldId);
        if (opgameId != null) {
            params.addBodyParameter("opgameId", opgameId);
        }
        // Paging fields are sent only as a pair and only when both values are positive. For
        // example, pageSize 20 with pageNo 0 sends neither field.
        if (pageSize > 0 && pageNo > 0) {
            params.addBodyParameter("pageSize", pageSize + "");
            params.addBodyParameter("pageNo", pageNo + "");
        }
        if (!TextUtils.isEmpty(columns)) {
            params.addBodyParameter("columns", columns);
        }
        if (!TextUtils.isEmpty(packageId)) {
            params.addBodyParameter("packageId", packageId);
        }
        params.addHeader("Accept-Encoding", "gzip");
        BCoreLog.d(Constant.getUrlQueryServers() + params);
        // Configures a retry count of 2 on the client before sending.
        new ServerHttpUtils().configRequestRetryCount(2).send(HttpRequest.HttpMethod.POST, Constant.getUrlQueryServers(), params, new RequestCallBack<GSRespServerResult>() {
            @Override
            public void onSuccess(GSRespServerResult data) {
                LogUtils.e("list:回调success");
                super.onSuccess(data);
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogUtils.e("list:回调failure");
                super.onFailure(error, msg);
                callback.onFailure(error, msg);
            }
        });
    }

    public interface HServerRecoBack {
        void onSuccess(GSRespServerRecoResult result);

        void onFailure(Exception code, String msg);
    }

    /**
     * No opId is sent. Unlike the other server queries, opgameId is omitted when it is empty as
     * well as when it is null.
     */
    public void queryRecoServers(String albumId, String opgameId, final HServerRecoBack callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("gameId", albumId);
        params.addBodyParameter("appId", albumId + Constant.getAppIdUrl());
        if (!TextUtils.isEmpty(opgameId)) {
            params.addBodyParameter("opgameId", opgameId);
        }
        params.addHeader("Accept-Encoding", "gzip");
        BCoreLog.d(Constant.getUrlQueryRecoServers() + params);
        new ServerHttpUtils().configRequestRetryCount(2).send(HttpRequest.HttpMethod.POST, Constant.getUrlQueryRecoServers(), params, new RequestCallBack<GSRespServerRecoResult>() {
            @Override
            public void onSuccess(GSRespServerRecoResult data) {
                LogUtils.e("list:回调success");
                super.onSuccess(data);
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogUtils.e("list:回调failure");
                super.onFailure(error, msg);
                callback.onFailure(error, msg);
            }
        });
    }

    /**
     * Shared by all role calls: query, update, both deletes and the login-time update.
     */
    public interface HRoleBack {
        void onSuccess(GSRespRoleResult result);

        void onFailure(Exception code, String msg);
    }

    /**
     * isMix is encoded as the text "1" or "0".
     */
    public void queryRolesForUid(String albumId, String uid, String worldId, boolean mix, final HRoleBack callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("gameId", albumId);
        params.addBodyParameter("userId", uid);
        params.addBodyParameter("opId", worldId);
        params.addBodyParameter("isMix", (mix ? 1 : 0) + "");
        // Must come after every field that should be signed. completeRequest computes the sign
        // over the body parameters present at this point, so a field added afterwards is not
        // covered.
        GSTools.completeRequest(params);
        BCoreLog.d(Constant.getUrlQueryRoles() + params);
        // Role requests use plain HttpUtils with no retry count set, rather than ServerHttpUtils.
        new HttpUtils().send(HttpRequest.HttpMethod.POST, Constant.getUrlQueryRoles(), params, new RequestCallBack<GSRespRoleResult>() {
            @Override
            public void onSuccess(GSRespRoleResult data) {
                LogUtils.e("list:回调success");
                super.onSuccess(data);
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogUtils.e("list:回调failure");
                super.onFailure(error, msg);
                callback.onFailure(error, msg);
            }
        });
    }

    /**
     * No userId is sent. The roles travel as one Base64-encoded JSON array in the data field.
     */
    public void updateRoles(String albumId, String worldId, boolean mix, List<GSDBRole> roles, final HRoleBack callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("gameId", albumId);
        params.addBodyParameter("opId", worldId);
        params.addBodyParameter("isMix", (mix ? 1 : 0) + "");
        GSTools.completeRequest(params);
        // data is added after completeRequest, so it is not part of the computed sign.
        // completeRoles returns null for a null or empty list.
        params.addBodyParameter("data", GSTools.completeRoles(roles));
        BCoreLog.d(Constant.getUrlUpdateRoles() + params);
        new HttpUtils().send(HttpRequest.HttpMethod.POST, Constant.getUrlUpdateRoles(), params, new RequestCallBack<GSRespRoleResult>() {
            @Override
            public void onSuccess(GSRespRoleResult data) {
                LogUtils.e("list:回调success");
                super.onSuccess(data);
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogUtils.e("list:回调failure");
                super.onFailure(error, msg);
                callback.onFailure(error, msg);
            }
        });
    }

    /**
     * Every identifying field is read from role, so role must not be null.
     */
    public void deleteRole(GSGameRole role, boolean mix, final HRoleBack callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("gameId", role.getGameId());
        params.addBodyParameter("userId", role.getUserId());
        params.addBodyParameter("opId", role.getOpId());
        params.addBodyParameter("serverId", role.getServerId());
        params.addBodyParameter("roleId", role.getRoleId());
        params.addBodyParameter("isMix", (mix ? 1 : 0) + "");
        GSTools.completeRequest(params);
        BCoreLog.d(Constant.getUrlDeleteRole() + params);
        new HttpUtils().send(HttpRequest.HttpMethod.POST, Constant.getUrlDeleteRole(), params, new RequestCallBack<GSRespRoleResult>() {
            @Override
            public void onSuccess(GSRespRoleResult data) {
                LogUtils.e("list:回调success");
                super.onSuccess(data);
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogUtils.e("list:回调failure");
                super.onFailure(error, msg);
                callback.onFailure(error, msg);
            }
        });
    }

    /**
     * Same body and signing as deleteRole, but posted to Constant.getUrlDeleteRoleNew() instead.
     */
    public void deleteRoleNew(GSGameRole role, boolean mix, final HRoleBack callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("gameId", role.getGameId());
        params.addBodyParameter("userId", role.getUserId());
        params.addBodyParameter("opId", role.getOpId());
        params.addBodyParameter("serverId", role.getServerId());
        params.addBodyParameter("roleId", role.getRoleId());
        params.addBodyParameter("isMix", (mix ? 1 : 0) + "");
        GSTools.completeRequest(params);
        BCoreLog.d(Constant.getUrlDeleteRoleNew() + params);
        new HttpUtils().send(HttpRequest.HttpMethod.POST, Constant.getUrlDeleteRoleNew(), params, new RequestCallBack<GSRespRoleResult>() {
            @Override
            public void onSuccess(GSRespRoleResult data) {
                LogUtils.e("list:回调success");
                super.onSuccess(data);
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogUtils.e("list:回调failure");
                super.onFailure(error, msg);
                callback.onFailure(error, msg);
            }
        });
    }

    /**
     * timeTamp is sent as the decimal text of the long, unconverted. Because it is added before
     * completeRequest, it is covered by the sign.
     */
    public void updateLoginTime(GSGameRole role, boolean mix, long timeTamp, final HRoleBack callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("gameId", role.getGameId());
        params.addBodyParameter("userId", role.getUserId());
        params.addBodyParameter("opId", role.getOpId());
        params.addBodyParameter("serverId", role.getServerId());
        params.addBodyParameter("roleId", role.getRoleId());
        params.addBodyParameter("isMix", (mix ? 1 : 0) + "");
        params.addBodyParameter("loginTime", timeTamp + "");
        GSTools.completeRequest(params);
        BCoreLog.d(Constant.getUrlUpdateTime() + params);
        new HttpUtils().send(HttpRequest.HttpMethod.POST, Constant.getUrlUpdateTime(), params, new RequestCallBack<GSRespRoleResult>() {
            @Override
            public void onSuccess(GSRespRoleResult data) {
                LogUtils.e("list:回调success");
                super.onSuccess(data);
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogUtils.e("list:回调failure");
                super.onFailure(error, msg);
                callback.onFailure(error, msg);
            }
        });
    }
}
