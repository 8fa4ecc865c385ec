/*
 * Adds action codes for start-thumb and blank-screen taps to JCUserAction.
 */
package com.elvano.h5sdklib.player;

public interface JCUserActionStandard extends JCUserAction {
    /**
     * 用户点击了开始按钮
     */
    public static int ON_CLICK_START_THUMB = 101;
    /**
     * 用户点击了屏幕
     */
    public static int ON_CLICK_BLANK = 102;
}
