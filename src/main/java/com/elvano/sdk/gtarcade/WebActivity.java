/*
 * Hosts a screen whose behaviour comes from a BaseModel subclass named in the launching intent's
 * "model" extra. The model is built by reflection from this activity and the intent. Before the
 * base onCreate, the "web_open_type" extra decides the requested orientation; afterwards the
 * window is set up and the model is created and given onCreate. From then on the activity only
 * relays lifecycle calls, saved state, activity results, permission results and back presses to
 * the model. If the model could not be built, mBaseModel stays null and every relay is skipped.
 */
package com.elvano.sdk.gtarcade;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class WebActivity extends FragmentActivity {
    /**
     * Intent extra key whose value must be the fully qualified class name of the BaseModel
     * subclass to build.
     */
    public static final String MODEL_NAME = "model";
    /**
     * Null when the intent is missing or reflection failed; each relay below checks it before
     * calling.
     */
    private BaseModel mBaseModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so any orientation request is made before the base class
        // sets up the activity.
        loadTheme();
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, which is why this precedes
        // initModelAndView and the model's onCreate.
        requestWindowFeature(1);
        getWindow().setBackgroundDrawableResource(17170445);
        getWindow().setSoftInputMode(18);
        // A touch that reaches the window background hides the soft keyboard; returning true
        // consumes that touch.
        getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Tools.hideKeyboard(WebActivity.this);
                return true;
            }
        });
        initModelAndView();
        if (this.mBaseModel != null) {
            this.mBaseModel.onCreate(savedInstanceState);
        }
    }

    /**
     * This and each relay below call the framework method first, then the model's matching method.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (this.mBaseModel != null) {
            this.mBaseModel.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.mBaseModel != null) {
            this.mBaseModel.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.mBaseModel != null) {
            this.mBaseModel.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (this.mBaseModel != null) {
            this.mBaseModel.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // The keyboard is hidden while the window still exists, before the base class tears the
        // activity down.
        Tools.hideKeyboard(this);
        super.onDestroy();
        if (this.mBaseModel != null) {
            this.mBaseModel.onDestroy();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (this.mBaseModel != null) {
            this.mBaseModel.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.mBaseModel != null) {
            this.mBaseModel.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (this.mBaseModel != null) {
            this.mBaseModel.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Reads web_open_type, defaulting to 0. Types 2 and 3, labelled customer service and payment
     * in the log, force orientation 1. Type 4 takes the orientation from the SDK config when one
     * exists. Any other value, including 0 or a missing intent, leaves the orientation untouched,
     * since the middle branch is empty.
     */
    private void loadTheme() {
        Intent intent = getIntent();
        int openType = 0;
        if (intent != null) {
            openType = intent.getIntExtra("web_open_type", 0);
            GtaLog.d("activityModel:" + intent.getStringExtra(MODEL_NAME) + " ,openType(0:默认  2:客服   3:支付   4:个人中心): " + openType);
        }
        if (openType == 2 || openType == 3) {
            setRequestedOrientation(1);
        } else if (openType != 4) {
        } else {
            GameConfig config = SdkManager.getInstance().getConfig();
            if (config != null) {
                setRequestedOrientation(config.getOrientation());
            }
        }
    }

    private void initModelAndView() {
        Intent intent = getIntent();
        if (intent != null) {
            String model = intent.getStringExtra(MODEL_NAME);
            try {
                // getConstructor finds only a public (WebActivity, Intent) constructor; each
                // listed reflection failure is printed and leaves mBaseModel null.
                Constructor<?> constructor = Class.forName(model).getConstructor(WebActivity.class, Intent.class);
                this.mBaseModel = (BaseModel) constructor.newInstance(this, intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e2) {
                e2.printStackTrace();
            } catch (InstantiationException e3) {
                e3.printStackTrace();
            } catch (IllegalAccessException e4) {
                e4.printStackTrace();
            } catch (IllegalArgumentException e5) {
                e5.printStackTrace();
            } catch (InvocationTargetException e6) {
                e6.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The model gets the back press first; only a null model or a false return lets the
        // default handling run.
        if (this.mBaseModel == null || !this.mBaseModel.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
