/*
 * Holds the register endpoint's reply: BaseResponse carries the status and desc, and the JSON
 * "data" object is mapped to a User.
 */
package com.elvano.sdk.gtarcade.module.register;

import com.alibaba.fastjson.annotation.JSONField;
import com.elvano.sdk.gtarcade.module.base.User;
import com.elvano.sdk.gtarcade.module.base.response.BaseResponse;

/**
 * 注册帐号返回的实体类
 *
 */
public class RegisterResponse extends BaseResponse {

    private static final long serialVersionUID = -1508105424656988185L;

    /**
     * Maps the JSON key "data" onto this field; it can be null when the reply has no data object.
     */
    @JSONField(name = "data")
    private User           user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

}
