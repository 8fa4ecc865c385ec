/*
 * Uploads a local recording file and reports the outcome to page JavaScript. startUpload reads a
 * file path and three callback names from the JS parameter map. It builds a JSON token naming the
 * file with a timestamp in seconds, RSA-encrypts it with a public key read from the app assets,
 * and Base64-encodes it. It then posts the token and the file together as the request body.
 * Progress, success and failure each become a callback URL, built by JSCache, that the web view
 * loads.
 */
package com.elvano.h5sdklib.utils;

import android.app.Activity;

import com.elvano.android.framework.CryptUtils;
import com.elvano.android.framework.HttpUtils;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.h5sdklib.view.H5SDKWebView;

import java.io.File;
import java.io.IOException;
import java.security.PublicKey;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 录音上传
 *
 */
public class RecordUpload {
    /*录音上传的url*/
    private static final String RECORD_UPLOAD_URL = "https://sdkcgi.example/Api/upload/h5sdk";

    /**
     * Returns as soon as the request is queued, and results reach the page only through the
     * callbacks. If anything fails before sending, a stack trace is printed and no callback fires.
     */
    public void startUpload(Map<String, String> jsParamsMap, Activity act, H5SDKWebView webView) {
        try {
            //解析js参数
            final String jsongParam = jsParamsMap.get("resId");
            final String resultCallBack = jsParamsMap.get("resultCallBack");
            final String progressCallBack = jsParamsMap.get("progressCallBack");
            // The failure callback name is read under the key failCallback, with a lower-case b,
            // unlike the other two keys.
            final String failCallBack = jsParamsMap.get("failCallback");

            //组装上传token
            JSONObject rsaJson = new JSONObject();
            JSONArray data = new JSONArray();
            //组装file里面的数据
            RequestParams params = new RequestParams();
            // Unix time in seconds, cast to int; for example, 1700000000123 ms gives 1700000000.
            int ts = (int) (System.currentTimeMillis() /1000);

            //组装上传的token
            H5SDKLog.d("RecordUpload:startUpload|\u5f55\u97f3\u7684\u8def\u5f84\u4e3a\uff1a"+jsongParam);
            File uploadFile = new File(jsongParam);
            final String fileName  = uploadFile.getName();
            // Only the file name goes into the token, not the full path, so a path ending in
            // /rec/a.amr yields ["a.amr"].
            data.put(0,fileName);
            rsaJson.put("count",1);
            rsaJson.put("data",data);
            rsaJson.put("ts",ts);

            PublicKey publicKey = RSAUtils.loadPublicKey(act.getResources().getAssets().open("rsa_public_key.pem"));
            byte[] encryptByte = RSAUtils.encryptData(rsaJson.toString().getBytes(), publicKey);
            String afterEncrypt = CryptUtils.base64Encode(encryptByte);
            //end token

            params.addBodyParameter("token",afterEncrypt);
            params.addBodyParameter("file", uploadFile);

            HttpUtils h = new HttpUtils();
            h.send(HttpRequest.HttpMethod.POST, RECORD_UPLOAD_URL, params, new RequestCallBack<String>() {

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    // Only upload progress is reported; download progress for the response is
                    // ignored.
                    if (isUploading) {
                        //当前进度为current/total
                        //使用js回调
                        double frate  = total > 0 ? ((double) current / total) : 0;
                        // frate is the uploaded fraction; for example, 512 of 2048 bytes gives
                        // 0.25, and a total of 0 gives 0 instead of a division by zero.
                        H5SDKLog.d("RecordUpload:upLoad|\u4e0a\u4f20\u4e2d\uff0c\u8fdb\u5ea6\u4e3a\uff1a"+frate);
                        // frate+"" passes the fraction as its decimal text, such as "0.25".
                        String callbackUrl = JSCache.getCallBackUrl(progressCallBack,frate+"");
                        webView.loadUrl(callbackUrl);
                    }
                }

                @Override
                public void onSuccess(String responseInfo) {
                    H5SDKLog.d("RecordUpload:upLoad|\u54cd\u5e94\u4e3a\uff1a" + responseInfo);
                    try {
                        JSONObject responseJson = new JSONObject(responseInfo);
                        String status = responseJson.getString("status");
                        // Only a status of exactly "0" counts as success, and any other status
                        // triggers the failure callback with a fixed message.
                        if(status.equals("0")){
                            //返回有数据，继续解析，先解析出返回的url
                            JSONObject jsonData = responseJson.getJSONObject("data");
                            String returnUrl  = jsonData.getString("url");
                            // The file name is appended to the returned url with no separator
                            // added, so "base/" and "a.amr" give "base/a.amr".
                            String param = returnUrl+fileName;//组装成一个新的整个的url
                            String callbackUrl = JSCache.getCallBackUrl(resultCallBack,param);
                            webView.loadUrl(callbackUrl);
                        }else{
                            //上传失败，调用js统一方法
                            String callbackUrl = JSCache.getCallBackUrl(failCallBack,"\u4e0a\u4f20\u5931\u8d25");
                            webView.loadUrl(callbackUrl);
                        }
                    } catch (JSONException e) {
                        // A malformed response, or a missing status, data or url key, only prints
                        // a trace, and the page gets no callback.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    //上传失败
                    H5SDKLog.d("RecordUpload:upLoad|\u5931\u8d25\uff1a"+msg+",code:"+error.getExceptionCode());
                    //调用js统一方法
                    String callbackUrl = JSCache.getCallBackUrl(failCallBack,"\u4e0a\u4f20\u5931\u8d25:"+msg);
                    // The HTTP library's message is appended to the fixed failure text.
                    webView.loadUrl(callbackUrl);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // Also catches the NullPointerException from new File(null) when resId is absent.
            e.printStackTrace();
        }
    }
}
