/*
 * Groups the intent extra keys and the message texts that are passed back to the game with each
 * result code.
 */
package com.elvano.push.localpush;

public class Constant {
    public class Key {
        public static final String IS_BACK_GAME = "isBackGame";
        /**
         * 获取到 intent 中id 的key
         */
        public static final String PUSH_MSG_ID = "localMsgId";
        /**
         * 获取到 intent 中实体的key
         */
        public static final String KEY_NOTIFY_ENTITY = "notifyEntity";
    }

    public class Words {
        public static final String QUERY_SUCCESS = "本地有该推送";
        public static final String QUERY_FAILED = "本地无该推送";
        public static final String RECEIVE_LOCAL_MSG = "收到本地推送消息";

        public static final String ADD_SUCCESS = "推送添加成功";
        /**
         * Sent with code -2 when a row with the same game id already exists; the text asks the
         * caller to delete that push before adding it again.
         */
        public static final String ADD_FAILED_EXIT = "该标识符的本地推送已存在，请删除后，再添加！";
        public static final String ADD_FAILED = "保存失败";
        public static final String PARAMS_ERROR="参数错误";
    }
}
