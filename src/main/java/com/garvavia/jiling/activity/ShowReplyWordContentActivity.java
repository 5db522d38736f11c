/*
 * Displays the full text of a reply from the "content" extra under the title "回复详情", using the
 * night or day theme chosen by GreyUtils. It makes no requests.
 */
package com.garvavia.jiling.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.garvavia.jiling.BaseActivity;
import com.garvavia.jiling.R;
import com.garvavia.jiling.utils.GreyUtils;

/**
 * 回复全文：显示 extra content。
 */
public class ShowReplyWordContentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated views use it.
        setTheme(GreyUtils.newInstance().isGrey() ? R.style.NightTheme : R.style.DayTheme);
        setContentView(R.layout.activities_text);
        ((TextView) findViewById(R.id.tv_act_title)).setText("回复详情");
        ((TextView) findViewById(R.id.tv_act_info)).setText(getIntent().getStringExtra("content"));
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
