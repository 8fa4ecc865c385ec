package com.elvano.bcore.module.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.elvano.bcore.module.collect.utils.DeviceInfoUtil;
import com.mellerel.openapi.MelleRel;
import com.obsatix.supersdklib.Game;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import standin.server.StandInServer;

/** Module collectsdk: the background device report started by init (foreign build) and its ids. */
@RunWith(RobolectricTestRunner.class)
public class CollectModuleTest {

    /** As in a new process: the report not yet made, no fingerprint id known. */
    @Before
    public void newProcess() throws Exception {
        Field reported = CollectModule.class.getDeclaredField("isReport");
        reported.setAccessible(true);
        reported.set(CollectModule.getInstance(), false);
        Field fingerprint = DeviceInfoUtil.class.getDeclaredField("mFingerprintId");
        fingerprint.setAccessible(true);
        fingerprint.set(null, "");
    }

    @Test
    public void backgroundReportGetsTheFingerprintId() {
        Game.start();
        long end = System.currentTimeMillis() + 20000;
        String fingerprint = "";
        while (fingerprint.isEmpty() && System.currentTimeMillis() < end) {
            Game.idle(200);
            fingerprint = MelleRel.invokeString("collectsdk", "getFingerprintId", null);
        }
        assertTrue(fingerprint, fingerprint.startsWith("fp_"));
        boolean token = false;
        boolean report = false;
        for (StandInServer.Request request : StandInServer.requests()) {
            token |= request.path.equals("/api/get-token/report_device_info") && "4001".equals(request.param("app_id"));
            report |= request.path.equals("/api/report/report_device_info") && request.text().contains("\"device_info\"");
        }
        assertTrue("token asked", token);
        assertTrue("device reported", report);
    }

    @Test
    public void clientIdIsTheElvanoIdStored() throws Exception {
        Game.start();
        // the elvano id the analysis SDK stores, in the context the collect handler was started with
        Field started = CollectHandler.class.getDeclaredField("mActivity");
        started.setAccessible(true);
        Context context = (Context) started.get(CollectHandler.getInstance());
        context.getSharedPreferences("yzid_sp_name", Context.MODE_PRIVATE).edit().putString("elvano_id", "e5f6").commit();
        assertEquals("e5f6", MelleRel.invokeString("collectsdk", "getClientId", null));
    }
}
