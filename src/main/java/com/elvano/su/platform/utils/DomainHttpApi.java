/*
 * Extends MelleRelHttpApi so that every request URL has its domain rewritten before the parent
 * sends it. The overloads without a header pass a null header on to the full-argument versions.
 * The array overloads use only urls[0]. getDomain picks a real and a temporary domain string from
 * row 0 of the China or Test URL table. It decodes both from Base64 once per instance and puts the
 * real domain in place of the temporary one in each URL. Other URL types pass through unchanged.
 */
package com.elvano.su.platform.utils;

import android.text.TextUtils;

import com.mellerel.framework.IHttpRequestJsonCallBack;
import com.mellerel.framework.MelleRelHttpApi;
import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.url.China;
import com.mellerel.framework.url.Test;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.android.framework.crypt.Base64;

import java.util.Map;

import org.json.JSONObject;

public class DomainHttpApi extends MelleRelHttpApi{
    /**
     * Logs under the parent class's simple name, not this subclass's.
     */
    private static final String TAG = MelleRelHttpApi.class.getSimpleName();
    /**
     * realStr and tempStr are filled on the first getDomain call and reused by later calls on the
     * same instance; DomainComImpl creates a new instance for each request, so there the values
     * are looked up again each time.
     */
    private String realStr = null;
    private String tempStr = null;

    public void send(MelleRelHttpMethod method, String url,
            Map<String, String> params, IHttpRequestJsonCallBack callBack) {
        send(method, url, null,params, callBack);
    }

    public void send(MelleRelHttpMethod method, String[] urls,
            Map<String, String> params, IHttpRequestJsonCallBack callBack) {
        send(method, urls, null, params, callBack);
    }

    public JSONObject sendSync(MelleRelHttpMethod method, String url,Map<String, String> params) {
        return sendSync(method, url, null, params);
    }

    public JSONObject sendSync(MelleRelHttpMethod method, String[] urls, Map<String, String> params) {
        return sendSync(method, urls, null, params);
    }

    public void send(MelleRelHttpMethod method, String url,
            Map<String, String> header, Map<String, String> params, IHttpRequestJsonCallBack callBack) {
        super.send(method, getDomain(url), header, params, callBack);
    }

    public void send(MelleRelHttpMethod method, String[] urls,
            Map<String, String> header, Map<String, String> params, IHttpRequestJsonCallBack callBack) {
        // Any further URLs in the array are ignored, and an empty array throws
        // ArrayIndexOutOfBoundsException before anything is sent.
        super.send(method, getDomain(urls[0]), header, params, callBack);
    }

    public JSONObject sendSync(MelleRelHttpMethod method, String url,
            Map<String, String> header, Map<String, String> params) {
        return super.sendSync(method, getDomain(url), header, params);
    }

    public JSONObject sendSync(MelleRelHttpMethod method, String[] urls,
            Map<String, String> header, Map<String, String> params) {
        return super.sendSync(method, getDomain(urls[0]), header, params);
    }

    private String getDomain(String url){
        String retUrl = url;
        BCoreLog.d("result","original url："+retUrl);
        if (MelleRelPublicVariables.SP_URL_TYPE == MelleRelPublicVariables.SP_URL_TYPE_CHINA) {
            // The table is read again whenever either cached string is empty, so a successful
            // lookup happens at most once per instance.
            if (TextUtils.isEmpty(realStr) || TextUtils.isEmpty(tempStr)) {
                // Domain type 1 swaps the two columns of row 0, so the string that would be
                // replaced becomes the one substituted in.
                if (1 == PluginDomain.getDomainType()) {
                    realStr = China.URLS[0][1];
                    tempStr = China.URLS[0][0];
                } else {
                    realStr = China.URLS[0][0];
                    tempStr = China.URLS[0][1];
                }
                // If decoding throws, the exception is swallowed and whichever strings were not
                // yet decoded stay as read from the table.
                try{
                    realStr = new String(Base64.decode(realStr));
                    tempStr = new String(Base64.decode(tempStr));
                }catch (Exception e){
                  //老framework没有做base64加密
                    BCoreLog.d(TAG, "老framework没有做base64加密");
                }
            }
        } else if (MelleRelPublicVariables.SP_URL_TYPE == MelleRelPublicVariables.SP_URL_TYPE_TEST) {
            if (TextUtils.isEmpty(realStr) || TextUtils.isEmpty(tempStr)) {
                if (1 == PluginDomain.getDomainType()) {
                    realStr = Test.URLS[0][1];
                    tempStr = Test.URLS[0][0];
                } else {
                    realStr = Test.URLS[0][0];
                    tempStr = Test.URLS[0][1];
                }
                try{
                    realStr = new String(Base64.decode(realStr));
                    tempStr = new String(Base64.decode(tempStr));
                }catch (Exception e){
                  //老framework没有做base64加密
                    BCoreLog.d(TAG, "老framework没有做base64加密");
                }
            }
        } else {
            // Any URL type other than China or Test skips rewriting entirely.
            return retUrl;
        }
        // A URL already containing the real domain is returned unchanged; otherwise every
        // occurrence of the temporary string is replaced, so a URL containing T becomes the same
        // URL with R in each place T stood.
        if (retUrl.contains(realStr)) {
            return retUrl;
        }
        retUrl = retUrl.replace(tempStr, realStr);
        return retUrl;
    }
}
