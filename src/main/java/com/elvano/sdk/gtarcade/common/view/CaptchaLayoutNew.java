/*
 * Shows a captcha input row: a text field with an image of the current captcha drawn over its
 * trailing edge, hidden until shown. show asks the server for a new captcha using the app id and
 * device id. refresh, also fired by tapping the image, asks for a new image for the key already
 * held. Both run CaptchaAsyncTask, which downloads the image off the main thread, keeps the key
 * from a response header in mCaptchaKey, and posts the bitmap to the image view. Callers read the
 * typed text and key through getText and getCaptchaKey, and isCorrect checks that something was
 * typed.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.common.util.GtaMonitorUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

import java.io.InputStream;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

public class CaptchaLayoutNew extends FrameLayout {
    private ImageView mImageView;
    private InputLayoutCommon mInputLayout;
    private String mCaptchaKey;
    /**
     * Name of the response header that carries the captcha key.
     */
    private static final String KEY_CAPTCHA = "captcha_key";

    public CaptchaLayoutNew(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mImageView = createCaptcha(context);
        mInputLayout = new InputLayoutCommon(context, 0);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 40));
        // For Arabic the image sits on the left, so the 80 dp padding moves to the left side; it
        // keeps typed text clear of the 60 dp image plus its 12 dp margin, 72 dp in all.
        if ("ar".equals(Locale.getDefault().getLanguage())){
            mInputLayout.setPadding(LayoutUtils.dpToPx(context, 80),0,0,0);
        }else {
            mInputLayout.setPadding(0, 0, LayoutUtils.dpToPx(context, 80), 0);
        }
        mInputLayout.setLayoutParams(layoutParams);
        mInputLayout.setHint(Tools.getString(context, "gta_input_verification_code"));
        addView(mInputLayout);
        // The image is added after the input, so the FrameLayout draws it on top of the field.
        addView(mImageView);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        lp.topMargin = LayoutUtils.dpToPx(context, 10);
        // LinearLayout parameters, so this view is meant to sit in a LinearLayout parent.
        this.setLayoutParams(lp);
        // Starts hidden; show or setCaptchaVisibility(true) makes it appear.
        setVisibility(GONE);
    }

    private ImageView createCaptcha(Context context) {
        FrameLayout.LayoutParams layoutParams;
        if ("ar".equals(Locale.getDefault().getLanguage())){
            layoutParams= new FrameLayout.LayoutParams(LayoutUtils.dpToPx(context, 60), LayoutUtils.dpToPx(context, 36));
            layoutParams.leftMargin = LayoutUtils.dpToPx(context, 12);
            layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        }else{
            layoutParams= new FrameLayout.LayoutParams(LayoutUtils.dpToPx(context, 60), LayoutUtils.dpToPx(context, 36));
            layoutParams.rightMargin = LayoutUtils.dpToPx(context, 12);
            layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        }

        ImageView captcha = new ImageView(context);
        captcha.setLayoutParams(layoutParams);
        // FIT_XY stretches the downloaded bitmap to fill the 60 by 36 dp box without keeping its
        // aspect ratio.
        captcha.setScaleType(ImageView.ScaleType.FIT_XY);
        captcha.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        return captcha;
    }

    public void show(String from) {
        // isShown also depends on the ancestors, so setVisibility may run even when this view is
        // already VISIBLE, with no further effect.
        if (!isShown()) {
            setVisibility(View.VISIBLE);
        }
        // Without a config there is no app id, so no request is sent and the image stays as it
        // was.
        if (SdkManager.getInstance().getConfig() != null) {
            String appIdOfUrl = "?app_id=" + SdkManager.getInstance().getConfig().getAppId();
            String deviceIdOfUrl = "&device_id=" + Tools.getDeviceId(getContext());
            String stringBuilder = "https://sdk.portal.example/sdk/v4/showCaptcha" + appIdOfUrl + deviceIdOfUrl;
            new CaptchaAsyncTask().execute(stringBuilder);
        } else {
            GtaLog.debugLog("SdkManager.getInstance().getConfig() 为空，获取 AppId 失败，无法刷显示证码");
        }

    }


    public void setCaptchaVisibility(boolean show) {
        setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void refresh() {
        if (SdkManager.getInstance().getConfig() != null) {
            String appIdOfUrl = "?app_id=" + SdkManager.getInstance().getConfig().getAppId();
            // Uses the key from the last response that carried the header; before any did, Java
            // string concatenation puts the text null here.
            String captchaKeyOfUrl = "&captcha_key=" + mCaptchaKey;
            String stringBuilder = "https://sdk.portal.example/sdk/v4/refreshCaptcha" + appIdOfUrl + captchaKeyOfUrl;
            // Each call starts a new task; if several overlap, the image from whichever finishes
            // last remains.
            new CaptchaAsyncTask().execute(stringBuilder);
        } else {
            GtaLog.debugLog("SdkManager.getInstance().getConfig() 为空，获取 AppId 失败，无法刷新验证码");
        }

    }

    private class CaptchaAsyncTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... params) {
            // Only the first URL passed to execute is used.
            String stringBuilder = params[0];
            GtaLog.d(stringBuilder);

            Bitmap bitmap;
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(stringBuilder);
            try {
                HttpParams httpParams = httpClient.getParams();
                // Connection timeout of 5000 ms, set through the Apache HttpClient parameter name.
                httpParams.setParameter("http.connection.timeout", 5000);
                HttpResponse httpResponse = httpClient.execute(httpGet);

                // Only status 200 counts as success; any other status is reported as a failure and
                // the method falls through to return null.
                if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    Header[] headers = httpResponse.getHeaders(KEY_CAPTCHA);
                    InputStream inputStream = httpResponse.getEntity().getContent();
                    // The key is replaced only when the header is present, so a response without
                    // it keeps the previous key.
                    if (headers != null && headers.length > 0) {
                        mCaptchaKey = headers[0].getValue();
                    }
                    // decodeStream returns null for data it cannot decode, and onPostExecute then
                    // ignores it.
                    bitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                    return bitmap;
                } else {
                    // The event name follows the request URL: refresh requests report
                    // refreshCaptchaFailed, all others showCaptchaFailed.
                    if (stringBuilder.contains("https://sdk.portal.example/sdk/v4/refreshCaptcha")) {
                        GtaMonitorUtils.getInstance().reportMonitor("refreshCaptchaFailed",
                                "刷新验证码失败",
                                httpResponse.getStatusLine().getStatusCode(),
                                "刷新验证码失败");
                    } else {
                        GtaMonitorUtils.getInstance().reportMonitor("showCaptchaFailed",
                                "显示验证码失败",
                                httpResponse.getStatusLine().getStatusCode(),
                                "显示验证码失败");
                    }
                }
            } catch (Exception e) {
                // Any exception, network errors included, is logged and reported with its hash
                // code as the numeric code and its message as the detail, and then null is
                // returned.
                GtaLog.d(e.getMessage());
                if (stringBuilder.contains("https://sdk.portal.example/sdk/v4/refreshCaptcha")) {
                    GtaMonitorUtils.getInstance().reportMonitor("refreshCaptchaFailed",
                            "刷新验证码失败",
                            e.hashCode(),
                            e.getMessage());
                } else {
                    GtaMonitorUtils.getInstance().reportMonitor("showCaptchaFailed",
                            "显示验证码失败",
                            e.hashCode(),
                            e.getMessage());
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap mBitmap) {
            super.onPostExecute(mBitmap);
            // Runs on the main thread; a null bitmap leaves the previous captcha image in place.
            if (mBitmap != null) {
                mImageView.setImageBitmap(mBitmap);
            }
        }


    }

    public String getCaptchaKey() {
        return mCaptchaKey;
    }

    /**
     * 验证码输入框是否为空
     */
    public boolean isCorrect() {
        boolean result = true;
        // While the captcha row is not on screen, no input is required and the check passes.
        if (!isShown()){
            return result;
        }


        // An empty entry shows the verification-code prompt as a toast and fails the check; any
        // non-empty text passes, since its content is not compared here.
        if (mInputLayout.getText().length() <= 0) {
            ToastUtils.show(getContext(), Tools.getString(getContext(), "gta_input_verification_code"));
            result = false;
        }
        return result;
    }

    public String getText() {
        return mInputLayout.getText();
    }

    public void setInputType(int inputType) {
        mInputLayout.setInputType(inputType);
    }
}
