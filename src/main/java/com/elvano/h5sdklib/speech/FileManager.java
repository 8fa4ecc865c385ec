/*
 * Prepares and tidies local storage for speech recordings and builds their paths. init picks
 * external storage under im/speech when write permission is granted and media is mounted,
 * otherwise the app's files directory under speech. It then creates the pcm and wav folders,
 * deletes files older than two days and keeps only the newest ten in each. getDirectory repeats
 * the same choice at call time but returns the path set in SpeechConfig first, so a configured
 * path is never created or cleaned here. init must run before the path and name methods, since
 * they read the stored activity.
 */
package com.elvano.h5sdklib.speech;

import android.app.Activity;
import android.os.Environment;
import android.text.TextUtils;

import com.elvano.h5sdklib.speech.util.PermissionUtils;
import com.elvano.h5sdklib.utils.BitmapUpload;
import com.elvano.h5sdklib.utils.H5SDKLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileManager {

    private Activity activity;
    private static FileManager instance;

    private FileManager() {
    }

    public static FileManager getInstance() {
        if (instance == null) {
            instance = new FileManager();
        }
        return instance;
    }

    public void init(Activity activity) {
        // Kept for the later getDirectory and getFileName calls.
        this.activity = activity;
        H5SDKLog.d("FileManager:init|check file");
        if (PermissionUtils.checkWriteExternalStorage(activity) && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            initDirect(Environment.getExternalStorageDirectory() + "/im/speech/pcm");
            initDirect(Environment.getExternalStorageDirectory() + "/im/speech/wav");
            // Age pruning runs before the count trim, so the trim only ranks files that survived
            // it.
            DeleteFileTwoDayAgo(Environment.getExternalStorageDirectory() + "/im/speech/pcm");
            DeleteFileTwoDayAgo(Environment.getExternalStorageDirectory() + "/im/speech/wav");
            initFiles(Environment.getExternalStorageDirectory() + "/im/speech/pcm", COUNT_PCM);
            initFiles(Environment.getExternalStorageDirectory() + "/im/speech/wav", COUNT_WAV);
        } else {
            initDirect(activity.getFilesDir().getAbsolutePath() + "/speech/pcm");
            initDirect(activity.getFilesDir().getAbsolutePath() + "/speech/wav");
            DeleteFileTwoDayAgo(activity.getFilesDir().getAbsolutePath() + "/speech/pcm");
            DeleteFileTwoDayAgo(activity.getFilesDir().getAbsolutePath() + "/speech/wav");
            initFiles(activity.getFilesDir().getAbsolutePath() + "/speech/pcm", COUNT_PCM);
            initFiles(activity.getFilesDir().getAbsolutePath() + "/speech/wav", COUNT_WAV);
        }
        H5SDKLog.d("FileManager:init|check complete");
    }

    private void initDirect(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    // 删除两天前的文件
    private void DeleteFileTwoDayAgo(String path) {
        File f = new File(path);

        if (!f.isDirectory()) {
            return;
        }
        // 得到文件夹中的所有文件
        File[] files = new File(path).listFiles();
        H5SDKLog.d("FileManager:DeleteFileTwoDayAgo|check direct:" + path);
        // 遍历所有文件,如果文件修改日期超过两天,则删除此文件
        for (int i = 0; i < files.length; i++) {

            // Age is measured from the current clock, so a file stamped in the future is not
            // removed here; a non-empty subfolder is not removed either, as File.delete fails on
            // it.
            if ((System.currentTimeMillis() - files[i].lastModified()) > TWO_DAY) {

                H5SDKLog.d("FileManager:DeleteFileTwoDayAgo|超过两天的文件删除:" + files[i].getAbsolutePath());
                files[i].delete();
            }
        }
    }

    /**
     * @param deleteCount 保留文件的数量
     */
    private void initFiles(String path, int deleteCount) {
        File f = new File(path);

        if (!f.isDirectory()) {
            return;
        }
        // 得到文件夹中的所有文件
        File[] files = new File(path).listFiles();
        H5SDKLog.d("FileManager:initFiles|check direct:" + path);
        // Builds a newest-first list by selection: each pass starts from the first unsorted file
        // and takes any unsorted file with a strictly later time, so ties keep array order. With
        // 13 files and a limit of 10, the three oldest are deleted; at or below the limit nothing
        // is touched.
        if (files.length > deleteCount) {
            List<File> list = new ArrayList<File>();
            for (int i = 0; i < files.length; i++) {
                File temp = null;
                for (int j = 0; j < files.length; j++) {
                    if (!list.contains(files[j])) {
                        temp = files[j];
                        break;
                    }
                }
                // 找到没有排序过的文件里面最时间最大的文件
                for (int j = 0; j < files.length; j++) {
                    if ((files[j].lastModified() - temp.lastModified()) > 0 && !list.contains(files[j])) {
                        temp = files[j];
                    }
                }
                list.add(temp);
            }
            for (int i = deleteCount; i < list.size(); i++) {
                H5SDKLog.d("FileManager:initFiles|delete：" + list.get(i).getName());
                list.get(i).delete();
            }
        }
    }

    private static final int COUNT_PCM = 10;

    private static final int COUNT_WAV = 10;

    // 两天的毫秒数
    private static final long TWO_DAY = 172800000;

    public String getPcmDirectory() {
        return getDirectory() + "/pcm";
    }

    /**
     * The wav folder; SpeechControl looks up .amr playback files here.
     */
    public String getAmrDirectory() {
        return getDirectory() + "/wav";
    }

    private String getDirectory() {
        String path = SpeechConfig.getInstance().getmLocalPath();
        if (!TextUtils.isEmpty(path)) {
            return path;
        }
        File file = PermissionUtils.checkWriteExternalStorage(activity) && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? new File(Environment.getExternalStorageDirectory() + "/im/speech") : new File(activity.getFilesDir().getAbsolutePath() + "/speech");
        return file.getAbsolutePath();
    }

    public String getFileName() {
        long timemillions = System.currentTimeMillis();
        // The name is the epoch time in whole seconds, cast to int, followed directly by the
        // device cookie text.
        int time = (int) (timemillions / 1000);
        String id = BitmapUpload.getDeviceCookie(activity);
        return time + id;
    }
}
