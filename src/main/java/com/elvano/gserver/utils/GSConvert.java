/*
 * Copies role and server data between the network request and response types, the database row
 * type GSDBRole, the game-facing GSGameRole, and a JSONObject. Each method builds a fresh target
 * and copies fields one by one through getters and setters, renaming where the types differ: the
 * request's grade and vipGrade become roleLevel and roleVip. Fields a method does not set are left
 * at the target's defaults.
 */
package com.elvano.gserver.utils;

import com.elvano.gserver.entity.GSDBRole;
import com.elvano.gserver.entity.GSGameRole;
import com.elvano.gserver.entity.GSGameServer;
import com.elvano.gserver.entity.GSRespServer;
import com.elvano.gserver.entity.GSResqRole;

import org.json.JSONException;
import org.json.JSONObject;

public class GSConvert {
	public static GSGameServer respServer2GameServer(GSRespServer respS) {
		GSGameServer server = new GSGameServer();
		server.setServerId(respS.getServerId());
		server.setServerName(respS.getServerName());
		server.setType(respS.getType());
		server.setNewStyle(respS.getNewStyle());
		server.setFirstOpentime(respS.getFirstOpentime());
		server.setIsActive(respS.getIsActive());
		server.setIsRecommend(respS.getIsRecommend());
		server.setServerUrl(respS.getServerUrl());
		server.setSocketDomain(respS.getSocketDomain());
		server.setSocketPort(respS.getSocketPort());
		server.setOpSid(respS.getOpSid());
		server.setRechargeUrl(respS.getRechargeUrl());
		server.setRechargeOpentime(respS.getRechargeOpentime());
		server.setNoticeOpentime(respS.getNoticeOpentime());
		server.setFcmTime(respS.getFcmTime());
		return server;
	}

	/**
	 * Produces JSON using the key names in Constant, with roleLevel under "grade" and roleVip
	 * under "vipGrade". A JSONException stops the filling and is printed, and the partly filled
	 * object is still returned.
	 */
	public static JSONObject data2Obj(GSDBRole gameRole) {
		JSONObject role = new JSONObject();
		try {
			role.put("userId", gameRole.getUserId());
			role.put("serverId", gameRole.getServerId());
			role.put("roleId", gameRole.getRoleId());
			role.put("roleName", gameRole.getRoleName());
			role.put("grade", gameRole.getRoleLevel());
			role.put("extend", gameRole.getExtend());
			role.put("deviceId", gameRole.getDeviceId());
			role.put("createTime", gameRole.getCreateTime());
			role.put("modifyTime", gameRole.getModifyTime());
			role.put("vipGrade", gameRole.getRoleVip());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return role;
	}

	/**
	 * The single createTime is used as the creation, modify and login time, so a new row starts
	 * with all three equal. For example, createTime 1000 gives createTime, modifyTime and
	 * loginTime all 1000.
	 */
	public static GSDBRole gameRole2Data(GSGameRole gameRole, long createTime,
			String deviceId, boolean isMix, boolean updated) {
		GSDBRole data = new GSDBRole();
		data.setGameId(gameRole.getGameId());
		data.setUserId(gameRole.getUserId());
		data.setOpId(gameRole.getOpId());
		data.setCreateTime(createTime);
		data.setModifyTime(createTime);
		data.setLoginTime(createTime);
		data.setMix(isMix);
		data.setDeviceId(deviceId);

		data.setServerId(gameRole.getServerId());
		data.setRoleId(gameRole.getRoleId());
		data.setRoleName(gameRole.getRoleName());
		data.setRoleLevel(gameRole.getRoleLevel());
		data.setRoleVip(gameRole.getRoleVip());
		data.setExtend(gameRole.getExtend());

		data.setUpdated(updated);
		return data;
	}

	public static GSDBRole reqRole2Data(String gameId, String opId,
			String userId, String deviceId, boolean isMix, GSResqRole reqRole,
			boolean updated) {
		GSDBRole data = new GSDBRole();
		data.setGameId(gameId);
		data.setOpId(opId);
		data.setMix(isMix);
		data.setUserId(userId);
		data.setServerId(reqRole.getServerId());
		data.setRoleId(reqRole.getRoleId());
		data.setRoleName(reqRole.getRoleName());
		data.setRoleLevel(reqRole.getGrade());
		data.setRoleVip(reqRole.getVipGrade());
		data.setDeviceId(deviceId);
		// Modify time starts at the request's create time, while login time is taken separately
		// from the request.
		data.setCreateTime(reqRole.getCreateTime());
		data.setModifyTime(reqRole.getCreateTime());
		data.setLoginTime(reqRole.getLoginTime());
		data.setExtend(reqRole.getExtend());
		// Stores the text of an empty JSON object as the server info. GSDBUtil.updateLegal
		// replaces it with the real server JSON when it marks the role legal.
		data.setServerInfo(new JSONObject().toString());

		data.setUpdated(updated);
		return data;
	}

	/**
	 * Maps a stored row back for the game. deviceId, modifyTime and the mix, legal and updated
	 * flags are not carried over, and createTime becomes roleCreateTime.
	 */
	public static GSGameRole data2GameRole(GSDBRole role) {
		GSGameRole gameRole = new GSGameRole();
		gameRole.setServerId(role.getServerId());
		gameRole.setRoleId(role.getRoleId());
		gameRole.setRoleLevel(role.getRoleLevel());
		gameRole.setRoleName(role.getRoleName());
		gameRole.setRoleVip(role.getRoleVip());
		gameRole.setExtend(role.getExtend());
		gameRole.setGameId(role.getGameId());
		gameRole.setOpId(role.getOpId());
		gameRole.setUserId(role.getUserId());
		gameRole.setRoleCreateTime(role.getCreateTime());
		gameRole.setServerInfo(role.getServerInfo());
		gameRole.setLoginTime(role.getLoginTime());
		return gameRole;
	}

	/**
	 * Builds a game role straight from a request role plus the caller's ids; no times, device or
	 * server info are set.
	 */
	public static GSGameRole reRole2GameRole(String gameId, String opId,
			String userId, GSResqRole r) {
		GSGameRole role = new GSGameRole();
		role.setServerId(r.getServerId());
		role.setRoleId(r.getRoleId());
		role.setRoleName(r.getRoleName());
		role.setExtend(r.getExtend());
		role.setRoleLevel(r.getGrade());
		role.setRoleVip(r.getVipGrade());
		role.setGameId(gameId);
		role.setOpId(opId);
		role.setUserId(userId);
		return role;
	}
}
