/*
 * Hosts a BaseModel chosen by reflection inside a title-less, transparent activity, and forwards
 * each lifecycle event, saved state, activity result and back press to it. onCreate sets up the
 * window, applies the orientation from the RefundSdkManager config, then builds the model from the
 * class named in the "model" intent extra and calls its onCreate. The model is the only state.
 * While it is null, every forwarding method just runs the framework behaviour.
 */
package com.elvano.sdk.refund;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.elvano.sdk.refund.common.RefundLog;
import com.elvano.sdk.refund.common.util.Tools;
import com.elvano.sdk.refund.config.RefundConfig;
import com.elvano.sdk.refund.constant.Constants;
import com.elvano.sdk.refund.module.BaseModel;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class RefundSdkActivity extends Activity {

    /**
     * Set only by initModelAndView. It stays null when the class cannot be found or constructed,
     * and every forwarding method checks for that.
     */
    private BaseModel mBaseModel;
    /**
     * Intent extra key holding the fully qualified class name of the BaseModel subclass to load.
     */
    public final static String MODEL_NAME = "model";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //去除标题栏(需要在setContentView前调用)
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Touching the bare window area hides the soft keyboard. Returning true consumes the touch
        // so it is not handled further.
        getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Tools.hideKeyboard(RefundSdkActivity.this);
                return true;
            }
        });

        // Order matters here: loadTheme reads the shared config and requests the orientation
        // first, then the model is built and gets onCreate with the same saved state.
        loadTheme();
        initModelAndView();//初始化 model

        if (mBaseModel != null) {
            mBaseModel.onCreate(savedInstanceState);
        }

    }

    protected void onStart() {
        super.onStart();
        if (mBaseModel != null) {
            mBaseModel.onStart();
        }
    }

    protected void onResume() {
        super.onResume();
        if (mBaseModel != null) {
            mBaseModel.onResume();
        }

    }

    protected void onPause() {
        super.onPause();
        if (mBaseModel != null) {
            mBaseModel.onPause();
        }
    }

    protected void onStop() {

        super.onStop();
        if (mBaseModel != null) {
            mBaseModel.onStop();
        }
    }

    protected void onDestroy() {
        // The keyboard is hidden while the window still exists, before the framework tears the
        // activity down.
        Tools.hideKeyboard(this);
        super.onDestroy();
        if (mBaseModel != null) {
            mBaseModel.onDestroy();
        }
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mBaseModel != null) {
            mBaseModel.onSaveInstanceState(outState);
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (mBaseModel != null) {
            mBaseModel.onActivityResult(requestCode, resultCode, data);
        }

    }


    /**
     * The orientation is applied only once RefundSdkManager.init has stored a config; otherwise
     * the current orientation is left as it is.
     */
    private void loadTheme() {
        Intent mIntent = getIntent();
        RefundConfig refundConfig = RefundSdkManager.getInstance().getConfig();
        if (refundConfig != null) {
            setRequestedOrientation(refundConfig.getOrientation());
        }
        RefundLog.debugLog("activityModel:" + mIntent.getStringExtra("model"));
    }

    /**
     * 根据Model，动态加载界面
     */
    @SuppressWarnings("unchecked")
    private void initModelAndView() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // The extra must name a class that extends BaseModel and has a public constructor taking
        // exactly (RefundSdkActivity, Intent), because getConstructor finds only public
        // constructors.
        String model = intent.getStringExtra(MODEL_NAME);
        try {
            @SuppressWarnings("rawtypes")
            Class cls = Class.forName(model);
            @SuppressWarnings("rawtypes")
            Constructor con = cls.getConstructor(RefundSdkActivity.class, Intent.class);
            // The shared exit flag is reset to 0 each time a model is about to be created, and
            // only after the constructor lookup has succeeded.
            Constants.EXIT_TYPE = 0;
            mBaseModel = (BaseModel)con.newInstance(this, intent);
        } catch (ClassNotFoundException e) {
            // Each reflection failure is only printed. mBaseModel stays null and the activity
            // carries on without a model.
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // A model that returns true from onBackPressed consumes the press. Otherwise, or when
        // there is no model, the activity handles it normally, which finishes it by default.
        if (mBaseModel == null || !mBaseModel.onBackPressed()) {
            super.onBackPressed();
        }
    }

}
