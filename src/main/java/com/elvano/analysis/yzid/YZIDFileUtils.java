/*
 * Reads and writes whole text files on external storage, either inline or on a worker through
 * AccountReader. All IO errors are swallowed: write then leaves no file, and readFileContent
 * returns what it has read so far. getSdcardPath gives the base folder used by YZIDFactory.
 */
package com.elvano.analysis.yzid;

import android.os.Environment;

import com.elvano.analysis.yzid.callback.OnYZIDCallback;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

class YZIDFileUtils {

    /**
     * write
     */
    public static void write(String content, File file) {
        // Empty or null content is never written, so a previous file survives. Otherwise the old
        // file is deleted first.
        if (content != null && !content.isEmpty()) {
            if (file.exists()) {
                file.delete();
            }
            try {
                FileWriter writer = new FileWriter(file);
                writer.write(content);
                writer.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * get file content
     */

    public static String readFileContent(File file) {
        // Returns "" for a missing file. Line breaks are normalized, so "a\r\nb" reads back as
        // "a\nb\n".
        StringBuilder builder = new StringBuilder();
        if (file.exists()) {
            try {
                FileReader reader = new FileReader(file);
                BufferedReader bufferedReader = new BufferedReader(reader);
                String string;
                while ((string = bufferedReader.readLine()) != null) {
                    builder.append(string + "\n");
                }
                bufferedReader.close();
                reader.close();
            } catch (IOException e) {
            }
        }
        return builder.toString();
    }


    /**
     * Runnable for executors; its callback always runs once, with "" if reading throws.
     */
    public static class AccountReader implements Runnable {
        private final OnYZIDCallback callback;
        private final String path;

        AccountReader(OnYZIDCallback callback, String path) {
            this.callback = callback;
            this.path = path;
        }

        @Override
        public void run() {
            try {
                String fileContent = readFileContent(new File(path));
                callback.callback(fileContent);
            } catch (Throwable throwable) {
                callback.callback("");
            }
        }
    }

    private static boolean hasSDCard() {
        return Environment.MEDIA_MOUNTED.endsWith(Environment.getExternalStorageState());
    }

    /**
     * The fallback ends in a slash, so YZIDFactory's joined path gets a doubled separator, which
     * File collapses.
     */
    public static String getSdcardPath() {
        if (hasSDCard()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            return "/sdcard/";
        }
    }

}
