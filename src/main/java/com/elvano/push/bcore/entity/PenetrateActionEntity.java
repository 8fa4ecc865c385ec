package com.elvano.push.bcore.entity;

/**
 * 推送消息中的 action: {type, link_url}
 */
public class PenetrateActionEntity {
    private int type;
    private String link_url;

    public int getType() {
        return type;
    }

    public String getLink_url() {
        return link_url;
    }
}
