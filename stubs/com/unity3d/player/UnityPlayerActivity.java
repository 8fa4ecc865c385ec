// Stand-in for Unity's com.unity3d.player.UnityPlayerActivity (the Unity export's classes jar): the game's
// activity. The engine itself is not here; like the real one it makes itself UnityPlayer.currentActivity.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
    }
}
