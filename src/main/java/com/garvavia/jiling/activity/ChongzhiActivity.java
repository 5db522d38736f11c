package com.garvavia.jiling.activity;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.jiling.BaseActivity;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.adapter.ChongzhiAdapter;
import com.garvavia.jiling.bean.LoginResultBean;
import com.garvavia.jiling.bean.RechangeMoneyBean;
import com.garvavia.jiling.interfaces.AlipayInterface;
import com.garvavia.jiling.utils.UserToast;

/**
 * 充值言值：列出充值档位；本机没有支付通道，支付一律未完成，余额不变。
 */
public class ChongzhiActivity extends BaseActivity implements AlipayInterface {

    private JLMEApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activities_list);
        application = (JLMEApplication) getApplication();
        ((TextView) findViewById(R.id.tv_act_title)).setText("充值");
        findViewById(R.id.tv_act_back).setOnClickListener(v -> finish());
        LoginResultBean loginbean = application.getLoginResultBean();
        ((TextView) findViewById(R.id.tv_act_info)).setText("余额：" + (loginbean != null ? loginbean.getSpeechValue() : "0") + "言值");
        JSONArray array = new JSONArray();
        for (String money : getResources().getStringArray(R.array.act_chongzhi_money)) {
            JSONObject object = new JSONObject();
            object.put("id", money);
            object.put("money", money);
            array.add(object);
        }
        ((GridView) findViewById(R.id.gv_act_list)).setAdapter(new ChongzhiAdapter(this, array.toJavaList(RechangeMoneyBean.class), this));
    }

    @Override
    public void alipayMoney(String id, double money) {
        UserToast.toSetToast(this, "支付未完成，余额未变");
    }

    @Override
    protected void onResume() {
        super.onResume();
        application.setContext(this);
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
