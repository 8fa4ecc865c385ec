/*
 * Chooses background image names and a landscape or portrait flag from the orientation in the
 * SDK's GameConfig. Both public checks treat orientation values 0 and 6 as landscape and any other
 * value as portrait. A missing config counts as landscape. getBackgroundPictureName then prefers a
 * game-supplied asset over the built-in name.
 */
package com.elvano.sdk.gtarcade.common.util;

import android.content.Context;

import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

import java.io.InputStream;

public class OrientationTools {

    /**
     * Passes suffix "_bg_l" in landscape and "_bg_p" in portrait.
     */
    public static String getBgDrawableString(Context context) {
        GameConfig gameConfig = SdkManager.getInstance().getConfig();
        if (gameConfig == null) {
            return getBackgroundPictureName(context, "_bg_l");
        } else {
            // 判断横竖屏
            int screenOrientation = gameConfig.getOrientation();
            // 判断横竖屏
            if (screenOrientation == 0 || screenOrientation == 6) {
                // 横屏
                return getBackgroundPictureName(context, "_bg_l");
            } else {
                // 竖屏
                return getBackgroundPictureName(context, "_bg_p");
            }
        }
    }

    /**
     * @return true:横屏 false:竖屏
     */
    public static boolean getGameOrientation() {
        GameConfig gameConfig = SdkManager.getInstance().getConfig();
        if (gameConfig == null) {
            return true;
        } else {
            // 判断横竖屏
            int screenOrientation = gameConfig.getOrientation();
            // 判断横竖屏
            if (screenOrientation == 0 || screenOrientation == 6) {
                // 横屏
                return true;
            } else {
                // 竖屏
                return false;
            }
        }
    }


    /**
     * Example with "_bg_l": returns "game_gta_bg_l" when an asset with that exact name opens, and
     * "yz_ic_bg_l" otherwise. A null context skips the asset check.
     */
    public static String getBackgroundPictureName(Context context, String suffix) {
        String imgName = "yz_ic" + suffix;
        if (context == null) {
            return imgName;
        }
        InputStream inputStream = null;
        try {
            // The asset is opened only to test that it exists; the stream is closed in finally.
            inputStream = context.getResources().getAssets().open("game_gta" + suffix);
            if (inputStream != null) {
                imgName = "game_gta" + suffix;
            }
        } catch (Exception e) {
            GtaLog.d("背景图片 game_gta" + suffix + " 不存在");
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        GtaLog.d("使用背景图片 = " + imgName);
        return imgName;
    }

}
