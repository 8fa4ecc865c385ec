/*
 * Constants naming the notification channel used for pushes, plus a strategy id.
 */
package com.elvano.push.fcm;

public class FcmConfig {
    public static final String STRATEGY_ID = "2";//厂商渠道id
    public static final String CHANNEL_ID = "channel_id";
    public static final String CHANNEL_NAME = "channel_name";

}
