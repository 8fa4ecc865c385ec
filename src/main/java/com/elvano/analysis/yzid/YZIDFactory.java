/*
 * Creates the persistent elvano id or restores it. initYZID first checks SharedPreferences. When
 * that is empty, it restores the id from a JSON file on external storage, or builds a new one from
 * device identifiers. A new id is written to SharedPreferences (hash under ELVANO_ID, JSON under
 * YZID) and to that file. The file name is the hash of FILE_NAME, inside the PATH_YZ folder on
 * external storage.
 */
package com.elvano.analysis.yzid;

import android.content.Context;
import android.os.Build;

import com.elvano.analysis.yzid.callback.OnYZIDCallback;
import com.elvano.analysis.yzid.executor.ThreadExecutor;
import com.elvano.analysis.yzid.executor.YZIDWriteExecutor;

import java.io.File;

class YZIDFactory {

    private static final String FILE_NAME = "elvano_yzid";
    private static final String PATH_YZ = "elvano";
    public static YZIDFactory instance;
    private ThreadExecutor accountWriteExecutor = new YZIDWriteExecutor();

    private String getUUZUPath() {
        return YZIDFileUtils.getSdcardPath() + File.separator + PATH_YZ;
    }

    public static YZIDFactory getInstance() {
        if (instance == null) {
            instance = new YZIDFactory();
        }
        return instance;
    }


    /**
     * IMEI is read only when isForeign is false, and odid is always "0". The hash is stored before
     * the JSON so that ELVANO_ID is set even if the file write fails.
     */
    private void buildYZID(Context context, boolean isForeign) {
        YZIDBean bean = new YZIDBean();
        if (!isForeign){
            bean.setImei(YZIDUtils.getPhoneImei(context));
        }
        bean.setAndroid_id(YZIDUtils.getANDROID_ID(context));
        bean.setMac_address(YZIDUtils.getMacFromHardware(context));
        bean.setSerial_number(Build.SERIAL);
        bean.setOdid("0");
        bean.build();
        YZIDSharedPreferences.saveString(context, YZIDSharedPreferences.ELVANO_ID, bean.getYzid());
        saveYZID(context, bean.toJsonString());
        AnalysisLog.e(YZIDSharedPreferences.ELVANO_ID, "elvano_id开始生成，判断用户是否授权！");
    }

    /**
     * Restores the id from the sdcard copy, or builds a new one if there is none.
     */
    synchronized void initYZID(Context context, boolean isForeign) {
        // Synchronized so two threads reaching an empty preference do not both build and write
        // different ids.
        String yzid = YZIDSharedPreferences.getString(context, YZIDSharedPreferences.ELVANO_ID, "");
        if (yzid.isEmpty()) {
            YZIDBean bean = new YZIDBean();
            try {
                // readFileContent ends every line with "\n"; JSONObject parsing ignores that
                // trailing whitespace.
                String content = YZIDFileUtils.readFileContent(new File(buildFilePath(FILE_NAME, getUUZUPath())));
                if (!content.isEmpty()) {
                    /**
                     * sdcard
                     */
                    YZIDSharedPreferences.saveString(context, YZIDSharedPreferences.YZID, content);
                    bean.toBean(content);
                    YZIDSharedPreferences.saveString(context, YZIDSharedPreferences.ELVANO_ID, bean.getYzid());
                } else {
                    buildYZID(context, isForeign);
                }

            } catch (Throwable e) {
            }
        }
    }


    private void saveYZID(Context context, String json) {
        if (json != null && !json.isEmpty()) {
            YZIDSharedPreferences.saveString(context, YZIDSharedPreferences.YZID, json);
            saveYZIDToFile(context, json);
        }
    }

    /**
     * write
     */
    private void saveYZIDToFile(Context context, String json) {
        // mkdir creates only the last folder. A plain file sitting at that path is deleted so a
        // folder can be made there.
        File path = new File(getUUZUPath());
        if (!path.exists()) {
            path.mkdir();
        } else {
            if (!path.isDirectory()) {
                path.delete();
                path.mkdir();
            }
        }
        YZIDFileUtils.write(json, buildFile(FILE_NAME, getUUZUPath()));
    }

    /**
     * get cache from sdcard
     */
    private void getYZIDFromSdcard(Context context, final OnYZIDCallback callback) {
        // Reads the file on accountWriteExecutor and passes the content, or "" on failure, to
        // callback on that thread.
        accountWriteExecutor.execute(new YZIDFileUtils.AccountReader(new OnYZIDCallback() {
            @Override
            public void callback(String json) {
                callback.callback(json);
            }
        }, buildFilePath(FILE_NAME, getUUZUPath())));
    }


    private File buildFile(String fileName, String dirPath) {
        return new File(buildFilePath(fileName, dirPath));
    }

    /**
     * Writers and readers must both use this, since the stored name is the hash of fileName, not
     * fileName itself.
     */
    private String buildFilePath(String fileName, String dirPath) {
        String name = MD5Utils.md5Decode32(fileName);
        return dirPath + File.separator + name;
    }

}
