/*
 * Shows the SDK splash image in one of several ways. showLogo moves to the UI thread and asks
 * getSplashModel for a mode string, which is read once from mellerel_config.json and then cached
 * in preferences. "1" starts SplashActivity, and "2" overlays a full-screen ImageView on the
 * activity's content. Any other value shows the image in a toast, or through SplashV23Manager on
 * API 24 and 25. The overlay and toast paths both prefer an asset named for the screen's aspect
 * ratio, computed by calLogo, and fall back to the given file name.
 */
package com.mellerel.bcore.platform.internal.common.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.mellerel.bcore.platform.internal.common.screenutil.NotchScreenManager;
import com.mellerel.bcore.platform.internal.common.splash.SplashActivity;
import com.mellerel.bcore.platform.internal.common.splash.SplashV23Manager;
import com.elvano.sdk.gtarcade.common.view.toast.ToastCompat;
import com.mellerel.framework.constant.PreferenceTools;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.utils.AppUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

import org.json.JSONObject;

/**
 * @description 平台的工具类
 */

public class PlatformUtils {
    
    /**
     * 显示这个 Splash screen
     * @param context 显示到的这个context
     * @param fileName 默认的 Splash screen 图片文件名
     * @param isEnabled 是否显示
     */
    public static void showLogo(final Activity context, final String fileName, final boolean isEnabled) {


        if (!isEnabled) {
            BCoreLog.d("do not display the splash screen");
            return;
        }

        // Everything runs on the UI thread, which the view and toast code need, and which also
        // binds the Handlers created in showSplashNew to the main looper.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BCoreLog.d("show splash logo");
                // The try covers every mode, so any Throwable while choosing or showing the splash
                // is only printed and the activity gets no splash.
                try {


                    String configSplash = getSplashModel(context);
                    if("1".equals(configSplash)) {
                        PlatformUtils.showSplashActivity(context);
                    } else if ("2".equals(configSplash)) { // 新的表示格式
                        // 设置在刘海区域能显示

                        NotchScreenManager.getInstance().setDisplayInNotch(context);

                        PlatformUtils.showSplashNew(context, fileName);
                    } else {
                        PlatformUtils.showToast(context, fileName);
                    }

                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns the stored mode whenever the preference holds anything other than an empty string.
     * Otherwise it reads splash_model from the config file, uses "0" on a missing key, an empty
     * value or any read or parse error, and saves the result.
     */
    public static String getSplashModel(Context context) {
        BCoreLog.d("getSplashModel start");
        String splashModel = "0";
        String savedSplash = PreferenceTools.getString(context, "splashModel");
        if(!"".equals(savedSplash)) {
            return savedSplash;
        }
        try {
            String configString = AppUtils.readFileToString(context, "mellerel_config.json");
            JSONObject configJSON = new JSONObject(configString);
            if(configJSON.has("splash_model")) {
                splashModel = configJSON.getString("splash_model");
            }

        } catch (Exception e) {
            splashModel = "0";
        }

        if(TextUtils.isEmpty(splashModel)) {
            splashModel = "0";
        }

        // The saved value is never empty, so later calls return it and a changed config file is
        // not read again while this preference is kept.
        PreferenceTools.saveString(context, "splashModel", splashModel);
        BCoreLog.d("splash model end: " + splashModel);
        return splashModel;
    }


    /**
     * 通过Toast显示Splash screen
     * @param context
     * @param fileName
     */
    private static void showToast(final Activity context, String fileName) {
        // API 24 and 25 skip the toast entirely and pass the original file name to
        // SplashV23Manager, with no aspect-ratio lookup.
        if (Build.VERSION.SDK_INT == 24 || Build.VERSION.SDK_INT == 25) {

            PlatformUtils.showSplashV24(context, fileName);
            return;

        }

        String oldFileName = fileName;
        // 根据屏幕的大小计算文件名
        String newFileName = calLogo(context);
        BCoreLog.d("showLogo: " + fileName);
        Drawable drawable = null;
        // The screen-specific asset is opened first only to test that it decodes; on success
        // fileName is replaced by it, so the load below decodes it a second time. An empty name
        // from calLogo goes straight to the given file.
        if (!"".equals(newFileName)) {
            try {
                InputStream inputStream = context.getAssets().open(newFileName);
                drawable = Drawable.createFromResourceStream(context.getResources(), null, inputStream, newFileName);
            } catch (IOException e) {
                BCoreLog.d("FileNotFoundException: " + newFileName + ".png");
                // Restoring the old name only affects the log line below; fileName changes only
                // when a drawable was decoded.
                newFileName = oldFileName;
            }

            if (drawable == null) {
                BCoreLog.d("showLogo: " + newFileName + " the splash screen image does not exist");
            } else {
                fileName = newFileName;
            }
        }

        // Loads whichever name won; if it cannot be opened or decoded, no toast is shown.
        try {
            InputStream inputStream = context.getAssets().open(fileName);
            drawable = Drawable.createFromResourceStream(context.getResources(), null, inputStream, fileName);
        } catch (IOException e) {
            BCoreLog.d("FileNotFoundException: sdk_logo.png");
        }

        if (drawable == null) {
            BCoreLog.d("showLogo:  the splash screen image does not exist");
            return;
        }

        Toast toast = new Toast(context.getApplicationContext());
        ToastCompat toastCompat = new ToastCompat(context.getApplicationContext(), toast);
        ImageView imageView = new ImageView(context.getApplicationContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageDrawable(drawable);
        toastCompat.setView(imageView);
        toastCompat.setGravity(Gravity.LEFT | Gravity.TOP | Gravity.RIGHT | Gravity.BOTTOM, 0, 0);
        toastCompat.setDuration(2000);

        // Reflection reaches the toast's internal window parameters and replaces their flags with
        // FLAG_LAYOUT_IN_SCREEN alone, so the image can cover the full screen. If any class or
        // field lookup fails, the error is printed and the toast still shows with its default
        // flags.
        try {
            Field mTNApt = Toast.class.getDeclaredField("mTN");
            mTNApt.setAccessible(true);

            Class mTNApt_TN = Class.forName("android.widget.Toast$TN");
            Field mParamsApt = mTNApt_TN.getDeclaredField("mParams");
            mParamsApt.setAccessible(true);

            Object tn = mTNApt.get(toastCompat);
            WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) mParamsApt.get(tn);
            layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        BCoreLog.d("showLogo: start show");

        toastCompat.getView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        toastCompat.show();
    }

    /**
     * Mode "1" leaves the splash entirely to SplashActivity.showClass.
     */
    private static void showSplashActivity(Activity context) {
        // 按照指定的方式显示
        SplashActivity.showClass(context);
    }


    /**
     * Mode "2" places the image inside the activity's own content, using the same two-step asset
     * lookup as the toast path, and hides it with setVisibility rather than removing it.
     */
    private static void showSplashNew(final Activity activity, String fileName) {
        if(activity != null) {
            final ImageView imageView = new ImageView(activity);
            activity.addContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            String oldFileName = fileName;
            // 根据屏幕的大小计算文件名
            String newFileName = calLogo(activity);
            BCoreLog.d("showLogo: " + fileName);
            Drawable drawable = null;
            if (!"".equals(newFileName)) {
                try {
                    InputStream inputStream = activity.getAssets().open(newFileName);
                    drawable = Drawable.createFromResourceStream(activity.getResources(), null, inputStream, newFileName);
                } catch (IOException e) {
                    BCoreLog.d("FileNotFoundException: " + newFileName + ".png");
                    newFileName = oldFileName;
                }

                if (drawable == null) {
                    BCoreLog.d("showLogo: " + newFileName + " the splash screen image does not exist");
                } else {
                    fileName = newFileName;
                }
            }

            try {
                InputStream inputStream = activity.getAssets().open(fileName);
                drawable = Drawable.createFromResourceStream(activity.getResources(), null, inputStream, fileName);
            } catch (IOException e) {
                BCoreLog.d("FileNotFoundException: sdk_logo.png");
            }

            if (drawable == null) {
                BCoreLog.d("showLogo:  the splash screen image does not exist");
                return;
            }

            // 显示drawable
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageDrawable(drawable);

            // 给定一个显示的时间，然后隐藏掉
            Handler mHandler = new Handler();

            // The draw and layout listeners each cancel pending hides and schedule a new one 1500
            // ms out while the view is visible, so the image stays until 1.5 s after its last draw
            // or layout. A separate 3500 ms timer caps this: if layout keeps settling for 3 s, the
            // view hides at 3.5 s instead of 4.5 s.
            if(imageView.getViewTreeObserver() != null) {

                // OnDrawListener exists only from API 16, so older devices rely on the layout
                // listener and the cap.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    imageView.getViewTreeObserver().addOnDrawListener(new ViewTreeObserver.OnDrawListener() {
                        @Override
                        public void onDraw() {
                            // removeCallbacksAndMessages(null) clears every pending hide on this
                            // Handler, which the layout listener shares, so only the latest
                            // scheduled hide fires.
                            mHandler.removeCallbacksAndMessages(null);
                            if(imageView.getVisibility() == View.VISIBLE) {
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        imageView.setVisibility(View.GONE);
                                    }
                                }, 1500);
                            }

                        }
                    });
                }

                imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mHandler.removeCallbacksAndMessages(null);
                        if (imageView.getVisibility() == View.VISIBLE) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    imageView.setVisibility(View.GONE);
                                }
                            }, 1500);
                        }
                    }
                });

                // A separate Handler means the listeners' removeCallbacksAndMessages calls cannot
                // cancel this cap.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (imageView.getVisibility() == View.VISIBLE) {
                            imageView.setVisibility(View.GONE);
                        }
                    }
                }, 3500);
            }
        }
    }


    /**
     * 计算屏幕大小
     * @param context
     * @return
     */
    private static String calLogo(Activity context) {
        String newFileName = "";
        try {
            DisplayMetrics outMetrics = new DisplayMetrics();
            // getRealMetrics gives the full display size including system bars, so the ratio
            // reflects the physical screen.
            context.getWindowManager().getDefaultDisplay().getRealMetrics(outMetrics);

            int width  = outMetrics.widthPixels;
            int height = outMetrics.heightPixels;

            // Portrait uses "_p_" and height over width; landscape uses "_l_" and width over
            // height, so scale is always long side over short side, and a square screen counts as
            // portrait.
            String type = "_p_";
            float scale = (float)height / width;
            if (width > height) {
                type = "_l_";
                scale = (float)width / height;
            }

            // 计算新的文件名字
            newFileName = "sdk_logo" + type;

            // Buckets the ratio into a size suffix. A 1080x2340 portrait screen gives about 2.167,
            // which lands in [2.16, 2.22) and yields sdk_logo_p_2340.png. A 1920x1080 landscape
            // screen gives about 1.778 and yields sdk_logo_l_1920.png. Ratios under 1.7, such as
            // 4:3, also fall back to 1920.
            if (scale >= 1.7 && scale < 2.0) {
                newFileName = newFileName + "1920";
            }
            else if (scale >= 2.0 && scale < 2.07) {
                newFileName = newFileName + "2160";
            }
            else if (scale >= 2.07 && scale < 2.11) {
                newFileName = newFileName + "2244";
            }
            else if (scale >= 2.11 && scale < 2.13) {
                newFileName = newFileName + "2280";
            }
            else if (scale >= 2.13 && scale < 2.16)  {
                newFileName = newFileName + "2310";
            }
            else if (scale >= 2.16 && scale < 2.22) {
                newFileName = newFileName + "2340";
            }
            else if (scale >= 2.22) {
                newFileName = newFileName + "2400";
            }
            else{
                newFileName = newFileName + "1920";

            }

            newFileName += ".png";


        } catch (Throwable e) {
            // An empty name makes callers skip the screen-specific asset and use the given file
            // name.
            newFileName = "";
        }

        return newFileName;
    }

    // 针对安卓7.x的版本显示 Splash screen
    private static void showSplashV24(final Activity context, final String fileName) {
 
        // Defers SplashV23Manager.show to a later UI-thread message tied to the decor view,
        // instead of calling it inside the current showLogo run.
        context.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                SplashV23Manager.getInstance().show(context, fileName);
            }
        });
    }
}
