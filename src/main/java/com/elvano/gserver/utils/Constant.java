/*
 * Holds the JSON field-name keys shared by the role and server code, the local database name, and
 * the base addresses for the role and server web endpoints. initBaseUrl picks both base addresses
 * from a config object by URL type. Each getUrl method appends a fixed path to one of those
 * addresses, so the getters reflect whatever initBaseUrl last stored.
 */
package com.elvano.gserver.utils;

import org.json.JSONObject;

public class Constant {

	public static final String DB_NAME = "gsdkv2_d"; // 数据库名
	public static final String PRE_NAME = "gsdkv2_t";

	public static final String GAME_ID = "gameId";
	public static final String USER_ID = "userId";
	public static final String SERVER_ID = "serverId";
	public static final String SERVER_IDS = "serverIds";
	public static final String DEVICE_ID = "deviceId";

	public static final String PAGE_NO = "pageNo";
	public static final String PAGE_SIZE = "pageSize";

	public static final String ROLE_ID = "roleId";
	public static final String ROLE_NAME = "roleName";
	public static final String EXTEND = "extend";
	public static final String GTADE = "grade";
	public static final String VIP_GRADE = "vipGrade";
	public static final String CREATE_TIME = "createTime";
	public static final String MODIFY_TIME = "modifyTime";
	public static final String LOGIN_TIME = "loginTime";

	public static final String COLUMNS = "columns";
	public static final String DATA = "data";

	public static final String OP_ID = "opId";
	public static final String APP_ID = "appId";

	public static final String OPGAME_ID = "opgameId";
	public static final String PACKAGE_ID = "packageId";
	public static final String IS_MIX = "isMix";

	/**
	 * Written only by initBaseUrl; the role getters read BASE_ROLE_URL and the server getters read
	 * BASE_SERVER_URL.
	 */
	private static String BASE_SERVER_URL = "";
	private static String BASE_ROLE_URL = "";

	private static String URL_TYPE;
	private static final String URL_TYPE_DEBUG = "0";
	private static final String URL_TYPE_CHINA = "1";
	private static final String URL_TYPE_FOREIGN = "2";
	private static final String URL_TYPE_FOREIGN_TW = "3";

	/**
	 * Type "0" reads the debug keys, "1" the china keys, and any other value, null included, the
	 * foreign keys. If a key is missing, getString throws, the error is logged, and any field not
	 * yet assigned keeps its earlier value. For example, a config with the server key but no role
	 * key updates only BASE_SERVER_URL.
	 */
	public static void initBaseUrl(String urlType, JSONObject baseConfig) {
		URL_TYPE = urlType;
		try {
			if ("0".equals(URL_TYPE)) {
				BASE_SERVER_URL = baseConfig.getString("debugServer");
				BASE_ROLE_URL = baseConfig.getString("debugRole");
			} else if ("1".equals(URL_TYPE)) {
				BASE_SERVER_URL = baseConfig.getString("chinaServer");
				BASE_ROLE_URL = baseConfig.getString("chinaRole");
			} else { // 2 3
				BASE_SERVER_URL = baseConfig.getString("foreignServer");
				BASE_ROLE_URL = baseConfig.getString("foreignRole");
			}
		} catch (Exception e) {
			e.printStackTrace();
			BCoreLog.d("xsdk 域名解析失败,请检测base_config文件==");
		}
	}

	/**
	 * Returns one domain suffix when the type stored by initBaseUrl is "1" and the other in every
	 * other case, including before initBaseUrl has run.
	 */
	public static String getAppIdUrl() {
		if ("1".equals(URL_TYPE)) {
			return ".elvano.com";
		}
		return ".gtarcade.com";
	}

	// 批量查询角色
	public static String getUrlQueryRoles() {
		return BASE_ROLE_URL + "/gameRole/queryGameRoleList";
	}

	// 批量新增或者更新角色
	public static String getUrlUpdateRoles() {
		return BASE_ROLE_URL + "/gameRole/batchUpdateGameRoles";
	}

	// 删除角色
	public static String getUrlDeleteRole() {
		return BASE_ROLE_URL + "/gameRole/deleteGameRole";
	}

	// 删除角色
	public static String getUrlDeleteRoleNew() {
		return BASE_ROLE_URL + "/gameRole/v2/deleteGameRole";
	}

	// 更新角色上次登录该区的时间
	public static String getUrlUpdateTime() {
		return BASE_ROLE_URL + "/gameRole/updateLoginTime";
	}

	// 查询服务器列表
	public static String getUrlQueryServers() {
		return BASE_SERVER_URL + "/server/queryServerList";
	}

	// 查询推荐服
	public static String getUrlQueryRecoServers() {
		return BASE_SERVER_URL + "/server/queryRecoServerList";
	}

	// 查询指定服
	public static String getUrlQueryPointServers() {
		return BASE_SERVER_URL + "/server/queryAppointServer";
	}
}
