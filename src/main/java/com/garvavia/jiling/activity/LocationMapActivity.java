/*
 * Shows one activity's title, address and coordinates as plain text, all taken from the
 * ActivityHuoDongBean in the intent extra "activitybean". No network request is made, so the three
 * request callbacks stay empty.
 */
package com.garvavia.jiling.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.garvavia.jiling.BaseActivity;
import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.ActivityHuoDongBean;

/**
 * 活动位置：显示活动地址和经纬度（地图 SDK 不在本机）。
 */
public class LocationMapActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activities_text);
        // The extra must be present, because getTitle is called on it at once.
        ActivityHuoDongBean bean = (ActivityHuoDongBean) getIntent().getSerializableExtra("activitybean");
        ((TextView) findViewById(R.id.tv_act_title)).setText(bean.getTitle());
        ((TextView) findViewById(R.id.tv_act_info)).setText(bean.getAddress() + "\n经度：" + bean.getLongitude() + "\n纬度：" + bean.getLatitude());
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
