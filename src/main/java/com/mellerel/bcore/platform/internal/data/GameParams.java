/*
 * Holds the current game session's identity data on top of the string key/value storage inherited
 * from IData: account, server, role, login data, an osdk user id and a custom object map. copy
 * builds another GameParams and convert builds a framework GameData, each by passing every field
 * through its setter.
 */
package com.mellerel.bcore.platform.internal.data;

import com.mellerel.framework.data.GameData;

import java.util.Map;

/**
 * @description 游戏相关数据
 */


public class GameParams extends IData {

    private String serverId = null;

    private String serverName = null;

    private String accountId = null;

    private String roleId = null;

    private String roleName = null;

    private String roleLevel = null;

    /**
     * 登录数据
     */
    private String loginData = null;

    private String osdkUserId = null;

    /***
     * 用于存放自定义数据
     */
    private Map<String, Object> mCustomMap;


    public GameParams() {
        super();
    }


    public String getLoginData() {
        return loginData;
    }

    public void setLoginData(String loginData) {
        this.loginData = loginData;
    }

    /**
     * 获取服务器ID
     *
     * @return 服务器ID
     */
    public String getServerId() {
        return serverId;
    }

    /**
     * 设置服务器ID
     *
     * @param serverId
     */
    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    /**
     * 获取服务器名称
     *
     * @return 服务器名称
     */
    public String getServerName() {
        return serverName;
    }

    /**
     * 设置服务器名称
     *
     * @param serverName
     */
    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    /**
     * 获取账号ID
     *
     * @return 账号ID
     */
    public String getAccountId() {
        return accountId;
    }

    /**
     * 设置账号ID
     *
     * @param accountId
     */
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /**
     * 获取角色ID
     *
     * @return 角色ID
     */
    public String getRoleId() {
        return roleId;
    }

    /**
     * 设置角色ID
     *
     * @param roleId
     */
    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    /**
     * 获取角色名字
     *
     * @return 角色名字
     */
    public String getRoleName() {
        return roleName;
    }

    /**
     * 设置角色名字
     *
     * @param roleName
     */
    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    /**
     * 获取角色等级
     *
     * @return 角色等级
     */
    public String getRoleLevel() {
        return roleLevel;
    }

    /**
     * 设置角色等级
     *
     * @param roleLevel
     */
    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }


    public String getOsdkUserId() {
        return osdkUserId;
    }

    public void setOsdkUserId(String osdkUserId) {
        this.osdkUserId = osdkUserId;
    }

    public Map<String, Object> getCustomMap() {
        return mCustomMap;
    }

    public void setCustomMap(Map<String, Object> customMap) {
        this.mCustomMap = customMap;
    }


    public GameParams copy() {
        GameParams info = new GameParams();
        info.setAccountId(getAccountId());
        info.setServerId(getServerId());
        info.setServerName(getServerName());
        info.setRoleId(getRoleId());
        info.setRoleName(getRoleName());
        info.setRoleLevel(getRoleLevel());
        info.setLoginData(this.getLoginData());
        info.setOsdkUserId(this.getOsdkUserId());
        // getMap creates an empty map on this object if none exists. setMap then copies each
        // non-null entry into the new object's own map through setData, so later key/value changes
        // on one side do not reach the other.
        info.setMap(this.getMap());
        // The custom map is passed by reference, so the copy and the original share one map
        // instance, and a null map stays null.
        info.setCustomMap(this.getCustomMap());

        return info;
    }

    /**
     * Fills a GameData through the same setters; the key/value map and the custom map are handed
     * over as the very objects this instance holds, with getMap first creating an empty key/value
     * map here if none exists.
     */
    public GameData convert() {
        GameData info = new GameData();
        info.setAccountId(getAccountId());
        info.setServerId(getServerId());
        info.setServerName(getServerName());
        info.setRoleId(getRoleId());
        info.setRoleName(getRoleName());
        info.setRoleLevel(getRoleLevel());
        info.setLoginData(this.getLoginData());
        info.setMap(this.getMap());
        info.setOsdkUserId(this.getOsdkUserId());
        info.setCustomMap(this.getCustomMap());

        return info;
    }

}
