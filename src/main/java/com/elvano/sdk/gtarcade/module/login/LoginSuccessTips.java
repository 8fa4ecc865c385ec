/*
 * Shows a banner with the account name that slides down over the window, pauses, slides back up,
 * and then calls LoginManager.verify for that account. One shared instance keeps the window
 * manager, views and account between calls, and its handler drives the steps. The slide-in's end
 * posts message 1 after 500 ms, and message 1 starts the slide-out. The slide-out's end removes
 * the banner and posts message 2, which runs verify. If the banner cannot be added, verify runs at
 * once.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.elvano.android.framework.util.LogUtils;
import com.elvano.sdk.gtarcade.common.util.AutomicBoolean;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.login.view.VerifyLayout;

/**
 * <p>登录成功提示界面</p>
 */
public class LoginSuccessTips {
    private int mLayoutWidth = 0;// 屏幕宽度
    private int mTipHeight = 0;//提示条高度
    private int mTopHeight = 0;//提示条顶部距离屏幕顶部距离


    private WindowManager mWm = null;

    private Handler mHandler;
    private VerifyLayout mTipsLayout = null;
    private RelativeLayout extView = null;//提示条的外层容器
    private Account mAccount;

    /**
     * Set to true on every show and passed to verify along with the account and type.
     */
    private AutomicBoolean mAutomicBoolean = new AutomicBoolean();

    private static LoginSuccessTips instance;
    private String type;
    Context mContext;

    /**
     * Starting the thread is what creates mHandler, inside onLooperPrepared.
     */
    private LoginSuccessTips() {
        animationThread.start();
    }

    /**
     * <p>获取实例</p>
     */
    public static LoginSuccessTips getInstance() {
        if (null == instance) {
            instance = new LoginSuccessTips();
        }
        return instance;
    }

    /**
     * <p>显示登录成功提示消息界面</p>
     */
    public void show(Context context, Intent intent) {
        if (null == context) {
            return;
        }
        mContext = context;
        // A banner still attached from an earlier call is removed before the new one is built.
        if (null != mWm && extView != null && extView.getParent() != null) {
            mWm.removeView(extView);
        }
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        mWm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        extView = null;
        // Sizes scale from the width on a 625 base. For width 1250 the tip is 208 high, the top
        // gap is 100 and the window is 1320 wide.
        mTipHeight = mLayoutWidth * 104 / 625;
        mTopHeight = mLayoutWidth * 50 / 625;

        // Outside portrait the top gap is cut to a third by integer division, so 100 becomes 33.
        if (context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            mTopHeight = mTopHeight / 3;

        }

        // Slides from 99/625 of the width above (-198 for width 1250) down to the top gap over 500
        // ms, and stays there.
        TranslateAnimation animation = new TranslateAnimation(0, 0, -(mLayoutWidth * 99 / 625), mTopHeight);
        animation.setDuration(500);
        animation.setFillAfter(true);
        animation.setAnimationListener(animatListener);

        mTipsLayout = new VerifyLayout(context);
        mTipsLayout.setBackgroundColor(Color.TRANSPARENT);

        // The "account" extra must hold an Account, because its username is read at once.
        // "googleRefundOrder" may be absent and is passed to verify as it is.
        mAccount = (Account) intent.getSerializableExtra("account");
        type = intent.getStringExtra("googleRefundOrder");
        mTipsLayout.setAccountVisibility(true);
        mTipsLayout.setAccountText(mAccount.getUsername());
        GtaLog.d("小登 userName: " + mAccount.getUsername());
        mAutomicBoolean.set(true);

        GtaAnalysisUtils.getInstance().reportSecond("AutoLogin", "自动登录", "2.2");

        extView = new RelativeLayout(context);
        extView.addView(mTipsLayout);
        extView.setMinimumWidth(mLayoutWidth * 660 / 625);

        LayoutParams params = getLayoutParams();
        // If the window rejects the view, the animation chain never starts, so verify is called
        // here instead.
        try {
            LogUtils.i("show tips");
            mWm.addView(extView, params);
            mTipsLayout.startAnimation(animation);
        } catch (Exception e) {
            e.printStackTrace();
            LoginManager.getInstance().verify(mContext, mAccount, mAutomicBoolean, type);
        }
    }

    private LayoutParams getLayoutParams() {
        LayoutParams params = new LayoutParams();

        params.width = mLayoutWidth * 660 / 625;
        params.height = mTipHeight + mTopHeight;
        // The panel takes no focus and lets touches outside it reach the windows behind. Its
        // height covers the top gap plus the tip.
        params.type = LayoutParams.TYPE_APPLICATION_PANEL;
        params.format = PixelFormat.RGBA_8888;
        params.flags = LayoutParams.FLAG_NOT_FOCUSABLE
                | LayoutParams.FLAG_NOT_TOUCH_MODAL
                | LayoutParams.FLAG_KEEP_SCREEN_ON
                | LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        return params;
    }

    HandlerThread animationThread = new HandlerThread("LoginSuccessTips") {
        @Override
        protected void onLooperPrepared() {
            super.onLooperPrepared();
            // The handler is bound to the main looper, so the slide-out and verify run on the UI
            // thread.
            mHandler = new Handler(Looper.getMainLooper()) {

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {

                        case 1:
                            // Slides from the top gap up to 90/625 of the width above (-180 for
                            // width 1250) over 500 ms.
                            TranslateAnimation endAnimation = new TranslateAnimation(0, 0, mTopHeight, -(mLayoutWidth * 90 / 625));
                            endAnimation.setDuration(500);
                            endAnimation.setFillAfter(true);
                            endAnimation.setAnimationListener(endListener);
                            mTipsLayout.startAnimation(endAnimation);
                            break;
                        case 2:
                            GtaLog.d("login verify" + System.currentTimeMillis());
                            LoginManager.getInstance().verify(mContext, mAccount, mAutomicBoolean, type);
                            break;

                        default:
                            break;
                    }
                }
            };
        }
    };

    private AnimationListener animatListener = new AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            GtaLog.i("onAnimationStart");
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            GtaLog.i("onAnimationEnd");
            Message message = Message.obtain();
            message.what = 1;
            // Holds the banner in place for 500 ms before message 1 starts the slide-out.
            mHandler.sendMessageDelayed(message, 500);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };


    private AnimationListener endListener = new AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            GtaLog.i("onAnimationStart");
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            GtaLog.d("onAnimationEnd: " + System.currentTimeMillis());
            // A failed removal is only printed. extView is cleared either way so the next show
            // starts fresh.
            if (null != mWm && (extView != null) && (extView.getParent() != null)) {
                try {
                    mWm.removeViewImmediate(extView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            extView = null;
            Message message = Message.obtain();
            message.what = 2;
            mHandler.sendMessage(message);

        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };
}
