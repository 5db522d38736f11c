/*
 * Lists the signed-in user's comments in pages of 20, with pull-to-refresh and load-more. Requests
 * go out through initData or initDataMore, which set loading; the success and failure callbacks
 * clear it, so at most one request is outstanding. A refresh during a request only sets
 * refreshQueued, and the callback then drops that response and asks for page 1 again. Page 1
 * replaces mList and recreates the adapter through handler message 1; later pages go into
 * mListMore and are appended through message 2.
 */
package com.garvavia.jiling.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.garvavia.jiling.BaseFragment;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.adapter.CommentAdapter;
import com.garvavia.jiling.bean.LoginResultBean;
import com.garvavia.jiling.bean.MyCommentBean;
import com.garvavia.jiling.utils.GreyUtils;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.views.PullToRefreshLayout;

import java.util.List;

public class MyCommentFragment extends BaseFragment {
	private View mView;
	private ListView comment_rv;
	private List<MyCommentBean> mList, mListMore;
	private PullToRefreshLayout find_scroller;
	/**
	 * The 1-based page number sent with the next request; onLoadMore advances it and a refresh
	 * resets it to 1.
	 */
	private int currentPage = 1;
	private boolean loading;
	private boolean refreshQueued;
	private int pageSize = 20;
	private LoginResultBean loginResultBean;
	private CommentAdapter commentAdapter;
	private JLMEApplication application;

	public static MyCommentFragment newInstance() {
		return new MyCommentFragment();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.comment_fragment_layout, null);
		application = (JLMEApplication) getActivity().getApplication();
		// The user id for every request comes from the login stored on the application.
		loginResultBean = application.getLoginResultBean();
		findView();
		initData();
		return mView;
	}

	private void initData() {
		loading = true;
		// The format arguments are user id, page and page size, e.g. the user's id, 2 and 20 for
		// the second page.
		RequestData(String.format(Configs.myCommentUrl, loginResultBean.getUserID(), currentPage, pageSize), "获取我的评论", "GET", Configs.myCommentCode);
	}

	private void initDataMore() {
		loading = true;
		// Sends the same request as initData, reading currentPage after onLoadMore has already
		// advanced it.
		RequestData(String.format(Configs.myCommentUrl, loginResultBean.getUserID(), currentPage, pageSize), "获取我的评论", "GET", Configs.myCommentCode);
	}

	private void findView() {
		GreyUtils.newInstance().setBackGreyMain(mView.findViewById(R.id.find_scroller));
		comment_rv = (ListView) mView.findViewById(R.id.comment_rv);
		if (GreyUtils.newInstance().isGrey()) {
			comment_rv.setDivider(new ColorDrawable(getResources().getColor(R.color.isgrey1)));
		} else {
			comment_rv.setDivider(new ColorDrawable(getResources().getColor(R.color.backf2)));
		}
		comment_rv.setDividerHeight(2);
		find_scroller = (PullToRefreshLayout) mView.findViewById(R.id.find_scroller);
		find_scroller.setOnRefreshListener(new MyListener());
	}

	class MyListener implements PullToRefreshLayout.OnRefreshListener {

		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// Reset before the loading check so that a queued refresh also fetches page 1.
			currentPage = 1;
			if (loading) {
				refreshQueued = true;
			} else {
				initData();
			}

			// 下拉刷新操作
			new Handler() {
				// The spinner closes after a fixed 2000 ms, whether or not the request has
				// returned.
				@Override
				public void handleMessage(Message msg) {
					// 千万别忘了告诉控件刷新完毕了哦！
					pullToRefreshLayout.refreshFinish(0);
				}
			}.sendEmptyMessageDelayed(0, 2000);
		}

		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			// While a request is running the page is not advanced, so a load-more gesture then
			// only closes the spinner.
			if (!loading) {
				currentPage++;
				initDataMore();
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

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case 1:
				initView();
				break;

			case 2:
				// A later page that arrives before page 1 has built the adapter is dropped.
				if (commentAdapter != null) {
					mList.addAll(mListMore);
					commentAdapter.setData(mList);
				}
				break;
			}
		};
	};

	private void initView() {
		// A new adapter is built for every page-1 result, so a refresh replaces the whole list
		// shown.
		commentAdapter = new CommentAdapter(getContext(), mList);
		comment_rv.setAdapter(commentAdapter);
	}

	@Override
	protected void initDataOnStart(String result, int resultCode) {

	}

	@Override
	protected void initDataOnSuccess(String result, int resultCode) {
		if (resultCode == Configs.myCommentCode) {
			loading = false;
			// This response belongs to the request that was running when the refresh was asked
			// for, so it is discarded and page 1 is fetched.
			if (refreshQueued) {
				refreshQueued = false;
				initData();
				return;
			}
			// Only one request is in flight, so currentPage still matches the page that was sent.
			if (currentPage == 1) {
				mList = JSON.parseArray(result, MyCommentBean.class);
				if (IsNonEmptyUtils.isList(mList)) {
					mHandler.sendEmptyMessage(1);
				}
			} else {
				mListMore = JSON.parseArray(result, MyCommentBean.class);
				if (IsNonEmptyUtils.isList(mListMore)) {
					mHandler.sendEmptyMessage(2);
				}
			}
		}
	}

	@Override
	protected void initDataOnFailure(String result, int resultCode) {
		if (resultCode == Configs.myCommentCode) {
			loading = false;
			if (refreshQueued) {
				refreshQueued = false;
				initData();
			} else if (currentPage > 1) {
				// Rolls back onLoadMore's increment so the next load-more asks for the same page;
				// e.g. a failed page 3 leaves currentPage at 2.
				currentPage--;
			}
		}
	}

}
