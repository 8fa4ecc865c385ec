/*
 * Holds one account's login session as plain string properties that are set and read through
 * accessors, with no logic or checks, so every field stays null until it is set. Instances are
 * Serializable and appear nested inside AccountRestore as its login_data payload.
 */
package com.elvano.sdk.gtarcade.module.base.response;

import java.io.Serializable;

public class AccountData implements Serializable {

  /**
   * Fixing the serial version keeps already serialized instances readable after edits that do not
   * change the fields; changing this number makes older serialized data fail to load.
   */
  private static final long serialVersionUID = 1086733115265319345L;

  private String username;
  private String uuid;
  private String sessionId;
  private String sessionKey;

  private String loginTs;
  private String token;
  private String extend_param;
  /**
   * Stored as one unsplit string; nothing here parses it, so callers split on the semicolon
   * themselves.
   */
  private String google_refund_orders; //退款过的订单,多个用分号分割
  private String childrenAccount;//是否存在小号
  /**
   * Held as a String, so callers must compare it against the text "0" or "1", not against ints.
   */
  private String is_reset_lock;//0表示未锁定（default），1表示账号锁定

  public String getChildrenAccount() {
    return childrenAccount;
  }

  public void setChildrenAccount(String childrenAccount) {
    this.childrenAccount = childrenAccount;
  }

  public String getUuid() {
    return uuid;
  }

  public void setUuid(String uuid) {
    this.uuid = uuid;
  }

  public String getUsername() {
    return username;
  }

  public void setUsername(String username) {
    this.username = username;
  }

  public String getSessionId() {
    return sessionId;
  }

  public void setSessionId(String sessionId) {
    this.sessionId = sessionId;
  }

  public String getSessionKey() {
    return sessionKey;
  }

  public void setSessionKey(String sessionKey) {
    this.sessionKey = sessionKey;
  }

  public String getLoginTs() {
    return loginTs;
  }

  public void setLoginTs(String loginTs) {
    this.loginTs = loginTs;
  }

  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public String getExtend_param() {
    return extend_param;
  }

  public void setExtend_param(String extend_param) {
    this.extend_param = extend_param;
  }

  public String getGoogle_refund_orders() {
    return google_refund_orders;
  }

  public void setGoogle_refund_orders(String google_refund_orders) {
    this.google_refund_orders = google_refund_orders;
  }

  public String getIs_reset_lock() {
    return is_reset_lock;
  }

  public void setIs_reset_lock(String is_reset_lock) {
    this.is_reset_lock = is_reset_lock;
  }

  @Override
  public String toString() {
    // Builds a one-line debug form with each value in quotes; a field that is null prints as
    // 'null' because string concatenation turns null into that text.
    return "AccountData{" +
        "uuid='" + uuid + '\'' +
        ", username='" + username + '\'' +
        ", sessionId='" + sessionId + '\'' +
        ", sessionKey='" + sessionKey + '\'' +
        ", loginTs='" + loginTs + '\'' +
        ", token='" + token + '\'' +
        ", extend_param='" + extend_param + '\'' +
        ", google_refund_orders='" + google_refund_orders + '\'' +
        ", is_reset_lock='" + is_reset_lock + '\'' +
        '}';
  }
}
