/*
 * Pairs a login type string with the account session it belongs to, and is the object
 * AccountRestoreResponse carries under its data key.
 */
package com.elvano.sdk.gtarcade.module.base.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class AccountRestore implements Serializable {

  private static final long serialVersionUID = -792018157579225931L;

  /**
   * The JSONField names equal the field names, so fastjson maps the JSON keys login_type and
   * login_data straight onto these fields, and the nested object becomes an AccountData.
   */
  @JSONField(name = "login_type")
  private String login_type;
  @JSONField(name = "login_data")
  private AccountData login_data;

  public String getLogin_type() {
    return login_type;
  }

  public void setLogin_type(String login_type) {
    this.login_type = login_type;
  }

  public AccountData getLogin_data() {
    return login_data;
  }

  public void setLogin_data(AccountData login_data) {
    this.login_data = login_data;
  }

  @Override
  public String toString() {
    // login_data is printed through AccountData.toString, so that object's full form appears
    // inside the quotes.
    return "AccountRestore{" +
        "login_type='" + login_type + '\'' +
        ", login_data='" + login_data + '\'' +
        '}';
  }

}
