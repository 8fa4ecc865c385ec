package com.obsatix.supersdklib;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * The program's start (README "Start"): builds MelleRelLibActivity through its lifecycle with the stand-in
 * server up, then performs the game's part given in -Dgame, calls separated by ';':
 * <pre>
 *   Class.method(args)      public method, static or on getInstance(); class by full name, or simple name in
 *                           com.mellerel.openapi / com.obsatix.supersdklib / com.yz.unity (nested: MelleRel.lifecycle)
 *   activity.method(args)   public method of the running activity
 *   click("text")           clicks the view showing that text on the screen shown
 *   type("field", "text")   types into the field showing that text or hint ("" = first field)
 *   screen()                prints the texts on the screen shown
 *   png("file.png")         writes a picture of the screen shown
 *   wait(ms)                lets that much time pass
 * An activity the code starts is opened on top of the one shown, and the one below is shown again when it finishes.
 * </pre>
 * Arguments are JSON values: strings, numbers, booleans, objects (maps), arrays (a string for byte[] gives its UTF-8 bytes). Activity/Context parameters get the
 * running activity and callback-interface parameters a proxy printing each call; neither is written.
 * Each result, callback and Unity message is printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameStart {
    private static final String[] PACKAGES = {"", "com.mellerel.openapi.", "com.obsatix.supersdklib.", "com.yz.unity."};

    private Activity activity;
    /** the activities under the one shown, newest first */
    private final ArrayDeque<ActivityController<? extends Activity>> below = new ArrayDeque<>();
    private ActivityController<? extends Activity> shown;
    private int toasts;

    @Test
    public void start() throws Exception {
        activity = Game.start();
        shown = Game.controller();
        System.out.println("started " + activity.getClass().getName());
        settle(1000);
        for (String call : split(System.getProperty("game", ""))) {
            System.out.println("> " + call);
            try {
                perform(call);
            } catch (Throwable e) {
                Throwable cause = e instanceof java.lang.reflect.InvocationTargetException ? e.getCause() : e;
                System.out.println("error: " + cause);
            }
            settle(1000);
        }
        // let the work the calls started (HTTP, background reports) end before Robolectric resets the device
        settle(3000);
    }

    private void perform(String call) throws Exception {
        int open = call.indexOf('(');
        if (open < 0 || !call.endsWith(")")) {
            throw new IllegalArgumentException("expected name(args): " + call);
        }
        String name = call.substring(0, open).trim();
        List<Object> args = JSON.parseArray("[" + call.substring(open + 1, call.length() - 1) + "]");
        switch (name) {
            case "wait":
                settle(((Number) args.get(0)).longValue());
                return;
            case "click":
                View view = find(String.valueOf(args.get(0)), false);
                // a tap on a text reaches the clickable view it stands in
                for (View up = view; up != null && !view.isClickable(); up = up.getParent() instanceof View ? (View) up.getParent() : null) {
                    view = up.isClickable() ? up : view;
                }
                System.out.println("click " + view.getClass().getSimpleName() + " '" + args.get(0) + "': " + view.performClick());
                return;
            case "type":
                EditText field = (EditText) find(String.valueOf(args.get(0)), true);
                field.setText(String.valueOf(args.get(1)));
                System.out.println("typed into " + field.getClass().getSimpleName());
                return;
            case "screen":
                for (View root : roots()) {
                    System.out.println("window " + root.getClass().getSimpleName() + ": " + texts(root, new ArrayList<>()));
                }
                return;
            case "png":
                png(String.valueOf(args.get(0)));
                return;
            default:
                call(name, args);
        }
    }

    private void call(String name, List<Object> args) throws Exception {
        int dot = name.lastIndexOf('.');
        String owner = name.substring(0, dot);
        String methodName = name.substring(dot + 1);
        Class<?> cls = "activity".equals(owner) ? activity.getClass() : findClass(owner);
        Exception last = null;
        for (Method method : cls.getMethods()) {
            if (!method.getName().equals(methodName)) {
                continue;
            }
            Object[] values;
            try {
                values = convert(method, args);
            } catch (Exception e) {
                last = e;
                continue;
            }
            if (values == null) {
                continue;
            }
            Object target = null;
            if (!Modifier.isStatic(method.getModifiers())) {
                target = cls.isInstance(activity) ? activity : cls.getMethod("getInstance").invoke(null);
            }
            Object result = method.invoke(target, values);
            System.out.println("result: " + (method.getReturnType() == void.class ? "(void)" : text(result)));
            return;
        }
        throw new NoSuchMethodException(name + " taking " + args.size() + " argument(s)" + (last == null ? "" : ": " + last));
    }

    private Class<?> findClass(String name) throws ClassNotFoundException {
        for (String pkg : PACKAGES) {
            String candidate = pkg + name;
            while (true) {
                try {
                    return Class.forName(candidate);
                } catch (ClassNotFoundException e) {
                    int dot = candidate.lastIndexOf('.');
                    if (dot <= pkg.length() - 1 || dot < 0) {
                        break;
                    }
                    candidate = candidate.substring(0, dot) + "$" + candidate.substring(dot + 1);
                }
            }
        }
        throw new ClassNotFoundException(name);
    }

    /** The arguments for the method, or null when the count does not fit. */
    private Object[] convert(Method method, List<Object> args) throws Exception {
        Class<?>[] types = method.getParameterTypes();
        Object[] values = new Object[types.length];
        int next = 0;
        for (int i = 0; i < types.length; i++) {
            Class<?> type = types[i];
            if (type.isInstance(activity) && (Context.class.isAssignableFrom(type) || type == Context.class)) {
                values[i] = activity;
            } else if (type.isInterface() && !Map.class.isAssignableFrom(type) && !Collection.class.isAssignableFrom(type)
                    && type != CharSequence.class) {
                values[i] = printing(type);
            } else {
                if (next >= args.size()) {
                    return null;
                }
                values[i] = value(args.get(next++), type);
            }
        }
        return next == args.size() ? values : null;
    }

    private Object value(Object arg, Class<?> type) throws Exception {
        if (arg == null) {
            return null;
        }
        String text = arg instanceof String ? (String) arg : JSON.toJSONString(arg);
        if (type == String.class || type == CharSequence.class || type == Object.class) {
            return type == Object.class ? arg : text;
        } else if (type == int.class || type == Integer.class) {
            return Integer.parseInt(text);
        } else if (type == long.class || type == Long.class) {
            return Long.parseLong(text);
        } else if (type == float.class || type == Float.class) {
            return Float.parseFloat(text);
        } else if (type == double.class || type == Double.class) {
            return Double.parseDouble(text);
        } else if (type == boolean.class || type == Boolean.class) {
            return Boolean.parseBoolean(text);
        } else if (type == org.json.JSONObject.class) {
            return new org.json.JSONObject(text);
        } else if (type == org.json.JSONArray.class) {
            return new org.json.JSONArray(text);
        } else if (Map.class.isAssignableFrom(type)) {
            return JSON.parseObject(text);
        } else if (type == byte[].class && arg instanceof String) {
            return text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        } else if (type.isArray() && type.getComponentType().isPrimitive()) {
            return JSON.parseObject(text, type);
        } else if (type.isArray()) {
            return JSON.parseArray(text, type.getComponentType()).toArray((Object[]) java.lang.reflect.Array.newInstance(type.getComponentType(), 0));
        } else if (List.class.isAssignableFrom(type)) {
            return JSON.parseArray(text);
        }
        return JSON.parseObject(text, type);
    }

    /** A callback that prints each call it receives. */
    private Object printing(Class<?> type) {
        InvocationHandler handler = (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    case "equals":
                        return proxy == args[0];
                    default:
                        return type.getSimpleName() + " proxy";
                }
            }
            System.out.println("callback " + type.getSimpleName() + "." + method.getName()
                    + (args == null ? "()" : Arrays.deepToString(args)));
            Class<?> r = method.getReturnType();
            if (r == boolean.class) {
                return false;
            } else if (r.isPrimitive() && r != void.class) {
                return r == long.class ? 0L : r == float.class ? 0f : r == double.class ? 0d : 0;
            }
            return null;
        };
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
    }

    private static String text(Object result) {
        if (result != null && result.getClass().isArray()) {
            return JSON.toJSONString(result);
        }
        return String.valueOf(result);
    }

    /** Opens the activities the code started; shows the one below again when the top one finishes. */
    private void follow() throws Exception {
        Intent next;
        while ((next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            ComponentName component = next.getComponent();
            if (component == null) {
                System.out.println("started " + next + " (outside the program)");
                continue;
            }
            below.push(shown);
            shown.pause().stop();
            shown = Robolectric.buildActivity(Class.forName(component.getClassName()).asSubclass(Activity.class), next).setup();
            activity = shown.get();
            System.out.println("opened " + component.getClassName());
        }
        while (activity.isFinishing() && !below.isEmpty()) {
            System.out.println("closed " + activity.getClass().getName());
            org.robolectric.shadows.ShadowActivity closed = Shadows.shadowOf(activity);
            Intent request = activity.getIntent();
            shown.pause().stop().destroy();
            shown = below.pop();
            shown.restart();
            activity = shown.get();
            try {
                // its result goes back to the activity that asked for it
                Shadows.shadowOf(activity).receiveResult(request, closed.getResultCode(), closed.getResultIntent());
            } catch (RuntimeException notForResult) {
                // started without asking for a result
            }
            shown.resume();
        }
    }

    /** Lets time pass, printing toasts as they appear. */
    private void settle(long millis) throws Exception {
        for (long passed = 0; passed <= millis; passed += 100) {
            Game.idle(100);
            follow();
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                View view = ShadowToast.getLatestToast().getView();
                while (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
                    view = ((ViewGroup) view).getChildAt(0);
                }
                CharSequence text = view instanceof TextView ? ((TextView) view).getText() : ShadowToast.getTextOfLatestToast();
                if (text != null) {
                    System.out.println("toast: " + text);
                }
            }
        }
    }

    /** The views of each window shown, the activity first. */
    private List<View> roots() {
        List<Object> hidden = new ArrayList<>();
        for (ActivityController<? extends Activity> under : below) {
            hidden.add(under.get());
            hidden.add(under.get().getWindow().getDecorView());
        }
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            Context owner = root == null ? null : root.getContext();
            while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) {
                owner = ((android.content.ContextWrapper) owner).getBaseContext();
            }
            if (root != null && root.isShown() && !hidden.contains(root) && !hidden.contains(owner)) {
                roots.add(root);
            }
        }
        return roots;
    }

    private View find(String text, boolean field) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = find(roots.get(i), text, field);
            if (found != null) {
                return found;
            }
        }
        throw new IllegalStateException("no " + (field ? "field" : "view") + " '" + text + "' on the screen");
    }

    private static View find(View view, String text, boolean field) {
        if (view.isShown() && view instanceof TextView && (!field || view instanceof EditText)) {
            TextView tv = (TextView) view;
            if (field && text.isEmpty()
                    || text.equals(String.valueOf(tv.getText()).trim())
                    || field && tv.getHint() != null && text.equals(tv.getHint().toString())) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text, field);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> texts(View view, List<String> into) {
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    private void png(String file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        int width = Math.max(1, decor.getWidth());
        int height = Math.max(1, decor.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        List<View> roots = roots();
        if (roots.remove(decor)) {
            decor.draw(canvas);
        }
        for (View root : roots) {
            if (root.getLayoutParams() instanceof WindowManager.LayoutParams
                    && (((WindowManager.LayoutParams) root.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(0x99000000);
            }
            canvas.save();
            canvas.translate((width - root.getWidth()) / 2f, (height - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + file + " (" + width + "x" + height + ")");
    }

    /** Splits at ';' outside strings and brackets. */
    private static List<String> split(String calls) {
        List<String> list = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        int depth = 0;
        boolean quoted = false;
        for (int i = 0; i < calls.length(); i++) {
            char c = calls.charAt(i);
            if (quoted) {
                if (c == '\\' && i + 1 < calls.length()) {
                    current.append(c).append(calls.charAt(++i));
                    continue;
                }
                quoted = c != '"';
            } else if (c == '"') {
                quoted = true;
            } else if (c == '(' || c == '{' || c == '[') {
                depth++;
            } else if (c == ')' || c == '}' || c == ']') {
                depth--;
            } else if (c == ';' && depth == 0) {
                if (current.toString().trim().length() > 0) {
                    list.add(current.toString().trim());
                }
                current.setLength(0);
                continue;
            }
            current.append(c);
        }
        if (current.toString().trim().length() > 0) {
            list.add(current.toString().trim());
        }
        return list;
    }
}
