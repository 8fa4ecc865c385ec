/*
 * Loads a JSON file from the app's assets, parses it into a JSONObject and returns named
 * sub-objects of it through a process-wide singleton. The parsed object and the name of the file
 * it came from are cached together. Repeated lookups against the same file therefore skip the
 * asset read, and asking for a different file replaces the cache.
 */
package com.elvano.bcore.base;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseUrls {
    /**
     * Parsed root of the last file read. It stays set even when a later path lookup on it fails.
     */
    private JSONObject urlModule;
    private String urlModuleFile;

    private BaseUrls() {

    }

    public static synchronized BaseUrls getInstance() {
        return InstanceImpl.mInstance;
    }

    public JSONObject getUrlConfig(Context context, String path) {
        return getUrlConfigByFile(context, path, "base_config.json");
    }

    public JSONObject getUrlConfigByFile(Context context, String path, String fileName) {
        // Reloads when nothing is cached yet or the requested file differs from the cached one.
        // For example, a call naming base_config.json after a call naming another file re-reads
        // base_config.json.
        if (urlModule == null || !TextUtils.equals(fileName, urlModuleFile)) {
            String json = readFileToString(context, fileName);
            // An empty read returns null and leaves any earlier cache untouched. readFileToString
            // swallows its exceptions, so a missing asset also gives an empty read.
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            try {
                urlModule = new JSONObject(json);
                urlModuleFile = fileName;
                // A missing or non-object path throws JSONException, which is caught. The result
                // is then null while the newly parsed file stays cached.
                JSONObject jsonObject = urlModule.getJSONObject(path);
                return jsonObject;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                return urlModule.getJSONObject(path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private String readFileToString(Context content, String fileName) {
        StringBuffer sb = new StringBuffer();
        try {
            // Lines are joined without separators, which JSON parsing tolerates.
            InputStream is = content.getAssets().open(fileName);
            BufferedReader br = new BufferedReader(new  InputStreamReader(is, "UTF-8"));
            sb.append(br.readLine());
            while (br.ready()) {
                String line = br.readLine();
                line = line == null ? "" : line;
                sb.append(line);
            }
            br.close();
            is.close();
        } catch (Exception e) {
        }
        return sb.toString();
    }

    private static class InstanceImpl {
        private static final BaseUrls mInstance = new BaseUrls();
    }
}
