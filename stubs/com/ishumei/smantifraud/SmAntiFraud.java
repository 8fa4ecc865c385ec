// Stand-in for com.ishumei.smantifraud.SmAntiFraud (Shumei anti-fraud SDK; its RequestParams2 bean is in
// src/main/java). No Shumei server here: create() makes the device id from the organization, app id and
// the device's ANDROID_ID, and a registered callback receives it on the main thread.
package com.ishumei.smantifraud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Set;

public class SmAntiFraud {
    private static String deviceId;

    public static void create(Context context, SmOption option) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(
                    (option.organization + "|" + option.appId + "|" + androidId).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            deviceId = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void registerServerIdCallback(final IServerSmidCallback callback) {
        final String id = deviceId;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (id != null) {
                callback.onSuccess(id);
            } else {
                callback.onError(-1);
            }
        });
    }

    public static String getSDKVersion() {
        return "standin";
    }

    public interface IServerSmidCallback {
        void onSuccess(String serverId);

        void onError(int errorCode);
    }

    public static class SmOption {
        private String organization;
        private String appId;

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setArea(String area) {
        }

        public void setUrl(String url) {
        }

        public void setConfUrl(String confUrl) {
        }

        public void setPublicKey(String publicKey) {
        }

        public void setNotCollect(Set<String> notCollect) {
        }
    }
}
