/*
 * Shows a paged grid of live entries requested from Configs.HotLiveUrl, formatted with "2", the
 * page number, a page size of 20, and the logged-in user's ID or an empty string. onCreateView
 * wires the grid and the pull-to-refresh layout, then requests page 1. initDataOnSuccess parses
 * the "data" array and posts to mHandler, which either builds a new adapter for page 1 or appends
 * a later page to the shared list. currentpage is shared by the request methods and both
 * callbacks, which read it to decide whether a response replaces the list or extends it.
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
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.activity.LiveActivity;
import com.garvavia.jiling.activity.VoiceLiveActivity;
import com.garvavia.jiling.adapter.ListViewHotLiveAdapter;
import com.garvavia.jiling.bean.HotLiveBean;
import com.garvavia.jiling.bean.LoginResultBean;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.views.HotKeyGridView;
import com.garvavia.jiling.views.PullToRefreshLayout;

import java.io.Serializable;
import java.util.List;

@SuppressLint("ValidFragment")
public class NewsListHotLiveFragment extends BaseFragment {
	private Context mContext;
	private View view;
	// 实例化变量
	private ListViewHotLiveAdapter adapter;
	private HotKeyGridView lv_find;

	private PullToRefreshLayout prf;
	private List<HotLiveBean> activityLiveBeanList;
	private List<HotLiveBean> activityLiveBeanListMore;
	/**
	 * Page most recently requested. initDataOnSuccess compares it with 1 to choose between
	 * replacing and appending, so it must be set before each request goes out.
	 */
	private int currentpage = 1;
	
	private int pageSize = 20;
	//用户信息
	private JLMEApplication application;
	private LoginResultBean loginResultBean;
	// 接受启动传递值
	public NewsListHotLiveFragment(Context mContext) {
		super();
		this.mContext = mContext;

	}

	public NewsListHotLiveFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.news_live_fragment, container, false);
		application = ((JLMEApplication) getActivity().getApplication());
		loginResultBean = application.getLoginResultBean();
		// findView must run before initData so that lv_find is assigned before a page-1 response
		// reaches initView.
		findView();
		initData();
		return view;
	}

	private void findView() {
		lv_find = (HotKeyGridView) view.findViewById(R.id.gv1);
		lv_find.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				
				// Entries whose live sort type is "1" open LiveActivity with the tapped bean under
				// "livedetails"; any other type opens VoiceLiveActivity with no extras. position
				// indexes activityLiveBeanList, the same list the adapter shows, because case 2
				// appends into it.
				if(activityLiveBeanList.get(position).getLiveSortType().equals("1")){
					Intent intent = new Intent(getActivity(),
							LiveActivity.class);
					intent.putExtra(
							"livedetails",
							(Serializable) activityLiveBeanList
									.get(position));
					startActivity(intent);
				}else{
					Intent intent=new Intent(getActivity(),VoiceLiveActivity.class);
					startActivity(intent);
				}
				
			}
		});
		prf = (PullToRefreshLayout) view.findViewById(R.id.prf);
		prf.setOnRefreshListener(new MyListener());
	}
	/**
	 * handler方式加载界面
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Case 1 replaces the grid with the first page. Case 2 appends
			// activityLiveBeanListMore to activityLiveBeanList and does nothing until a first page
			// has created the adapter.
			switch (msg.what) {
			case 1:
				initView();
				break;
			case 2:
				if(adapter!=null){
					activityLiveBeanList.addAll(activityLiveBeanListMore);
					adapter.setList(activityLiveBeanList);
				}
				break;
			}
		};
	};
	private void initView() {
		if(getActivity()==null||activityLiveBeanList==null)
			return;
		// A new adapter is built on every first-page load, so a pull-to-refresh drops appended
		// pages and shows only the fresh page.
		adapter = new ListViewHotLiveAdapter(getActivity(),
					activityLiveBeanList);
		lv_find.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	/**
	 * 获取第一页数据
	 * */
	private void initData() { 
		// Resetting to 1 makes the next success replace the list rather than append to it.
		currentpage=1;
		if(loginResultBean!=null){
			RequestData(String.format(Configs.HotLiveUrl, "2",currentpage,pageSize,loginResultBean.getUserID()), "活动直播数据", "GET", Configs.HotLiveCode);
		}else{
			RequestData(String.format(Configs.HotLiveUrl, "2",currentpage,pageSize,""), "活动直播数据", "GET", Configs.HotLiveCode);
		}
		
	}
	private void initDataMore() { 
		// The page number is advanced before the request and initDataOnFailure steps it back. For
		// example, a failed request for page 3 returns it to 2, so the next load-more asks for
		// page 3 again.
		this.currentpage = this.currentpage+1;
		if(loginResultBean!=null){
			RequestData(String.format(Configs.HotLiveUrl, "2",this.currentpage,pageSize,loginResultBean.getUserID()), "活动直播数据", "GET", Configs.HotLiveCode);
		}else{
			RequestData(String.format(Configs.HotLiveUrl, "2",this.currentpage,pageSize,""), "活动直播数据", "GET", Configs.HotLiveCode);
		}
	}
	/**
	 * 功能：界面刷新、加载监听器
	 */
		class MyListener implements PullToRefreshLayout.OnRefreshListener {
			@Override
			public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
				// 下拉刷新操作
				initData();
				// The spinner is closed after a fixed 2000 ms, whether or not the response has
				// arrived.
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// 千万别忘了告诉控件刷新完毕了哦！
						pullToRefreshLayout
								.refreshFinish(0);
					}
				}.sendEmptyMessageDelayed(0, 2000);
			}

			@Override
			public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
				// 加载操作
				initDataMore();
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// 千万别忘了告诉控件加载完毕了哦！
						pullToRefreshLayout
								.loadmoreFinish(0);
					}
				}.sendEmptyMessageDelayed(0, 2000);
			}

		}
	@Override
	protected void initDataOnStart(String url, int requestCode) {

	}

	@Override
	protected void initDataOnSuccess(String responseInfo, int requestCode) {
		if (requestCode == Configs.HotLiveCode) {
				// A first page that IsNonEmptyUtils.isList rejects leaves the previous list and
				// grid unchanged.
				if(currentpage==1){
					List<HotLiveBean> firstPage= JSON.parseArray(JSON.parseObject(responseInfo).getString("data"), HotLiveBean.class);
					if(IsNonEmptyUtils.isList(firstPage)){
						activityLiveBeanList=firstPage;
						mHandler.sendEmptyMessage(1);
					}
				}else{
					activityLiveBeanListMore= JSON.parseArray(JSON.parseObject(responseInfo).getString("data"), HotLiveBean.class);
					if(IsNonEmptyUtils.isList(activityLiveBeanListMore)){
						mHandler.sendEmptyMessage(2);
					}
				}
			}
		}

	@Override
	protected void initDataOnFailure(String url, int requestCode) {
		// Only later pages are rolled back, so the counter never drops below 1.
		if (requestCode == Configs.HotLiveCode && currentpage > 1) {
			currentpage--;
		}
	}

}
