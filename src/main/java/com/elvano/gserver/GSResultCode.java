/*
 * Status codes: 1 is success and 0 is no roles. Failures are negative, offset from -600: for
 * example, NETWORK_ERROR is -601, UNINITIALIZED is -615 and DATA_REFUSE is -616.
 */
package com.elvano.gserver;

public class GSResultCode {

    /**成功 */
    public static final int SUCCESS = 1;
    /**无角色 */
    public static final int ROLES_EMPTY =0;

    /**
     * Every failure code is BASE minus an offset, so all of them are -601 or lower.
     */
    private static final int BASE = -600;
    /**网络错误 */
    public static final int NETWORK_ERROR =BASE-1;
    /**未知错误 */
    public static final int UNKNOWN_FAILURE =BASE-2;
    /**参数错误 */
    public static final int PARAMS_FAILURE =BASE-4;
    /**接口参数错误 */
    public static final int REQ_PARAMS_FAILURE =BASE-10;
    /**接口内部错误 */
    public static final int REQ_INTERNAL_FAILURE =BASE-11;
    /**接口sign错误 */
    public static final int REQ_SIGN_FAILURE =BASE-13;
    /**接口sign超时错误 */
    public static final int REQ_SIGN_TIMEOUT =BASE-14;
    /**未初始化 */
    public static final int UNINITIALIZED =BASE-15;
    /**数据拒绝 */
    public static final int DATA_REFUSE=BASE-16;


}
