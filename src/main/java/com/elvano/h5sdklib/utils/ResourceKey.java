/*
 * Turns resource names into integer ids at run time with Resources.getIdentifier, always searching
 * the activity's own package, and holds the names the SDK looks up this way. The four helpers
 * differ only in the resource type string they pass. The nested classes group the name constants
 * by resource type. getIdentifier returns 0 when no resource of that name and type exists.
 */
package com.elvano.h5sdklib.utils;

import android.app.Activity;

public class ResourceKey {

    /**
     * These strings are passed to getIdentifier as the resource type.
     */
    public static final String LAYOUT = "layout";
    public static final String ID= "id";
    public static final String COLOR= "color" ;
    public static final String STRING= "string";

    /**
     * Returns 0 if no such resource exists, so callers should check the id before inflating or
     * finding a view.
     */
    public static int getLayoutIdentifier(Activity act, String name){
        return  act.getResources().getIdentifier(name,LAYOUT,act.getPackageName());
    }

    public static int getIdIdentifier(Activity act, String name){
        return  act.getResources().getIdentifier(name,ID,act.getPackageName());
    }

    public static int getColorIdentifier(Activity act, String name){
        return  act.getResources().getIdentifier(name,COLOR,act.getPackageName());
    }

    public static int getStringIdentifier(Activity act, String name){
        return  act.getResources().getIdentifier(name,STRING,act.getPackageName());
    }

    /**
     * 界面布局
     */
    public static class layout{
        /**
         * Layout names to resolve with getLayoutIdentifier.
         */
        public static final String H5SDK_WEBVIEW_ACTIVITY = "h5sdk_webview_activity";
        public static final String H5SDK_PLAYER_ACTIVITY = "h5sdk_player_activity";
    }

    /**
     * 某些界面需要用到的id
     */
    public static class id{
        /**
         * View id names to resolve with getIdIdentifier. They must match the ids declared in the
         * SDK layouts.
         */
        public static final String JC_VIDEO = "jc_video";
        //webviewactivity中的id
        //跳转到游戏
        public static final String BACK_TO_GAME = "image_back_to_game";
        //webview异常提示界面的id
        public static final String WEBVIEW_ERROR_VIEW = "error_view";
        public static final String WEBVIEW_ERROR_CLOSE = "error_close";
        public static final String WEBVIEW_ERROR_TEXT = "error_text";
        public static final String WEBVIEW_ERROR_IMG = "error_img";
        public static final String WEBVIEW_ERROR_REFRESH = "error_refresh";
        //webview加载过程中进度条id
        public static final String WEBVIEW_PROGRESS_VIEW = "progressView";
        public static final String WEBVIEW_PROGRESS_LAYOUT = "progressLayout";
        //webview的title上面的四个按钮
        //HTML5SDK页 - 顶部通知栏
        public static final String H5SDK_WEBAC_NOTCH = "h5sdk_webAc_Notch";
        //HTML5SDK页 - 顶部操作栏
        public static final String H5SDK_WEBAC_LLAY_CONTROL = "h5sdk_webAc_lLay_control";
        public static final String H5SDK_WEBAC_BACKBT = "h5sdk_webAc_backBt";
        public static final String H5SDK_WEBAC_FORWARDBT = "h5sdk_webAc_forwardBt";
        public static final String H5SDK_WEBAC_REFRESHBT = "h5sdk_webAc_refreshBt";
        public static final String H5SDK_WEBAC_CLOSEBT = "h5sdk_webAc_closeBt";
        //WebView
        public static final String H5SDK_WEBAC_WV = "h5sdk_webAc_wv";
        //进度条
        public static final String WEBVIEW_PROGRESS_BAR = "webview_progress_bar";
    }

    /**
     * 错误提示用的string
     */
    public static class StringKey{
        /**
         * String names to resolve with getStringIdentifier.
         */
        public static final String H5SDK_ERROR_NETWORK = "h5sdk_error_network";
        public static final String H5SDK_ERROR_REFRESH = "h5sdk_error_refresh";
        public static final String H5SDK_ERROR_LOAD_ERROR = "h5sdk_error_load_error";
    }

}
