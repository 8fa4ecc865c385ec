/*
 * Stores game roles and cached server-list results in a local database through one shared DbUtils
 * handle. A role row is identified by five columns: game, user, server, role and op ids. The
 * methods that address one role need all five to be non-empty and silently return otherwise. Role
 * writes that start on the main thread are handed to CustomExecutor and run later, while writes
 * from other threads run at once; deletes always run at once. Database errors are printed and
 * swallowed, so lookups return null instead of throwing.
 */
package com.elvano.gserver.utils;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.android.framework.db.sqlite.WhereBuilder;
import com.elvano.android.framework.exception.DbException;
import com.elvano.gserver.entity.GSDBRole;
import com.elvano.gserver.entity.GSDBServerResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GSDBUtil {
	private static GSDBUtil instance = null;
	private DbUtils mDbUtils;

	private GSDBUtil() {
	}

	/**
	 * Creates the singleton and its database handle on first use, passing the application context
	 * to DbUtils rather than the caller's context. Once the handle exists, later calls ignore the
	 * context argument. The method is synchronized so that two threads cannot create two
	 * instances.
	 */
	public synchronized static GSDBUtil getInstance(Context context) {
		if (instance == null) {
			instance = new GSDBUtil();
		}
		if (instance.mDbUtils == null) {
			instance.mDbUtils = DbUtils.create(context.getApplicationContext(),
					Constant.DB_NAME);
		}
		return instance;
	}

	/**
	 * 批量保存角色信息到数据库
	 * 
	 * @param data 角色列表
	 */
	public void saveOrUpdate(List<GSDBRole> data) {
		if (data == null || data.size() <= 0) {
			return;
		}
		for (int i = 0; i < data.size(); i++) {
			saveOrUpdate(data.get(i),false);
		}
	}

	/**
	 * Merges an incoming role into the stored row with the same five ids, or inserts it when no
	 * such row exists. The legal argument applies to new rows and to stored rows not yet legal.
	 */
	public void saveOrUpdate(GSDBRole gsdbRole,boolean legal) {
		if (TextUtils.isEmpty(gsdbRole.getGameId())) {
			return;
		}
		if (TextUtils.isEmpty(gsdbRole.getUserId())) {
			return;
		}
		if (TextUtils.isEmpty(gsdbRole.getServerId())) {
			return;
		}
		if (TextUtils.isEmpty(gsdbRole.getRoleId())) {
			return;
		}
		if (TextUtils.isEmpty(gsdbRole.getOpId())) {
			return;
		}
		WhereBuilder findW = WhereBuilder.b();
		findW.and("g_id", "=", gsdbRole.getGameId());
		findW.and("u_id", "=", gsdbRole.getUserId());
		findW.and("s_id", "=", gsdbRole.getServerId());
		findW.and("r_id", "=", gsdbRole.getRoleId());
		findW.and("o_id", "=", gsdbRole.getOpId());
		GSDBRole dbRole = null;
		// A failed lookup leaves dbRole null, so the incoming role is then inserted as new.
		try {
			dbRole = mDbUtils.findFirst(Selector.from(GSDBRole.class).where(
					findW));
		} catch (DbException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (dbRole == null) {
			//新增时,判定角色是否是有效角色.
			gsdbRole.setLegal(legal);
			saveGSDBRole(gsdbRole);
			return;
		}
		//更新角色时.若数据库已经正确标记了合法角色,后期不可修改合法性.
		if((!dbRole.isLegal())){
			dbRole.setLegal(legal);
		}
		// Level and VIP never go down: a stored level of 10 with an incoming 8 stays 10.
		if (gsdbRole.getRoleLevel() > dbRole.getRoleLevel()) {
			dbRole.setRoleLevel(gsdbRole.getRoleLevel());
		}
		if (gsdbRole.getRoleVip() > dbRole.getRoleVip()) {
			dbRole.setRoleVip(gsdbRole.getRoleVip());
		}

		if (!TextUtils.isEmpty(gsdbRole.getRoleName())) { // 不更新空名称
			// This check runs after the raises above, so the name is replaced only when the
			// incoming role is at least as high in both level and VIP. For example, stored level
			// 10 VIP 2 and incoming level 12 VIP 1 give level 12 and VIP 2; then 1 >= 2 fails, so
			// the old name stays.
			boolean u = ((gsdbRole.getRoleLevel() >= dbRole.getRoleLevel()) && (gsdbRole
					.getRoleVip() >= dbRole.getRoleVip()));
			if (u) {
				dbRole.setRoleName(gsdbRole.getRoleName());
			}

			boolean u1 = ((gsdbRole.getRoleLevel() > dbRole.getRoleLevel()) || (gsdbRole
					.getRoleVip() > dbRole.getRoleVip()));
			if (u1) {
				dbRole.setRoleName(gsdbRole.getRoleName());
			}
		}

		// Modify and login times only move forward; an older incoming time is ignored.
		if ((gsdbRole.getModifyTime() - dbRole.getModifyTime()) > 0) {
			dbRole.setModifyTime(gsdbRole.getModifyTime());
		}

		if ((gsdbRole.getLoginTime() - dbRole.getLoginTime()) > 0) {
			dbRole.setLoginTime(gsdbRole.getLoginTime());
		}
		if (!TextUtils.isEmpty(gsdbRole.getExtend())) {
			dbRole.setExtend(gsdbRole.getExtend());
		}
		// The merged stored row is written, not the incoming object, so incoming fields not merged
		// above, such as deviceId and the updated flag, are dropped.
		saveGSDBRole(dbRole);
	}

	/**
	 * On the main thread the write is queued and this method returns before it happens, so a read
	 * made right after may still see the old row.
	 */
	private void saveGSDBRole(final GSDBRole gsdbRole) {
		try {
			if (Looper.myLooper() == Looper.getMainLooper()) { // 是主线程
				CustomExecutor.getInstance().execute(new Runnable() {// 在异步线程执行
							@Override
							public void run() {
								try {
									mDbUtils.saveOrUpdate(gsdbRole);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
			} else {
				mDbUtils.saveOrUpdate(gsdbRole);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void deleteRole(GSDBRole gsdbRole) {
		if (TextUtils.isEmpty(gsdbRole.getGameId())) {
			return;
		}
		if (TextUtils.isEmpty(gsdbRole.getUserId())) {
			return;
		}
		if (TextUtils.isEmpty(gsdbRole.getServerId())) {
			return;
		}
		if (TextUtils.isEmpty(gsdbRole.getRoleId())) {
			return;
		}
		if (TextUtils.isEmpty(gsdbRole.getOpId())) {
			return;
		}
		WhereBuilder findW = WhereBuilder.b();
		findW.and("g_id", "=", gsdbRole.getGameId());
		findW.and("u_id", "=", gsdbRole.getUserId());
		findW.and("s_id", "=", gsdbRole.getServerId());
		findW.and("r_id", "=", gsdbRole.getRoleId());
		findW.and("o_id", "=", gsdbRole.getOpId());
		GSDBRole dbRole = null;
		try {
			dbRole = mDbUtils.findFirst(Selector.from(GSDBRole.class).where(
					findW));
		} catch (DbException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (dbRole == null) {
			return;
		}
		try {
			// Deletes the row as loaded from the database, not the caller's object, and does so on
			// the calling thread even when that is the main thread.
			mDbUtils.delete(dbRole);
		} catch (DbException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes this user's stored roles that are absent from exit, comparing all five ids. A row
	 * whose created flag is set is kept even when absent; saveUpdated clears that flag. A null
	 * exit is treated as empty, so every row without the created flag is deleted.
	 */
	public void clearRoles(String gameId, String opId, String userId,
			boolean isMix, List<GSDBRole> exit) {
		List<GSDBRole> data = queryAllData(gameId, opId, userId, isMix);
		if (data == null || data.size() <= 0) {
			return;
		}
		if (exit == null) {
			exit = new ArrayList<GSDBRole>();
		}
		int size = data.size();
		int exitSize = exit.size();
		for (int i = 0; i < size; i++) {
			boolean existRole = false;
			GSDBRole role = data.get(i);
			for (int j = 0; j < exitSize; j++) {
				if (sameRole(role, exit.get(j))) { // 存在相同直接break本次循环
					existRole = true;
					break;
				}
			}
			if(!existRole && !role.isCreated()) {
				Log.e("result", "delete:"+role.getServerId()+","+role.getRoleId());
				deleteRole(role);
			}
		}
	}

	private boolean sameRole(GSDBRole role1, GSDBRole role2) {
		if (!role1.getGameId().equals(role2.getGameId())) {
			return false;
		}
		if (!role1.getOpId().equals(role2.getOpId())) {
			return false;
		}
		if (!role1.getUserId().equals(role2.getUserId())) {
			return false;
		}
		if (!role1.getServerId().equals(role2.getServerId())) {
			return false;
		}
		if (!role1.getRoleId().equals(role2.getRoleId())) {
			return false;
		}
		return true;
	}

	/**
	 * 根据game,op,serverid,userid 更新合法数据
	 * @param gameId
	 * @param opId
	 * @param userId
	 * @param serverInfo
	 * @return
	 */
	public List<GSDBRole> updateLegal(final String gameId, final String opId,
			final String userId, String serverInfo) {
		// serverId comes from the "server_id" key of serverInfo. A parse failure leaves it empty,
		// and the method then returns null below.
		String serverId = "";
		try {
			JSONObject info = new JSONObject(serverInfo);
			serverId = info.getString("server_id");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		if (TextUtils.isEmpty(gameId)) {
			return null;
		}
		if (TextUtils.isEmpty(opId)) {
			return null;
		}
		if (TextUtils.isEmpty(userId)) {
			return null;
		}
		if (TextUtils.isEmpty(serverId)) {
			return null;
		}
		// No role id is used here, so every role this user has on that server is marked legal and
		// given the server info.
		WhereBuilder findW = WhereBuilder.b();
		findW.and("g_id", "=", gameId);
		findW.and("u_id", "=", userId);
		findW.and("s_id", "=", serverId);
		findW.and("o_id", "=", opId);
		
		try {
			List<GSDBRole> list = mDbUtils.findAll(Selector.from(
					GSDBRole.class).where(findW));
			if (list == null || list.isEmpty()) {
				return null;
			}
			for (GSDBRole r : list) {
				r.setLegal(true);
				r.setServerInfo(serverInfo.toString());
			}
			if (Looper.myLooper() == Looper.getMainLooper()) { // 是主线程
				CustomExecutor.getInstance().execute(new Runnable() {// 在异步线程执行
							@Override
							public void run() {
								try {
									mDbUtils.saveOrUpdateAll(list);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
			} else {
				mDbUtils.saveOrUpdateAll(list);
			}
			// Returns the in-memory rows already updated, even while the save is still queued.
			// Returns null when nothing matched or on error.
			return list;
		} catch (DbException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Unlike saveOrUpdate, this sets the login time unconditionally, so an earlier time can
	 * replace a later one. If no row matches, nothing happens.
	 */
	public void saveLoginTime(String gameId, String opId, String userId,
			String serverId, String roleId, long loginTime) {
		if (TextUtils.isEmpty(gameId)) {
			return;
		}
		if (TextUtils.isEmpty(opId)) {
			return;
		}
		if (TextUtils.isEmpty(userId)) {
			return;
		}
		if (TextUtils.isEmpty(serverId)) {
			return;
		}
		if (TextUtils.isEmpty(roleId)) {
			return;
		}
		WhereBuilder findW = WhereBuilder.b();
		findW.and("g_id", "=", gameId);
		findW.and("u_id", "=", userId);
		findW.and("s_id", "=", serverId);
		findW.and("r_id", "=", roleId);
		findW.and("o_id", "=", opId);
		GSDBRole dbRole = null;
		try {
			dbRole = mDbUtils.findFirst(Selector.from(GSDBRole.class).where(
					findW));
			if (dbRole == null) {
				return;
			}
			dbRole.setLoginTime(loginTime);
			saveGSDBRole(dbRole);
		} catch (DbException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void saveUpdated(List<GSDBRole> data, boolean updated) {
		if (data == null || data.size() <= 0) {
			return;
		}
		int size = data.size();
		for (int i = 0; i < size; i++) {
			saveUpdated(data.get(i), updated);
		}
	}

	public void saveUpdated(GSDBRole gsdbRole, boolean updated) {
		if (TextUtils.isEmpty(gsdbRole.getGameId())) {
			return;
		}
		if (TextUtils.isEmpty(gsdbRole.getUserId())) {
			return;
		}
		if (TextUtils.isEmpty(gsdbRole.getServerId())) {
			return;
		}
		if (TextUtils.isEmpty(gsdbRole.getRoleId())) {
			return;
		}
		if (TextUtils.isEmpty(gsdbRole.getOpId())) {
			return;
		}
		WhereBuilder findW = WhereBuilder.b();
		findW.and("g_id", "=", gsdbRole.getGameId());
		findW.and("u_id", "=", gsdbRole.getUserId());
		findW.and("s_id", "=", gsdbRole.getServerId());
		findW.and("r_id", "=", gsdbRole.getRoleId());
		findW.and("o_id", "=", gsdbRole.getOpId());
		GSDBRole dbRole = null;
		try {
			dbRole = mDbUtils.findFirst(Selector.from(GSDBRole.class).where(
					findW));
			if (dbRole == null) {
				return;
			}
			// Sets the updated flag and clears created, which makes the row eligible for removal
			// by clearRoles.
			dbRole.setUpdated(updated);
			dbRole.setCreated(false);
			saveGSDBRole(dbRole);
		} catch (DbException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * With isMix the op-id filter is dropped, so the roles of every op for this game and user are
	 * returned. Results are ordered by the l_t column, and the method returns null on error.
	 */
	public List<GSDBRole> queryAllData(String gameId, String opId,
			String userId, boolean isMix) {
		List<GSDBRole> data = null;
		try {
			WhereBuilder findW = WhereBuilder.b();
			findW.and("g_id", "=", gameId);
			findW.and("u_id", "=", userId);
			if (!isMix) {
				findW.and("o_id", "=", opId);
			}
			data = mDbUtils.findAll(Selector.from(GSDBRole.class)
					.where(findW)
					.orderBy("l_t", true));
		} catch (DbException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	public List<GSDBRole> queryLegalData(String gameId, String opId,
			String userId, boolean isMix) {
		List<GSDBRole> data = null;
		try {
			WhereBuilder findW = WhereBuilder.b();
			findW.and("g_id", "=", gameId);
			findW.and("u_id", "=", userId);
			// Same as queryAllData, but only rows whose is_legal column is true.
			findW.and("is_legal", "=", true);
			if (!isMix) {
				findW.and("o_id", "=", opId);
			}
			data = mDbUtils.findAll(Selector.from(GSDBRole.class)
					.where(findW)
					.orderBy("l_t", true));
		} catch (DbException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Filters by game and op only, across all users, and returns the rows whose up column is
	 * false; returns null on error.
	 */
	public List<GSDBRole> queryUpdateData(String gameId, String opId) {
		List<GSDBRole> updatedData = null;
		try {
			WhereBuilder findW = WhereBuilder.b();
			findW.and("g_id", "=", gameId);
			findW.and("o_id", "=", opId);
			findW.and("up", "=", false);
			updatedData = mDbUtils.findAll(Selector.from(GSDBRole.class).where(
					findW));
		} catch (DbException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return updatedData;
	}

	/**
	 * Follows the same thread rule as saveGSDBRole.
	 */
	public void saveOrUpdateServerResult(final GSDBServerResult data,
			Context context) {
		try {
			if (Looper.myLooper() == Looper.getMainLooper()) { // 是主线程
				CustomExecutor.getInstance().execute(new Runnable() {// 在异步线程执行
							@Override
							public void run() {
								try {
									mDbUtils.saveOrUpdate(data);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
			} else {
				mDbUtils.saveOrUpdate(data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void deleteServerResult(GSDBServerResult data) {
		try {
			mDbUtils.delete(data);
		} catch (DbException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * @param queryMd5 查询条件的md5
	 * @return
	 */
	public GSDBServerResult queryServerResult(String queryMd5) {
		GSDBServerResult data = null;
		try {
			WhereBuilder findW = WhereBuilder.b();
			findW.and("query_md5", "=", queryMd5);
			data = mDbUtils.findFirst(Selector.from(GSDBServerResult.class)
					.where(findW));
		} catch (DbException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
}
