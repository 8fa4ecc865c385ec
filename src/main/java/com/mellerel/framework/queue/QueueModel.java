/*
 * Runs the queue screen in an Activity. It sets a QueueLayout as the content and shrinks the
 * window to the card's size. It then counts down a random wait, writing the remaining seconds into
 * the card every second and finishing the Activity at zero.
 */
package com.mellerel.framework.queue;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.Window;
import android.view.WindowManager;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

import java.util.Random;

public class QueueModel {

    private QueueLayout mLayout;


    public QueueModel(Activity activity, Intent intent) {
        final Activity mAcitivity = activity;
        mLayout = new QueueLayout(activity);
        setActivitySize(activity);
        activity.setContentView(mLayout);

        // nextInt(15) + 5 gives 5 to 19 seconds. For example, 12 gives a 12000 ms timer that ticks
        // every 1000 ms.
        int countTime = new Random().nextInt(15) + 5;
        new CountDownTimer(countTime * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the remaining time, so 11998 ms shows "11s".
                String text = millisUntilFinished / 1000 + "s";
                mLayout.refreshQueue(text);
            }

            @Override
            public void onFinish() {
                mAcitivity.finish();
            }
        }.start();
    }

    /**
     * The window is sized to 278 by 170 dp, the card's width, so the Activity shows only the card.
     */
    private void setActivitySize(Activity activity) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = LayoutUtils.dip2px(activity, 278);
        params.height = LayoutUtils.dip2px(activity, 170);
        window.setAttributes(params);
    }
}
