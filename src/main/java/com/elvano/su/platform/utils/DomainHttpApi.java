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
    private static final String TAG = MelleRelHttpApi.class.getSimpleName();
    private String realStr = null;
    private String tempStr = null;

    public void send(MelleRelHttpMethod paramMelleRelHttpMethod, String paramString,
            Map<String, String> paramMap, IHttpRequestJsonCallBack paramIHttpRequestJsonCallBack) {
        send(paramMelleRelHttpMethod, paramString, null,paramMap, paramIHttpRequestJsonCallBack);
    }

    public void send(MelleRelHttpMethod paramMelleRelHttpMethod, String[] paramString,
            Map<String, String> paramMap, IHttpRequestJsonCallBack paramIHttpRequestJsonCallBack) {
        send(paramMelleRelHttpMethod, paramString, null, paramMap, paramIHttpRequestJsonCallBack);
    }

    public JSONObject sendSync(MelleRelHttpMethod paramMelleRelHttpMethod, String paramString,Map<String, String> paramMap) {
        return sendSync(paramMelleRelHttpMethod, paramString, null, paramMap);
    }

    public JSONObject sendSync(MelleRelHttpMethod paramMelleRelHttpMethod, String[] paramString, Map<String, String> paramMap) {
        return sendSync(paramMelleRelHttpMethod, paramString, null, paramMap);
    }

    public void send(MelleRelHttpMethod paramMelleRelHttpMethod, String paramString,
            Map<String, String> paramMap1, Map<String, String> paramMap2, IHttpRequestJsonCallBack paramIHttpRequestJsonCallBack) {
        super.send(paramMelleRelHttpMethod, getDomain(paramString), paramMap1, paramMap2, paramIHttpRequestJsonCallBack);
    }

    public void send(MelleRelHttpMethod paramMelleRelHttpMethod, String[] paramString,
            Map<String, String> paramMap1, Map<String, String> paramMap2, IHttpRequestJsonCallBack paramIHttpRequestJsonCallBack) {
        super.send(paramMelleRelHttpMethod, getDomain(paramString[0]), paramMap1, paramMap2, paramIHttpRequestJsonCallBack);
    }

    public JSONObject sendSync(MelleRelHttpMethod paramMelleRelHttpMethod, String paramString,
            Map<String, String> paramMap1, Map<String, String> paramMap2) {
        return super.sendSync(paramMelleRelHttpMethod, getDomain(paramString), paramMap1, paramMap2);
    }

    public JSONObject sendSync(MelleRelHttpMethod paramMelleRelHttpMethod, String[] paramString,
            Map<String, String> paramMap1, Map<String, String> paramMap2) {
        return super.sendSync(paramMelleRelHttpMethod, getDomain(paramString[0]), paramMap1, paramMap2);
    }

    private String getDomain(String url){
        String retUrl = url;
        BCoreLog.d("result","original url："+retUrl);
        if (MelleRelPublicVariables.SP_URL_TYPE == MelleRelPublicVariables.SP_URL_TYPE_CHINA) {
            if (TextUtils.isEmpty(realStr) || TextUtils.isEmpty(tempStr)) {
                if (1 == PluginDomain.getDomainType()) {
                    realStr = China.URLS[0][1];
                    tempStr = China.URLS[0][0];
                } else {
                    realStr = China.URLS[0][0];
                    tempStr = China.URLS[0][1];
                }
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
            return retUrl;
        }
        if (retUrl.contains(realStr)) {
            return retUrl;
        }
        retUrl = retUrl.replace(tempStr, realStr);
        return retUrl;
    }
}
