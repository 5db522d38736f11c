/*
 * Shows the recharge amounts from the act_chongzhi_money string array as a grid, with the
 * logged-in user's balance above it. Each amount becomes a RechangeMoneyBean whose id and money
 * both come from the amount text. ChongzhiAdapter receives this activity as its AlipayInterface,
 * and alipayMoney sends a GET request to create an order. The reply only decides which toast
 * appears; the shown balance is not reloaded.
 */
package com.garvavia.jiling.activity;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.jiling.BaseActivity;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.adapter.ChongzhiAdapter;
import com.garvavia.jiling.bean.LoginResultBean;
import com.garvavia.jiling.bean.RechangeMoneyBean;
import com.garvavia.jiling.interfaces.AlipayInterface;
import com.garvavia.jiling.utils.UserToast;

/**
 * 充值言值：列出充值档位，选中即为登录用户创建充值订单；本机没有支付通道，订单一律未支付，余额不变。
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
        // For example, an entry "50" yields {"id":"50","money":"50"}, and fastjson converts the
        // text to the bean's field types in toJavaList.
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
        // The user ID is read without a null check, so a login bean must be present. money reaches
        // String.format as a double, so the URL template's specifier must accept a floating value.
        RequestData(String.format(Configs.rechargeOrderUrl, application.getLoginResultBean().getUserID(), money), "充值创建订单", "GET", Configs.rechargeOrderCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground registers this screen as the Application's current
        // context.
        application.setContext(this);
    }

    @Override
    protected void initDataOnStart(String url, int code) {
    }

    @Override
    protected void initDataOnSuccess(String result, int code) {
        // A non-null "data" means the order was created, yet the toast still reports that payment
        // is unfinished and the balance is unchanged; any other reply reports that order creation
        // failed.
        UserToast.toSetToast(this, JSON.parseObject(result).get("data") != null ? "支付未完成，余额未变" : "创建订单失败");
    }

    @Override
    protected void initDataOnFailure(String error, int code) {
    }
}
