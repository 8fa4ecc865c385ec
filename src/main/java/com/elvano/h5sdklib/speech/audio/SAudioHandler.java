/*
 * Records microphone audio as raw PCM into a file on a background task, then converts it to WAV
 * and reports the result. init builds the AudioRecord and fixes the buffer size. start begins
 * capture and launches the task. stop, or the 60 s limit, ends the read loop, and the task's
 * completion then unmutes music, releases the recorder and calls the callback. The recorder is
 * released after every recording, so init must run again before the next start. An optional side
 * thread samples the shared read buffer to report volume while recording.
 */
package com.elvano.h5sdklib.speech.audio;

import android.content.Context;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.AsyncTask;

import com.elvano.h5sdklib.speech.SpeechSdk;
import com.elvano.h5sdklib.speech.callback.SAudioCallBack;
import com.elvano.h5sdklib.speech.util.PcmToWavUtil;
import com.elvano.h5sdklib.utils.H5SDKLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SAudioHandler {


    private static int CACHE_MAX = 60000;//录音时间最大为60s
    private static int CACHE_MIN = 1000;//录音时间至少为1s

    /**
     * Destination for the raw PCM samples; FileOutputStream truncates it, so each recording
     * overwrites the previous one.
     */
    private File file = null;

    private AudioRecord audioRecord = null;
    private int bufferSize = 0;

    /**
     * Wall-clock bounds of the recording; their difference is the duration checked and rounded in
     * onPostExecute.
     */
    private long startTime = 0;
    private long stopTime = 0;
    private Context context = null;
    private IAudioAsync audioAsync = null;

    /**
     * Must run before start: the buffer size fixed here also sizes the task's read buffer, which
     * is created when start builds the task.
     */
    public void init(int channelConfig, int sampleRateInHz, int audioFormat, String filePath) {
        file = new File(filePath);
        bufferSize = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRateInHz, channelConfig, audioFormat, bufferSize);
    }

    /**
     * startTime is taken just before execute, so both the 60 s limit check and the reported
     * duration count from here.
     */
    public void start(Context context, SAudioCallBack callback) {
        H5SDKLog.d("SAudioHandler:start|startRecord");
        this.context = context;
        audioRecord.startRecording();
        audioAsync = new IAudioAsync(callback);
        startTime = System.currentTimeMillis();
        audioAsync.execute(bufferSize);
    }

    /**
     * Only flags the read loop to end; the file is closed and the callback fired later by the
     * task's onPostExecute.
     */
    public void stop() {
        H5SDKLog.d("SAudioHandler:start|stopRecord");
        if (audioRecord != null && audioAsync != null) {
            audioAsync.stop();
        }
    }

    /**
     * Stops and frees the recorder only if it initialized, then drops it so the read loop's null
     * check also ends capture.
     */
    public void releaseAudioRecord() {
        if (audioRecord != null) {
            if (AudioRecord.STATE_INITIALIZED == audioRecord.getState()) {
                audioRecord.stop();
                audioRecord.release();
            }
            audioRecord = null;
        }
    }

    public AudioRecord getAudioRecord() {
        return audioRecord;
    }

    private class IAudioAsync extends AsyncTask<Integer, Double, String> {

        private SAudioCallBack callback = null;
        private boolean isRecord = true;
        private boolean isAuto = false;
        /**
         * Shared with the volume thread, which reads whatever block was read last.
         */
        byte[] buffer = new byte[bufferSize];
        int len = 0;

        public IAudioAsync(SAudioCallBack callback) {
            this.callback = callback;
        }

        @Override
        protected String doInBackground(Integer... integers) {
            // Music is muted for the length of the recording and unmuted again in onPostExecute.
            if (context != null) {
                SPlayManager.getInstance().lowVoice(context);
            }
            return writeDataToFile(integers[0]);
        }

        @Override
        protected void onPostExecute(String path) {
            super.onPostExecute(path);
            if (context != null) {
                SPlayManager.getInstance().lagerVoice(context);
            }
            releaseAudioRecord();
            // A null path means writeDataToFile hit an IOException.
            if (path == null) {
                callback.onCompleted(-1050, "the SDK internal error", 0, path);
                return;
            }
            int time = (int) (stopTime - startTime);
            H5SDKLog.d("SAudioHandler:onPostExecute|时长为：" + time);
            // Recordings under 1000 ms are discarded together with their PCM file.
            if (time < CACHE_MIN) {
                H5SDKLog.d("SAudioHandler:onPostExecute|录音时间" + (stopTime - startTime) + "ms不超过1秒，不要。" + path);
                if (new File(path).exists()) {
                    new File(path).delete();
                }
                callback.onCompleted(-1021, "the recording time is too short", 0, null);
                return;
            }
            // Rounds the duration up to whole seconds and caps it at 60, e.g. 2300 ms gives 3 and
            // 61500 ms gives 60.
            int timeLeft = time % 1000;
            time = time / 1000;
            time = timeLeft != 0 ? (time + 1) : time;
            time = time > 60 ? 60 : time;
            // Maps e.g. .../pcm/a.pcm to .../wav/a.wav; the PCM file is left in place.
            String outPath = path.replace(".pcm", ".wav").replace("/pcm/", "/wav/");
            H5SDKLog.d("SAudioHandler:onPostExecute|开始格式转换输出路径为：" + outPath);
            new PcmToWavUtil().pcmToWav(path, outPath);
            H5SDKLog.d("SAudioHandler:onPostExecute|格式转换结束");
            if (isAuto) {
                callback.onCompleted(2, "", time, outPath);
            } else {
                callback.onCompleted(3, "", time, outPath);
            }
        }

        @Override
        protected void onProgressUpdate(Double... values) {
            super.onProgressUpdate(values);
            callback.onLoading(values[0]);
        }

        public void stop() {
            stopTime = System.currentTimeMillis();
            isRecord = false;
        }

        private String writeDataToFile(int blockSize) {
            H5SDKLog.d("SAudioHandler:writeDataToFile");
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                H5SDKLog.d("SAudioHandler:writeDataToFile|开始读取数据");
                loadVolume();
                // Ends when isRecord turns false, through the caller's stop or checkTime, or when
                // the recorder has been released.
                while (isRecord && audioRecord != null) {
                    len = audioRecord.read(buffer, 0, blockSize);
                    checkTime();
                    if (AudioRecord.ERROR_INVALID_OPERATION != len) {
                        fos.write(buffer);
                    }
                }
                H5SDKLog.d("SAudioHandler:writeDataToFile|读取数据完毕");
                return file.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.flush();
                        fos.close();
                    } catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        private void loadVolume() {
            if (!SpeechSdk.volumeable) {
                return;
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (isRecord) {
                        try {
                            Thread.sleep(SpeechSdk.volumeTime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        long v = 0;
                        for (int i = 0; i < buffer.length; i++) {
                            v += buffer[i] * buffer[i];
                        }
                        // Level in decibels: ten times log10 of the summed squared samples divided
                        // by the last read count.
                        double result = Math.log10((double) v / (double) len) * 10;
                        publishProgress(result);
                    }
                }
            }).start();
        }

        private void checkTime() {
            // After 60000 ms since start, marks the stop as automatic so onPostExecute reports
            // state 2 instead of 3.
            if ((System.currentTimeMillis() - startTime) > CACHE_MAX) {
                isAuto = true;
                stop();
            }
        }
    }
}
