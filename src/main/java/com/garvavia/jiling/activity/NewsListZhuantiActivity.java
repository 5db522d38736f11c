/*
 * Shows a paged news list for the node id passed in the launching intent and opens a detail screen
 * when a row is tapped. initData restarts at page 1 and initDataMore moves to the next page, both
 * through the base class's RequestData. The shared currentpage field decides in initDataOnSuccess
 * whether a parsed JSON array replaces the list or is appended, and a failed later page rolls it
 * back. Results reach the views through mHandler messages: 1 rebuilds the adapter and 2 appends
 * rows.
 */
package com.garvavia.jiling.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garvavia.jiling.BaseActivity;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.adapter.ListViewFirstPageAdapter;
import com.garvavia.jiling.bean.NewsListBean;
import com.garvavia.jiling.utils.GreyUtils;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.views.MyListView;
import com.garvavia.jiling.views.PullToRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题页
 * 
 */
@SuppressLint("ValidFragment")
public class NewsListZhuantiActivity extends BaseActivity {

	
	private MyListView lv_find;
	private ImageView iv_back;
	private ListViewFirstPageAdapter adapter;
	private JLMEApplication application;
	private List<NewsListBean> mList,mListMore;
	private PullToRefreshLayout find_scroller;
	private TextView tv_name;
	private String mNodeId;
	/**
	 * Starts at 1 and is changed before each request, so a response counts as the first page or a
	 * later one by the page value when it arrives.
	 */
	private int currentpage = 1;
	private int pageSize = 20;
	private TextView tv_edit;


