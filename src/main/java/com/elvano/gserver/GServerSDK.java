/*
 * Public entry point of the game-server SDK, a lazily created singleton. init stores the app id
 * and key in GSConfig and sets the base URL; most other calls are refused until that has
 * succeeded, because they first test GSConfig.checkConfig. Each role, server or login operation
 * checks its arguments in a fixed order. A failure goes to the callback as -615 (uninitialized) or
 * -604 (bad argument); if there is no callback it is only logged. The work is then passed to
 * GSController, mostly through CustomExecutor. The role and last-login queries also send an MD5
 * digest of their request fields.
 */
package com.elvano.gserver;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.elvano.android.framework.crypt.Md5;
import com.elvano.android.framework.util.LogUtils;
import com.elvano.gserver.entity.GSGameRole;
import com.elvano.gserver.utils.BCoreLog;
import com.elvano.gserver.utils.BaseUrls;
import com.elvano.gserver.utils.Constant;
import com.elvano.gserver.utils.CustomExecutor;

import org.json.JSONArray;
import org.json.JSONObject;

public class GServerSDK {

	/**
	 * Final and always true; the role queries put it into their digest as "isMix" and pass it to
	 * the controller, while the create, update, delete and enter paths pass a literal true.
	 */
	private final boolean is_Mix = true;

	private GServerSDK() {
	};

	private static GServerSDK instance;

	/**
	 * The method is synchronized, so two threads calling it first at the same time cannot each
	 * build their own instance.
	 */
	public synchronized static GServerSDK getInstance() {
		if (instance == null) {
			instance = new GServerSDK();
		}
		return instance;
	}

	/**
	 * Returns true only when both appId and appKey are non-empty; on false nothing is stored, so
	 * later calls still fail their checkConfig test.
	 */
	public boolean init(String appId, String appKey, String baseUrl,
			Context context) {
		// Client logging is set up before validation, so it happens even when init then returns
		// false.
		BCoreLog.initClientLog(context);

		if (TextUtils.isEmpty(appId)) {
			return false;
		}

		if (TextUtils.isEmpty(appKey)) {
			return false;
		}
		GSConfig.getInstance().setAppId(appId);
		GSConfig.getInstance().setAppKey(appKey);
		// The caller's baseUrl is combined with the URL config read from the context under the key
		// "XSdk"; it is set only after both credentials are stored.
		Constant.initBaseUrl(baseUrl,
				BaseUrls.getInstance().getUrlConfig(context, "XSdk"));

		return true;
	}

	public void setUpdateInterval(int intervalSeconds) {
		GSController.getInstance().setUpdateInterval(intervalSeconds);
	}

	public void queryGameRoles(final Context context, final String gameId,
			final String opId, final String opGameId,
			final String userId,final GSRolesCallBack callback) {
		// Short form: packageId becomes "" and backJson an empty array, which the full form turns
		// into a null backColumns.
		queryGameRoles(context, gameId, opId, opGameId,userId, "", new JSONArray(), callback);
	}

	public void queryGameRoles(final Context context, final String gameId,
			final String opId, final String opGameId,
			final String userId, final String packageId,final JSONArray backJson,
			final GSRolesCallBack callback) {
		// With no callback there is nowhere to report a failure, so the call is logged and
		// dropped.
		if (null == callback) {
			LogUtils.e("callback is null");
			return;
		}
		// The checks run in this order, so only the first failing one is reported; -615 means init
		// has not completed, and -604 means an argument is missing.
		if (!GSConfig.getInstance().checkConfig()) {
			LogUtils.e("uninitialized");
			callback.onFailure(-615, "uninitialized");
			return;
		}
		if (null == context) {
			LogUtils.e("context is null");
			callback.onFailure(-604, "context is null");
			return;
		}
		if (TextUtils.isEmpty(gameId)) {
			LogUtils.e("gameId is empty");
			callback.onFailure(-604, "gameId is empty");
			return;
		}
		if (TextUtils.isEmpty(opId)) {
			LogUtils.e("opId is empty");
			callback.onFailure(-604, "opId is empty");
			return;
		}
		if (TextUtils.isEmpty(userId)) {
			LogUtils.e("userId is empty");
			callback.onFailure(-604, "userId is empty");
			return;
		}
		// A null opGameId is logged but not rejected, and an empty string passes unchecked.
		if (null == opGameId) {
			LogUtils.e("opGameId is empty");
		}
		String md5 = null;
		String backColumns = null;
		// A null or zero-length backJson leaves backColumns null; otherwise the array is sent as
		// its JSON text.
		if(null != backJson && backJson.length()>0)
		{
			backColumns = backJson.toString();
			LogUtils.d("backJson:"+backColumns);
		}
		// The digest covers all request fields plus isMix; null values such as backColumns are
		// dropped by org.json's put, so they are left out of the hashed text.
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("gameId", gameId);
			jsonObject.put("opId", opId);
			jsonObject.put("opGameId", opGameId);
			jsonObject.put("userId", userId);
			jsonObject.put("isMix", is_Mix);
			jsonObject.put("packageId", packageId);
			jsonObject.put("backColumns", backColumns);
			// If building the object or hashing throws, md5 stays null and null is passed to the
			// controller as the digest.
			md5 = Md5.getMD5(jsonObject.toString());
			LogUtils.d("md5:"+md5);
		} catch (Exception e) {
			LogUtils.e("queryGameRoles,md5 is empty");
		}
		
