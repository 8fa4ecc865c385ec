/*
 * Holds the game-side settings and current role data in one mutable object: app credentials and
 * ids, login-option switches, compliance and permission flags, the pay currency, and the server
 * and role the player is on. Six setters return the object so they can be chained, while every
 * other setter returns void and has to be called on its own. The role fields can be written one at
 * a time, or all six together through enterGame or levelUp, which share one private writer. No
 * setter validates its input; each value is stored exactly as passed.
 */
package com.elvano.sdk.gtarcade.config;

import com.elvano.sdk.gtarcade.callback.GuestUpgradeCallback;

/**
 * Declared final, so it cannot be subclassed; fields are neither volatile nor guarded by locks.
 */
public final class GameConfig {

    /**
     * False unless setDebug(true) is called; read back through isDebug().
     */
    private boolean isDebug;

    /**
     * Has no initializer, so it reads 0 until setOrientation is called; no range is checked on the
     * stored int.
     */
    private int orientation;

    /**
     * Null until setGuestUpgradeCallback is called, so readers of getGuestUpgradeCallback must
     * allow for null.
     */
    private GuestUpgradeCallback guestUpgradeCallback;

    private boolean isForceLogin = false;

    /**
     * The String fields start as empty strings rather than null, so each getter returns "" before
     * its setter runs; a setter can still store null.
     */
    private String appId = "";

    private String appKey = "";

    /**
     * The seven dmm-prefixed strings are only stored and returned; nothing in this class reads or
     * combines them.
     */
    private String dmmAppId = "";

    private String dmmConsumerKey = "";

    private String dmmConsumerSecret = "";

    private String dmmAuthenticationClientId = "";

    private String dmmAuthenticationClientSecret = "";

    private String dmmAuthenticationSecretKey = "";

    private String dmmRedirectURL = "";

    private String game = "";

    private String channel = "";

    private String serverName = "";

    private String roleName = "";

    private String appName = "";

    private String gtaFonts = "";

    /**
     * Boxed Boolean instead of boolean, so unlike the other flags its setter can store null; it
     * starts as true.
     */
    private Boolean facebook_user_friends_flag = true;

    private boolean showDialogFlag = false;

    private boolean isShowEUCompliance = false;

    private boolean isShowJACompliance = false;

    private boolean isOpenAnalysis = false;

    /**
     * These two flags are public as well as having accessors, so a direct field write skips the
     * setter and is still seen by isReadStorage and isApplyPermissionDialog.
     */
    public boolean isReadStorage = true;

    public boolean applyPermissionDialog = false;

    private boolean isGuestLoginLoading = true;

    /**
     * Every login-option switch starts as true, so each option stays enabled until its setter
     * passes false.
     */
    private boolean enableGuest = true; // 是否开启游客登录

    private boolean isGtarcadeVisibility = true; // 是否开启gtacade登录

    private boolean isFacebokVisibility = true; // 是否开启facebok登录

    private boolean isTwitterVisibility = true; // 是否开启Twitter登录

    private boolean isGoogleVisibility = true; // 是否开启google登录

    /**
     * Starts at 0; the setter takes any int, so values other than 0 and 1 are kept as given.
     */
    private int isLoginModel = 0;//是否聚合框登录;0：否（SDK单独登录界面），1：是（SDK集成登录界面）

    private String gamePayCurrency = "USD";//游戏支付币种类型

    private boolean isdeleteGuest = true;//是否注销时，选择是否删除游客

    /**
     * The role and partner ids start empty and are overwritten as a group by enterGame and
     * levelUp.
     */
    private String serverId = "";//游戏区服id

    private String roleId = "";//游戏角色id

    private String gameId = "";//游戏id

    private String opId = "";//合作商id

    private String opGameId = "";//合作商游戏id

    /**
     * Grade and VIP grade start at -1 and keep it until setGrade, setVipGrade, enterGame or
     * levelUp stores a value.
     */
    private int grade = -1;

    private int vipGrade = -1;

