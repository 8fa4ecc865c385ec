// Stand-in for com.leon.channel.reader.ChannelReader (the "channel" packer's reader): the channel a packer
// writes into the APK's v2 signing block is given here as the system property standin.channel; no v1
// (zip comment) channel is written.
package com.leon.channel.reader;

import java.io.File;

public final class ChannelReader {
    public static String getChannelByV2(File apkFile) {
        return System.getProperty("standin.channel");
    }

    public static String getChannelByV1(File apkFile) {
        return null;
    }
}
