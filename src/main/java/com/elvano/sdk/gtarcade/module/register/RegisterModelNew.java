package com.elvano.sdk.gtarcade.module.register;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.geetest.captcha.GTCaptcha4Client;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.OnLoseFocusListener;
import com.elvano.sdk.gtarcade.module.base.OnRequestListener;
import com.elvano.sdk.gtarcade.module.base.User;
import com.elvano.sdk.gtarcade.module.base.response.SessionResponse;
import com.elvano.sdk.gtarcade.module.login.LoginManager;
import com.elvano.sdk.gtarcade.module.login.onLoginErrorListener;
import com.elvano.sdk.gtarcade.module.register.view.RegisterLayout;

/**
 * GTA账号(邮箱)注册页：检测邮箱是否已注册，按配置使用图形或极验验证码，注册成功后直接登录
 */
public class RegisterModelNew extends BaseModel {
    private RegisterLayout mLayout;
    private String goToPage;
    private GTCaptcha4Client gtCaptcha4Client;

    public RegisterModelNew(SdkActivity sdkActivity, Intent intent) {
        this.mSdkActivity = sdkActivity;
        Constants.REGISTER_MODEL_NEW_EXIT = 0;
        goToPage = intent.getStringExtra("go_to_page");
        mLayout = new RegisterLayout(sdkActivity);
        mSdkActivity.setContentView(mLayout);
        if (Constants.isGeeTestRegisterCaptchaUZ) {
            mLayout.showCaptcha("register");
        }
        mLayout.setOnLoseFocus(onLoseFocus);
        mLayout.setAccountErrorClickListener(mLoginListener);
        mLayout.setOnLoginListener(mLoginListener);
        mLayout.setOnProtocalListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SdkConfig.getInstance().getRegisterProtocalConfig() != null) {
                    UiManager.getInstance().loadWeb(mSdkActivity, SdkConfig.getInstance().getRegisterProtocalConfig().getValue());
                }
            }
        });
        mLayout.setOnRegisterListener(new RegisterLayout.onRegisterListener() {
            @Override
            public void onClick(String account, String password, String captcha, String captchaKey) {
                if (Constants.isGeeTestRegisterCaptcha) {
                    verifyWithCaptcha(account, password);
                } else {
                    register(account, password, captcha, captchaKey, null);
                }
            }
        });
        GtaAnalysisUtils.getInstance().reportThird("OpenGtaRegister", "打开Gta账号注册页", "5.1.1");
    }

    /**
     * 邮箱输入框失去焦点时检测账号是否已存在
     */
    private OnLoseFocusListener onLoseFocus = new OnLoseFocusListener() {
        @Override
        public void loseFocus(String account) {
            if (TextUtils.isEmpty(account)) {
                return;
            }
            RegisterManager.getInstance().checkAccount(mSdkActivity, account, false, new OnRequestListener<AccountStatus>() {
                @Override
                public void onSuccess(AccountStatus accountStatus) {
                    mLayout.setAccountErrorView(mSdkActivity, accountStatus != null && accountStatus.isExist(), 0xFFE71D36);
                }
            });
        }
    };

    /**
     * 已有账号：去GTA账号登录页
     */
    private View.OnClickListener mLoginListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Constants.REGISTER_MODEL_NEW_EXIT = 1;
            mSdkActivity.finish();
            LoginManager.getInstance().loginGtarcade(mSdkActivity, true, "com.elvano.sdk.gtarcade.module.register.RegisterModelNew");
        }
    };

    private void register(final String account, final String password, String captcha, String captchaKey, String verifyToken) {
        RegisterManager.getInstance().registerAccount(mSdkActivity, account, password, captcha, captchaKey, verifyToken, new OnRequestListener<User>() {
            @Override
            public void onSuccess(User user) {
                GtaLog.d("Gta账号注册成功:" + account);
                LoginManager.getInstance().loginRequest(mSdkActivity, account, password, null, null, false, mLoginErrorListener);
            }

            @Override
            public void onFailed(int code, String message) {
                if (code == 101) {
                    mLayout.setAccountErrorView(mSdkActivity, true, 0xFFE71D36);
                }
                mLayout.setRefresh();
            }
        });
    }

    private onLoginErrorListener mLoginErrorListener = new onLoginErrorListener() {
        @Override
        public void onError(SessionResponse errorResponse, int errorCode, String desc, String account, String password) {
            GtaLog.d("注册后登录失败:" + errorCode + "|" + desc);
        }
    };

    private void verifyWithCaptcha(final String account, final String password) {
        gtCaptcha4Client = GTCaptcha4Client.getClient(mSdkActivity).init("YOUR_GEETEST_CAPTCHA_ID")
                .addOnSuccessListener(new GTCaptcha4Client.OnSuccessListener() {
                    @Override
                    public void onSuccess(boolean status, String captchaResult) {
                        GtaLog.i("GTa注册, 极验 onSuccess: status : " + status);
                        if (!status) {
                            return;
                        }
                        CaptchaManager.getInstance().captchaVerify(mSdkActivity, captchaResult, new OnRequestListener<CaptchaResponse>() {
                            @Override
                            public void onSuccess(CaptchaResponse captchaResponse) {
                                register(account, password, null, null, captchaResponse.getData().getVerifyToken());
                            }
                        });
                    }
                })
                .addOnFailureListener(new GTCaptcha4Client.OnFailureListener() {
                    @Override
                    public void onFailure(String result) {
                        GtaLog.i("GTa注册, 极验 onFailure: error : " + result);
                    }
                }).verifyWithCaptcha();
    }

    @Override
    protected String getBackModel() {
        Constants.REGISTER_MODEL_NEW_EXIT = 1;
        return TextUtils.isEmpty(goToPage) ? super.getBackModel() : goToPage;
    }

    @Override
    public void onDestroy() {
        if (Constants.REGISTER_MODEL_NEW_EXIT == 0 && Constants.EXIT_TYPE == 0) {
            GtaLog.debugLog("异常关闭了Gta账号注册页面");
            LoginManager.getInstance().loginFailed("异常关闭 Gta账号注册页");
        }
        super.onDestroy();
        if (gtCaptcha4Client != null) {
            gtCaptcha4Client.destroy();
        }
    }
}
