/*
 * Shows the logged-in user's messages in a pull-to-refresh list, or an empty-state panel when
 * there are none. The first load and each refresh send an empty comment id; load-more sends the
 * comment id of the last loaded message, so each later page continues after it. Responses come
 * back through initDataOnSuccess by request code and are applied on mHandler, where message 0
 * builds the adapter, 1 shows the empty panel and 2 appends a later page. With no login at
 * creation no request is sent and the list gets no adapter.
 */
package com.garvavia.jiling.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garvavia.jiling.BaseFragment;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.adapter.InformAdapter;
import com.garvavia.jiling.bean.LoginResultBean;
import com.garvavia.jiling.bean.MyMessageBean;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.UserToast;
import com.garvavia.jiling.views.PullToRefreshLayout;
import com.garvavia.jiling.views.PullableCommunityListView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class InformFragment extends BaseFragment {

    private View view;

    private PullableCommunityListView lv;
    private PullToRefreshLayout prf_community;
    private RelativeLayout rl_nocollect;
    private TextView tv_zanwu;
    private InformAdapter adapter;
    /**
     * Starts empty but is replaced by each parsed first page; load-more reads its last element as
     * the cursor.
     */
    private List<MyMessageBean> messagebean = new ArrayList<MyMessageBean>();
    private List<MyMessageBean> messagebeanMore = new ArrayList<MyMessageBean>();
    private JLMEApplication mapps;
    private LoginResultBean loginbean;

    public static InformFragment newInstance() {
        return new InformFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragmen_inform, container, false);
        lv = (PullableCommunityListView) view.findViewById(R.id.lv_programlist);
        rl_nocollect = (RelativeLayout) view.findViewById(R.id.rl_nocollect);
        tv_zanwu = (TextView) view.findViewById(R.id.tv_zanwu);
        tv_zanwu.setText("暂无我的消息");
        prf_community = (PullToRefreshLayout) view.findViewById(R.id.prf_community);
        prf_community.setOnRefreshListener(new MyListener());
        mapps = (JLMEApplication) getActivity().getApplication();
        // The login is read once here; onResume does not re-read it, so refresh and load-more keep
        // using this value.
        loginbean = mapps.getLoginResultBean();
        if (loginbean != null) {
            initData(loginbean.getUserID(), "");
        }
        return view;
    }

    private void initView() {
        adapter = new InformAdapter(getActivity(), messagebean);
        lv.setAdapter(adapter);
    }

    private void initData(String userId, String commentId) {
        // Without a network only a toast is shown and no request starts, so no handler message
        // follows.
        if (IsNonEmptyUtils.isNet(getActivity())) {
            // The commentId parameter is not used here: the URL is always built with an empty
            // comment id, which asks for the first page.
            RequestData(String.format(Configs.Url_MyMessage, userId, ""), "获取我的消息", "GET", Configs.myMessageCode);
        } else {
            UserToast.toSetToast(getActivity(), getResources().getString(R.string.noNetWork));
        }

    }

    private void initDataMoreNoCache(String userId, String commentId) {
        if (IsNonEmptyUtils.isNet(getActivity())) {
            // Sent with myMessageMoreCode so the response is appended rather than replacing the
            // list.
            RequestData(String.format(Configs.Url_MyMessage, userId, commentId), "获取我的消息", "GET", Configs.myMessageMoreCode);
        } else {
            UserToast.toSetToast(getActivity(), getResources().getString(R.string.noNetWork));
        }

    }

    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    //初始化数据
                    lv.setVisibility(View.VISIBLE);
                    rl_nocollect.setVisibility(View.GONE);
                    initView();
                    break;
                case 1:
                    //无数据加载
                    lv.setVisibility(View.GONE);
                    rl_nocollect.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    //上拉加载数据
                    lv.setVisibility(View.VISIBLE);
                    rl_nocollect.setVisibility(View.GONE);
                    // If no adapter exists yet, the later page is dropped.
                    if (adapter != null) {
                        // The old size is taken before appending so setSelection scrolls to the
                        // first new row; e.g. 20 loaded plus 10 more gives selection 20, the 21st
                        // row.
                        int size = messagebean.size();
                        messagebean.addAll(messagebeanMore);
                        adapter.setList(messagebean);
                        adapter.notifyDataSetChanged();
                        lv.setSelection(size);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @SuppressLint("HandlerLeak")
    class MyListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            // Without a login nothing is sent and the control is never told to finish refreshing.
            if (loginbean != null) {
                initData(loginbean.getUserID(), "");
                // 下拉刷新操作
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // 千万别忘了告诉控件刷新完毕了哦！
                        pullToRefreshLayout.refreshFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 2000);
            }
        }

        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {

            if (loginbean != null) {
                // The cursor is the comment id of the last loaded message; with no messages no
                // request is sent, but the control still finishes after 2000 ms.
                if (IsNonEmptyUtils.isList(messagebean)) {
                    initDataMoreNoCache(loginbean.getUserID(), messagebean.get(messagebean.size() - 1).getCommentId());
                }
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

    @Override
    protected void initDataOnStart(String uri, int requestCode) {

    }

    @Override
    protected void initDataOnSuccess(String uri, int requestCode) {
        if (requestCode == Configs.myMessageCode) {
            // A first page always replaces the list, even when empty, and then picks between the
            // list and the empty panel.
            messagebean = JSON.parseArray(uri, MyMessageBean.class);
            if (IsNonEmptyUtils.isList(messagebean)) {
                mHandler.sendEmptyMessage(0);
            } else {
                mHandler.sendEmptyMessage(1);
            }
        } else if (requestCode == Configs.myMessageMoreCode) {
            messagebeanMore = JSON.parseArray(uri, MyMessageBean.class);
            System.out.println("ssssss");
            // An empty later page sends no message, leaving the list as it is.
            if (IsNonEmptyUtils.isList(messagebeanMore)) {
                mHandler.sendEmptyMessage(2);
            }
        }
    }

    @Override
    protected void initDataOnFailure(String uri, int requestCode) {

    }
}
