/*
 * Loads a JSON config file from the app's assets and returns one named top-level object from it.
 * The parsed root is cached in the singleton together with the name of the file it came from.
 * Repeated lookups in the same file parse it only once, while asking for a different file reads it
 * again and replaces the cache.
 */
package com.prinodor.gnms.fuction.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseUrls {

    /**
     * Parsed root of the last file that read and parsed successfully; stays null until then.
     */
    private  JSONObject urlModule;
    private  String urlFileName;
    private BaseUrls(){}

    public static synchronized BaseUrls getInstance(){
        return InstanceImpl.mInstance;
    }

    public JSONObject getUrlConfig(Context context,String moduleName){
        return getUrlConfigByFile(context,moduleName,"base_config.json");
    }

    public JSONObject getUrlConfigByFile(Context context,String moduleName,String fileName){
        // A cache hit needs both a parsed root and the same file name; TextUtils.equals also
        // counts two nulls as equal.
        if (urlModule == null || !TextUtils.equals(urlFileName, fileName)){
            String urls = readFileToString(context,fileName);
            if (TextUtils.isEmpty(urls)){
                return null;
            }
            try {
                urlModule = new JSONObject(urls);
                urlFileName = fileName;
                // The root is cached before this lookup, so a missing or non-object module key
                // still returns null but keeps the file cached.
                return urlModule.getJSONObject(moduleName);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }else {
            try {
                return urlModule.getJSONObject(moduleName);
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Lines are joined with no separator, so line breaks disappear. Any read error is swallowed
     * and returns what was appended so far, which the caller treats as no config when it is empty.
     */
    private String readFileToString(Context context,String fileName){
        StringBuffer sb = new  StringBuffer();
        try{
            InputStream fis = context.getAssets().open(fileName);
            BufferedReader br =new  BufferedReader( new InputStreamReader(fis, "UTF-8"));
            sb.append(br.readLine());
            while (br.ready()){
                String str = br.readLine();
                if (str == null){
                    str ="";
                }
                sb.append(str);
            }
            br.close();
            fis.close();
        }catch (Exception e){
        }
        return sb.toString();
    }

    /**
     * Class initialization creates mInstance lazily, on the first call to getInstance, and only
     * once.
     */
    private static class InstanceImpl{
        private  static final BaseUrls mInstance = new BaseUrls();
    }
}
