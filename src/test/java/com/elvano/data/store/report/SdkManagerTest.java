package com.elvano.data.store.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.elvano.data.store.report.internal.DataStoreHandler;
import com.elvano.data.store.report.internal.PayDataInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.server.AnalysisRoutes;
import standin.server.StandInServer;

/** The data store as the game's scripts call it: pay rows are stored, uploaded and deleted once accepted. */
@RunWith(RobolectricTestRunner.class)
public class SdkManagerTest {

    private static PayDataInfo pay(String orderId) {
        PayDataInfo info = new PayDataInfo();
        info.setEvent("recharge");
        info.setGameId("1001");
        info.setOpId("1");
        info.setPackageName("com.obsatix.supersdklib");
        info.setProductId("gem_60");
        info.setMellerelOrderId(orderId);
        info.setEventType(2);
        return info;
    }

    @Test
    public void payRowIsUploadedAndDeletedWhenAccepted() throws Exception {
        StandInServer.start();
        SdkManager.getInstance().init(RuntimeEnvironment.getApplication());
        assertTrue(SdkManager.getInstance().reportPayData("pay_result", "AnalysisPayData", pay("order-ds-1")));

        JSONObject received = null;
        for (int i = 0; i < 100 && received == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(50);
            for (JSONObject row : AnalysisRoutes.PAY_ROWS) {
                if ("order-ds-1".equals(row.getString("mellerel_order_id")) || row.toJSONString().contains("order-ds-1")) {
                    received = row;
                }
            }
        }
        assertTrue("pay row not uploaded: " + AnalysisRoutes.PAY_ROWS, received != null);
        assertEquals("gem_60", received.getString("product_id"));
        for (int i = 0; i < 50 && DataStoreHandler.getInstance().hasData(); i++) {
            Thread.sleep(50);
        }
        assertFalse(DataStoreHandler.getInstance().hasData());
    }

    @Test
    public void payDataNeedsItsRequiredFields() {
        SdkManager.getInstance().init(RuntimeEnvironment.getApplication());
        PayDataInfo noProduct = pay("order-ds-2");
        noProduct.setProductId("");
        assertFalse(SdkManager.getInstance().reportPayData("pay_result", "AnalysisPayData", noProduct));
        PayDataInfo wrongType = pay("order-ds-3");
        wrongType.setEventType(3);
        assertFalse(SdkManager.getInstance().reportPayData("pay_result", "AnalysisPayData", wrongType));
        assertFalse(SdkManager.getInstance().reportEvent("", "AnalysisPayData", "{}"));
    }

    @Test
    public void customDataIsStoredWithItsMap() throws Exception {
        SdkManager.getInstance().init(RuntimeEnvironment.getApplication());
        assertTrue(SdkManager.getInstance().reportCustomData("custom_ds", "custom", java.util.Collections.singletonMap("gold", (Object) "7")));
        for (int i = 0; i < 50; i++) {
            Thread.sleep(50);
            for (com.elvano.data.store.report.internal.InternalInfo row : DataStoreHandler.getInstance().queryDatas()) {
                if ("custom_ds".equals(row.getEventId())) {
                    assertEquals("7", JSONObject.parseObject(row.toJson().getString("extra")).getString("gold"));
                    return;
                }
            }
        }
        throw new AssertionError("custom data not stored");
    }
}
