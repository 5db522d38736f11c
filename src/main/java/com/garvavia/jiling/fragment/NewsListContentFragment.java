/*
 * Lists the news items of one column, with pull-to-refresh and load-more paging, and opens a
 * detail screen for each item. Each request goes through RequestData under NewsListCode with the
 * node id, currentpage and a page size of 20. initDataOnSuccess tells a first page from later ones
 * by currentpage, then hands the parsed list to a Handler that either rebuilds the adapter or
 * appends. currentpage is reset by refresh, advanced by load-more and stepped back when a later
 * page fails. A tap branches on the item's jump URL first, then on its numeric news type.
 */
package com.garvavia.jiling.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.garvavia.jiling.BaseFragment;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.R;
import com.garvavia.jiling.activity.ShowAdDetailsActivity;
import com.garvavia.jiling.activity.ShowDeatilsActivity;
import com.garvavia.jiling.activity.ShowDtailsAudioActiviy;
import com.garvavia.jiling.activity.ShowDtailsVideoActiviy;
import com.garvavia.jiling.adapter.ListViewFirstPageAdapter;
import com.garvavia.jiling.bean.NewsListBean;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.views.MyListView;
import com.garvavia.jiling.views.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻模块内容页
 */
@SuppressLint("ValidFragment")
public class NewsListContentFragment extends BaseFragment {

    private View view;
    private MyListView lv_find;
    private PullToRefreshLayout find_scroller;
    /**
     * Rows that are shown and clicked; replaced by a fresh first page and extended by each later
     * one.
     */
    private List<NewsListBean> mList;
    private ListViewFirstPageAdapter adapter;
    private Context mContext;
    private String mNodeId;
    private String mName;
    //分页
    private int currentpage = 1;
    private int pageSize = 20;
    /**
     * Holds the most recent later page until the Handler appends it to mList.
     */
    private List<NewsListBean> mListMore;

    /**
     * The node id and name come from NewsFragment's adapter; only the node id is kept across a
     * state restore.
     */
    public NewsListContentFragment(Context context, String nodeId, String name) {
        this.mContext = context;
        this.mNodeId = nodeId;
        this.mName = name;
        System.out.println("======================" + mNodeId);
    }

    public NewsListContentFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the node id so a fragment recreated through the empty constructor still
        // requests its column.
        if (savedInstanceState != null) {
            mNodeId = savedInstanceState.getString("nodeId");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("nodeId", mNodeId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.news_fragment, container, false);
        // Starts empty so clicks and appends have a list before the first reply arrives; initData
        // then fetches page 1.
        mList = new ArrayList<>();
        findView();
        initData();
        return view;
    }

