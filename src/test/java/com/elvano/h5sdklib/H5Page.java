package com.elvano.h5sdklib;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.elvano.h5sdklib.WebActivity.H5SDK;
import com.elvano.h5sdklib.WebActivity.WebViewActivity;
import com.elvano.h5sdklib.bean.JSWebObject;
import com.elvano.h5sdklib.utils.ResourceKey;
import com.elvano.h5sdklib.view.H5SDKWebView;
import com.obsatix.supersdklib.Game;

import org.json.JSONException;
import org.json.JSONTokener;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** An H5 page opened by the game (MelleRel "h5sdk" openH5View), seen as the page sees it: the bridge window.H5SDK. */
final class H5Page {
    final Activity game;
    final ActivityController<WebViewActivity> controller;
    final WebViewActivity activity;
    final H5SDKWebView webView;
    final JSWebObject bridge;
    /** every javascript: URL the page was given, in order */
    final List<String> js = new ArrayList<>();

    private H5Page(Activity game, Intent started) {
        this.game = game;
        controller = Robolectric.buildActivity(WebViewActivity.class, started).setup();
        activity = controller.get();
        webView = view("h5sdk_webAc_wv");
        bridge = (JSWebObject) shadowOf(webView).getJavascriptInterface("H5SDK");
    }

    static H5Page open(String params) {
        Activity game = Game.start();
        Game.invoke("h5sdk", "openH5View", params);
        Intent started = shadowOf(game).getNextStartedActivity();
        assertNotNull("openH5View started no page", started);
        return new H5Page(game, started);
    }

    static H5Page open() {
        return open("{\"h5url\":\"https://sdk.service.example/h5/page.html\",\"ticket\":\"tk-1\",\"server_id\":\"s7\","
                + "\"server_name\":\"Seven\",\"role_id\":\"r42\",\"role_name\":\"Hero\",\"level\":\"30\",\"vip_grade\":\"2\","
                + "\"opid\":\"op9\",\"extend\":\"{\\\"showToolbar\\\":\\\"1\\\"}\",\"cache_policy\":\"2\"}");
    }

    @SuppressWarnings("unchecked")
    <T extends View> T view(String id) {
        return (T) activity.getWindow().getDecorView().findViewById(ResourceKey.getIdIdentifier(activity, id));
    }

    /**
     * Runs the main looper task by task (background threads in real time) until the page is called back with fn;
     * its argument as the page's script reads it (the javascript: URL percent-decoded, the literal parsed).
     */
    String await(String fn, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (System.currentTimeMillis() < end) {
            do {
                if (!looper.isIdle()) {
                    looper.runOneTask();
                }
                String url = shadowOf(webView).getLastLoadedUrl();
                if (url != null && url.startsWith("javascript:") && (js.isEmpty() || !js.get(js.size() - 1).equals(url))) {
                    js.add(url);
                }
            } while (!looper.isIdle());
            for (String url : js) {
                if (url.startsWith("javascript:" + fn + "(")) {
                    js.remove(url);
                    try {
                        return String.valueOf(new JSONTokener(Uri.decode(url.substring(fn.length() + 12, url.length() - 1))).nextValue());
                    } catch (JSONException e) {
                        throw new AssertionError(url, e);
                    }
                }
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("the page was not called back with " + fn + "; it got " + js);
        return null;
    }

    /** Closes what a test left open, so the next open is not taken for a second one. */
    static void closeLeftOpen() {
        if (H5SDK.getInstance().view != null) {
            H5SDK.getInstance().view.remove();
        }
        H5SDK.getInstance().clickTime = 0;
    }
}
