/*
 * Shows the logged-in user's paged history records in a list with pull-to-refresh and load-more.
 * Each request is built from the user ID, the page number and the page size, and the "rows" array
 * of the JSON reply is parsed into beans. The success callback passes the outcome to a Handler by
 * message code, and the Handler creates or extends the adapter. Refresh resets the page to 1,
 * load-more advances it, and a failed request steps it back.
 */
package com.garvavia.jiling.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.garvavia.jiling.BaseActivity;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.adapter.DaShangHistoryAdapter;
import com.garvavia.jiling.bean.DaShangHistoryBean;
import com.garvavia.jiling.bean.LoginResultBean;
import com.garvavia.jiling.utils.GreyUtils;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.UserToast;
import com.garvavia.jiling.views.PullToRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class DaShangHistoryActivity extends BaseActivity {

    private JLMEApplication application;
    private LoginResultBean loginResultBean;
    private PullToRefreshLayout prf_hudongcommunity;  //下拉刷新view
    private ListView lv_chongzhihistory;
    private List<DaShangHistoryBean> mList;
    /**
     * Holds only the most recent page after the first; message 3 merges it into mList.
     */
    private List<DaShangHistoryBean> mListMore;
    private DaShangHistoryAdapter adapter;
    /**
     * One-based page index; page 1 replaces the list, while higher pages append to it.
     */
    private int pageNo = 1;
    private int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //判断是否为黑白模式
        if (GreyUtils.newInstance().isGrey()){
            setTheme(R.style.NightTheme);
        }else {
            setTheme(R.style.DayTheme);
        }
        setContentView(R.layout.dashanghistroy_activity);
        //友盟SDK，设置场景类型
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        application = (JLMEApplication) getApplication();
        // May be null, in which case initData sends no request and the list stays empty.
        loginResultBean = application.getLoginResultBean();
        findView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟
        MobclickAgent.onResume(this);
        application.setContext(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟
        MobclickAgent.onPause(this);
    }

    private void findView() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        prf_hudongcommunity = (PullToRefreshLayout)findViewById(R.id.prf_hudongcommunity);
        lv_chongzhihistory = (ListView)findViewById(R.id.lv_chongzhihistory);
        //设置刷新的事件监听
        prf_hudongcommunity.setOnRefreshListener(new MyListener());
    }

    //适配器设置数据
    private void initView(){
        // A new adapter is built on every first-page load, so a refresh replaces what is shown
        // instead of appending to it.
        adapter = new DaShangHistoryAdapter(this,mList);
        lv_chongzhihistory.setAdapter(adapter);
    }

    private void initData(){
        if (loginResultBean!=null){
            // The format arguments are the user ID, page and size in that order; for example,
            // pageNo 3 with pageSize 20 asks for the third block of 20 records.
            RequestData(String.format(Configs.daShangHistoryUrl,loginResultBean.getUserID(),pageNo,pageSize), "获取打赏记录", "GET", Configs.daShangHistoryCode);
        }
    }

    /**
     * Created while the activity is built, so list and toast updates run on that thread's looper.
     * Code 1 shows the first page, 2 reports that no rows came back, and 3 appends a later page.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    initView();
                    break;
                case 2:
                    UserToast.toSetToast(DaShangHistoryActivity.this, "没有打赏记录");
                    break;
                case 3:
                    // Without a first page on screen the loaded page starts the list.
                    if (mList == null || adapter == null) {
                        mList = mListMore;
                        initView();
                    } else {
                        // The fetched rows are appended to the existing list, and the adapter is
                        // given the grown list to redraw.
                        mList.addAll(mListMore);
                        adapter.setList(mList);
                    }
                    break;
            }
        }
    };

    @Override
    protected void initDataOnSuccess(String callBackData, int requestCode) {
        if (requestCode == Configs.daShangHistoryCode) {
            if (pageNo == 1) {
                // The reply must be a JSON object whose "rows" field holds the array of records.
                mList = JSON.parseArray(JSON.parseObject(callBackData).getString("rows"), DaShangHistoryBean.class);
                if (IsNonEmptyUtils.isList(mList)) {
                    mHandler.sendEmptyMessage(1);
                } else {
                    mHandler.sendEmptyMessage(2);
                }
            } else {
                mListMore = JSON.parseArray(JSON.parseObject(callBackData).getString("rows"), DaShangHistoryBean.class);
                if (IsNonEmptyUtils.isList(mListMore)) {
                    mHandler.sendEmptyMessage(3);
                } else {
                    mHandler.sendEmptyMessage(2);
                }
            }
        }
    }

    @Override
    protected void initDataOnFailure(String Data, int requestCode) {
        // Only pages above 1 are rolled back, so the index never drops below 1. For example, if
        // loading page 3 fails, pageNo returns to 2 and the next load-more asks for page 3 again.
        if (requestCode == Configs.daShangHistoryCode && pageNo > 1) {
            pageNo--;
        }
    }

    @Override
    protected void initDataOnStart(String Data, int requestCode) {

    }

    /**
     * 设置刷新的事件监听
     */
    class MyListener implements PullToRefreshLayout.OnRefreshListener{
        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            // Resetting to page 1 makes the success callback replace mList rather than append to
            // it.
            pageNo =1;
            initData();
            // 下拉刷新操作
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // 千万别忘了告诉控件刷新完毕了哦！
                    pullToRefreshLayout.refreshFinish(0);
                }
            }.sendEmptyMessageDelayed(0, 2000);
        }

        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            // The index advances before the request is sent; initDataOnFailure undoes this if the
            // request fails.
            pageNo++;
            initData();
            // 加载操作
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // 千万别忘了告诉控件加载完毕了哦！
                    pullToRefreshLayout.loadmoreFinish(0);
                }
            }.sendEmptyMessageDelayed(0, 2000);
        }
    }
}
