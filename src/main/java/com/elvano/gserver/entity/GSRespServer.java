/*
 * Carries the same server fields as GSGameServer in the snake_case shape used in JSON. Fastjson's
 * @JSONField annotations bind keys such as server_id and first_opentime to the camelCase fields.
 * Every property is a String that its getter and setter pass through unchanged. Nothing in this
 * class converts between it and GSGameServer or relates the two types.
 */
package com.elvano.gserver.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 游戏的服务器信息
 */
public class GSRespServer implements Serializable {

	/**
	 * Same value as the UID in GSGameServer; each class is checked on its own during
	 * deserialization, so sharing the number has no effect between them.
	 */
	private static final long serialVersionUID = -734499717849860129L;

	@JSONField(name = "server_id")
	private String serverId;
	@JSONField(name = "server_name")
	private String serverName;
	private String type;
	@JSONField(name = "new_style")
	private String newStyle;
	@JSONField(name = "first_opentime")
	private String firstOpentime;
	@JSONField(name = "is_active")
	private String isActive;
	@JSONField(name = "is_recommend")
	private String isRecommend;
	@JSONField(name = "server_url")
	private String serverUrl;
	@JSONField(name = "socket_domain")
	private String socketDomain;
	@JSONField(name = "socket_port")
	private String socketPort;

	/**
	 * 运营商实际的服务器id
	 */
	@JSONField(name = "op_sid")
	private String opSid;

	/**
	 * 充值地址
	 */
	@JSONField(name = "recharge_url")
	private String rechargeUrl;

	/**
	 * 充值时间，格式为：yyyy-MM-dd HH:mm:ss 如为空则为默认无限制
	 */
	@JSONField(name = "recharge_opentime")
	private String rechargeOpentime;

	/**
	 * 公告开启时间，格式为：yyyy-MM-dd HH:mm:ss 如为空则为默认无限导致
	 */
	@JSONField(name = "notice_opentime")
	private String noticeOpentime;

	/**
	 * 防沉迷开启时间，格式为：yyyy-MM-dd HH:mm:ss 如为空则为默认无限制
	 */
	@JSONField(name = "fcm_time")
	private String fcmTime;

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getNewStyle() {
		return newStyle;
	}

	public void setNewStyle(String newStyle) {
		this.newStyle = newStyle;
	}

	public String getFirstOpentime() {
		return firstOpentime;
	}

	public void setFirstOpentime(String firstOpentime) {
		this.firstOpentime = firstOpentime;
	}

	public String getIsActive() {
		return isActive;
	}

	public void setIsActive(String isActive) {
		this.isActive = isActive;
	}

	public String getIsRecommend() {
		return isRecommend;
	}

	public void setIsRecommend(String isRecommend) {
		this.isRecommend = isRecommend;
	}

	public String getServerUrl() {
		return serverUrl;
	}

	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	public String getSocketDomain() {
		return socketDomain;
	}

	public void setSocketDomain(String socketDomain) {
		this.socketDomain = socketDomain;
	}

	/**
	 * Returned as text; no parsing or range check on the port happens here.
	 */
	public String getSocketPort() {
		return socketPort;
	}

	public void setSocketPort(String socketPort) {
		this.socketPort = socketPort;
	}

	public String getOpSid() {
		return opSid;
	}

	public void setOpSid(String opSid) {
		this.opSid = opSid;
	}

	public String getRechargeUrl() {
		return rechargeUrl;
	}

	public void setRechargeUrl(String rechargeUrl) {
		this.rechargeUrl = rechargeUrl;
	}

	public String getRechargeOpentime() {
		return rechargeOpentime;
	}

	public void setRechargeOpentime(String rechargeOpentime) {
		this.rechargeOpentime = rechargeOpentime;
	}

	public String getNoticeOpentime() {
		return noticeOpentime;
	}

	public void setNoticeOpentime(String noticeOpentime) {
		this.noticeOpentime = noticeOpentime;
	}

	public String getFcmTime() {
		return fcmTime;
	}

	public void setFcmTime(String fcmTime) {
		this.fcmTime = fcmTime;
	}

}
