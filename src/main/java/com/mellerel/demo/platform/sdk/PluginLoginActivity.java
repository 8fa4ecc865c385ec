package com.mellerel.demo.platform.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.elvano.bcore.base.BCoreLog;

/**
 * 母包测试页面：悬浮窗 BackPress 按钮打开，返回键关闭
 */
public class PluginLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean testBackPress = getIntent().getBooleanExtra("TestBackPress", false);
        BCoreLog.d("mubao PluginLoginActivity TestBackPress: " + testBackPress);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(testBackPress ? "TestBackPress: press back to return" : "mubao");
        setContentView(text);
    }

    @Override
    public void onBackPressed() {
        BCoreLog.d("mubao PluginLoginActivity onBackPressed");
        finish();
    }
}
