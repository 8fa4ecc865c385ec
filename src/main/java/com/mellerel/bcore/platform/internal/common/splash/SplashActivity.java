/*
 * Full-screen splash activity that shows a numbered series of asset images in turn and then closes
 * itself. The first onResume starts a Runnable that loads each image into the single ImageView and
 * reposts itself through mHandler. finish() empties that Handler's queue, so closing the activity
 * ends the sequence.
 */
package com.mellerel.bcore.platform.internal.common.splash;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.mellerel.bcore.platform.internal.common.screenutil.NotchScreenManager;
import com.elvano.bcore.base.BCoreLog;

import java.io.IOException;

public class SplashActivity extends Activity {

    private ImageView contentView;
    private Handler mHandler;
    /**
     * Limits the start to the first onResume, so returning from the background neither restarts
     * the sequence nor posts a second Runnable.
     */
    private boolean isfirst = true;
    /**
     * Index of the next image: 0 maps to the unsuffixed sdk_logo.png, any n > 0 to sdk_logoN.png.
     */
    private int count = 0;

    /**
     * 启动闪屏页
     */
    public static void showClass(Activity activity) {
        activity.startActivity(new Intent(activity, SplashActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BCoreLog.d("onCreate: splash_onCreate");

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //创建ImageView对象，并将本身作为Activity的内容
        contentView = new ImageView(this);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        contentView.setBackgroundColor(Color.TRANSPARENT);

        contentView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setContentView(contentView);
        //设置无过度动画
        overridePendingTransition(0, 0);
        NotchScreenManager.getInstance().setDisplayInNotch(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isfirst) {
            isfirst = false;
            mHandler = new Handler();
            BCoreLog.d("onResume: splash_onResume");
            // Posted instead of called directly, so onResume returns first; each later step is
            // posted through this same Handler.
            mHandler.postDelayed(runnable, 0);
        }
    }

    //依次显示 sdk_logo.png、sdk_logo1.png、sdk_logo2.png ……，每张2秒，找不到下一张时结束
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            String fileName = "";
            try {
                if (count != 0) {
                    fileName = "sdk_logo" + count + ".png";
                } else {
                    fileName = "sdk_logo.png";
                }
                // Example: if the assets hold sdk_logo.png and sdk_logo1.png, each shows for 2 s,
                // then the third run fails to open sdk_logo2.png and finishes about 4 s in.
                Drawable dr = Drawable.createFromResourceStream(getResources(), null, getAssets().open(fileName), fileName);
                contentView.setImageDrawable(dr);
                count++;
                mHandler.postDelayed(this, 2000);
            } catch (IOException e) {
                BCoreLog.d("FileNotFoundException: sdk_logo.png");
                e.printStackTrace();
                // Only the unsuffixed name is skipped. If sdk_logo.png and sdk_logo1.png are both
                // absent, the activity closes at once.
                if ("sdk_logo.png".equals(fileName)) {
                    count++;
                    mHandler.postDelayed(this, 0);// 首张图片不存在时跳过，继续尝试下一张
                } else {
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }
        }
    };

    //切换Activity
    private void startGameActivity() {
        try {
            Intent intent = new Intent();
            intent.setClass(this, Class.forName("org.cocos2dx.lua.AppActivity"));
            intent.setPackage(getPackageName());
            startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
        //取消动画切换效果
        overridePendingTransition(0, 0);
        // mHandler is still null if finish() runs before the first onResume. Otherwise, clearing
        // every pending message stops the self-reposting Runnable, so it cannot touch the view
        // after the activity closes.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
