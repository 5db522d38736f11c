/*
 * Shows a paged list of items for one node id, fetched with RequestData and parsed by fastjson
 * into NewsProgramBean objects. initData asks for page 1 and replaces the list, while initDataMore
 * asks for the next page and appends it. Success callbacks only store the parsed list and post to
 * mHandler, which builds or updates the adapter. Pull to refresh and load more call these two
 * methods, and tapping a row opens NewsListZhuantiActivity with that row's id.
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
import com.garvavia.jiling.activity.NewsListZhuantiActivity;
import com.garvavia.jiling.adapter.ListViewZhuantiAdapter;
import com.garvavia.jiling.bean.NewsProgramBean;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.views.MyListView;
import com.garvavia.jiling.views.PullToRefreshLayout;

import java.util.List;

/**
 * Context, node id and name arrive through this constructor, so the lint check for fragment
 * constructors is suppressed. A re-created fragment gets the node id back from its saved state.
 */
@SuppressLint("ValidFragment")
public class NewsListZhuantiFragment extends BaseFragment {

	private View view;
	private String mNodeId;
	private String mName;
	/**
	 * 加载更多的页码
	 */
	private int currentpage = 1;
	/**
	 * Number of items asked for per request. It goes into the URL together with the node id and
	 * the page.
	 */
	private int pageSize = 20;
	private MyListView lv_find;
	private PullToRefreshLayout find_scroller;
	private ListViewZhuantiAdapter adapter;
	/**
	 * Backs the adapter and the row clicks. Page 1 replaces it, and later pages are appended to it
	 * in place.
	 */
	private List<NewsProgramBean> ProgramList; // 专题列表
	private List<NewsProgramBean> mListMore; // 专题列表
	private Context mContext;

	public NewsListZhuantiFragment(Context context, String nodeId, String name) {
		this.mContext = context;
		this.mNodeId = nodeId;
		this.mName = name;
		System.out.println("======================" + mNodeId);
	}

	public NewsListZhuantiFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			mNodeId = savedInstanceState.getString("nodeId");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only mNodeId is saved, so a re-created fragment requests the same node again.
		outState.putString("nodeId", mNodeId);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater
				.inflate(R.layout.news_fragment, container, false);
		findView();
		initData();
		return view;
	}

	private void findView() {
		lv_find = (MyListView) view.findViewById(R.id.lv_findlist);
		lv_find.setDividerHeight(4);
		find_scroller = (PullToRefreshLayout) view
				.findViewById(R.id.find_scroller);
		find_scroller.setOnRefreshListener(new MyListener());
		lv_find.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						NewsListZhuantiActivity.class);
				intent.putExtra("nodeid", ProgramList.get(position).getId());
				startActivity(intent);
			}
		});
	}

	private void initView() {
		// getActivity is checked because a response may land after the fragment is detached. An
		// empty list leaves any existing adapter in place.
		if (getActivity() != null && IsNonEmptyUtils.isList(ProgramList)) {
			adapter = new ListViewZhuantiAdapter(getActivity(), ProgramList, 0, 0);
			lv_find.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}

	private void initData() {
		currentpage = 1;
		RequestData(String.format(Configs.getNewsAttrUrl, mNodeId, currentpage,
				pageSize), "获取专题列表", "GET", Configs.NewsAttrCode);
	}

	private void initDataMore() {
		// Incremented before the request, so initDataOnSuccess can tell page 1 from later pages by
		// the value of currentpage.
		currentpage++;
		RequestData(String.format(Configs.getNewsAttrUrl, mNodeId, currentpage,
				pageSize), "获取专题列表", "GET", Configs.NewsAttrCode);
	}

	@Override
	protected void initDataOnStart(String result, int code) {

	}

	@Override
	protected void initDataOnSuccess(String result, int code) {
		if (code == Configs.NewsAttrCode) {
			// An empty first page keeps the previous list and posts nothing.
			if(currentpage == 1){
				List<NewsProgramBean> firstPage = JSON.parseArray(result, NewsProgramBean.class);
				if (IsNonEmptyUtils.isList(firstPage)) {
					ProgramList = firstPage;
					mHandler.sendEmptyMessage(1);
				}
			}else if(currentpage  != 1){
				mListMore = JSON.parseArray(result, NewsProgramBean.class);
				if (IsNonEmptyUtils.isList(mListMore)) {
					mHandler.sendEmptyMessage(2);
				}
			}
		}
	}

	@Override
	protected void initDataOnFailure(String result, int code) {
		// Undoing the increment makes the next load more ask for the same page again. Example:
		// page 3 fails, currentpage drops to 2, and the next load more asks for page 3.
		if (code == Configs.NewsAttrCode && currentpage > 1) {
			currentpage--;
		}
	}

	/**
	 * 下拉加载监听
	 * 
	 */
	class MyListener implements PullToRefreshLayout.OnRefreshListener {

		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// refreshFinish runs after a fixed 2000 ms delay, whatever the request's outcome. The
			// spinner can therefore close before or after the data arrives.
			initData();
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					pullToRefreshLayout
							.refreshFinish(0);
				}
			}.sendEmptyMessageDelayed(0, 2000);
		}

		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			initDataMore();
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					pullToRefreshLayout
							.loadmoreFinish(0);
				}
			}.sendEmptyMessageDelayed(0, 2000);
		}

	}
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				initView();
				break;
			case 2:
				// If page 1 never produced a list or an adapter, the later page becomes the list
				// and a new adapter is built. Otherwise the page is appended and handed to the
				// existing adapter.
				if (ProgramList == null || adapter == null) {
					ProgramList = mListMore;
					initView();
				} else {
					ProgramList.addAll(mListMore);
					adapter.setList(ProgramList);
				}
				break;
			default:
				break;
			}
		}
	};
}
