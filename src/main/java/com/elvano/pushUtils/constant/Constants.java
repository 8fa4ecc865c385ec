/*
 * Holds shared string constants, grouped by purpose in nested classes, such as user-facing message
 * text.
 */
package com.elvano.pushUtils.constant;

public class Constants {

    /**************
     * 提示文字
     ***********/
    public class Words {
        public final static String NETWORK_ERROR = "网络异常，请检查网络";
    }


}
