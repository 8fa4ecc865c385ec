package com.mellerel.demo.platform.sdk;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.module.config.ConfigHandler;
import com.mellerel.demo.platform.sdk.utils.DialogUtil;

/**
 * 母包登录界面：用户名和密码
 */
public class PluginLogin2 {

    public static String sUserName = "";
    public static String sPassword = "";
    public static String sGameId = "";

    private static PluginLogin2 instance;

    public static PluginLogin2 getInstance() {
        if (instance == null) {
            instance = new PluginLogin2();
        }
        return instance;
    }

    public void showLoginView(Activity activity, boolean isDebug, final IPlugLoginCallBack callBack) {
        BCoreLog.d("mubao showLoginView isDebug: " + isDebug);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText userName = new EditText(activity);
        userName.setHint("user name");
        userName.setSingleLine(true);
        final EditText password = new EditText(activity);
        password.setHint("password");
        password.setSingleLine(true);
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        layout.addView(userName);
        layout.addView(password);

        DialogUtil.show(activity, isDebug ? "mubao login (test)" : "mubao login", layout,
                new DialogUtil.onDefineListener() {
                    public void onClick() {
                        sUserName = userName.getText().toString();
                        sPassword = password.getText().toString();
                        sGameId = ConfigHandler.getInstance().getConfigInfo("yz_game_id", "");
                        callBack.onFinish(0, "mubao login success: " + sUserName);
                    }
                }, new DialogUtil.onCancelListener() {
                    public void onClick() {
                        callBack.onFinish(-10303, "mubao login cancel");
                    }
                });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BCoreLog.d("mubao login onActivityResult");
    }

    public void onNewIntent(Intent intent) {
        BCoreLog.d("mubao login onNewIntent");
    }
}
