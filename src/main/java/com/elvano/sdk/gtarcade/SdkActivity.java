package com.elvano.sdk.gtarcade;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

import java.lang.reflect.Constructor;

/**
 * SDK界面的宿主：按extra "model" 反射创建 BaseModel(SdkActivity, Intent)，并转发生命周期
 */
public class SdkActivity extends FragmentActivity {
    public static final String MODEL_NAME = "model";
    private BaseModel mBaseModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        loadTheme();
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        getWindow().setBackgroundDrawableResource(17170445);
        getWindow().setSoftInputMode(18);
        getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Tools.hideKeyboard(SdkActivity.this);
                return true;
            }
        });
        obtainNotchScreen();
        initModelAndView();
        if (this.mBaseModel != null) {
            this.mBaseModel.onCreate(savedInstanceState);
        }
    }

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
     * theme_dialog 为 false 时(网页上传图片)沿用来源页面的方向，否则使用游戏的方向
     */
    private void loadTheme() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        GtaLog.d("activityModel:" + intent.getStringExtra(MODEL_NAME));
        GameConfig config = SdkManager.getInstance().getConfig();
        if (intent.getBooleanExtra("theme_dialog", true) && config != null) {
            setRequestedOrientation(config.getOrientation());
        }
    }

    /**
     * 记录是否为刘海屏，供标题栏计算边距 (Tools.isNotchScreen)
     */
    private void obtainNotchScreen() {
        if (Build.VERSION.SDK_INT >= 28 && !Tools.isObtainNotchScreen(this)) {
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    if (getWindow().getDecorView().getRootWindowInsets() != null) {
                        PreferenceTools.createSaveBoolean(SdkActivity.this, "notch_screen", "gta_sdk_notch_screen", Tools.isAndroidPNotchScreen(SdkActivity.this));
                        PreferenceTools.createSaveBoolean(SdkActivity.this, "notch_screen", "gta_sdk_obtain_notch_screen", true);
                    }
                }
            });
        }
    }

    private void initModelAndView() {
        Intent intent = getIntent();
        if (intent != null) {
            String model = intent.getStringExtra(MODEL_NAME);
            try {
                Constructor<?> constructor = Class.forName(model).getConstructor(SdkActivity.class, Intent.class);
                Constants.EXIT_TYPE = 0;
                this.mBaseModel = (BaseModel) constructor.newInstance(this, intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (this.mBaseModel == null || !this.mBaseModel.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
