/*
 * Holds the fixed strings the local push code shares: the broadcast action and category sent on
 * init and resume, the preferences file name, the database file name and the icon names.
 */
package com.elvano.push.localpush;

public class Config {
    public static final String RECEIVER_ACTION = "com.elvano.localPush" + ".action";
    public static final String RECEIVER_CATEGORY = "com.elvano.localPush" + ".category";

    /**
     * 存储的 sp 文件名
     */
    public static final String SP_NAME = "yz_push";
    /**
     * 本地数据库名
     */
    public static final String DB_FILE_NAME = "yz_push";

    public static final String SMALL_ICON_NAME = "push_icon";
    public static final String LARGE_ICON_NAME = "upush/large_push_icon.png";
}
