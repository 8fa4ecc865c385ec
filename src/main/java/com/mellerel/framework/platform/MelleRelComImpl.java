/*
 * Static bridge to PlatformHttp for token generation, login verification and order creation. Each
 * call wraps the caller's IVerifyCallBack or IGetOrderIdCallBack in the matching bcore
 * IVerifyCallback or IOrderCallback. When PlatformHttp reports onFinish, the wrapper relays the
 * result code, message and any order id. A null caller callback is accepted, and the result is
 * then dropped.
 */
package com.mellerel.framework.platform;

import com.mellerel.bcore.platform.internal.PlatformHttp;
import com.mellerel.bcore.platform.internal.callback.IOrderCallback;
import com.mellerel.bcore.platform.internal.callback.IVerifyCallback;

public class MelleRelComImpl {
    public static String generateToken(String token) {
        // Delegates to generateTokenEx, so both names return the same PlatformHttp token.
        return generateTokenEx(token);
    }
    public static String generateTokenEx(String token) {
        return PlatformHttp.generateToken(token);
    }

    /**
     * isUpdate is passed straight to PlatformHttp; this overload differs from the next only in
     * that argument.
     */
    public static void loginVerify(String token, String features, final IVerifyCallBack callBack, boolean isUpdate) {
        PlatformHttp.loginVerify(token, features, new IVerifyCallback() {
            @Override
            public void onFinish(int code, String msg) {
                // Guards against a null callback, so callers may start verification without
                // waiting for its result.
                if (callBack != null) {
                    callBack.callBack(code, msg);
                }
            }
        }, isUpdate);
    }

    public static void loginVerify(String token, String features, final IVerifyCallBack callBack) {
        // Calls the PlatformHttp overload without isUpdate, which supplies its own behaviour for
        // that case.
        PlatformHttp.loginVerify(token, features, new IVerifyCallback() {
            @Override
            public void onFinish(int code, String msg) {
                if (callBack != null) {
                    callBack.callBack(code, msg);
                }
            }
        });
    }

    public static void getOrderId(int gid, String gameCode, String serverId, String unitId, int amount,
                                  String productName, String productId, String cpOrderId, String roleId, String roleName,
                                  String payload, final IGetOrderIdCallBack callBack) {
        PlatformHttp.getOrderId(gid, gameCode, serverId, unitId, amount, productName, productId, cpOrderId, roleId, roleName, payload, new IOrderCallback() {
            @Override
            public void onFinish(int code, String orderId, String msg) {
                if (callBack != null) {
                    // Relays code, order id and message in the order PlatformHttp delivers them.
                    callBack.callBack(code, orderId, msg);
                }
            }
        });
    }

    /**
     * Same as the shorter overload but also forwards platformId, realPrice and robotUid, all as
     * strings.
     */
    public static void getOrderId(int gid, String gameCode, String serverId, String unitId, int amount,
                                  String productName, String productId, String cpOrderId, String roleId, String roleName,
                                  String payload, String platformId, String realPrice, String robotUid, final IGetOrderIdCallBack callBack) {
        PlatformHttp.getOrderId(gid, gameCode, serverId, unitId, amount, productName, productId, cpOrderId, roleId, roleName, payload, platformId, realPrice, robotUid, new IOrderCallback() {
            @Override
            public void onFinish(int code, String orderId, String msg) {
                if (callBack != null) {
                    callBack.callBack(code, orderId, msg);
                }
            }
        });
    }

}
