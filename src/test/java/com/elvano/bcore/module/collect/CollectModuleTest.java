package com.elvano.bcore.module.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.elvano.bcore.module.collect.utils.DeviceInfoUtil;
import com.mellerel.openapi.MelleRel;
import com.obsatix.supersdklib.Game;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import standin.server.StandInServer;

/** Module collectsdk: the background device report started by init (foreign build) and its ids. */
@RunWith(RobolectricTestRunner.class)
public class CollectModuleTest {

    /** As in a new process: no report made or counted, no token refused, no fingerprint id known. */
    @Before
    public void newProcess() throws Exception {
        Field reported = CollectModule.class.getDeclaredField("isReport");
        reported.setAccessible(true);
        reported.set(CollectModule.getInstance(), false);
        Field fingerprint = DeviceInfoUtil.class.getDeclaredField("mFingerprintId");
        fingerprint.setAccessible(true);
        fingerprint.set(null, "");
        Field yzid = DeviceInfoUtil.class.getDeclaredField("mYzId");
        yzid.setAccessible(true);
        yzid.set(null, "");
        Field refused = CollectHandler.class.getDeclaredField("flag");
        refused.setAccessible(true);
        refused.set(CollectHandler.getInstance(), false);
        Field reports = CollectHandler.class.getDeclaredField("reportCount");
        reports.setAccessible(true);
        reports.set(CollectHandler.getInstance(), 0);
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
    public void expiredTokenIsRenewedAndTheReportMade() {
        RuntimeEnvironment.getApplication().getSharedPreferences("collect_sp_name", Context.MODE_PRIVATE).edit()
                .putString("token", "token-of-an-old-server").putLong("expired", System.currentTimeMillis() / 1000 + 3600).commit();
        int before = StandInServer.requests().size();
        Game.start();
        long end = System.currentTimeMillis() + 20000;
        while (MelleRel.invokeString("collectsdk", "getFingerprintId", null).isEmpty() && System.currentTimeMillis() < end) {
            Game.idle(200);
        }
        boolean renewed = false;
        for (StandInServer.Request request : StandInServer.requests().subList(before, StandInServer.requests().size())) {
            renewed |= request.path.equals("/api/get-token/report_device_info");
        }
        assertTrue("token asked again after the report was refused", renewed);
        assertNotEquals("token-of-an-old-server", RuntimeEnvironment.getApplication()
                .getSharedPreferences("collect_sp_name", Context.MODE_PRIVATE).getString("token", ""));
        assertTrue(MelleRel.invokeString("collectsdk", "getFingerprintId", null).startsWith("fp_"));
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