	@Override
	protected void onCreate(Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState);
		// The theme is chosen before setContentView so the inflated layout picks it up.
		if (GreyUtils.newInstance().isGrey()){
			setTheme(R.style.NightTheme);
		}else {
			setTheme(R.style.DayTheme);
		}
		setContentView(R.layout.zhuanti_activity);
		MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
		application = (JLMEApplication) getApplication();
		mList = new ArrayList<NewsListBean>();
		mNodeId = getIntent().getStringExtra("nodeid");
		findView();
		initData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		application.setContext(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	private void findView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_name.setText("专题");
		tv_edit = (TextView)findViewById(R.id.tv_edit);
		tv_edit.setVisibility(View.GONE);
		lv_find = (MyListView) findViewById(R.id.lv_findlist);
		find_scroller = (PullToRefreshLayout) findViewById(R.id.find_scroller);
		find_scroller.setOnRefreshListener(new MyListener());
		/**
		 * item点击事件，从列表跳转到详情页
		 */
		lv_find.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				String type = mList.get(position).getNewsType();
				// A non-empty jump URL takes priority over the news type and opens the URL screen
				// instead of a news detail screen.
				if(IsNonEmptyUtils.isString(mList.get(position).getJumpUrl())){
					Intent intent = new Intent(NewsListZhuantiActivity.this, ShowAdDetailsActivity.class);
					intent.putExtra("url",mList.get(position).getJumpUrl());
					intent.putExtra("activityid",mList.get(position).getId());
					startActivity(intent);
				}else{
					// With an empty type no screen opens; otherwise type must be decimal text for
					// the parse below.
					if (IsNonEmptyUtils.isString(type)) {
						int x = new Integer(type);
						if (x == 1) {// 图文
							Intent intent = new Intent(NewsListZhuantiActivity.this,
									ShowDeatilsActivity.class);
							intent.putExtra("nodeId", mList.get(position).getNodeid());
							intent.putExtra("newsId", mList.get(position).getId());
							intent.putExtra("audit1",mList.get(position).getAudit1());
							intent.putExtra("audit2",mList.get(position).getAudit2());
							intent.putExtra("audit3",mList.get(position).getAudit3());
							startActivity(intent);
						} else if (x == 2) {// 组图
							Intent intent = new Intent(NewsListZhuantiActivity.this,
									ShowDeatilsActivity.class);
							intent.putExtra("nodeId", mList.get(position).getNodeid());
							intent.putExtra("newsId", mList.get(position).getId());
							intent.putExtra("audit1",mList.get(position).getAudit1());
							intent.putExtra("audit2",mList.get(position).getAudit2());
							intent.putExtra("audit3",mList.get(position).getAudit3());
							startActivity(intent);
						} else if (x == 3) {// 视频
							Intent intent = new Intent(NewsListZhuantiActivity.this,
									ShowDtailsVideoActiviy.class);
							intent.putExtra("nodeId", mList.get(position).getNodeid());
							intent.putExtra("newsId", mList.get(position).getId());
							intent.putExtra("audit1",mList.get(position).getAudit1());
							intent.putExtra("audit2",mList.get(position).getAudit2());
							intent.putExtra("audit3",mList.get(position).getAudit3());
							startActivity(intent);
						} else if (x == 4) {// 音频
							Intent intent = new Intent(NewsListZhuantiActivity.this,
									ShowDtailsAudioActiviy.class);
							intent.putExtra("nodeId", mList.get(position).getNodeid());
							intent.putExtra("newsId", mList.get(position).getId());
							intent.putExtra("audit1",mList.get(position).getAudit1());
							intent.putExtra("audit2",mList.get(position).getAudit2());
							intent.putExtra("audit3",mList.get(position).getAudit3());
							startActivity(intent);
						} else {// 图集暂时按照图文进入详情页
							Intent intent = new Intent(NewsListZhuantiActivity.this,
									ShowDeatilsActivity.class);
							intent.putExtra("nodeId", mList.get(position).getNodeid());
							intent.putExtra("newsId", mList.get(position).getId());
							intent.putExtra("audit1",mList.get(position).getAudit1());
							intent.putExtra("audit2",mList.get(position).getAudit2());
							intent.putExtra("audit3",mList.get(position).getAudit3());
							startActivity(intent);
						}
					}
				}


			}

		});
		iv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void initView() {
		// An empty list builds no adapter, so the rows already shown stay as they are.
		if (IsNonEmptyUtils.isList(mList)) {
			// A fresh adapter is built each time, so a refresh replaces every row rather than
			// merging.
			adapter = new ListViewFirstPageAdapter(this, mList, 0, 0);
			lv_find.setAdapter(adapter);
			adapter.notifyDataSetChanged();

		}
	}

	/**
	 * 访问网络，加载数据
	 */
	private void initData() {
		currentpage = 1;
		// Fills Configs.getNewsListUrl with node id, page and page size in that order, for example
		// page 1 with 20 rows per page.
		String url = String.format(Configs.getNewsListUrl,mNodeId,currentpage,pageSize);
		RequestData(url, "获取新闻列表", "GET", Configs.NewsListCode);
	}

	private void initDataMore() {
		// The page is advanced before the request; initDataOnFailure undoes this if the request
		// fails.
		currentpage = currentpage + 1;
		String url = String.format(Configs.getNewsListUrl,mNodeId,currentpage,pageSize);
		RequestData(url, "获取新闻列表", "GET", Configs.NewsListCode);
	}
	
	
	/**
	 * Nothing is needed when a request starts.
	 */
	@Override
	protected void initDataOnStart(String url, int requestCode) {
		
	}

	@Override
	protected void initDataOnSuccess(String value, int requestCode) {
		// Refresh and load-more share one request code, so currentpage tells them apart: after two
		// load-mores it is 3 and a reply is appended, while a pull-down resets it to 1 and the
		// next reply replaces the list.
		if(requestCode ==  Configs.NewsListCode){//刷新
			if (currentpage == 1) {
				List<NewsListBean> list = JSON.parseArray(value, NewsListBean.class);
				// A null or empty first page leaves mList unchanged.
				if (IsNonEmptyUtils.isList(list)) {
					mList = list;
					mHandler.sendEmptyMessage(1);
				}
			}else if( currentpage != 1){
				//加载更多
				mListMore = JSON.parseArray(value, NewsListBean.class);
				if (IsNonEmptyUtils.isList(mListMore)) {
					mHandler.sendEmptyMessage(2);
				}
			}
		}
	}

	@Override
	protected void initDataOnFailure(String error, int requestCode) {
		// Example: load-more moves page 2 to 3, the request fails, and the page returns to 2 so
		// the next load-more asks for page 3 again; page 1 is never lowered.
		if (requestCode == Configs.NewsListCode && currentpage > 1) {
			currentpage = currentpage - 1;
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
					// The extra rows are kept in mListMore until this message runs, then added to
					// the end of mList.
					mList.addAll(mListMore);
					if (adapter != null) {
						adapter.setList(mList);
					} else {
						// If no adapter exists yet because the first page came back empty, one is
						// built from the appended list.
						initView();
					}

					break;
			}

		};
	};

	class MyListener implements PullToRefreshLayout.OnRefreshListener {

		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// 下拉刷新操作
			initData();
			// The refresh indicator is closed after a fixed 2000 ms, whether or not the response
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
			// 加载操作
			initDataMore();

			// Load-more likewise ends after 2000 ms, independent of the request's result.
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
