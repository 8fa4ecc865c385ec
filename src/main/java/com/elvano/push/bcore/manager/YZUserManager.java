package com.elvano.push.bcore.manager;

import com.elvano.push.bcore.config.YZUser;

/**
 * 保存绑定的用户和语言
 */
public class YZUserManager {
    private final YZUser user = new YZUser();

    private YZUserManager() {
    }

    public static YZUserManager getInstance() {
        return InstanceImpl.mInstance;
    }

    private static class InstanceImpl {
        private static final YZUserManager mInstance = new YZUserManager();
    }

    public String getUserId() {
        return user.getOsdkUserId();
    }

    public void setUserId(String userId) {
        user.setOsdkUserId(userId);
    }

    public String getLang() {
        return user.getLang();
    }

    public void setLang(String lang) {
        user.setLang(lang);
    }
}
