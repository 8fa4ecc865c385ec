// Stand-in for com.geetest.captcha.GTCaptcha4Client (Geetest captcha v4). No captcha page here: the person's
// answer is the system property standin.geetest = "<pass token>"; with it the captcha passes (onSuccess(true,
// result JSON with captcha_id, lot_number, pass_token, gen_time, captcha_output)), without it the person
// closes the captcha (onFailure with Geetest's cancel code -14460). Answers come on the main thread.
package com.geetest.captcha;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class GTCaptcha4Client {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String captchaId;
    private OnSuccessListener successListener;
    private OnFailureListener failureListener;
    private OnWebViewShowListener webViewShowListener;

    public static GTCaptcha4Client getClient(Context context) {
        return new GTCaptcha4Client();
    }

    public GTCaptcha4Client init(String captchaId) {
        this.captchaId = captchaId;
        return this;
    }

    public GTCaptcha4Client addOnSuccessListener(OnSuccessListener listener) {
        successListener = listener;
        return this;
    }

    public GTCaptcha4Client addOnFailureListener(OnFailureListener listener) {
        failureListener = listener;
        return this;
    }

    public GTCaptcha4Client addOnWebViewShowListener(OnWebViewShowListener listener) {
        webViewShowListener = listener;
        return this;
    }

    public GTCaptcha4Client verifyWithCaptcha() {
        final String passToken = System.getProperty("standin.geetest");
        handler.post(() -> {
            if (webViewShowListener != null) {
                webViewShowListener.onWebViewShow();
            }
            try {
                if (passToken != null && !passToken.isEmpty()) {
                    JSONObject result = new JSONObject()
                            .put("captcha_id", captchaId)
                            .put("lot_number", UUID.randomUUID().toString().replace("-", ""))
                            .put("pass_token", passToken)
                            .put("gen_time", String.valueOf(System.currentTimeMillis() / 1000))
                            .put("captcha_output", passToken);
                    if (successListener != null) {
                        successListener.onSuccess(true, result.toString());
                    }
                } else if (failureListener != null) {
                    failureListener.onFailure(new JSONObject().put("code", "-14460")
                            .put("msg", "The verification was canceled by the user").toString());
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
        return this;
    }

    public void cancel() {
        handler.removeCallbacksAndMessages(null);
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }

    public interface OnSuccessListener {
        void onSuccess(boolean status, String response);
    }

    public interface OnFailureListener {
        void onFailure(String error);
    }

    public interface OnWebViewShowListener {
        void onWebViewShow();
    }
}
