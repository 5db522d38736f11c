/*
 * Shows the signed-in user's paid programs as a paged list with pull-down refresh and pull-up
 * load-more. onCreate and each gesture call initData, which asks BaseActivity's RequestData for
 * the page in page. The answer comes back through initDataOnSuccess or initDataOnFailure, keyed by
 * Configs.myPayProCode. Page 1 replaces mList and builds a fresh adapter via mHandler message 1,
 * while later pages go into mListMore and are appended via message 2. page is advanced before each
 * request and stepped back when a later page is empty or fails, so that page can be retried.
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
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garvavia.jiling.BaseActivity;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.adapter.MyPayProgramAdapter;
import com.garvavia.jiling.bean.FindListBean;
import com.garvavia.jiling.bean.LoginResultBean;
import com.garvavia.jiling.bean.MyPayProgramBean;
import com.garvavia.jiling.utils.GreyUtils;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.views.PullToRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class PackageBagManagerActivity extends BaseActivity {
	private PullToRefreshLayout prf_programlist;
	private ListView mlv_packagebag;
	private MyPayProgramAdapter adapter;
	private TextView titlename;
	private List<MyPayProgramBean> mList;
	private List<MyPayProgramBean> mListMore;
	/**
	 * 1-based page number sent in the request; pageSize (20) is the row count asked for per page.
	 */
	private int page = 1;
	private int pageSize = 20;
	private JLMEApplication application;
	private LoginResultBean loginResultBean;
	private ImageView img_rightplay ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is set before setContentView so the inflated layout gets the night or day
		// style.
		if (GreyUtils.newInstance().isGrey()) {
			setTheme(R.style.NightTheme);
		} else {
			setTheme(R.style.DayTheme);
		}
		setContentView(R.layout.packagebagmanager_activity);
		 MobclickAgent.setScenarioType(PackageBagManagerActivity.this, MobclickAgent.EScenarioType.E_UM_NORMAL);
		application = (JLMEApplication) getApplication();
		loginResultBean = application.getLoginResultBean();
		findView();
		initData();

	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(PackageBagManagerActivity.this);
		// The login bean is re-read on each resume, but the list is not requested here; if it was
		// null in onCreate, nothing loads until the next pull-down or pull-up.
		application = (JLMEApplication) getApplication();
		loginResultBean = application.getLoginResultBean();
		application.setContext(PackageBagManagerActivity.this);
	}
	@Override
	protected void onPause() {
		 super.onPause();
		MobclickAgent.onPause(PackageBagManagerActivity.this);
	}
	private void findView() {
		findViewById(R.id.iv_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						PackageBagManagerActivity.this.finish();

					}
				});
		prf_programlist = (PullToRefreshLayout) findViewById(R.id.prf_programlist);
		prf_programlist.setOnRefreshListener(new MyListener());
		mlv_packagebag = (ListView) findViewById(R.id.mlv_packagebag);
		titlename = (TextView) findViewById(R.id.titlename);
		titlename.setText("我的付费节目");
		img_rightplay = (ImageView) findViewById(R.id.img_rightplay);
		img_rightplay.setVisibility(View.GONE);
		mlv_packagebag
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Copies the tapped row's picture, download URL and author into a
						// FindListBean kept on the application, then opens the detail screen with
						// the row's news id; position indexes mList directly.
						FindListBean bean = new FindListBean();
						bean.setNodePic2(mList.get(position).getNewsPic());
						bean.setDownload(mList.get(position).getDownloadUrl());
						bean.setActor(mList.get(position).getNewsAuthor());
						application.setFindbean(bean);
						Intent intent = new Intent(
								PackageBagManagerActivity.this,
								PlayDetailSecondActivity.class);
						intent.putExtra("tag", "defulate");
						intent.putExtra("ID", mList.get(position).getNewsId());
						startActivity(intent);

					}
				});
	}

	class MyListener implements PullToRefreshLayout.OnRefreshListener {

		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// A pull-down restarts from page 1; the finish signal fires after a fixed 2000 ms
			// whether or not the response has arrived.
			page = 1;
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
			// Advanced before the request; for example, page 3 returning no rows is set back to 2,
			// so the next pull-up asks for 3 again.
			page = page + 1;
			initData();
			// 加载操作
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// 千万别忘了告诉控件刷新完毕了哦！
					pullToRefreshLayout.loadmoreFinish(0);
				}
			}.sendEmptyMessageDelayed(0, 2000);

		}

	}

	/**
	 * Created with the activity, so its messages run on that thread's looper; the success callback
	 * only posts a code and leaves list and adapter work to this handler.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				initView();
				break;
			// Appends the extra page; if no adapter exists yet because page 1 never returned rows,
			// the rows are dropped and page steps back, e.g. from 2 to 1.
			case 2:
				if (adapter != null) {
					mList.addAll(mListMore);
					adapter.setList(mList);
				} else if (page > 1) {
					page = page - 1;
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * A new adapter over the new mList replaces the old one, so rows appended from earlier pages
	 * are no longer shown.
	 */
	private void initView() {
		adapter = new MyPayProgramAdapter(this, mList);
		mlv_packagebag.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	/**
	 * No request is sent without a login bean; the URL takes user id, page and pageSize in that
	 * order.
	 */
	private void initData() {
		if (loginResultBean != null) {
			this.RequestData(String.format(Configs.myPayProUrl,
					loginResultBean.getUserID(), page, pageSize), "我的付费节目列表",
					"GET", Configs.myPayProCode);
		}
	}

	@Override
	protected void initDataOnStart(String url, int code) {
	}

	@Override
	protected void initDataOnSuccess(String respons, int code) {
		if (code == Configs.myPayProCode) {
			// An empty first page leaves mList and the adapter unchanged, so the old rows stay on
			// screen.
			if (page == 1) {
				List<MyPayProgramBean> firstPage = JSON.parseArray(respons,
						MyPayProgramBean.class);
				if (IsNonEmptyUtils.isList(firstPage)) {
					mList = firstPage;
					mHandler.sendEmptyMessage(1);
				}

			} else {
				mListMore = JSON.parseArray(respons,MyPayProgramBean.class);
				if (IsNonEmptyUtils.isList(mListMore)) {
					mHandler.sendEmptyMessage(2);
				} else {
					page = page - 1;
				}
			}
		}
	}

	@Override
	protected void initDataOnFailure(String respons, int code) {
		// Only a failed later page is rolled back; page never drops below 1.
		if (code == Configs.myPayProCode && page > 1) {
			page = page - 1;
		}
	}

}
