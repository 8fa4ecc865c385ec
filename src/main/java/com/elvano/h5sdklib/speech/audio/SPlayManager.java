/*
 * Plays one audio file at a time through a lazily created shared instance. It mutes the music
 * stream while playback runs and unmutes it when playback completes or is stopped. Starting a new
 * file stops the current one and tells that file's callback it was interrupted. playingId holds
 * the current file path and is cleared on completion or stop, and isPause follows pausePlay and
 * rePlay.
 */
package com.elvano.h5sdklib.speech.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.elvano.h5sdklib.speech.callback.SPlayCallBack;
import com.elvano.h5sdklib.utils.H5SDKLog;

import java.io.IOException;

public class SPlayManager {

    private static SPlayManager instance;
    private MediaPlayer mediaPlayer = null;
    private SPlayCallBack callback = null;

    public boolean isPause = false;
    public String playingId = "";

    private AudioManager audioManager = null;

    private SPlayManager() {

    }

    public static SPlayManager getInstance() {
        if (instance == null) {
            instance = new SPlayManager();
        }
        return instance;
    }

    /**
     * Mutes music only when its volume is above zero; the AudioManager comes from the first
     * context passed in and is kept.
     */
    public void lowVoice(Context context) {
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != 0) {
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
        }
    }

    /**
     * Unmutes music unconditionally; the recorder also calls this when a recording finishes.
     */
    public void lagerVoice(Context context) {
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
    }

    public void startPlay(final Context context, String filePath, final SPlayCallBack callback) {
        this.playingId = filePath;
        // playingId is already set, so a null path leaves it null.
        if (filePath == null) {
            callback.onCompleted(-1052, "file does not exist");
            return;
        }
        if (mediaPlayer != null) {
            H5SDKLog.d("SPlayManager:startPlay|已经有音频在播放了,停止播放");
            // stopPlay runs before the new callback is stored, so the -1061 notice reaches the
            // previous caller.
            stopPlay();
            this.callback.onCompleted(-1061, "play the interrupt");
        }
        mediaPlayer = new MediaPlayer();
        this.callback = callback;
        // Plays on the ring stream, so muting music in lowVoice does not silence this playback.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                lagerVoice(context);
                H5SDKLog.d("SPlayManager:startPlay|播放完毕");
                playingId = "";
                if (SPlayManager.this.mediaPlayer != null) {
                    SPlayManager.this.mediaPlayer.release();
                }
                SPlayManager.this.mediaPlayer = null;
                callback.onCompleted(1, "success");
            }
        });
        H5SDKLog.d("SPlayManager:startPlay|filePath="+filePath);
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            mediaPlayer.setVolume(1.0f, 1.0f);
            // Muting happens only after prepare succeeds, so a file that fails to load leaves
            // music untouched and only reports -1050.
            lowVoice(context);
            mediaPlayer.start();
        } catch (IllegalStateException | IOException e) {
            e.printStackTrace();
            callback.onCompleted(-1050, "the SDK internal error");
        }
    }

    public void pausePlay() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            H5SDKLog.d("SPlayManager:pausePlay|暂停播放");
            mediaPlayer.pause();
            isPause = true;
        }
    }

    public void rePlay() {
        if (mediaPlayer != null) {
            H5SDKLog.d("SPlayManager:rePlay|从中断点开始播放");
            mediaPlayer.start();
            isPause = false;
        }
    }

    /**
     * Releases the player without calling any callback and resets pause state and playingId.
     */
    public void stopPlay() {
        if (mediaPlayer != null) {
            H5SDKLog.d("SPlayManager:stopPlay|停止播放");
            isPause = false;
            playingId = "";
            mediaPlayer.release();
            mediaPlayer = null;
            if (audioManager != null) {
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            }
        }
    }
}
