/*
 * Shows the app name and a guide text. Tapping enter saves isFirstIn=false under first_pref, opens
 * MainActivity and closes the guide. The back arrow finishes without writing the flag.
 */
package com.garvavia.jiling.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.garvavia.jiling.BaseActivity;
import com.garvavia.jiling.MainActivity;
import com.garvavia.jiling.R;

/**
 * 引导页：首次安装后显示一次，点击进入后记下 isFirstIn=false 并进入首页。
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activities_text);
        ((TextView) findViewById(R.id.tv_act_title)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.tv_act_info)).setText(R.string.act_guide);
        findViewById(R.id.tv_act_back).setOnClickListener(v -> finish());
        TextView tv_ok = (TextView) findViewById(R.id.tv_act_ok);
        tv_ok.setText(R.string.act_guide_enter);
        tv_ok.setOnClickListener(v -> {
            // commit writes synchronously before MainActivity starts, so the false value is on
            // disk even if the process ends right after; apply would defer the write.
            getSharedPreferences("first_pref", MODE_PRIVATE).edit().putBoolean("isFirstIn", false).commit();
            startActivity(new Intent(GuideActivity.this, MainActivity.class));
            // Finishing removes the guide from the back stack, so pressing back in MainActivity
            // does not return here.
            finish();
        });
    }

    @Override
    protected void initDataOnStart(String url, int code) {
    }

    @Override
    protected void initDataOnSuccess(String result, int code) {
    }

    @Override
    protected void initDataOnFailure(String error, int code) {
    }
}
