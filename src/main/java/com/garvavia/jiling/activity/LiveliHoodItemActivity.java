/*
 * Shows one category's items in a grid, loaded page by page from a server URL built from the
 * category id passed in the intent. Pull-down and pull-up call `initData` and `initDataMore`,
 * which send a request through `RequestData`. Results arrive in `initDataOnSuccess`, where page 1
 * replaces the list and later pages are parsed for appending. The UI work is posted to `mHandler`:
 * message 1 builds a new adapter and message 2 appends. Tapping a cell opens a detail screen with
 * that bean. On resume, a shared player bar is added when the application holds a program list,
 * and it is removed again on pause.
 */
package com.garvavia.jiling.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garvavia.jiling.BaseActivity;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.adapter.ColumGvAdapter;
import com.garvavia.jiling.bean.FindListBean;
import com.garvavia.jiling.utils.GreyUtils;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.PlayMusicUtils;
import com.garvavia.jiling.views.PullToRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.List;

public class LiveliHoodItemActivity extends BaseActivity {

    /**
     * This shared player helper is bound in `onCreate`, and its view is added to
     * `rl_overallSituation` in `onResume`.
     */
    PlayMusicUtils playMusicUtils = PlayMusicUtils.getIntence();
    private List<FindListBean> mListChild;
    private List<FindListBean> mListChildMore;
    private PullToRefreshLayout prf_hudongcommunity;
    private GridView plv_mainlist;
    /**
     * A 1-based page index. `initData` resets it, `initDataMore` raises it before requesting, and
     * `initDataOnFailure` rolls back a failed later page.
     */
    private int currentPage = 1;
    private int pageSize = 20;
    private ColumGvAdapter assortAdapter;
    private String title;
    private TextView tv_title;
    private JLMEApplication application;
    // 总体情况界面
    private RelativeLayout rl_overallSituation;
    private LinearLayout ll_parent;
    private String classifyId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (GreyUtils.newInstance().isGrey()) {
            setTheme(R.style.NightTheme);
        } else {
            setTheme(R.style.DayTheme);
        }
        setContentView(R.layout.activity_liveli_hood_item);
        MobclickAgent.setScenarioType(this,
                MobclickAgent.EScenarioType.E_UM_NORMAL);
        application = (JLMEApplication) getApplication();

        // The title and the category id come from the launching intent. The `ID` extra is
        // formatted into every request URL.
        title = getIntent().getStringExtra("title");
        classifyId = getIntent().getStringExtra("ID");
        rl_overallSituation = (RelativeLayout) findViewById(R.id.rl_overallSituation);
        playMusicUtils.init(this);
        findView();
        initData();
    }

    private void initData() {
        currentPage = 1;
        // For example, classifyId "7" with the defaults formats `getColumListUrl` with "7", 1 and
        // 20 and requests it by GET.
        RequestData(
                String.format(Configs.getColumListUrl, classifyId, currentPage,
                        pageSize), "获取二级标签下的稿件", "GET",
                Configs.getColumListCode);
    }

    private void initDataMore() {
        // Incremented before the request so the URL asks for the next page.
        currentPage++;
        RequestData(
                String.format(Configs.getColumListUrl, classifyId, currentPage,
                        pageSize), "获取二级标签下的稿件", "GET",
                Configs.getColumListCode);
    }

    private void findView() {
        ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(title);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        prf_hudongcommunity = (PullToRefreshLayout) findViewById(R.id.prf_hudongcommunity);// 下拉刷新PullToRefreshLayout
        prf_hudongcommunity.setOnRefreshListener(new MyListener());
        plv_mainlist = (GridView) findViewById(R.id.plv_mainlist);
        plv_mainlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent i = new Intent(LiveliHoodItemActivity.this,
                        FindProgramRecommActivity.class);
                // The position indexes `mListChild`, the list the grid adapter was built from.
                i.putExtra("findbean", (Serializable) mListChild.get(position));
                startActivity(i);

            }
        });
    }

    /**
     * Created with the activity, so messages 1 and 2 build or update the adapter on the thread
     * that owns this handler.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    initView();
                    break;
                case 2:
                    // If a later page arrives before any adapter exists, that page becomes the
                    // whole list.
                    if (mListChild == null || assortAdapter == null) {
                        mListChild = mListChildMore;
                        initView();
                    } else {
                        // Appends to the list object the adapter already holds, then hands it back
                        // through `setList`.
                        mListChild.addAll(mListChildMore);
                        assortAdapter.setList(mListChild);
                    }
                    break;
            }
        }
    };

    private void initView() {
        assortAdapter = new ColumGvAdapter(LiveliHoodItemActivity.this,
                mListChild);
        plv_mainlist.setAdapter(assortAdapter);
    }

    @Override
    protected void initDataOnStart(String Url, int what) {

    }

    @Override
    protected void initDataOnSuccess(String result, int what) {
        if (Configs.getColumListCode == what) {
            // An empty or unparsable first page leaves `mListChild` unchanged. For example, a
            // refresh that returns [] keeps showing the previous grid.
            if (currentPage == 1) {
                List<FindListBean> firstPage = JSON.parseArray(result, FindListBean.class);

                if (IsNonEmptyUtils.isList(firstPage)) {
                    mListChild = firstPage;
                    mHandler.sendEmptyMessage(1);
                }
            } else {
                mListChildMore = JSON.parseArray(result, FindListBean.class);
                if (IsNonEmptyUtils.isList(mListChildMore))
                    mHandler.sendEmptyMessage(2);
            }
        }
    }

    @Override
    protected void initDataOnFailure(String Url, int what) {
        // Only later pages roll back, so the index never drops below 1. For example, if page 3
        // fails the index returns to 2, and the next pull-up asks for page 3 again.
        if (what == Configs.getColumListCode && currentPage > 1) {
            currentPage--;
        }
    }

    class MyListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            // 下拉刷新操作
            initData();

            // 千万别忘了告诉控件刷新完毕了哦！
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // 拉动刷新完成
                    pullToRefreshLayout
                            .refreshFinish(0);
                }
            }.sendEmptyMessageDelayed(0, 2000);
        }

        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            initDataMore();

            // 千万别忘了告诉控件加载完毕了哦！
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    pullToRefreshLayout
                            .loadmoreFinish(0);
                }
            }.sendEmptyMessageDelayed(0, 2000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // The player view is removed on pause so `onResume` can add it again without stacking a
        // second copy.
        if (rl_overallSituation != null) {
            rl_overallSituation.removeAllViews();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        application.setContext(this);
        // The player bar appears only while the application holds a program list. The 170px bottom
        // padding keeps the last grid row clear of it.
        if (IsNonEmptyUtils.isList(application.getProgramList())) {
            if (rl_overallSituation != null) {
                rl_overallSituation.removeAllViews();
                if (ll_parent != null)
                    ll_parent.setPadding(0, 0, 0, 170);
                rl_overallSituation.addView(playMusicUtils.getOverallSituationView());
            }
        }
    }

}
