/*
 * Shows the list of posts that mention the logged-in user in a pull-to-refresh list, fetched one
 * page at a time by GET requests tagged with Configs.atMyCode. onCreateView inflates the layout,
 * reads the login data from the application and sends the first request. initDataOnSuccess parses
 * each reply into FriendlyBean items and posts a message to mHandler, which either builds a new
 * adapter for page 1 or appends a later page to mListFriend. currentPage is shared by the refresh
 * listener and the reply callbacks: pulling down resets it to 1, loading more raises it, and a
 * failed later page steps it back.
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
import com.garvavia.jiling.adapter.AtMyAdapter;
import com.garvavia.jiling.bean.FriendlyBean;
import com.garvavia.jiling.bean.LoginResultBean;
import com.garvavia.jiling.utils.GreyUtils;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.views.PullToRefreshLayout;

import java.util.List;

public class EitMyFragment extends BaseFragment {

	private View rootView;
	private AtMyAdapter atMyAdapter;
	private JLMEApplication application;
	private LoginResultBean loginResultBean;
	/**
	 * Page sent in the next request; a reply counts as a first page only while this is 1.
	 */
	private int currentPage = 1;
	private List<FriendlyBean> mListFriend;
	private List<FriendlyBean> mListFriendMore;
	private PullToRefreshLayout find_scroller;
	private ListView lv_findlist;
	/**
	 * Created on the fragment's thread, so adapter changes run there; what 1 rebuilds the adapter
	 * from mListFriend, what 6 appends mListFriendMore to it.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				initView();
				break;
			case 4:
				initData();
				break;
			case 6:
				// Before page 1 has produced an adapter, a later page's items are not merged or
				// shown.
				if(atMyAdapter != null){
					mListFriend.addAll(mListFriendMore);
					atMyAdapter.setmData(mListFriend);
				}
				break;

			default:
				break;
			}
		}
	};;

	public static EitMyFragment newInstance() {
		return new EitMyFragment();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragmen_eitmy, container, false);
		application = (JLMEApplication) getActivity().getApplication();
		// Without login data both request methods send nothing, so the list stays empty.
		loginResultBean = application.getLoginResultBean();
		findView();
		initData();
		return rootView;
	}

	private void initData() {
		if(loginResultBean != null){
			// The template gets, in order, the fixed "200408" value, the user ID, currentPage and
			// 20.
			String url  = String.format(Configs.atMyUrl, "200408", loginResultBean.getUserID(), currentPage, 20);
			RequestData(url,"获取@我列表", "GET", Configs.atMyCode);
		}
	}
	private void initDataMore() {
		if(loginResultBean != null){
			String url  = String.format(Configs.atMyUrl, "200408", loginResultBean.getUserID(), currentPage, 20);
			RequestData(url,"获取@我列表", "GET", Configs.atMyCode);
		}
	}


	private void findView() {

		GreyUtils.newInstance().setBackGreyMain(rootView.findViewById(R.id.find_scroller));
		find_scroller = (PullToRefreshLayout) rootView.findViewById(R.id.find_scroller);	
		// 设置监听器。
		find_scroller.setOnRefreshListener(new EitMyFragment.MyListener());
		lv_findlist = (ListView) rootView.findViewById(R.id.lv_findlist);
		//设置分割线
		if(GreyUtils.newInstance().isGrey()){
			lv_findlist.setDivider(
					new ColorDrawable(getResources().getColor(R.color.isgrey1)));
		}else {
			lv_findlist.setDivider(
					new ColorDrawable(getResources().getColor(R.color.backf2)));
		}
		lv_findlist.setDividerHeight(2);
		
	}

	private void initView() {
		atMyAdapter = new AtMyAdapter(getActivity(),mListFriend);
		lv_findlist.setAdapter(atMyAdapter);
		atMyAdapter.notifyDataSetChanged();
	}

	@Override
	protected void initDataOnSuccess(String result, int code) {
		if (code == Configs.atMyCode) {
			// Page 1 replaces mListFriend; an empty first page sends no message, so the adapter is
			// not rebuilt.
			if(currentPage == 1){
			mListFriend = JSON.parseArray(result, FriendlyBean.class);
				if(IsNonEmptyUtils.isList(mListFriend)){
					mHandler.sendEmptyMessage(1);
				}
			}else {
				mListFriendMore = JSON.parseArray(result, FriendlyBean.class);
				if(IsNonEmptyUtils.isList(mListFriendMore)){
					mHandler.sendEmptyMessage(6);
				}
			}
		}
	}

	@Override
	protected void initDataOnFailure(String result, int reqCode) {
		// Stepping back only above page 1 lets a failed load-more retry the same page: page 3
		// fails, currentPage returns to 2, and the next pull up asks for 3 again.
		if (reqCode == Configs.atMyCode && currentPage > 1) {
			currentPage--;
		}
	}

	@Override
	protected void initDataOnStart(String result, int reqCode) {

	}

	class MyListener implements PullToRefreshLayout.OnRefreshListener{

		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// Reset so the reply replaces mListFriend instead of appending; the spinner closes
			// after a fixed 2000 ms whether or not the reply has arrived.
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
			// Raised before the request so its reply is appended; the footer closes after 2000 ms
			// regardless of the reply.
			currentPage++ ;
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
