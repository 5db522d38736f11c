/*
 * Shows a paged grid of programs for one category whose id and title come from the launching
 * Intent. onCreate sets the theme, binds the views and requests page 1 through RequestData; the
 * initDataOnSuccess callback parses the first element of the JSON array into a ColumBean and posts
 * to mHandler, which either builds the adapter or appends a further page. Pull-down reloads from
 * page 1 and pull-up asks for the next page. currentPage is shared between request and response,
 * and it is rolled back when a later page comes back empty or fails. Tapping a cell opens
 * PlayDetailSecondActivity with that item's file id.
 */
package com.garvavia.jiling.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garvavia.jiling.BaseActivity;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.adapter.ProgramListGvAdapter;
import com.garvavia.jiling.bean.ColumBean;
import com.garvavia.jiling.bean.FindDetailBean;
import com.garvavia.jiling.bean.LoginResultBean;
import com.garvavia.jiling.utils.GreyUtils;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.MobileInfo;
import com.garvavia.jiling.views.PullToRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ProgramListActivity extends BaseActivity {
	private TextView tv_title;
	private String classifyId,title;
	private JLMEApplication application;
	private LoginResultBean loginResultBean;
	/**
	 * currentPage is a 1-based page index, and pageSize sets how many items each request asks for.
	 */
	private int currentPage = 1,pageSize=20;
	private PullToRefreshLayout prf_hudongcommunity;
	private GridView plv_mainlist;
	private ColumBean columBean;
	/**
	 * mListChild is the accumulated list behind the grid and the click handler; mListChildMore
	 * holds only the latest page after the first until it is merged.
	 */
	private List<FindDetailBean> mListChild , mListChildMore;
	private ProgramListGvAdapter assortAdapter;
	
	/**
	 * Message 1 builds a new adapter from a fresh first page, and message 2 merges a further page
	 * into the existing list.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				initView();
				break;
			case 2:
				// If the first page came back empty, mListChild is still null, so a later page
				// becomes the whole list.
				if (mListChild == null) {
					mListChild = mListChildMore;
				} else {
					mListChild.addAll(mListChildMore);
				}
				// The adapter is still null when no first page was shown, so one is created here
				// instead.
				if (assortAdapter != null) {
					assortAdapter.setList(mListChild);
				} else {
					initView();
				}
				break;

			default:
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is chosen before setContentView so that the inflated layout uses it.
		if (GreyUtils.newInstance().isGrey()) {
			setTheme(R.style.NightTheme);
		} else {
			setTheme(R.style.DayTheme);
		}
		setContentView(R.layout.activity_liveli_hood_item);
		MobclickAgent.setScenarioType(this,
				MobclickAgent.EScenarioType.E_UM_NORMAL);
		application = (JLMEApplication) getApplication();
		loginResultBean = application.getLoginResultBean();
		
		title = getIntent().getStringExtra("title");
		classifyId = getIntent().getStringExtra("ID");
		findView();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(ProgramListActivity.this);
		application.setContext(ProgramListActivity.this);		
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(ProgramListActivity.this);
	}

	private void initData() {
		currentPage = 1;
		// Signed-out users send an empty user id, and the request is otherwise identical.
		if (loginResultBean!=null) {
			RequestData(String.format(Configs.programListUrl,classifyId,
					loginResultBean.getUserID(),
					MobileInfo.getIMEI(ProgramListActivity.this), pageSize,
					MobileInfo.getVersionName(ProgramListActivity.this),currentPage),"获取栏目下节目单", "GET", Configs.programListCode);
		}else {
			RequestData(String.format(Configs.programListUrl,classifyId,
					 "",
					MobileInfo.getIMEI(ProgramListActivity.this), pageSize,
					MobileInfo.getVersionName(ProgramListActivity.this),currentPage),"获取栏目下节目单", "GET", Configs.programListCode);
		}		
	}

	private void initDataMore() {
		// The page is incremented before the request so that initDataOnSuccess sees a value above
		// 1. For example, 1 becomes 2, and an empty reply then returns it to 1.
		currentPage++;
		if (loginResultBean!=null) {
			RequestData(String.format(Configs.programListUrl,classifyId,
					loginResultBean.getUserID(),
					MobileInfo.getIMEI(ProgramListActivity.this), pageSize,
					MobileInfo.getVersionName(ProgramListActivity.this),currentPage),"获取栏目下节目单", "GET", Configs.programListCode);
		}else {
			RequestData(String.format(Configs.programListUrl,classifyId,
					 "",
					MobileInfo.getIMEI(ProgramListActivity.this), pageSize,
					MobileInfo.getVersionName(ProgramListActivity.this),currentPage),"获取栏目下节目单", "GET", Configs.programListCode);
		}	
	}
	
	private void findView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		
		tv_title.setText(title);
		findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ProgramListActivity.this.finish();				
			}
		});
		prf_hudongcommunity = (PullToRefreshLayout) findViewById(R.id.prf_hudongcommunity);
		prf_hudongcommunity.setOnRefreshListener(new MyListener());
		plv_mainlist = (GridView) findViewById(R.id.plv_mainlist);
		plv_mainlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent intent = new Intent(ProgramListActivity.this,
						PlayDetailSecondActivity.class);
				intent.putExtra("tag", "defulate");
				// position indexes mListChild directly, so this relies on that list matching the
				// grid's order.
				intent.putExtra("ID", mListChild.get(position).getFileID());
				startActivity(intent);
			}
		});
	}
	private void initView(){
		assortAdapter = new ProgramListGvAdapter(
				ProgramListActivity.this, mListChild);
		plv_mainlist.setAdapter(assortAdapter);
	}
		
	class MyListener implements PullToRefreshLayout.OnRefreshListener {
		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			initData();
			// Refresh is reported finished after a fixed 2 seconds, whether or not the response
			// has arrived.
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
			initDataMore();
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					pullToRefreshLayout.loadmoreFinish(0);
				}
			}.sendEmptyMessageDelayed(0, 2000);
		}
	}

	@Override
	protected void initDataOnSuccess(String result, int openStartCode) {
		if (openStartCode == Configs.programListCode) {
			if (currentPage == 1) {
				// On page 1 an empty result leaves the old mListChild and adapter in place; a
				// non-empty one replaces the list and rebuilds the adapter.
				columBean = JSON.parseObject(JSON.parseArray(result).get(0).toString(), ColumBean.class);	
				List<FindDetailBean> firstPage = columBean.getVod();
				if (IsNonEmptyUtils.isList(firstPage)) {
					mListChild = firstPage;
					mHandler.sendEmptyMessage(1);
				}
			}else {
				columBean  = JSON.parseObject(JSON.parseArray(result).get(0).toString(), ColumBean.class);	
				mListChildMore = columBean.getVod();			
				if (IsNonEmptyUtils.isList(mListChildMore)) {
					mHandler.sendEmptyMessage(2);
				} else {
					// Rolling back means the next pull-up asks for the same page again.
					currentPage--;
				}
			}
		}		
	}

	@Override
	protected void initDataOnFailure(String result, int requestCode) {
		// Only later pages roll back, so a failed page 1 keeps currentPage at 1.
		if (requestCode == Configs.programListCode && currentPage > 1) {
			currentPage--;
		}
	}

	/**
	 * Nothing is done when a request starts.
	 */
	@Override
	protected void initDataOnStart(String result, int requestCode) {
		
	}

}
