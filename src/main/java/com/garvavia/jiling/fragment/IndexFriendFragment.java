/*
 * Shows a paged feed of friend posts in a pull-to-refresh list and lets the user follow or
 * unfollow a post's owner, like or unlike a post, open its comments, or start an upload. Requests
 * go through the inherited RequestData, and results arrive in initDataOnSuccess or
 * initDataOnFailure by request code. Those callbacks and the adapter's row callbacks only set
 * fields and post numbered messages to mHandler, which does the list and network work.
 * currentPage, clickPosition and the two lists are shared between these paths: a row callback must
 * set clickPosition before its message runs.
 */
package com.garvavia.jiling.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.garvavia.jiling.BaseFragment;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.activity.FriendCommentActivity;
import com.garvavia.jiling.activity.PGCUploadActivity;
import com.garvavia.jiling.adapter.RecommedFragmentAdapter;
import com.garvavia.jiling.bean.FriendlyBean;
import com.garvavia.jiling.bean.LoginResultBean;
import com.garvavia.jiling.interfaces.FriendGuanZhuInterface;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.UserToast;
import com.garvavia.jiling.views.PullToRefreshLayout;

import java.util.List;

public class IndexFriendFragment extends BaseFragment implements FriendGuanZhuInterface {

    private ListView lv_findlist;
    /**
     * The rows the adapter shows; replaced only by a non-empty first page, grown by message 6, and
     * indexed by clickPosition in every row action.
     */
    private List<FriendlyBean> mListFriend;
    /**
     * Holds the last non-empty later page until message 6 appends it to mListFriend.
     */
    private List<FriendlyBean> mListFriendMore;
    private PullToRefreshLayout find_scroller;
    private RecommedFragmentAdapter recommedFragmentAdapter;
    /**
     * Page number sent with each feed request of 20 rows; reset to 1 by pull-to-refresh and by
     * message 4, raised by one before each load-more.
     */
    private int currentPage = 1;
    private JLMEApplication application;
    private LoginResultBean loginResultBean;
    /**
     * Row index from the latest adapter callback; the handler reads it only when its message runs.
     */
    private int clickPosition;
    private ImageView img_wybaoliao;

    private View view1;

    public static IndexFriendFragment newInstance() {
        return new IndexFriendFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // findView wires the views before the request is sent, since the response ends in
        // initView, which sets the adapter on lv_findlist.
        view1 = inflater.inflate(R.layout.friend_fragment_layout, container, false);
        application = (JLMEApplication) getActivity().getApplication();
        loginResultBean = application.getLoginResultBean();
        findView();
        initData();
        return view1;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the login state on each resume so a login or logout made in another screen is
        // seen by the next request or row action.
        application = (JLMEApplication) getActivity().getApplication();
        loginResultBean = application.getLoginResultBean();
    }

    private void initData() {
        // Marks the adapter as not complete while the request runs; messages 12 and 13 set it back
        // once the list has been laid out.
        if (recommedFragmentAdapter != null) {
            recommedFragmentAdapter.setCompelete(false);
        }
        loginResultBean = application.getLoginResultBean();
        if (loginResultBean != null) {
            // The logged-in branch sends the user id and currentPage; the logged-out branch always
            // asks for page 1 with 20 rows, whatever currentPage holds.
            RequestData(String.format(Configs.friendUrl, "200408", loginResultBean.getUserID(), currentPage, 20), "获取朋友圈列表", "GET", Configs.friendCode);
        } else {
            RequestData(String.format(Configs.friendUrl1, "200408", 1, 20), "获取朋友圈列表", "GET", Configs.friendCode);
        }

    }