		// Final copies are needed because md5 and backColumns are reassigned above, and the
		// anonymous Runnable may only capture effectively final locals.
		final String TmpMd5 = md5;
		final String finalBackColumns = backColumns;
		// The controller call is handed to CustomExecutor instead of being run inline, so the
		// result comes back later through the callback, not as a return value.
		CustomExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				GSController
						.getInstance().queryGameRoles(context, gameId, opId,
								userId, opGameId, is_Mix, TmpMd5, packageId,finalBackColumns,callback
								);
			}
		});
	}

	/**
	 * Uses the same checks and digest as queryGameRoles, but it calls the controller directly on
	 * the caller's thread and not through CustomExecutor.
	 */
	public void checkRoleWithUserId(final Context context,
			final String gameId, final String opId,
			final String opGameId, final String userId,
			final String packageId, final JSONArray backJson,
			final GSRolesCallBack callback) {
		
		if (null == callback) {
			LogUtils.e("callback is null");
			return;
		}
		if (!GSConfig.getInstance().checkConfig()) {
			LogUtils.e("uninitialized");
			callback.onFailure(-615, "uninitialized");
			return;
		}
		if (null == context) {
			LogUtils.e("context is null");
			callback.onFailure(-604, "context is null");
			return;
		}
		if (TextUtils.isEmpty(gameId)) {
			LogUtils.e("gameId is empty");
			callback.onFailure(-604, "gameId is empty");
			return;
		}
		if (TextUtils.isEmpty(opId)) {
			LogUtils.e("opId is empty");
			callback.onFailure(-604, "opId is empty");
			return;
		}
		if (TextUtils.isEmpty(userId)) {
			LogUtils.e("userId is empty");
			callback.onFailure(-604, "userId is empty");
			return;
		}
		if (null == opGameId) {
			LogUtils.e("opGameId is empty");
		}
		String md5 = null;
		String backColumns = null;
		if(null != backJson && backJson.length()>0)
		{
			backColumns = backJson.toString();
			LogUtils.d("backJson:"+backColumns);
		}
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("gameId", gameId);
			jsonObject.put("opId", opId);
			jsonObject.put("opGameId", opGameId);
			jsonObject.put("userId", userId);
			jsonObject.put("isMix", is_Mix);
			// The digest here is built with an empty packageId, while the packageId argument
			// itself is still passed to the controller below.
			jsonObject.put("packageId", "");
			jsonObject.put("backColumns", backColumns);
			md5 = Md5.getMD5(jsonObject.toString());
			LogUtils.d("md5:"+md5);
		} catch (Exception e) {
			LogUtils.e("checkRoleWithUserId,md5 is empty");
		}
		GSController.getInstance().checkRoleWithUserId(
				context, gameId, opId, userId, opGameId, is_Mix, md5,
				packageId,backColumns,callback);
	}

	/**
	 * There is no callback: invalid input is only logged, and a bad createTime is replaced, not
	 * rejected.
	 */
	public void createRole(Context context, long createTime, GSGameRole role) {
		createRole(context, createTime, true, role);
	}

	/**
	 * The is_Mix parameter shadows the field; the controller is given true whatever is passed.
	 */
	private void createRole(final Context context, final long createTime,
			boolean is_Mix, final GSGameRole role) {
		if (!checkParams(context, role)) {
			return;
		}
		final long time;
		// Zero or a negative value means "now", in whole seconds since the epoch.
		if (0 >= createTime) {
			time = System.currentTimeMillis() / 1000;
		} else {
			time = createTime;
		}
		Log.e("result", "createTime=" + (time + "").length());
		// A value with 13 decimal digits is taken as milliseconds and cut to seconds, e.g.
		// 1234567890123 becomes 1234567890; any other length is passed through as seconds.
		final long CreateTimeInt = (time + "").length() == 13 ? (long) (time / 1000)
				: time;
		CustomExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				GSController.getInstance().createRole(context, role,
						CreateTimeInt, true);
			}
		});
	}

	/**
	 * Rejected silently, with a log only, when checkParams fails or the role id is empty.
	 */
	public void updateRole(final Context context, final GSGameRole role) {
		updateRole(context, role, true);
	}

	private void updateRole(final Context context, final GSGameRole role,
			boolean is_Mix) {
		if (!checkParams(context, role)) {
			return;
		}
		if (TextUtils.isEmpty(role.getRoleId())) {
			LogUtils.e("roleId is empty");
			return;
		}
		CustomExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				GSController.getInstance().updateRole(context, role, true);
			}
		});
	}

	/**
	 * Every failure, including the validation below, is reported through onComplete with false as
	 * the first argument.
	 */
	public void deleteRole(final Context context, final GSGameRole role,
			final GSDeleteCallBack callback) {
		deleteRole(context, role, true, callback);
	}

	private void deleteRole(final Context context, final GSGameRole role,
			boolean is_Mix, final GSDeleteCallBack callback) {
		if (null == callback) {
			LogUtils.e("callback is null");
			return;
		}
		if (!GSConfig.getInstance().checkConfig()) {
			LogUtils.e("uninitialized");
			callback.onComplete(false,-615, "uninitialized");
			return;
		}
		if (null == context) {
			LogUtils.e("context is null");
			callback.onComplete(false,-604, "context is null");
			return;
		}
		// The role must not be null; its gameId, opId, userId, serverId and roleId are checked in
		// that order, and the first empty one is reported with -604.
		if (TextUtils.isEmpty(role.getGameId())) {
			LogUtils.e("gameId is empty");
			callback.onComplete(false,-604, "gameId is empty");
			return;
		}
		if (TextUtils.isEmpty(role.getOpId())) {
			LogUtils.e("opId is empty");
			callback.onComplete(false,-604, "opId is empty");
			return;
		}
		if (TextUtils.isEmpty(role.getUserId())) {
			LogUtils.e("userId is empty");
			callback.onComplete(false,-604, "userId is empty");
			return;
		}
		if (TextUtils.isEmpty(role.getServerId())) {
			LogUtils.e("serverId is empty");
			callback.onComplete(false,-604, "serverId is empty");
			return;
		}
		if (TextUtils.isEmpty(role.getRoleId())) {
			LogUtils.e("roleId is empty");
			callback.onComplete(false,-604, "roleId is empty");
			return;
		}
		CustomExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				GSController.getInstance().deleteRole(context, role, true,
						callback);
			}
		});
	}

	/**
	 * Validation is identical to deleteRole; the two differ only in which controller method
	 * finally runs.
	 */
	public void deleteRoleNew(final Context context, final GSGameRole role,
			final GSDeleteCallBack callback) {
		deleteRoleNew(context, role, true, callback);
	}

	private void deleteRoleNew(final Context context, final GSGameRole role,
			boolean is_Mix, final GSDeleteCallBack callback) {
		if (null == callback) {
			LogUtils.e("callback is null");
			return;
		}
		if (!GSConfig.getInstance().checkConfig()) {
			LogUtils.e("uninitialized");
			callback.onComplete(false,-615, "uninitialized");
			return;
		}
		if (null == context) {
			LogUtils.e("context is null");
			callback.onComplete(false,-604, "context is null");
			return;
		}
		if (TextUtils.isEmpty(role.getGameId())) {
			LogUtils.e("gameId is empty");
			callback.onComplete(false,-604, "gameId is empty");
			return;
		}
		if (TextUtils.isEmpty(role.getOpId())) {
			LogUtils.e("opId is empty");
			callback.onComplete(false,-604, "opId is empty");
			return;
		}
		if (TextUtils.isEmpty(role.getUserId())) {
			LogUtils.e("userId is empty");
			callback.onComplete(false,-604, "userId is empty");
			return;
		}
		if (TextUtils.isEmpty(role.getServerId())) {
			LogUtils.e("serverId is empty");
			callback.onComplete(false,-604, "serverId is empty");
			return;
		}
		if (TextUtils.isEmpty(role.getRoleId())) {
			LogUtils.e("roleId is empty");
			callback.onComplete(false,-604, "roleId is empty");
			return;
		}
		
		CustomExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				GSController.getInstance().deleteRoleNew(context, role, true,
						callback);
			}

		});
	}

	/**
	 * Validates with checkParams, logging and returning on failure, then hands the role to the
	 * controller through CustomExecutor.
	 */
	public void enterGame(final Context context, final GSGameRole role) {
		enterGame(context, role, true);
	}

	private void enterGame(final Context context, final GSGameRole role,
			boolean is_Mix) {
		if (!checkParams(context, role)) {
			return;
		}

		CustomExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				GSController.getInstance().enterGame(context, role, true);
			}
		});
	}

	 /**
	  * Convenience forms default pageSize and pageIndex to 0, backJson to null and packageId to
	  * "".
	  */
	 public void queryGameServers(Context context, String gameId, String opId, String opGameId ,GServerCallBack callback) {
		 queryGameServers(context, gameId, opId,opGameId, 0, 0, callback,null);
	 }
	    
	 public void queryGameServers(Context context, String gameId, String opId, String opGameId, GServerCallBack callback, JSONArray backjson) {
		 queryGameServers(context, gameId, opId,opGameId, 0, 0, callback,backjson);
	    }
	 
	 public void queryGameServers(Context context, String gameId, String opId, String opGameId, int pageSize, int pageIndex, GServerCallBack callback, JSONArray backJson){
		 queryGameServers(context, gameId, opId,opGameId, pageSize, pageIndex, "", callback,backJson);
	 }
	 
	 /**
	  * Checks only the callback, context, gameId and opId; there is no checkConfig test here, and
	  * opGameId may be null or empty.
	  */
	 public void queryGameServers(final Context context, final String gameId, final String opId, final String opGameId, final int pageSize, final int pageIndex, final String packageId, final GServerCallBack callback, JSONArray okJson) {
		 
		 if (null == callback) {
			 LogUtils.e("callback is null, unable callback");
			 return;
		 }
		 if (null == context) {
			 callback.onFailure(-604, "context is null");
			 return;
		 } 
		 if (TextUtils.isEmpty(gameId)) {
			 callback.onFailure(-604, "gameId is empty");
			 return;
		 } 
		 if (TextUtils.isEmpty(opId)) {
			 callback.onFailure(-604, "opId is empty");
			 return;
		 }
		 final String finalBackColumns;
		 // A null or empty okJson becomes a null backColumns, as in the role queries.
		 if (null != okJson && okJson.length() > 0) {
			 finalBackColumns = okJson.toString();
		 } else {
			 finalBackColumns = null;
		 }
		 CustomExecutor.getInstance().execute(new Runnable() {
			 @Override
			 public void run() {
				 GSController.getInstance().queryGameServers(context, gameId, opId, opGameId, pageSize, pageIndex, packageId, callback, finalBackColumns);
			 }
		 });
	    }
	 
	 /**
	  * Uses the same checks and backColumns rule as queryGameServers; isCache and packageId are
	  * passed to the controller unchanged.
	  */
	 public void queryRecoServers(final Context context, final String gameId, final String opId, final String opGameId, final int pageSize, final int pageIndex,final String isCache,
				final String packageId, final GServerCallBack callback, JSONArray backJson){
		 
		 if (null == callback) {
			 LogUtils.e("callback is null, unable callback");
			 return;
		 }
		 if (null == context) {
			 callback.onFailure(-604, "context is null");
			 return;
		 } 
		 if (TextUtils.isEmpty(gameId)) {
			 callback.onFailure(-604, "gameId is empty");
			 return;
		 } 
		 if (TextUtils.isEmpty(opId)) {
			 callback.onFailure(-604, "opId is empty");
			 return;
		 }
		 final String finalBackColumns;
		 if (null != backJson && backJson.length() > 0) {
			 finalBackColumns = backJson.toString();
		 } else {
			 finalBackColumns = null;
		 }
		 CustomExecutor.getInstance().execute(new Runnable() {
			 @Override
			 public void run() {
				 GSController.getInstance().queryRecoServers(context, gameId, opId, opGameId, pageSize, pageIndex, isCache, packageId, callback, finalBackColumns);
			 }
		 });
	 }

	 /**
	  * Follows the queryGameRoles flow step by step: the same checks, the same digest fields, then
	  * the controller call through CustomExecutor.
	  */
	 public void queryLastLogin(final Context context, final String gameId,
			final String opId, final String opGameId,
			final String userId, final String packageId,final JSONArray backJson,
			final GSRolesCallBack callback) {
		 
		if (null == callback) {
			LogUtils.e("queryLastLogin：callback is null");
			return;
		}
		if (!GSConfig.getInstance().checkConfig()) {
			LogUtils.e("uninitialized");
			callback.onFailure(-615, "uninitialized");
			return;
		}
		if (null == context) {
			LogUtils.e("context is null");
			callback.onFailure(-604, "context is null");
			return;
		}
		if (TextUtils.isEmpty(gameId)) {
			LogUtils.e("gameId is empty");
			callback.onFailure(-604, "gameId is empty");
			return;
		}
		if (TextUtils.isEmpty(opId)) {
			LogUtils.e("opId is empty");
			callback.onFailure(-604, "opId is empty");
			return;
		}
		if (TextUtils.isEmpty(userId)) {
			LogUtils.e("userId is empty");
			callback.onFailure(-604, "userId is empty");
			return;
		}
		if (null == opGameId) {
			LogUtils.e("opGameId is empty");
		}
		String md5 = null;
		String backColumns = null;
		if(null != backJson && backJson.length()>0)
		{
			backColumns = backJson.toString();
		}
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("gameId", gameId);
			jsonObject.put("opId", opId);
			jsonObject.put("opGameId", opGameId);
			jsonObject.put("userId", userId);
			jsonObject.put("isMix", is_Mix);
			jsonObject.put("packageId", packageId);
			jsonObject.put("backColumns", backColumns);
			md5 = Md5.getMD5(jsonObject.toString());	
		} catch (Exception e) {
			LogUtils.e("queryLastLogin,md5 is empty");
		}
		final String TmpMd5 = md5;
		final String finalBackColumns = backColumns;
		CustomExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				GSController
						.getInstance().queryLastLogin(context, gameId, opId,
								userId, opGameId, is_Mix, TmpMd5, packageId,finalBackColumns,callback
								);
			}
		});
	}
	
	/**
	 * Shared by the create, update and enter paths: it returns false on the first failing check,
	 * after logging it, and dereferences role without a null test.
	 */
	private boolean checkParams(Context context, GSGameRole role) {
		if (!GSConfig.getInstance().checkConfig()) {
			LogUtils.e("uninitialized");
			return false;
		}
		if (null == context) {
			LogUtils.e("context is null");
			return false;
		}
		if (TextUtils.isEmpty(role.getGameId())) {
			LogUtils.e("gameId is empty");
			return false;
		}
		if (TextUtils.isEmpty(role.getOpId())) {
			LogUtils.e("opId is empty");
			return false;
		}
		if (TextUtils.isEmpty(role.getUserId())) {
			LogUtils.e("userId is empty");
			return false;
		}
		if (TextUtils.isEmpty(role.getServerId())) {
			LogUtils.e("serverId is empty");
			return false;
		}
		if (TextUtils.isEmpty(role.getRoleId())) {
			LogUtils.e("roleId is empty");
			return false;
		}
		return true;
	}
	
	/**
	 * The version string is a constant in the code, so it must be edited here by hand for each
	 * release.
	 */
	public String getVersion() {
		return "2.3.3";
	}

}
