package com.elvano.h5sdklib.speech.util;

import com.elvano.h5sdklib.utils.H5SDKLog;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 给录音的pcm数据加上wav头：8000Hz、单声道、16位
 */
public class PcmToWavUtil {
    private static final int SAMPLE_RATE = 8000;
    private static final int CHANNELS = 1;
    private static final int BITS = 16;

    public void pcmToWav(String inFilename, String outFilename) {
        try (FileInputStream in = new FileInputStream(inFilename);
             FileOutputStream out = new FileOutputStream(outFilename)) {
            long pcmLength = in.getChannel().size();
            out.write(header(pcmLength));
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            H5SDKLog.d("PcmToWavUtil:pcmToWav|转换失败：" + e);
        }
    }

    private static byte[] header(long pcmLength) {
        long byteRate = SAMPLE_RATE * CHANNELS * BITS / 8;
        long riffLength = pcmLength + 36;
        byte[] h = new byte[44];
        put(h, 0, "RIFF");
        putInt(h, 4, riffLength);
        put(h, 8, "WAVE");
        put(h, 12, "fmt ");
        putInt(h, 16, 16);
        h[20] = 1; // PCM
        h[22] = (byte) CHANNELS;
        putInt(h, 24, SAMPLE_RATE);
        putInt(h, 28, byteRate);
        h[32] = (byte) (CHANNELS * BITS / 8);
        h[34] = (byte) BITS;
        put(h, 36, "data");
        putInt(h, 40, pcmLength);
        return h;
    }

    private static void put(byte[] h, int at, String s) {
        for (int i = 0; i < 4; i++) {
            h[at + i] = (byte) s.charAt(i);
        }
    }

    private static void putInt(byte[] h, int at, long v) {
        for (int i = 0; i < 4; i++) {
            h[at + i] = (byte) (v >> (8 * i));
        }
    }
}