    private void initDataMore() {
        if (recommedFragmentAdapter != null) {
            recommedFragmentAdapter.setCompelete(false);
        }
        loginResultBean = application.getLoginResultBean();
        if (loginResultBean != null) {
            // Unlike initData, both branches send currentPage here, so a logged-out user can also
            // page past the first 20 rows.
            RequestData(String.format(Configs.friendUrl, "200408", loginResultBean.getUserID(), currentPage, 20), "获取朋友圈列表", "GET", Configs.friendCode);
        } else {
            RequestData(String.format(Configs.friendUrl1, "200408", currentPage, 20), "获取朋友圈列表", "GET", Configs.friendCode);
        }
    }

    private void initAddGuanzhu() {
        // Type "9" targets the owner of the post at clickPosition; without a login only a toast is
        // shown and nothing is sent.
        if (loginResultBean != null) {
            RequestData(String.format(Configs.addGuanzhuUrl, loginResultBean.getUserID(), "9",
                    mListFriend.get(clickPosition).getNewsOwner()), "关注用户", "GET", Configs.addGuanzhuCode);
        } else {
            UserToast.toSetToast(getActivity(), "请先登录");
        }
    }

    private void initCanncelGuanzhu() {
        if (loginResultBean != null) {
            // Same shape as initAddGuanzhu, but through the cancel URL with the same type and
            // owner id.
            RequestData(String.format(Configs.canneclGuanzhuUrl, loginResultBean.getUserID(), "9",
                    mListFriend.get(clickPosition).getNewsOwner()), "关注用户", "GET", Configs.canneclGuanzhuCode);
        } else {
            UserToast.toSetToast(getActivity(), "请先登录");
        }
    }

    private void initAddZan() {
        if (loginResultBean != null) {
            // The type "10" like is sent for the current user and the post id, while the type-11
            // request is built from the post author's id instead.
            RequestData(String.format(Configs.addGuanzhuUrl, loginResultBean.getUserID(), "10",
                    mListFriend.get(clickPosition).getNewsId()), "关注用户", "GET", Configs.addZanCode);
            // Message 11 runs 1000 ms later with the url built here from the tapped row.
            String nameurl = String.format(Configs.addGuanzhuUrl, mListFriend.get(clickPosition).getUser().getId(), "11",
                    mListFriend.get(clickPosition).getNewsId());
            mHandler.sendMessageDelayed(mHandler.obtainMessage(11, nameurl), 1000);
        } else {
            UserToast.toSetToast(getActivity(), "请先登录");
        }
    }

    private void initCanncelZan() {
        if (loginResultBean != null) {
            // Unlike initAddZan, both the type 10 and the type 11 cancellations are sent at once;
            // only the first, with canncelZanCode, leads to a reload.
            RequestData(String.format(Configs.canneclGuanzhuUrl, loginResultBean.getUserID(), "10",
                    mListFriend.get(clickPosition).getNewsId()), "关注用户", "GET", Configs.canncelZanCode);
            //同时取消类型为11的赞
            RequestData(String.format(Configs.canneclGuanzhuUrl, mListFriend.get(clickPosition).getUser().getId(), "11",
                    mListFriend.get(clickPosition).getNewsId()), "关注用户新", "GET", Configs.canncelZanCode1);

        } else {
            UserToast.toSetToast(getActivity(), "请先登录");
        }
    }

