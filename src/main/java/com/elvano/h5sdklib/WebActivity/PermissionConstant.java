/*
 * Intent extra keys and integer codes that PermissionActivity and H5SDK share for the permission
 * round trip.
 */
package com.elvano.h5sdklib.WebActivity;

public class PermissionConstant {
    /* 该参数代表请求的code*/
    public static final String REQUEST = "REQUEST";
    /* 获取权限成功或失败后返回的参数名*/
    public static final String RESULT = "RESULT";
    /* 获取权限结果成功，表示点击了允许*/
    public static final int RESULT_SUCCESS = 0x000B;
    /* 获取权限结果失败，表示点击了拒绝*/
    public static final int RESULT_FAILED = 0x000A;

    /**
     * Fallback used when the REQUEST extra is absent. It differs from every request code below, so
     * it selects no permission.
     */
    public static final int REQUEST_CODE_DEFAULT = 0x1762;
    /* 开始启动通知栏请求权限，截图的权限*/
    public static final int REQUEST_CODE_CROP_IMAGE = 0x144C;
    /* 开始启动通知栏请求权限，录音的权限*/
    public static final int REQUEST_CODE_RECORD_AUDIO = 0x144E;
    /* 开始启动通知栏请求权限，图库选择的权限*/
    public static final int REQUEST_CODE_PICK = 0x171C;
    /* 开始启动通知栏请求权限，微信分享的权限*/
    public static final int REQUEST_CODE_SHARE = 0x171D;
    /* 开始启动通知栏请求权限，调用相机的权限*/
    public static final int REQUEST_CODE_CAMERA = 0x171E;
}
