/*
 * Lists the names of the radio frequencies the application currently holds, one per grid row, and
 * shows "暂无电台" instead when there are none. It makes no requests, so the request callbacks are
 * empty.
 */
package com.garvavia.jiling.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.garvavia.jiling.BaseActivity;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.FrequencyBean;
import com.garvavia.jiling.utils.IsNonEmptyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的电台：列出已载入的电台频率。
 */
public class MyRadioAtivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activities_list);
        ((TextView) findViewById(R.id.tv_act_title)).setText("我的电台");
        findViewById(R.id.tv_act_back).setOnClickListener(v -> finish());
        List<String> names = new ArrayList<>();
        // The list is read once in onCreate; later changes are not shown until the screen is
        // created again.
        List<FrequencyBean> listfrequence = ((JLMEApplication) getApplication()).getListfrequence();
        // A null or empty list leaves names empty, which selects the placeholder text below.
        if (IsNonEmptyUtils.isList(listfrequence)) {
            for (FrequencyBean bean : listfrequence) {
                names.add(bean.getName());
            }
        }
        ((TextView) findViewById(R.id.tv_act_info)).setText(names.isEmpty() ? "暂无电台" : "");
        ((GridView) findViewById(R.id.gv_act_list)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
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