    private void findView() {
        find_scroller = (PullToRefreshLayout) view1.findViewById(R.id.find_scroller);
        find_scroller.setOnRefreshListener(new MyListener());
        lv_findlist = (ListView) view1.findViewById(R.id.lv_findlist);
        img_wybaoliao = (ImageView) view1.findViewById(R.id.img_wybaoliao);
        img_wybaoliao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginResultBean = application.getLoginResultBean();
                if (loginResultBean != null) {
                    // Only user types "2" and "3" may open the upload screen; any other non-empty
                    // type gets a refusal toast, and a null or empty type does nothing.
                    if (IsNonEmptyUtils.isString(loginResultBean.getUserType())) {
                        if (loginResultBean.getUserType().equals("2") || loginResultBean.getUserType().equals("3")) {
                            startActivity(new Intent(getActivity(), PGCUploadActivity.class));
                        } else {
                            UserToast.toSetToast(getActivity(), "抱歉，您没有发送朋友的权限");
                        }
                    }
                } else {
                    UserToast.toSetToast(getActivity(), "请先登录");
                }
            }
        });
    }

    /**
     * Binds to the looper of the thread that creates the fragment; every list change and every row
     * action runs here, one message at a time.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    //初始化数据
                    initView();
                    break;
                case 2:
                    //关注用户
                    initAddGuanzhu();
                    break;
                case 3:
                    //取消关注
                    initCanncelGuanzhu();
                    break;
                case 4:
                    // Reload after a row action: starting again from page 1 replaces the list so
                    // the new follow or like state shows.
                    currentPage = 1;
                    initData();
                    break;
                case 5:
                    //点击评论直接进入吧
                    Intent intent1 = new Intent(getActivity(), FriendCommentActivity.class);
                    intent1.putExtra("id", mListFriend.get(clickPosition).getNewsId());
                    intent1.putExtra("titlename", "评论");
                    startActivity(intent1);
                    break;
                case 6:
                    if (recommedFragmentAdapter != null) {
                        // Appends the stored later page to the shown list; if no adapter exists
                        // yet, the page is dropped.
                        mListFriend.addAll(mListFriendMore);
                        recommedFragmentAdapter.setmData(mListFriend);
                    }
                    break;
                case 7:
                    //点赞
                    initAddZan();
                    break;
                case 8:
                    //取消赞
                    initCanncelZan();
                    break;
                case 10:
                    recommedFragmentAdapter.notifyDataSetChanged();
                    break;
                case 11:
                    //同时发送类型为11的关注请求
                    String nameurl = (String) msg.obj;
                    RequestData(nameurl, "关注用户新", "GET", Configs.addZanCode1);
                    break;
                case 12:
                    // Polls every 1000 ms until the last row is fully on screen, then waits 5000
                    // ms more before message 13 marks the adapter complete.
                    if (isLastItemVisible()) {
                        mHandler.sendEmptyMessageDelayed(13, 5000);
                        Log.i("====iscompelete====>", "我已加载完成");
                    } else {
                        Log.i("====iscompelete====>", "我在加载中");
                        mHandler.sendEmptyMessageDelayed(12, 1000);
                    }
                    break;
                case 13:
                    if (recommedFragmentAdapter != null) {
                        recommedFragmentAdapter.setCompelete(true);
                    }
                    break;
            }
        }
    };

    private void initView() {
        if (recommedFragmentAdapter != null) {
            // Both branches build a new adapter over mListFriend; when one already existed,
            // message 10 also asks it to redraw.
            recommedFragmentAdapter = new RecommedFragmentAdapter(getActivity(), mListFriend, this);
            lv_findlist.setAdapter(recommedFragmentAdapter);
            mHandler.sendEmptyMessage(10);
        } else {
            recommedFragmentAdapter = new RecommedFragmentAdapter(getActivity(), mListFriend, this);
            lv_findlist.setAdapter(recommedFragmentAdapter);
        }
        // If the rows already fit on screen, the adapter is marked complete at once; otherwise
        // message 12 starts polling.
        if (isLastItemVisible()) {
            Log.i("====iscompelete====>", "我已加载完成");
            if (recommedFragmentAdapter != null) {
                recommedFragmentAdapter.setCompelete(true);
            }
        } else {
            Log.i("====iscompelete====>", "我在加载中");
            mHandler.sendEmptyMessage(12);
        }
        Log.i("", "");
    }


    class MyListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            // Refresh restarts at page 1; the control is told to finish after a fixed 2000 ms,
            // whether or not the response has come back.
            currentPage = 1;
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
            // 加载操作
            currentPage++;
            // currentPage is already advanced before this request. A failed or empty page steps
            // the counter back.
            initDataMore();
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // 千万别忘了告诉控件加载完毕了哦！
                    pullToRefreshLayout.loadmoreFinish(0);
                }
            }.sendEmptyMessageDelayed(0, 2000);
        }

    }

    /**
     * 列表为空或最后一项已完整显示时返回true
     */
    protected boolean isLastItemVisible() {
        // No adapter or no rows counts as fully shown, so the completion poll stops at once.
        if (recommedFragmentAdapter == null || recommedFragmentAdapter.isEmpty()) {
            return true;
        }
        int lastVisiblePosition = recommedFragmentAdapter.getCount() - 1;
        int visiblePosition = lv_findlist.getLastVisiblePosition();
        // Only the last position goes on to the bottom check.
        if (visiblePosition >= lastVisiblePosition) {
            // Example: 20 rows give lastVisiblePosition 19; with rows 14 to 19 on screen
            // childIndex is 5, and the check passes when that child's bottom lies within the list
            // height. The min keeps the index inside the child count.
            int childIndex = visiblePosition - lv_findlist.getFirstVisiblePosition();
            int childCount = Math.min(lv_findlist.getChildCount() - 1, childIndex);
            View lastVisibleChild = lv_findlist.getChildAt(childCount);
            if (lastVisibleChild != null) {
                return lastVisibleChild.getBottom() <= lv_findlist.getHeight();
            }
        }
        return false;
    }

    @Override
    protected void initDataOnStart(String uri, int requestCode) {

    }

    @Override
    protected void initDataOnSuccess(String uri, int requestCode) {
        if (requestCode == Configs.friendCode) {
            // A first page replaces the list and rebuilds the adapter only when it has rows; an
            // empty first page leaves the old rows in place.
            if (currentPage == 1) {
                List<FriendlyBean> firstPage = JSON.parseArray(uri, FriendlyBean.class);
                if (IsNonEmptyUtils.isList(firstPage)) {
                    mListFriend = firstPage;
                    mHandler.sendEmptyMessage(1);
                }
            } else {
                mListFriendMore = JSON.parseArray(uri, FriendlyBean.class);
                if (IsNonEmptyUtils.isList(mListFriendMore)) {
                    mHandler.sendEmptyMessage(6);
                } else {
                    // Example: load-more raised currentPage from 2 to 3 and page 3 came back
                    // empty, so it goes back to 2 and the next pull asks for page 3 again.
                    currentPage--;
                }
            }
        } else if (requestCode == Configs.addGuanzhuCode) {
            // After a successful follow, unfollow, like or unlike, message 4 reloads from page 1.
            // The type-11 request codes fall through with no follow-up.
            mHandler.sendEmptyMessage(4);
        } else if (requestCode == Configs.canneclGuanzhuCode) {
            mHandler.sendEmptyMessage(4);
        } else if (requestCode == Configs.addZanCode) {
            mHandler.sendEmptyMessage(4);
        } else if (requestCode == Configs.canncelZanCode) {
            mHandler.sendEmptyMessage(4);
        }
    }

    @Override
    protected void initDataOnFailure(String uri, int requestCode) {
        // Only a failed feed request above page 1 rolls the counter back; failures of row actions
        // change nothing.
        if (requestCode == Configs.friendCode && currentPage > 1) {
            currentPage--;
        }
    }

    @Override
    public void addGuanzhu(int position) {
        // Each row callback stores the position and then posts its message, so the handler reads
        // the position set by the latest tap.
        clickPosition = position;
        mHandler.sendEmptyMessage(2);

    }

    @Override
    public void canncelGuanzhu(int position) {
        clickPosition = position;
        mHandler.sendEmptyMessage(3);
    }

    @Override
    public void commentList(int position) {
        clickPosition = position;
        mHandler.sendEmptyMessage(5);
    }

    @Override
    public void addZan(int position) {
        clickPosition = position;
        mHandler.sendEmptyMessage(7);
    }

    @Override
    public void canncelZan(int position) {
        clickPosition = position;
        mHandler.sendEmptyMessage(8);
    }
}
