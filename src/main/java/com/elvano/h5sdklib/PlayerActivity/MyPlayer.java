package com.elvano.h5sdklib.PlayerActivity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.elvano.h5sdklib.utils.H5SDKLog;
import com.elvano.h5sdklib.utils.ResourceKey;

/**
 * 全屏播放H5传来的视频地址（extra "URL"）
 */
public class MyPlayer extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceKey.getLayoutIdentifier(this, ResourceKey.layout.H5SDK_PLAYER_ACTIVITY));
        String url = getIntent().getStringExtra("URL");
        H5SDKLog.d("MyPlayer:onCreate|播放地址：" + url);
        VideoView video = findViewById(ResourceKey.getIdIdentifier(this, ResourceKey.id.JC_VIDEO));
        video.setMediaController(new MediaController(this));
        video.setVideoPath(url);
        video.start();
    }
}
