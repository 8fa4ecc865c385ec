package com.elvano.sdk.gtarcade.module.base;

import android.text.TextUtils;
import java.io.Serializable;

/**
 * 登录后服务端下发的动作：升级提示、公告(bulletin为公告地址)
 */
public class Action implements Serializable {
    private static final long serialVersionUID = 2957350420133208151L;

    private int upgrade;
    private String bulletin;

    public int getUpgrade() {
        return upgrade;
    }

    public void setUpgrade(int upgrade) {
        this.upgrade = upgrade;
    }

    public String getBulletin() {
        return bulletin;
    }

    public void setBulletin(String bulletin) {
        this.bulletin = bulletin;
    }

    public boolean showUpgrade() {
        return upgrade == 1;
    }

    public boolean showBulletin() {
        return !TextUtils.isEmpty(bulletin);
    }
}
