/*
 * Common envelope for server replies, made of an integer status code and a text description,
 * together with named constants for the codes the server can send. Subclasses add a data payload,
 * and callers check the outcome through isSuccess, isAccountDelete and isBinded rather than
 * comparing raw numbers.
 */
package com.elvano.sdk.gtarcade.module.base.response;

import java.io.Serializable;

public class BaseResponse implements Serializable {

    /**
     * Fixing the serial version keeps stored instances readable across edits that leave the fields
     * unchanged.
     */
    private static final long serialVersionUID = -812595676326382403L;
    /**
     * 操作成功
     */
    public static final int STATUS_SUCCESS = 0;
    /**
     * 签名错误
     */
    public static final int STATUS_SIGN_ERROR = 1;
    /**
     * 参数错误
     */
    public static final int STATUS_PARAM_ERROR = 2;
    /**
     * 服务端保存短信时错误
     */
    public static final int STATUS_SERVER_SAVE_MSG_ERROR = 3;
    /**
     * 服务端保存img code失败错误
     */
    public static final int STATUS_SERVER_SAVE_CODE_ERROR = 4;
    /**
     * 发送imgAuthCode,图形验证码错误
     */
    public static final int STATUS_SEND_CODE_ERROR = 5;
    /**
     * 短信验证码输入错误
     */
    public static final int STATUS_MOBILE_KEY_CODE_ERROR = 6;
    /**
     * 密码找回输入邮箱不能被找到
     */
    public static final int STATUS_PASSPORT_ERROR = 7;
    /**
     * token错误
     */
    public static final int STATUS_INVALID_TOKEN = 10;
    /**
     * 网络错误
     */
    public static final int STATUS_NETWORK_ERROR = 9;
    /**
     * 保存短信息或者修改密码失败
     */
    public static final int STATUS_MSG_ERROR = 13;
    /**
     * 发送短信超过单天的登录失败次数限制，不允许使用短信功能
     */
    public static final int STATUS_EXCESS_SEND_MSG = 14;
    /**
     * 超过登录失败次数限制
     */
    public static final int STATUS_EXCESS_LOGIN = 15;
    /**
     * 超过注册失败次数限制
     */
    public static final int STATUS_EXCESS_REGISTER = 16;
    /**
     * 需要图形验证码
     */
    public static final int STATUS_CAPTCHA = 17;
    /**
     * 会话失效需要重新登录
     */
    public static final int STATUS_EXCESS_SESSION = 18;
    /**
     * 需要安全校验
     */
    public static final int STATUS_NEED_VERIFY = 19;
    /**
     * 服务器数据异常
     */
    public static final int STATUS_DATA_EXCEPTION = -2;
    /**
     * 数据库操作异常
     */
    public static final int STATUS_DB_EXCEPTION = -1;
    /**
     * 用户名存在
     */
    public static final int STATUS_ACCOUNT_EXIST = 101;
    /**
     * 用户名不合法
     */
    public static final int STATUS_ACCOUNT_ILLEGAL = 102;
    /**
     * 用户名错误
     */
    public static final int STATUS_ACCOUNT_ERROR = 207;
    /**
     * 用户名当前一个设备绑定，等待操作
     */
    public static final int STATUS_ACCOUNT_BINDED_ONE = 217;
    /**
     * 用户名当前两个设备绑定
     */
    public static final int STATUS_ACCOUNT_BINDED_TWO = 218;
    /**
     * 用户名不存在
     */
    public static final int STATUS_ACCOUNT_UNEXIST = 201;
    /**
     * 密码错误
     */
    public static final int STATUS_PASSWORD_ERROR = 203;
    /**
     * 用户主动取消登录
     */
    public static final int STATUS_LOGIN_CANCEL = 230;

    /**
     * 用户主动取消用户协议
     */
    public static final int STATUS_USER_AGREEMENT_CANCEL = 231;
    /**
     * 用户用户协议失败
     */
    public static final int STATUS_USER_AGREEMENT_FAILED= 232;


    //支付合规
    /**
     * 退款订单取消
     */
    public static final int REFUND_ORDER_CANCEL= 431;
    /**
     * 退款订单失败
     */
    public static final int REFUND_ORDER_FAILED= 430;
    /**
     * 账号删除
     */
    public static final int ACCOUNT_DELETE= 299;
    /**
     * 账号绑定oauth
     */
    public static final int ACCOUNT_BIND_OAUTH= 308;
    /**
     * 绑定失败：账号类型错误
     */
    public static final int ACCOUNT_TYPE_ERROR= 309;
    /**
     * 绑定Facebook、Google时如果该账号已被其它账号绑定
     */
    public static final int OAUTH_REPEAT_BIND= 310;


    /**
     * Starts at 0 on a new instance, and 0 equals STATUS_SUCCESS, so an object whose status was
     * never set reports success. The constants above are not in numeric order: 9 follows 10, and
     * the two exception codes are negative. For that reason a range test such as status > 0 cannot
     * tell cases apart; only equality with a named constant can.
     */
    private int status;

    /**
     * Free text paired with the status; it stays null until it is set.
     */
    private String desc;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isSuccess() {
        // Exact match against 0, so every other code, including -1 and -2, counts as failure.
        return status == STATUS_SUCCESS;
    }

    public boolean isAccountDelete() {
        // True only for 299, ACCOUNT_DELETE.
        return status == ACCOUNT_DELETE;
    }

    public boolean isBinded() {
        // Matches only 218, STATUS_ACCOUNT_BINDED_TWO; the one-device code 217 returns false.
        return status == STATUS_ACCOUNT_BINDED_TWO;
    }

    @Override
    public String toString() {
        // None of the subclasses shown override this method, so their data payloads never appear
        // in its output.
        return "BaseResponse{" +
                "status=" + status +
                ", desc='" + desc + '\'' +
                '}';
    }
}
