/*
 * Lists activities in a pull-to-refresh ListView, loading them in pages of pageSize from
 * Configs.Url_Activitys_Huodong with requests tagged Configs.ActivitysHuodongCode. onCreateView
 * inflates the layout, wires the refresh listener and item clicks, and requests page 1.
 * initDataOnSuccess parses each reply into ActivityHuoDongBean items and posts to mHandler: what 1
 * builds a new ExerciseAdapter around a fresh first page, what 2 appends a later page to
 * huodonglist, and what 3 shows a "no activities" toast for an empty page. pageIndex is shared by
 * the listener and the callbacks and decides whether a reply replaces or extends the list; tapping
 * an item opens SignDetailFromFragmentActivity with that item's fields.
 */
package com.garvavia.jiling.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.garvavia.jiling.BaseFragment;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.R;
import com.garvavia.jiling.activity.SignDetailFromFragmentActivity;
import com.garvavia.jiling.adapter.ExerciseAdapter;
import com.garvavia.jiling.bean.ActivityHuoDongBean;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.UserToast;
import com.garvavia.jiling.views.PullToRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IndexActivityFragment extends BaseFragment {

    private View rootView;
    private static final int pageSize=20;
    /**
     * Page requested next; while it is 1 a reply is treated as a first page that replaces the
     * list.
     */
    private int pageIndex = 1;

    private ListView exercise_lv;
    private ExerciseAdapter exerciseAdapter;
    private List<ActivityHuoDongBean> huodonglist;
    private List<ActivityHuoDongBean> huodonglistMore;
    private PullToRefreshLayout  home_activity_scroller;
    /**
     * Created on the fragment's thread, so adapter and list changes run there however the reply
     * callback is delivered.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    initView();
                    break;
                case 2:
                    // A later page can arrive before any first page has been stored, so the list
                    // is created here before appending.
                    if(huodonglist == null){
                        huodonglist = new ArrayList<ActivityHuoDongBean>();
                    }
                    huodonglist.addAll(huodonglistMore);
                    // With no adapter yet, the appended items are stored in huodonglist but not
                    // displayed.
                    if(exerciseAdapter != null){
                        exerciseAdapter.setData(huodonglist);
                    }

                    break;

                // Reached for an empty page, whether it is the first one or a later one.
                case 3:
                    UserToast.toSetToast(getActivity(),"暂无活动");
            }
        }
    };

    public static IndexActivityFragment newInstance() {
        return new IndexActivityFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.exercise_fragment_layout, container, false);
        findView();
        initData();
        return rootView;
    }


    private void findView() {

        home_activity_scroller = (PullToRefreshLayout) rootView.findViewById(R.id.home_activity_scroller);
        // 设置监听器。
        home_activity_scroller.setOnRefreshListener(new IndexActivityFragment.MyListener());
        exercise_lv = (ListView) rootView.findViewById(R.id.exercise_lv);
        exercise_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes huodonglist directly, which matches the rows because the
                // adapter is built from or fed this same list.
                Intent intent = new Intent(getActivity(), SignDetailFromFragmentActivity.class);
                intent.putExtra("url",huodonglist.get(position).getURL());
                intent.putExtra("title",huodonglist.get(position).getTitle());
                intent.putExtra("bean",(Serializable)huodonglist.get(position));
                intent.putExtra("activityid",huodonglist.get(position).getActiveID());
                getActivity().startActivity(intent);
            }
        });
    }

    private void initData() {
        // pageSize and pageIndex fill the template in that order; after three load-mores this
        // sends 20 and 4.
        String url = String.format(Configs.Url_Activitys_Huodong,pageSize,pageIndex);
        RequestData(url,"我的活动列表","GET",Configs.ActivitysHuodongCode);
    }


    private void initDataMore() {
        String url = String.format(Configs.Url_Activitys_Huodong,pageSize,pageIndex);
        RequestData(url,"我的活动列表","GET",Configs.ActivitysHuodongCode);

    }
    private void initView() {
        exerciseAdapter = new ExerciseAdapter(getActivity(), huodonglist);
        exercise_lv.setAdapter(exerciseAdapter);

    }


    @Override
    protected void initDataOnSuccess(String result, int code) {
        if (code == Configs.ActivitysHuodongCode) {
            if(pageIndex == 1){
                // The first page goes into a local list and is stored only when non-empty, so an
                // empty refresh keeps the items already shown.
                List<ActivityHuoDongBean> firstPage = JSON.parseArray(result, ActivityHuoDongBean.class);
                if(IsNonEmptyUtils.isList(firstPage)){
                    huodonglist = firstPage;
                    mHandler.sendEmptyMessage(1);
                }else {
                    mHandler.sendEmptyMessage(3);
                }
            }else {
                huodonglistMore = JSON.parseArray(result, ActivityHuoDongBean.class);
                if(IsNonEmptyUtils.isList(huodonglistMore)){
                    mHandler.sendEmptyMessage(2);
                }else {
                    mHandler.sendEmptyMessage(3);
                }
            }
        }
    }

    @Override
    protected void initDataOnFailure(String result, int reqCode) {
        // Stepping back only above page 1 lets a failed load-more retry the same page: page 3
        // fails, pageIndex becomes 2, and the next pull up asks for 3 again.
        if (reqCode == Configs.ActivitysHuodongCode && pageIndex > 1) {
            pageIndex--;
        }
    }

    @Override
    protected void initDataOnStart(String result, int reqCode) {

    }

    class MyListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            // Reset so the reply is handled as a first page; the spinner closes after a fixed 2000
            // ms whether or not the reply has come.
            pageIndex = 1;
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
            // Raised before the request so its reply is appended; an empty later page leaves
            // pageIndex raised, and the footer closes after 2000 ms regardless.
            pageIndex++;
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





}
