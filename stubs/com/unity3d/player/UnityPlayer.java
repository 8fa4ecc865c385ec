// Stand-in for Unity's com.unity3d.player.UnityPlayer (the Unity export's classes jar): the activity the
// engine runs in, and UnitySendMessage delivering a message to a C# GameObject. Here the game side is the
// run or the test: each message is printed and kept in MESSAGES ("gameObject method message").
package com.unity3d.player;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer {
    public static Activity currentActivity;

    /** Every message sent to the game, in order, as "gameObject method message". */
    public static final List<String> MESSAGES = new CopyOnWriteArrayList<>();

    public static void UnitySendMessage(String gameObject, String method, String message) {
        String line = gameObject + " " + method + " " + message;
        MESSAGES.add(line);
        System.out.println("UnitySendMessage " + line);
    }
}
