package com.elvano.sdk.refund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvano.sdk.refund.base.RefundOrderDetailsInfo;
import com.elvano.sdk.refund.callback.RefundInitCallback;
import com.elvano.sdk.refund.callback.RefundOrderCallback;
import com.elvano.sdk.refund.config.RefundConfig;
import com.obsatix.supersdklib.Game;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.server.RefundRoutes;
import standin.server.StandInServer;

/** The refund SDK's jobs, called as the game's scripts call them: RefundSdkManager.getInstance(). */
@RunWith(RobolectricTestRunner.class)
public class RefundSdkManagerTest {

    private final List<String> answers = new CopyOnWriteArrayList<String>();
    private final Callback callback = new Callback();
    private Activity game;
    private String gameId;

    private class Callback implements RefundInitCallback, RefundOrderCallback {
        @Override
        public void onSuccess(int code, String message) {
            answers.add("init success " + code);
        }

        @Override
        public void onFailed(int code, String message) {
            answers.add("failed " + code);
        }

        @Override
        public void googleOrder(RefundOrderDetailsInfo detailsInfo) {
            answers.add("googleOrder " + detailsInfo.getOrderId() + " " + detailsInfo.getProductName());
        }

        @Override
        public void onFinish(int code, String action) {
            answers.add("finish " + code + " " + action);
        }

        @Override
        public void onOther(String action, Map<String, Object> dat) {
            answers.add("other " + action);
        }
    }

    @Before
    public void startGame() {
        game = Game.start();
        gameId = "g" + System.nanoTime();
    }

    private String await(String substring) {
        for (int i = 0; i < 200; i++) {
            for (String answer : answers) {
                if (answer.startsWith(substring)) {
                    answers.remove(answer);
                    return answer;
                }
            }
            Game.idle(100);
        }
        fail("no answer '" + substring + "' in " + answers);
        return null;
    }

    /** init with the server's switches, then a check for refund orders of the account. */
    private void initAndCheck(boolean data, boolean allOpen, String account) {
        RefundRoutes.setSwitches(gameId, data, allOpen);
        RefundConfig config = new RefundConfig();
        config.setGameId(gameId);
        config.setOpId("op1");
        config.setSdkName("GTA");
        RefundSdkManager.getInstance().init(game, config, callback);
        await("init success 1");
        RefundSdkManager.getInstance().refundOrder(game, account, callback);
    }

    /** The refund screen the check opened, built through its lifecycle. */
    private RefundSdkActivity screen() {
        Intent intent = null;
        for (int i = 0; i < 200 && intent == null; i++) {
            Game.idle(100);
            intent = shadowOf(game).getNextStartedActivity();
        }
        assertNotNull("no refund screen started; answers " + answers, intent);
        return Robolectric.buildActivity(RefundSdkActivity.class, intent).setup().get();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View find(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1280, 720);
        return find(root, text);
    }

    @Test
    public void initAnswersFailureWithoutConfigElseLoadsTheSwitches() {
        RefundSdkManager.getInstance().init(game, null, callback);
        assertEquals("failed -1", await("failed"));

        initAndCheck(false, false, "ann");
        assertTrue(await("finish 0").startsWith("finish 0 不请求"));
        for (StandInServer.Request request : StandInServer.requests()) {
            assertFalse(request.path.endsWith("/refund/list") && gameId.equals(request.param("game_id")));
        }
    }

    @Test
    public void refundOrdersAreListedAndTheTappedOneGoesToTheGame() {
        RefundRoutes.addRefundOrder(gameId, "bob", "{\"order_id\":\"GPA.2\",\"cp_order_id\":\"cp2\",\"product_name\":\"Gems\",\"server_name\":\"S1\"}");
        initAndCheck(true, false, "bob");
        RefundSdkActivity screen = screen();
        assertNotNull(find(screen, "Gems"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, screen.getRequestedOrientation());
        assertNotNull(find(screen, "refunded through Google Play"));
        find(screen, "Pay again").performClick();
        assertEquals("googleOrder GPA.2 Gems", await("googleOrder"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aReplenishmentPaymentIsLeftOutOfTheNextCheck() {
        RefundRoutes.addRefundOrder(gameId, "cid", "{\"order_id\":\"GPA.3\",\"cp_order_id\":\"cp3\",\"product_name\":\"Gold\",\"server_name\":\"S1\"}");
        initAndCheck(true, false, "cid");
        screen();
        RefundSdkManager.getInstance().pullRefundOrder(game, "{\"code\":1,\"data\":\"super_refund_new_oid=GPA.3\"}");
        assertTrue(await("finish 0").contains("退款订单信息为空"));
        assertNull(shadowOf(game).getNextStartedActivity());

        RefundSdkManager.getInstance().pullRefundOrder(game, "{\"code\":0,\"msg\":\"declined\"}");
        assertEquals("finish 0 谷歌补单失败:declined", await("finish 0"));
    }

    @Test
    public void otherChannelRefundsOpenTheGuideScreenWithCustomerService() {
        RefundRoutes.setRefundState(gameId, "eve", 2, true);
        initAndCheck(true, true, "eve");
        RefundSdkActivity screen = screen();
        assertNotNull(find(screen, "Orders of game " + gameId + " were refunded through another channel"));
        find(screen, "Contact customer service").performClick();
        assertEquals("other contact_customer_service", await("other"));
        screen.onBackPressed();
        assertEquals("finish 0 玩家主动关闭了引导补单界面", await("finish 0"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backKeyClosesTheListUnlessForcedThenFails() {
        RefundRoutes.addRefundOrder(gameId, "fay", "{\"order_id\":\"GPA.6\",\"cp_order_id\":\"cp6\",\"product_name\":\"Gems\",\"server_name\":\"S1\"}");
        initAndCheck(true, false, "fay");
        RefundSdkActivity screen = screen();
        screen.onBackPressed();
        assertEquals("finish 0 玩家主动关闭了补单界面", await("finish 0"));
        assertTrue(screen.isFinishing());

        RefundRoutes.setRefundState(gameId, "fay", 1, false);
        RefundSdkManager.getInstance().refundOrder(game, "fay", callback);
        RefundSdkActivity forced = screen();
        forced.onBackPressed();
        assertEquals("failed -1", await("failed"));
    }
}
