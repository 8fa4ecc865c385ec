/*
 * Shared string names for the xsdk module. They cover the module name that
 * XSDKModule.getModuleName returns, the FUNC_ action strings callers pass as action to
 * XSDKModule.callFunction, and the KEY_ names of entries in argument maps and results. The string
 * values, not the field names, are what travel at runtime, so changing a value changes what is
 * requested or read.
 */
package com.elvano.bcore.module.xsdk;

public class XSDKConstant {
    // 模块
    public static final String MODULE_NAME = "xsdk";
    // 接口
    public static final String FUNC_INIT = "init"; // 初始化
    public static final String FUNC_QUERY_ROLES = "queryRoles"; // 根据UserId查询角色
    public static final String FUNC_CREAT_ROLE = "createRole"; // 创建角色
    public static final String FUNC_UPDATA_ROLE = "updateRole"; // 上传角色
    public static final String FUNC_DELETE_ROLD = "deleteRole"; // 根据角色Id删除角色
    public static final String FUNC_QUERY_SERVERS = "queryServers"; // 根据应用获得服务器列表信息
    public static final String FUNC_QUERY_LAST_ROLES = "queryLastRole"; // 根据UserId获得最后登录的角色
    public static final String FUNC_QUERY_RECO_SERVERS = "queryRecoServers"; // 根据应用获得推荐服务器列表信息
    public static final String FUNC_SET_INTERVAL = "setUpdateInterval"; // 设置请求服务端轮询时间间隔
    /**
     * This is a separate action from FUNC_DELETE_ROLD, whose value is "deleteRole"; both remain
     * available side by side.
     */
    public static final String FUNC_DELETE_ROLD_NEW = "deleteRoleNew"; // 根据角色Id删除角色（新版）
    public static final String FUNC_ENTER_GAME = "enterGame"; // 进入游戏请求
    public static final String FUNC_TRANSFER_ROLES = "transferRoles"; // 根据UserId查询当前用户所在区组的所有角色

    public static final String KEY_YZ_GAME_ID = "yz_game_id"; // 游戏Id
    /**
     * XSDKModule.attachBaseContext reads this key and KEY_APP_KEY from the extr object of the
     * first sdk_list entry; if either is absent, the module marks itself not initialised.
     */
    public static final String KEY_APP_ID = "appid"; // 获取AppId
    public static final String KEY_APP_KEY = "appkey"; // 获取AppKey
    public static final String KEY_NEW_STYLE = "new_style"; // 是否新样式
    public static final String KEY_USER_ID = "osdk_user_id"; // osdk用户id
    public static final String KEY_PACKAGE_ID = "packageId"; // 包id
    public static final String KEY_CREAT_TIME = "roleCreateTime"; // 角色创建时间
    public static final String KEY_LOGIN_TIME = "roleLoginTime"; // 角色最后一次登录时间
    public static final String KEY_BACK_COLUMS = "backColums"; // 要返回的列
    public static final String KEY_BACK_ONLY_COLUMS = "backOnlyColums"; // 是否只返回backColums
    public static final String KEY_CODE = "code"; // Code
    public static final String KEY_MSG = "msg"; // 返回的消息
    public static final String KEY_DATA = "data"; // 返回的数据
    public static final String KEY_ROLE_ID = "role_id"; // 获取角色Id
    public static final String KEY_ROLE_NAME = "role_name"; // 获取角色名
    public static final String KEY_LEVEL = "level"; // 获取角色等级
    public static final String KEY_VIP_GRADE = "vip_grade"; // 获取VIP等级
    public static final String KEY_SERVER_ID = "server_id"; // 获取区组Id
    public static final String KEY_SERVER_NAME = "server_name"; // 获取区组名
    public static final String KEY_FIRST_OPEN_TIME = "first_opentime"; // 获取创建时间
    public static final String KEY_EXTEND = "extend"; // 获取拓展参数
    public static final String KEY_SERVER_INFO = "serverInfo"; // 获取拓展数据
    public static final String KEY_OP_GAME_ID = "opgameid"; // 获取Opgameid
    public static final String KEY_OP_SID = "opSid"; // 获取opSid
    public static final String KEY_OPID = "opid"; // 获取opid
    /**
     * Differs from KEY_USER_ID only by the old_ prefix, so the two keys name separate entries and
     * must not be swapped.
     */
    public static final String KEY_OLD_USER_ID = "old_osdk_user_id"; // 获取旧版本的UserId
    public static final String KEY_PAGE_NO = "pageNo"; // 第几页
    public static final String KEY_PAGE_SIZE = "pageSize"; // 每页显示条数
    public static final String KEY_SECONDS = "seconds"; // 请求时间间隔
    public static final String KEY_IS_CACHE = "isCache"; // 是否缓存
}
