package com.elvano.sdk.gtarcade.module.login;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.callback.AuthInfo;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.GameConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.server.GtarcadeRoutes;
import standin.server.StandInServer;

/** The game's side and the person's side of the gtarcade screens in tests. */
public final class Screens {
    /** every callback the game received, as "method(args)" */
    public static final List<String> ANSWERS = new CopyOnWriteArrayList<>();

    private Screens() {
    }

    private static boolean configured;

    /** Sets the game's settings on the account server (the defaults plus the given key, value pairs). */
    public static void config(String... keyValues) {
        GtarcadeRoutes.CONFIG.clear();
        GtarcadeRoutes.CONFIG.put("isOpenGdpr", "0");
        GtarcadeRoutes.CONFIG.put("useActivationCode", "0");
        GtarcadeRoutes.CONFIG.put("bindRegisteredAc", "0");
        GtarcadeRoutes.CONFIG.put("jpRechargeLimit", "0");
        GtarcadeRoutes.CONFIG.put("LoginMethodOrder", "0_1_2_3");
        GtarcadeRoutes.CONFIG.put("forgotpwdUrl", "https://accounts.example/password");
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            GtarcadeRoutes.CONFIG.put(keyValues[i], keyValues[i + 1]);
        }
        configured = true;
    }

    /** The game's activity with the SDK initialised as the game's scripts do it. */
    public static Activity game() {
        StandInServer.start();
        SCREENS.clear();
        try {
            // a new game process on a new phone: no login state or device id kept from an earlier test
            java.lang.reflect.Field field = LoginManager.class.getDeclaredField("sLoginManager");
            field.setAccessible(true);
            field.set(null, null);
            field = Tools.class.getDeclaredField("mDeviceId");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, Long.toHexString(System.nanoTime()));
        com.elvano.sdk.gtarcade.config.SdkConfig.getInstance().setLoginAccount(null);
        if (!configured) {
            config();
        }
        configured = false;
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        ANSWERS.clear();
        GameConfig config = new GameConfig().setAppId("1001").setAppKey("app-key").setChannel("google");
        config.setGameId("1001");
        config.setOpId("1");
        SdkManager.getInstance().init(game, config, callback(com.elvano.sdk.gtarcade.callback.InitCallback.class));
        idle(() -> !PreferenceTools.getString(game, "gtarcade_config").isEmpty());
        ANSWERS.clear();
        return game;
    }

    /** A callback of the game that records each call. */
    @SuppressWarnings("unchecked")
    public static <T> T callback(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            StringBuilder call = new StringBuilder(method.getName()).append('(');
            for (int i = 0; args != null && i < args.length; i++) {
                Object arg = args[i];
                if (arg instanceof AuthInfo) {
                    arg = "type=" + ((AuthInfo) arg).getAccountType() + " uuid=" + ((AuthInfo) arg).getUuid();
                }
                call.append(i > 0 ? ", " : "").append(arg);
            }
            ANSWERS.add(call.append(')').toString());
            return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
        });
    }

    private static final List<org.robolectric.android.controller.ActivityController<SdkActivity>> SCREENS = new java.util.ArrayList<>();

    /** Idles the main looper (HTTP answers come from other threads) until done; finished screens are destroyed. */
    public static void idle(BooleanSupplier done) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            for (org.robolectric.android.controller.ActivityController<SdkActivity> screen : new java.util.ArrayList<>(SCREENS)) {
                if (screen.get().isFinishing()) {
                    SCREENS.remove(screen);
                    screen.pause().stop().destroy();
                }
            }
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out; answers: " + ANSWERS);
    }

    /** Waits for an answer starting with prefix and returns it. */
    public static String answer(String prefix) {
        idle(() -> ANSWERS.stream().anyMatch(a -> a.startsWith(prefix)));
        return ANSWERS.stream().filter(a -> a.startsWith(prefix)).findFirst().get();
    }

    /** Shows the next SDK screen that was started with the given model. */
    public static SdkActivity open(String model) {
        Intent[] found = new Intent[1];
        idle(() -> {
            Intent next;
            while (found[0] == null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                String started = next.getStringExtra("model");
                if (started != null && started.endsWith("." + model)) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        Intent intent = found[0];
        org.robolectric.android.controller.ActivityController<SdkActivity> screen = Robolectric.buildActivity(SdkActivity.class, intent).setup();
        SCREENS.add(screen);
        return screen.get();
    }

    /** Clicks the view showing the text of the string key. */
    public static void click(Activity screen, String key) {
        clickText(screen.getWindow().getDecorView(), Tools.getString(screen, key));
    }

    /** Clicks the view under root showing the text. */
    public static void clickText(View root, String text) {
        idle(() -> find(root, text) != null);
        View view = find(root, text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle(() -> true);
    }

    /** Types text into the n-th input field of the screen. */
    public static void type(Activity screen, int n, String text) {
        List<EditText> fields = new java.util.ArrayList<>();
        collect(screen.getWindow().getDecorView(), fields);
        fields.get(n).setText(text);
    }

    /** Ticks every check box of the screen (agreement boxes). */
    public static void tick(Activity screen) {
        tick(screen.getWindow().getDecorView());
    }

    private static void tick(View view) {
        if (view instanceof android.widget.CompoundButton) {
            ((android.widget.CompoundButton) view).setChecked(true);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tick(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<EditText> fields) {
        if (view instanceof EditText) {
            fields.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), fields);
            }
        }
    }
}
