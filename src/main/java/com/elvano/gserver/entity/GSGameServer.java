/*
 * Holds one game server's details as plain String properties, each stored and returned unchanged
 * by a paired getter and setter, with no validation or conversion. Times are kept as formatted
 * text rather than parsed dates. Yes/no states such as new or old server, active in a merge, and
 * recommended are also text codes, so callers compare strings rather than numbers or booleans.
 * Instances carry no behaviour beyond holding these values and being serializable.
 */
package com.elvano.gserver.entity;

import java.io.Serializable;

/**
 * 游戏的服务器信息
 */
public class GSGameServer implements Serializable {

	/**
	 * A fixed UID keeps serialized instances readable across rebuilds while the fields stay
	 * compatible. GSRespServer uses the same number, which does not clash because Java matches the
	 * UID per class.
	 */
	private static final long serialVersionUID = -734499717849860129L;

	/**
	 * 服务器id
	 */
	private String serverId;
	/**
	 * 服务器名称，可用于展现
	 */
	private String serverName;
	/**
	 * 服务器类别；见服务器类别
	 */
	private String type;

	/**
	 * 服务器开服新旧
	 * 
	 * 0：老服 1：新服
	 */
	private String newStyle;
	/**
	 * 首次开服时间，格式为：yyyy-MM-dd HH:mm:ss 如为开服状态则为当前时间，否则为开服时间
	 */
	private String firstOpentime;
	/**
	 * 是否是合服关系的激活服，0 0:表示是合并主服或普通服 1：表示被合并服
	 */
	private String isActive;

	/**
	 * 服务器是否推荐 1：推荐 0：非推荐
	 */
	private String isRecommend;

	/**
	 * 区服地址
	 */
	private String serverUrl;
	/**
	 * SOCKET域名
	 */
	private String socketDomain;
	/**
	 * SOCKET端口
	 */
	private String socketPort;

	/**
	 * 运营商实际的服务器id
	 */
	private String opSid;
	
	/**
	 * 充值地址
	 */
	private String rechargeUrl;
	
	/**
	 * 充值时间，格式为：yyyy-MM-dd HH:mm:ss 如为空则为默认无限制
	 */
	private String rechargeOpentime;
	
	
	/**
	 * 公告开启时间，格式为：yyyy-MM-dd HH:mm:ss 如为空则为默认无限导致
	 */
	private String noticeOpentime;
	
	/**
	 * 防沉迷开启时间，格式为：yyyy-MM-dd HH:mm:ss 如为空则为默认无限制
	 */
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

	/**
	 * Returned as stored text; nothing in this class checks the yyyy-MM-dd HH:mm:ss format or
	 * turns it into a date.
	 */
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
	 * The port is held as a String, so a caller that needs a number parses it itself; null or
	 * non-numeric text passes through unchanged.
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

	/**
	 * Stored independently of serverId; no setter here derives one from the other or keeps the two
	 * in step.
	 */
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
