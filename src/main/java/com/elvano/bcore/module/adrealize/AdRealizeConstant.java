/*
 * Name and version strings for the ad_realize module, plus the action name matching showAdRealize.
 */
package com.elvano.bcore.module.adrealize;

public class AdRealizeConstant {

    /**
     * module info
     */
    public static final String MODULE_NAME = "ad_realize";
    public static final String VERSION = "1.0.0";

    /**
     * action function
     */
    public static final String FUNC_SHOW_AD_REALIZE = "showAdRealize";


}
