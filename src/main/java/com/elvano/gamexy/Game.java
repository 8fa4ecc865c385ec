/*
 * Loads the native library "game" on class load; GameInit passes a Context to native Init.
 */
package com.elvano.gamexy;

import android.content.Context;

public class Game {

    static {
        System.loadLibrary("game");
    }

    public static void GameInit(Context context) {
        Init(context);
    }

    public static native void Init(Context context);
}
