/*
 * Shows a fixed end-of-broadcast message in the shared text layout. No network request is made, so
 * the request callbacks are empty.
 */
package com.garvavia.jiling.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.garvavia.jiling.BaseActivity;
import com.garvavia.jiling.R;

/**
 * 直播结束页：LivePushActivity 收到“结束成功”后打开。
 */
public class EndLiveActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activities_text);
        ((TextView) findViewById(R.id.tv_act_title)).setText("直播结束");
        ((TextView) findViewById(R.id.tv_act_info)).setText("本次直播已结束");
        // The OK button is relabelled as a return button and, like the back arrow, only finishes,
        // returning to the screen beneath.
        TextView tv_ok = (TextView) findViewById(R.id.tv_act_ok);
        tv_ok.setText("返回");
        tv_ok.setOnClickListener(v -> finish());
        findViewById(R.id.tv_act_back).setOnClickListener(v -> finish());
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
