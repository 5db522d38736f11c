/*
 * Confirms the start of a live broadcast. It shows the room ID from the LiveDetailsBean in the
 * "livedetails" extra, and the start button forwards that same bean to LivePushActivity.
 */
package com.garvavia.jiling.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.garvavia.jiling.BaseActivity;
import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.LiveDetailsBean;

/**
 * 我要直播：MyActivity 从 enterLiveRoomUrl 得到直播间后打开，确认后进入推流页。
 */
public class StartLiveActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activities_text);
        // The extra must be present, since its live ID is read immediately.
        final LiveDetailsBean liveDetailsBean = (LiveDetailsBean) getIntent().getSerializableExtra("livedetails");
        ((TextView) findViewById(R.id.tv_act_title)).setText("我要直播");
        ((TextView) findViewById(R.id.tv_act_info)).setText("直播间：" + liveDetailsBean.getLiveId());
        TextView tv_ok = (TextView) findViewById(R.id.tv_act_ok);
        tv_ok.setText("开始直播");
        tv_ok.setOnClickListener(v -> {
            Intent intent = new Intent(this, LivePushActivity.class);
            intent.putExtra("livedetails", liveDetailsBean);
            startActivity(intent);
            // Finishing after startActivity keeps this confirmation screen out of the back stack.
            finish();
        });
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
