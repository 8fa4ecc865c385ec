package com.elvano.push.bcore.entity;

/**
 * 推送消息中的 action: {"action":{type, link_url}} (the form MyFirebaseMessagingService reads)
 */
public class PenetrateActionEntity {
    private Action action;

    public int getType() {
        return action == null ? 0 : action.type;
    }

    public String getLink_url() {
        return action == null ? null : action.link_url;
    }

    private static class Action {
        private int type;
        private String link_url;
    }
}
