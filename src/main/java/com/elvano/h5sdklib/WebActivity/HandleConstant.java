/*
 * Integer codes, numbered without gaps from 0 to 26, that tell apart the actions a web page can
 * ask the client to perform. These include loading a URL, sharing, picking or cropping images,
 * recording and playing audio, payment, menus, navigation and clearing the cache.
 */
package com.elvano.h5sdklib.WebActivity;

/**
 * 定义H5向客户端发出不同的requestCode，用于区分不同的功能
 */
public class HandleConstant {
   /**
    * Each value selects one action, so the values must stay unique. A new action can take 27 and
    * up without changing the existing codes.
    */
   public static final int WEBVIEW_LOADURL = 0;
   public static final int PLAY_VIDEO      = 1;
   public static final int SHARE           = 2;
   public static final int SHOW_DIALOG     = 3;
   public static final int PICK_IMAGE      = 4;
   public static final int OPEN_CAMERA     = 5;
   public static final int PAY             = 6;
   public static final int CLOSE           = 7;
   public static final int GET_INFO        = 8;
   public static final int UPLOAD_IMAGE    = 9;
   public static final int START_RECORD    = 10;
   public static final int STOP_RECORD     = 11;
   public static final int PLAY_RECORD_START = 12;
   public static final int PLAY_RECORD_PAUSE = 13;
   public static final int PLAY_RECORD_STOP = 14;
   public static final int UP_LOAD_RECORD = 15;
   public static final int CROP_IMAGE      = 16;
   public static final int SHOW_MEUN = 17;
   public static final int HIDE_MEUN = 18;
   public static final int HIDE_ALL = 19;
   public static final int PAY_PROTOCOL = 20;
   public static final int COMMON_PROTOCOL = 21;
   public static final int OPEN_SYSTEM_BROWSER = 22;
   public static final int GO_BACK = 23;
   public static final int FORWARD = 24;
   public static final int REFRESH_VIEW = 25;
   public static final int CLEAR_CACHE = 26;
}
