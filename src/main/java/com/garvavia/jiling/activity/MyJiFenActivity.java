/*
 * Shows the user's points and converts them into "言值" at a ratio fetched from the server. onCreate
 * shows the stored points and requests the ratio. A click on the apply button computes the largest
 * whole amount the points can buy and sends the exchange request. The values computed on the click
 * (ratio, payPoint, residue, speechValue) are kept in fields until the response arrives. The
 * response is routed through mHandler to update the stored points, the label and a toast.
 */
package com.garvavia.jiling.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.jiling.BaseActivity;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.LoginResultBean;
import com.garvavia.jiling.bean.YanZhiPercentageBean;
import com.garvavia.jiling.utils.GreyUtils;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.UserToast;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MyJiFenActivity extends BaseActivity implements View.OnClickListener {

    private LoginResultBean loginResultBean;
    private JLMEApplication application;

    private TextView tv_jifen;//显示积分
    private ImageView img_applyFor;//申请兑换积分
    private TextView titlename;//标题
    private String title;//标题内容
    private ImageView iv_back;//返回键

    private ImageView img_applyforresult;//申请兑换积分后的结果
    private ImageView iv_think_again;//再想一想
    private List<YanZhiPercentageBean> yanZhiPercentageBeanList;
    /**
     * These four fields are set in initChange and read by the handler when the exchange response
     * arrives. A second click before then overwrites them.
     */
    int ratio;//当前兑换比例
    int payPoint;//将支付积分
    int residue;//兑换后剩余积分
    int speechValue;//将兑换的言值
    /**
     * Created on the main thread, so its UI updates run there whatever thread delivers the request
     * callback. Message 1 has no case here.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    // The new balance is written back to the application's login bean as a string.
                    application.getLoginResultBean().setPoint(""+residue);
                    img_applyforresult.setVisibility(View.VISIBLE);
                    if (loginResultBean!=null){
                        tv_jifen.setText(""+residue);
                    }
                    UserToast.toSetToast(MyJiFenActivity.this,"当前兑换比例为1:"+ratio+"，您已成功转移"+payPoint+"积分，获得"+speechValue+"言值");
                    break;
                case 3:
                    UserToast.toSetToast(MyJiFenActivity.this,"转移失败");
                    break;
                
            }
            
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(GreyUtils.newInstance().isGrey()){
            setTheme(R.style.NightTheme);
        }else{
            setTheme(R.style.DayTheme);
        }
        setContentView(R.layout.activity_my_ji_fen);

        MobclickAgent. setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        application= (JLMEApplication) getApplication();
        loginResultBean=application.getLoginResultBean();
        titlename= (TextView) findViewById(R.id.titlename);

        title=getIntent().getStringExtra("title");
        titlename.setText(title);

        tv_jifen= (TextView) findViewById(R.id.tv_jifen);

        iv_back=(ImageView)findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        img_applyFor= (ImageView) findViewById(R.id.img_applyFor);
        img_applyFor.setOnClickListener(this);

        img_applyforresult= (ImageView) findViewById(R.id.img_applyforresult);
        iv_think_again= (ImageView) findViewById(R.id.iv_think_again);
        iv_think_again.setOnClickListener(this);

        if(loginResultBean!=null){
            tv_jifen.setText(loginResultBean.getPoint());
        }
        // The apply button does nothing until this response fills yanZhiPercentageBeanList.
        getYanZhiPercentage();

    }

    @Override
    protected void onResume() {
        super.onResume();

        /**
         * 如果友盟统计，这里需要注意以下的方法
         */
        MobclickAgent.onResume(this);
        application.setContext(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        /**
         * 如果友盟统计，这里需要注意以下的方法
         */
        MobclickAgent.onPause(this);
    }

    /**
     * 获取当前积分兑换比例
     */
    private void getYanZhiPercentage(){
        RequestData(Configs.yanZhiPercentageUrl,"获取积分兑换比例","GET",Configs.yanZhiPercentageCode);
    }

    /**
     * 点击申请兑换，按当前比例将积分兑换为言值
     */
    private void initChange() {
        // Needs a logged-in user with a point string that parses as a decimal integer, and a
        // loaded ratio from the first list entry. Otherwise the click is silently ignored.
        if (loginResultBean!=null && IsNonEmptyUtils.isString(loginResultBean.getPoint())){
            int myPoint=new Integer(loginResultBean.getPoint());
            if (yanZhiPercentageBeanList!=null && !yanZhiPercentageBeanList.isEmpty()
                    && IsNonEmptyUtils.isString(yanZhiPercentageBeanList.get(0).getBBS_INTEGRAL_RATIO())){
                ratio=new Integer(yanZhiPercentageBeanList.get(0).getBBS_INTEGRAL_RATIO());
                // The test is strict, so points equal to the ratio also get the "insufficient"
                // toast.
                if (myPoint>ratio){
                    // Buys only whole units. With 257 points and ratio 10: (257 - 7) / 10 = 25
                    // units, payPoint 250, residue 7.
                    speechValue=(myPoint-myPoint%ratio)/ratio;
                    payPoint=speechValue*new Integer(yanZhiPercentageBeanList.get(0).getBBS_INTEGRAL_RATIO());
                    residue=myPoint-payPoint;
                    // The URL template is filled with user id, points to pay and units to receive,
                    // in that order.
                    RequestData(String.format(Configs.jifenToYanzhiUrl,loginResultBean.getUserID(),payPoint,speechValue),"积分兑换言值","GET",Configs.jifenToYanzhiCode);
                }else {
                    UserToast.toSetToast(MyJiFenActivity.this,"您的积分不足,达不到最低兑换比例");
                }


            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_think_again:
                finish();
                break;
            case R.id.img_applyFor:
                    initChange();
                break;
        }
    }

    @Override
    protected void initDataOnSuccess(String result, int code) {
        if (code == Configs.yanZhiPercentageCode) {
            JSONObject jsonObject = JSON.parseObject(result);
            // The ratio entries are read from the "data" array of the response.
            yanZhiPercentageBeanList = JSON.parseArray(jsonObject.getString("data"), YanZhiPercentageBean.class);
            mHandler.sendEmptyMessage(1);
        }else if (code==Configs.jifenToYanzhiCode){
            // Any response text containing "YES" counts as success and every other text counts as
            // failure.
            if (result.contains("YES")){
                mHandler.sendEmptyMessage(2);
            }else {
                mHandler.sendEmptyMessage(3);
            }
            Log.i("","");
        }
    }

    @Override
    protected void initDataOnFailure(String result, int code) {

    }

    @Override
    protected void initDataOnStart(String result, int code) {

    }
}