    private void findView() {
        lv_find = (MyListView) view.findViewById(R.id.lv_findlist);
        find_scroller = (PullToRefreshLayout) view.findViewById(R.id.find_scroller);
        find_scroller.setOnRefreshListener(new MyListener());
        lv_find.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A non-empty jump URL wins over the news type and opens the ad page with the URL
                // and the item id.
                String newsType = mList.get(position).getNewsType();
                if (IsNonEmptyUtils.isString(mList.get(position).getJumpUrl())){
                    Intent intent = new Intent(getActivity(), ShowAdDetailsActivity.class);
                    intent.putExtra("url", mList.get(position).getJumpUrl());
                    intent.putExtra("activityid", mList.get(position).getId());
                    startActivity(intent);
                }else if (IsNonEmptyUtils.isString(newsType)) {
                    // newsType must be a decimal integer; a non-numeric value throws
                    // NumberFormatException here. Type 3 opens the video screen and 4 the audio
                    // screen. Types 1, 2 and any other value open the article screen, each with
                    // the same node, news and audit extras. An item with neither a URL nor a type
                    // does nothing.
                    Integer newstype = new Integer(newsType);
                    if (newstype == 1) {
                        Intent intent = new Intent(getActivity(), ShowDeatilsActivity.class);
                        intent.putExtra("nodeId", mList.get(position).getNodeid());
                        intent.putExtra("newsId", mList.get(position).getId());
                        intent.putExtra("audit1", mList.get(position).getAudit1());
                        intent.putExtra("audit2", mList.get(position).getAudit2());
                        intent.putExtra("audit3", mList.get(position).getAudit3());
                        startActivity(intent);
                    } else if (newstype == 2) {
                        Intent intent = new Intent(getActivity(), ShowDeatilsActivity.class);
                        intent.putExtra("nodeId", mList.get(position).getNodeid());
                        intent.putExtra("newsId", mList.get(position).getId());
                        intent.putExtra("audit1", mList.get(position).getAudit1());
                        intent.putExtra("audit2", mList.get(position).getAudit2());
                        intent.putExtra("audit3", mList.get(position).getAudit3());
                        startActivity(intent);
                    } else if (newstype == 3) {// 视频
                        Intent intent = new Intent(getActivity(), ShowDtailsVideoActiviy.class);
                        intent.putExtra("nodeId", mList.get(position).getNodeid());
                        intent.putExtra("newsId", mList.get(position).getId());
                        intent.putExtra("audit1", mList.get(position).getAudit1());
                        intent.putExtra("audit2", mList.get(position).getAudit2());
                        intent.putExtra("audit3", mList.get(position).getAudit3());
                        startActivity(intent);
                    } else if (newstype == 4) {// 音频
                        Intent intent = new Intent(getActivity(), ShowDtailsAudioActiviy.class);
                        intent.putExtra("nodeId", mList.get(position).getNodeid());
                        intent.putExtra("newsId", mList.get(position).getId());
                        intent.putExtra("audit1", mList.get(position).getAudit1());
                        intent.putExtra("audit2", mList.get(position).getAudit2());
                        intent.putExtra("audit3", mList.get(position).getAudit3());
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(getActivity(), ShowDeatilsActivity.class);
                        intent.putExtra("nodeId", mList.get(position).getNodeid());
                        intent.putExtra("newsId", mList.get(position).getId());
                        intent.putExtra("audit1", mList.get(position).getAudit1());
                        intent.putExtra("audit2", mList.get(position).getAudit2());
                        intent.putExtra("audit3", mList.get(position).getAudit3());
                        startActivity(intent);
                    }
                }


            }
        });

    }

    private void initView() {
        if (getActivity() != null) {
            if (mList != null) {
                // A new adapter is built over the current mList each time, so a refreshed first
                // page replaces every row.
                adapter = new ListViewFirstPageAdapter(getActivity(), mList, 0, 0);
                lv_find.setAdapter(adapter);

                adapter.notifyDataSetChanged();
            }
        }
    }

    private void initData() {
        // Resetting to 1 makes the reply count as a first page, which replaces mList.
        currentpage = 1;
        String url = String.format(Configs.getNewsListUrl, mNodeId, currentpage, pageSize);
        RequestData(url, "获取新闻列表", "GET", Configs.NewsListCode);
    }

    private void initDataMore() {
        // Advanced before the request so the reply is treated as a later page; initDataOnFailure
        // steps it back.
        currentpage++;
        String url = String.format(Configs.getNewsListUrl, mNodeId, currentpage, pageSize);
        RequestData(url, "获取新闻列表", "GET", Configs.NewsListCode);
    }

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    initView();
                    break;
                case 2:
                    // Appends the later page, then passes the longer list to the adapter, or
                    // builds an adapter if the first page never arrived.
                    mList.addAll(mListMore);
                    if (adapter != null) {
                        adapter.setList(mList);
                    } else {
                        initView();
                    }
                    break;
                default:
                    break;
            }
        }

        ;
    };


    /**
     * 下拉刷新  上拉加载 的回调接口
     */
    class MyListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            // The spinner closes after a fixed 2000 ms whatever the request result; the rows
            // update on their own when the reply comes.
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
            // Load-more closes on the same fixed 2000 ms timer, apart from the reply.
            initDataMore();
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

    @Override
    protected void initDataOnStart(String tag, int requestCode) {

    }

    @Override
    protected void initDataOnSuccess(String jsonString, int requestCode) {
        if (requestCode == Configs.NewsListCode) {
            // Relies on currentpage still holding the value the request was sent with.
            if (currentpage == 1) {
                List<NewsListBean> firstPage = JSON.parseArray(jsonString, NewsListBean.class);
                // An empty or null first page keeps the rows already shown.
                if (IsNonEmptyUtils.isList(firstPage)) {
                    mList = firstPage;
                    mHandler.sendEmptyMessage(1);
                }
            } else if (currentpage != 1) {
                mListMore = JSON.parseArray(jsonString, NewsListBean.class);
                // An empty later page sends no message and leaves currentpage advanced, so the
                // next load-more asks for the page after it.
                if (IsNonEmptyUtils.isList(mListMore)) {
                    mHandler.sendEmptyMessage(2);
                }
            }
        }
    }

    @Override
    protected void initDataOnFailure(String error, int requestCode) {
        // Only a failed later page steps back, so the next load-more asks for the same page again;
        // a failed refresh changes nothing.
        if (requestCode == Configs.NewsListCode && currentpage > 1) {
            currentpage--;
        }
    }
}
