/*
 * Shows a channel's programmes for the current date and hands the chosen one back to the caller.
 * onCreate requests the schedule for the "channelId" extra. initDataOnSuccess keeps only
 * programmes that have a type and builds a ProgramListAdapter from them plus the caller's extras.
 * The adapter calls setHuifang with the tapped position, which stores replay state for non-live
 * items and returns the position and the whole list with result code 1000.
 */
package com.garvavia.jiling.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garvavia.jiling.BaseActivity;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.adapter.HuiFangAdapterInterface;
import com.garvavia.jiling.adapter.ProgramListAdapter;
import com.garvavia.jiling.bean.FrequencyBean;
import com.garvavia.jiling.bean.RadioStationNowLiveBean;
import com.garvavia.jiling.bean.RadioStationProgramBean;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.TimeUtil;
import com.garvavia.jiling.utils.UserToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 节目单：电台当天的节目，点回放后以 huifangclick/huifangdata 交回电台播放页（请求码 1000）。
 */
public class ProgramListFragmentActivity extends BaseActivity implements HuiFangAdapterInterface {

    /**
     * Filled only by initDataOnSuccess; setHuifang indexes into it, so the positions the adapter
     * reports refer to this filtered list.
     */
    private List<RadioStationProgramBean> listProgram = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activities_list);
        ((TextView) findViewById(R.id.tv_act_title)).setText("节目单");
        ((TextView) findViewById(R.id.tv_act_info)).setText(TimeUtil.getDate2());
        findViewById(R.id.tv_act_back).setOnClickListener(v -> finish());
        // Without a network nothing is requested and the grid stays empty.
        if (!IsNonEmptyUtils.isNet(this)) {
            UserToast.toSetToast(this, getResources().getString(R.string.noNetWork));
            return;
        }
        RequestData(String.format(Configs.Url_Radio_Program, getIntent().getStringExtra("channelId"), TimeUtil.getDate2()),
                "获取当前频率的所有节目", "GET", Configs.RadioProgramCode);
    }

    @Override
    public void setHuifang(int position) {
        // An item whose type is "live" skips the replay state and only returns the result below.
        if (!"live".equals(listProgram.get(position).getType())) {
            // 回放：电台播放页在 onResume 里从 application 取节目单和位置
            Configs.huiFang = "huifang";
            ((JLMEApplication) getApplication()).setRadiostationprogram(listProgram);
            ((JLMEApplication) getApplication()).setNotifycationHuifang(position);
        }
        Intent intent = new Intent();
        intent.putExtra("huifangclick", position);
        intent.putExtra("huifangdata", (Serializable) listProgram);
        // The caller receives result code 1000 with the extras "huifangclick" (the position) and
        // "huifangdata" (the list).
        setResult(1000, intent);
        finish();
    }

    @Override
    protected void initDataOnStart(String url, int code) {
        showLoadingDialog(this, "", "");
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initDataOnSuccess(String result, int code) {
        dismisLoadingDialog();
        if (!IsNonEmptyUtils.isString(result)) {
            return;
        }
        // The "channel" value is read as text and parsed again to reach its "programes" array.
        String channel = JSON.parseObject(result).getString("channel");
        for (RadioStationProgramBean bean : JSON.parseArray(JSON.parseObject(channel).getString("programes"), RadioStationProgramBean.class)) {
            // Programmes without a type are dropped, so list positions count only typed entries.
            if (IsNonEmptyUtils.isString(bean.getType())) {
                listProgram.add(bean);
            }
        }
        // The adapter also gets the caller's frequency list, now-live list, "position" string and
        // "radioposition" (default 0), plus today's date.
        Intent intent = getIntent();
        ((GridView) findViewById(R.id.gv_act_list)).setAdapter(new ProgramListAdapter(this, listProgram, this, this,
                (List<FrequencyBean>) intent.getSerializableExtra("listData"),
                (List<RadioStationNowLiveBean>) intent.getSerializableExtra("nowListData"),
                intent.getStringExtra("position"), TimeUtil.getDate2(), intent.getIntExtra("radioposition", 0)));
    }

    @Override
    protected void initDataOnFailure(String error, int code) {
        dismisLoadingDialog();
        UserToast.toSetToast(this, getResources().getString(R.string.noNetWork));
    }
}
