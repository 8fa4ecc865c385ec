package com.elvano.h5sdklib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elvano.h5sdklib.PlayerActivity.MyPlayer;
import com.obsatix.supersdklib.Game;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.nio.charset.StandardCharsets;

/** Module h5sdk as the game calls it, and the page's bridge window.H5SDK as a page calls it. */
@RunWith(RobolectricTestRunner.class)
public class H5PageTest {

    @After
    public void close() {
        H5Page.closeLeftOpen();
    }

    @Test
    public void openShowsThePageWithTheBridgeAndTheUserInfo() {
        H5Page page = H5Page.open();
        assertEquals("https://sdk.service.example/h5/page.html", shadowOf(page.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.view("h5sdk_webAc_lLay_control").getVisibility());
        page.bridge.getUserInfo("onUser");
        JSONObject user = JSON.parseObject(new String(Base64.decode(page.await("onUser", 2000), Base64.DEFAULT), StandardCharsets.UTF_8));
        assertEquals("tk-1", user.getString("ticket"));
        assertEquals("r42", user.getString("roleId"));
        assertEquals("Seven", user.getString("ServerName"));
        assertEquals("op9", user.getString("opid"));
        assertEquals(12, page.bridge.clientVersion("onVersion"));
        assertEquals("12", page.await("onVersion", 2000));
    }

    @Test
    public void aSecondOpenWhileThePageIsUpIsIgnored() {
        H5Page page = H5Page.open();
        Game.invoke("h5sdk", "openH5View", "{\"h5url\":\"https://sdk.service.example/h5/other.html\"}");
        assertNull(shadowOf(page.game).getNextStartedActivity());
    }

    @Test
    public void payProtocolGoesToTheGameAndTheOrderIdBackToThePage() {
        H5Page page = H5Page.open();
        page.bridge.payProtocol("{\"productId\":\"gem60\"}", "onOrder");
        Game.idle(0);
        assertTrue(Game.await("callNativeAPIForPay", 2000).contains("gem60"));
        Game.invoke("h5sdk", "callH5APIForOderID", "{\"orderId\":\"order-77\"}");
        assertEquals("order-77", page.await("onOrder", 2000));
    }

    @Test
    public void commonProtocolGoesToTheGameAndItsAnswerBackToThePage() {
        H5Page page = H5Page.open();
        page.bridge.commonProtocol("{\"action\":\"share\"}", "onCommon");
        Game.idle(0);
        assertTrue(Game.await("callNativeAPIForCommon", 2000).contains("share"));
        Game.invoke("h5sdk", "callH5APIForCommon", "{\"result\":\"done\",\"empty\":\"\"}");
        String answer = new String(Base64.decode(page.await("onCommon", 2000), Base64.DEFAULT), StandardCharsets.UTF_8);
        assertEquals("{\"result\":\"done\"}", answer);
    }

    @Test
    public void closingThePageTellsTheGameOnceAndAllowsReopening() {
        H5Page page = H5Page.open();
        page.bridge.closeH5View();
        Game.idle(0);
        assertTrue(page.activity.isFinishing());
        page.controller.destroy();
        Game.await("H5ViewDidClose", 2000);
        assertEquals(1, Game.answers().split("H5ViewDidClose", -1).length - 1);
        Game.invoke("h5sdk", "openH5View", "{\"h5url\":\"https://sdk.service.example/h5/again.html\"}");
        assertNotNull(shadowOf(page.game).getNextStartedActivity());
    }

    @Test
    public void memoryAndDiskCaches() {
        H5Page page = H5Page.open();
        page.bridge.saveMem("v1", "k");
        page.bridge.getMem("k", "onMem");
        assertEquals("v1", page.await("onMem", 2000));
        page.bridge.saveMem("Kim's 100% \"win\"", "k");
        page.bridge.getMem("k", "onMem");
        assertEquals("Kim's 100% \"win\"", page.await("onMem", 2000));
        page.bridge.removeMem("k");
        page.bridge.getMem("k", "onMem");
        assertEquals("null", page.await("onMem", 2000));
        page.bridge.saveDisk("d1", "k");
        page.bridge.getDisk("k", "onDisk");
        assertEquals("d1", page.await("onDisk", 2000));
        page.bridge.removeDisk("k");
        page.bridge.getDisk("k", "onDisk");
        assertEquals("", page.await("onDisk", 2000));
    }

    @Test
    public void menuNavigationRefreshAndClearCache() throws Exception {
        H5Page page = H5Page.open();
        View menu = page.view("h5sdk_webAc_lLay_control");
        page.bridge.hiddenMenu();
        Game.idle(0);
        assertEquals(View.GONE, menu.getVisibility());
        page.bridge.showMenu();
        Game.idle(0);
        assertEquals(View.VISIBLE, menu.getVisibility());
        shadowOf(page.webView).pushEntryToHistory("https://sdk.service.example/h5/page.html");
        shadowOf(page.webView).pushEntryToHistory("https://sdk.service.example/h5/next.html");
        page.bridge.goBack();
        page.bridge.forward();
        page.bridge.refreshView();
        Game.idle(0);
        assertEquals(1, shadowOf(page.webView).getGoBackInvocations());
        assertEquals(1, shadowOf(page.webView).getGoForwardInvocations());
        assertEquals(1, shadowOf(page.webView).getReloadInvocations());
        page.view("h5sdk_webAc_backBt").performClick();
        assertEquals(2, shadowOf(page.webView).getGoBackInvocations());
        File cache = new File(page.activity.getCacheDir(), "webviewCache");
        assertTrue(new File(cache, "page.bin").getParentFile().mkdirs() && new File(cache, "page.bin").createNewFile());
        page.bridge.clearCache();
        Game.idle(0);
        assertTrue(shadowOf(page.webView).wasClearCacheCalled());
        assertTrue(!cache.exists());
    }

    @Test
    public void loadErrorShowsTheErrorPageWhoseButtonsRefreshAndClose() {
        H5Page page = H5Page.open();
        shadowOf(page.webView).getWebViewClient().onReceivedError(page.webView, -2, "no network", "https://sdk.service.example/h5/page.html");
        assertEquals(View.VISIBLE, page.view("error_view").getVisibility());
        assertEquals("网络连接失败，请检查网络", ((TextView) page.view("error_text")).getText().toString());
        page.view("error_refresh").performClick();
        assertEquals(View.GONE, page.view("error_view").getVisibility());
        assertEquals(1, shadowOf(page.webView).getReloadInvocations());
        page.view("error_close").performClick();
        Game.await("H5ViewDidClose", 2000);
    }

    @Test
    public void alertWithButtonsAnswersTheButtonTappedAndWithoutButtonsToasts() {
        H5Page page = H5Page.open();
        page.bridge.alert("{\"title\":\"T\",\"message\":\"sure?\",\"buttons\":[]}", "onAlert");
        Game.idle(0);
        assertEquals("T\nsure?", ShadowToast.getTextOfLatestToast());
        page.bridge.alert("{\"title\":\"T\",\"message\":\"sure?\",\"buttons\":[\"No\",\"Yes\"]}", "onAlert");
        Game.idle(0);
        View yes = null;
        ShadowWindowManagerImpl windows = Shadow.extract(page.activity.getSystemService(Context.WINDOW_SERVICE));
        for (View root : windows.getViews()) {
            yes = root.findViewWithTag("Yes") != null ? root.findViewWithTag("Yes") : yes;
        }
        assertNotNull("no dialog button", yes);
        yes.performClick();
        assertEquals("Yes", page.await("onAlert", 2000));
    }

    @Test
    public void pausingThePageStopsItsAudio() {
        H5Page page = H5Page.open();
        page.controller.pause();
        assertEquals("javascript:stopAudio()", shadowOf(page.webView).getLastLoadedUrl());
        assertTrue(shadowOf(page.webView).wasOnPauseCalled());
    }

    @Test
    public void systemBrowserOpensTheLinkAndClosesThePage() {
        H5Page page = H5Page.open();
        page.bridge.openSystemBrowser("https://www.cloudflare.com/");
        Game.idle(0);
        Intent view = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.cloudflare.com/", view.getDataString());
        Game.await("H5ViewDidClose", 2000);
    }

    @Test
    public void playVideoStartsThePlayer() {
        H5Page page = H5Page.open();
        page.bridge.playVideo("https://sdk.service.example/h5/intro.mp4");
        Game.idle(0);
        Intent play = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(MyPlayer.class.getName(), play.getComponent().getClassName());
        assertEquals("https://sdk.service.example/h5/intro.mp4", play.getStringExtra("URL"));
    }
}