    /**
     * Returns this, so calls chain; for example new
     * GameConfig().setDebug(true).setAppId(id).setAppKey(key) works, but a setter returning void,
     * such as setServerName, can only end a chain.
     */
    public GameConfig setDebug(boolean debug) {
        isDebug = debug;
        return this;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public String getAppId() {
        return appId;
    }

    public GameConfig setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getAppKey() {
        return appKey;
    }

    public GameConfig setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public String getGame() {
        return game;
    }

    public GameConfig setGame(String game) {
        this.game = game;
        return this;
    }

    public String getChannel() {
        return channel;
    }

    public GameConfig setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public int getOrientation() {
        return orientation;
    }

    public GameConfig setOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public String getServerName() {
        return serverName;
    }

    /**
     * Returns void, unlike the six chaining setters above, so it cannot sit in the middle of a
     * chain.
     */
    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public GuestUpgradeCallback getGuestUpgradeCallback() {
        return guestUpgradeCallback;
    }

    public void setGuestUpgradeCallback(GuestUpgradeCallback guestUpgradeCallback) {
        this.guestUpgradeCallback = guestUpgradeCallback;
    }

    public boolean isForceLogin() {
        return isForceLogin;
    }

    /**
     * Defaults to false when never called.
     */
    public void setForceLogin(boolean forceLogin) {
        isForceLogin = forceLogin;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getOpId() {
        return opId;
    }

    public void setOpId(String opId) {
        this.opId = opId;
    }

    public String getOpGameId() {
        return opGameId;
    }

    public void setOpGameId(String opGameId) {
        this.opGameId = opGameId;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getVipGrade() {
        return vipGrade;
    }

    public void setVipGrade(int vipGrade) {
        this.vipGrade = vipGrade;
    }

    /**
     * Delegates to setRoleMsg, so it overwrites all six role fields at once.
     */
    public void enterGame(String serverId, String roleId, int grade, int vipGrade, String roleName, String serverName) {
        setRoleMsg(serverId, roleId, grade, vipGrade, roleName, serverName);
    }

    /**
     * Does exactly what enterGame does; both replace the whole role record, so every argument must
     * be passed again even when only the grade changed.
     */
    public void levelUp(String serverId, String roleId, int grade, int vipGrade, String roleName, String serverName) {
        setRoleMsg(serverId, roleId, grade, vipGrade, roleName, serverName);
    }

    /**
     * Replaces every role field with the arguments, with no merge; for example after
     * enterGame("s1", "r9", 12, 3, "hero", "East"), a levelUp("s1", "r9", 13, 3, null, "East")
     * leaves grade 13 and roleName null.
     */
    private void setRoleMsg(String serverId, String roleId, int grade, int vipGrade, String roleName, String serverName) {
        this.serverId = serverId;
        this.roleId = roleId;
        this.grade = grade;
        this.vipGrade = vipGrade;
        this.roleName = roleName;
        this.serverName = serverName;
    }

    public Boolean getFacebook_user_friends_flag() {
        return facebook_user_friends_flag;
    }

    public void setFacebook_user_friends_flag(Boolean facebook_user_friends_flag) {
        this.facebook_user_friends_flag = facebook_user_friends_flag;
    }

    public String getGtaFonts() {
        return gtaFonts;
    }

    public void setGtaFonts(String gtaFonts) {
        this.gtaFonts = gtaFonts;
    }

    /**
     * Uses a get prefix for a boolean; it returns showDialogFlag, false by default.
     */
    public boolean getShowDialogFlag() {
        return showDialogFlag;
    }

    public void setShowDialogFlag(boolean showDialogFlag) {
        this.showDialogFlag = showDialogFlag;
    }

    public boolean isShowEUCompliance() {
        return isShowEUCompliance;
    }

    public void setShowEUCompliance(boolean showEUCompliance) {
        isShowEUCompliance = showEUCompliance;
    }

    public boolean isShowJACompliance() {
        return isShowJACompliance;
    }

    public void setShowJACompliance(boolean showJACompliance) {
        isShowJACompliance = showJACompliance;
    }

    public boolean isGuestLoginLoading() {
        return isGuestLoginLoading;
    }

    public void setGuestLoginLoading(boolean guestLoginLoading) {
        isGuestLoginLoading = guestLoginLoading;
    }

    public boolean isOpenAnalysis() {
        return isOpenAnalysis;
    }

    public void setOpenAnalysis(boolean openAnalysis) {
        isOpenAnalysis = openAnalysis;
    }

    public boolean isEnableGuest() {
        return enableGuest;
    }

    public void setEnableGuest(boolean enableGuest) {
        this.enableGuest = enableGuest;
    }

    public boolean isGtarcadeVisibility() {
        return isGtarcadeVisibility;
    }

    public void setGtarcadeVisibility(boolean gtarcadeVisibility) {
        isGtarcadeVisibility = gtarcadeVisibility;
    }

    public boolean isFacebokVisibility() {
        return isFacebokVisibility;
    }

    public void setFacebokVisibility(boolean facebokVisibility) {
        isFacebokVisibility = facebokVisibility;
    }

    public boolean isTwitterVisibility() {
        return isTwitterVisibility;
    }

    public void setTwitterVisibility(boolean twitterVisibility) {
        isTwitterVisibility = twitterVisibility;
    }

    public boolean isGoogleVisibility() {
        return isGoogleVisibility;
    }

    public void setGoogleVisibility(boolean googleVisibility) {
        isGoogleVisibility = googleVisibility;
    }

    public int getIsLoginModel() {
        return isLoginModel;
    }

    /**
     * @param loginModel
     * 0：否（SDK单独登录界面），1：是（SDK集成登录界面）
     */
    public void setIsLoginModel(int loginModel) {
        // Stored without a range check; for example 2 is kept and getIsLoginModel then returns 2.
        isLoginModel = loginModel;
    }

    public String getGamePayCurrency() {
        return gamePayCurrency;
    }

    /**
     * 设置游戏支付币种，默认是USD
     */
    public void setGamePayCurrency(String gamePayCurrency) {
        // Any string, null included, replaces the default; no currency code is checked.
        this.gamePayCurrency = gamePayCurrency;
    }

    public boolean isIsdeleteGuest() {
        return isdeleteGuest;
    }

    public void setIsdeleteGuest(boolean isdeleteGuest) {
        this.isdeleteGuest = isdeleteGuest;
    }

    /**
     * Returns the public field, so it reflects direct writes as well as setReadStorage calls.
     */
    public boolean isReadStorage() {
        return isReadStorage;
    }

    public void setReadStorage(boolean readStorage) {
        isReadStorage = readStorage;
    }

    public boolean isApplyPermissionDialog() {
        return applyPermissionDialog;
    }

    public void setApplyPermissionDialog(boolean applyPermissionDialog) {
        this.applyPermissionDialog = applyPermissionDialog;
    }

    /**
     * Returns the stored value, "" until setDmmAppId is called.
     */
    public String getDmmAppId() {
        return dmmAppId;
    }

    public void setDmmAppId(String dmmAppId) {
        this.dmmAppId = dmmAppId;
    }

    public String getDmmConsumerKey() {
        return dmmConsumerKey;
    }

    public void setDmmConsumerKey(String dmmConsumerKey) {
        this.dmmConsumerKey = dmmConsumerKey;
    }

    public String getDmmConsumerSecret() {
        return dmmConsumerSecret;
    }

    public void setDmmConsumerSecret(String dmmConsumerSecret) {
        this.dmmConsumerSecret = dmmConsumerSecret;
    }

    public String getDmmAuthenticationClientId() {
        return dmmAuthenticationClientId;
    }

    public void setDmmAuthenticationClientId(String dmmAuthenticationClientId) {
        this.dmmAuthenticationClientId = dmmAuthenticationClientId;
    }

    public String getDmmAuthenticationClientSecret() {
        return dmmAuthenticationClientSecret;
    }

    public void setDmmAuthenticationClientSecret(String dmmAuthenticationClientSecret) {
        this.dmmAuthenticationClientSecret = dmmAuthenticationClientSecret;
    }

    public String getDmmAuthenticationSecretKey() {
        return dmmAuthenticationSecretKey;
    }

    public void setDmmAuthenticationSecretKey(String dmmAuthenticationSecretKey) {
        this.dmmAuthenticationSecretKey = dmmAuthenticationSecretKey;
    }

    public String getDmmRedirectURL() {
        return dmmRedirectURL;
    }

    public void setDmmRedirectURL(String dmmRedirectURL) {
        this.dmmRedirectURL = dmmRedirectURL;
    }
}
