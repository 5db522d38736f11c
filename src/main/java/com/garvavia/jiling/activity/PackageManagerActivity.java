/*
 * Lists membership packages page by page and, on a tap, looks up the package's program to open its
 * recommendation screen. initData requests the page in page, and initDataOnSuccess splits on the
 * request code. For the package list, page 1 builds the adapter via mHandler message 1 and later
 * pages are appended via message 2, with page stepped back on empty or failed loads. A row tap
 * calls initDateProgram, whose answer under Configs.recommendToProgramListCode posts message 3 to
 * launch FindProgramRecommActivity. The activity implements YanzhiPayInterface and passes itself
 * to the adapter, and the positions given to its interface methods index mList.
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
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.garvavia.jiling.BaseActivity;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.adapter.PackageBagManagerAdapter;
import com.garvavia.jiling.bean.FindListBean;
import com.garvavia.jiling.bean.PackageBean;
import com.garvavia.jiling.interfaces.YanzhiPayInterface;
import com.garvavia.jiling.utils.GreyUtils;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.UserToast;
import com.garvavia.jiling.views.PullToRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.List;

public class PackageManagerActivity extends BaseActivity implements
		YanzhiPayInterface {
	private PullToRefreshLayout prf_programlist;
	private PackageBagManagerAdapter adapter;
	private JLMEApplication application;
	private TextView titlename;
	private ListView mlv_packagebag;
	/**
	 * Result of the last program lookup; message 3 reads only its first element.
	 */
	private List<FindListBean> findList;
	private List<PackageBean> mList;
	private List<PackageBean> mListMore;
	private int page = 1;
	private int pageSize = 20;
	private ImageView img_rightplay ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (GreyUtils.newInstance().isGrey()) {
			setTheme(R.style.NightTheme);
		} else {
			setTheme(R.style.DayTheme);
		}
		setContentView(R.layout.packagebagmanager_activity);
		MobclickAgent.setScenarioType(PackageManagerActivity.this, MobclickAgent.EScenarioType.E_UM_NORMAL);
		application = (JLMEApplication) getApplication();
		findView();
		initData();
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(PackageManagerActivity.this);
		application = (JLMEApplication) getApplication();
		application.setContext(PackageManagerActivity.this);
	}
	@Override
	protected void onPause() {
		 super.onPause();
		MobclickAgent.onPause(PackageManagerActivity.this);
	}
	private void findView() {
		findViewById(R.id.iv_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						PackageManagerActivity.this.finish();

					}
				});
		prf_programlist = (PullToRefreshLayout) findViewById(R.id.prf_programlist);
		prf_programlist.setOnRefreshListener(new MyListener());
		mlv_packagebag = (ListView) findViewById(R.id.mlv_packagebag);
		titlename = (TextView) findViewById(R.id.titlename);
		titlename.setText("会员专享");
		img_rightplay = (ImageView) findViewById(R.id.img_rightplay);
		img_rightplay.setVisibility(View.GONE);
		mlv_packagebag
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The tapped row's _source node id serves as the program id; the next
						// screen opens only once that lookup succeeds.
						initDateProgram(mList.get(position).get_source() .getNodeId());

					}
				});
	}

	class MyListener implements PullToRefreshLayout.OnRefreshListener {

		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// A pull-down restarts at page 1; the finish signal is sent after a fixed 2000 ms, not
			// when the response arrives.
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
			// page is advanced before the request and stepped back by the success or failure
			// callback if that page brings nothing.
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

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				initView();
				break;
			// Appends the extra page; with no adapter yet because page 1 was empty, the rows are
			// dropped and page steps back, e.g. 2 to 1.
			case 2:
				if (adapter != null) {
					mList.addAll(mListMore);
					adapter.setList(mList);
				} else if (page > 1) {
					page = page - 1;
				}
				break;
			// findList is non-empty here because message 3 is only posted after the isList check,
			// so get(0) has an element.
			case 3:
				Intent intent = new Intent(PackageManagerActivity.this,
						FindProgramRecommActivity.class);
				intent.putExtra("findbean", (Serializable) findList.get(0));
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};

	private void initView() {
		// The activity is passed both as context and as the adapter's third argument.
		adapter = new PackageBagManagerAdapter(this, mList,PackageManagerActivity.this);
		mlv_packagebag.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	private void initData() {
		// No user id or login check is involved; only page and pageSize are formatted into the
		// URL.
		RequestData(String.format(Configs.myPackageUrl, page, pageSize),
				"套餐包列表", "GET", Configs.packageUrlCode);
	}
	// 获取节目信息
	private void initDateProgram(String programid) {
		// Without a network the lookup is skipped and only a toast is shown.
		if (IsNonEmptyUtils.isNet(PackageManagerActivity.this)) {
			RequestData(
					String.format(Configs.recommendToProgramListUrl, programid),
					"获取节目列表数据", "GET", Configs.recommendToProgramListCode);
		} else {
			UserToast.toSetToast(PackageManagerActivity.this, getResources()
					.getString(R.string.noNetWork));
		}
	}

	@Override
	protected void initDataOnStart(String url, int code) {

	}

	@Override
	protected void initDataOnSuccess(String respons, int code) {
		if (code == Configs.packageUrlCode) {
			if (page == 1) {
				// Rows sit in the "data" field of the response object, not at its top level; an
				// empty first page leaves the current list as it is.
				List<PackageBean> firstPage = JSON.parseArray(JSON.parseObject(respons)
						.getString("data"), PackageBean.class);
				if (IsNonEmptyUtils.isList(firstPage)) {
					mList = firstPage;
					mHandler.sendEmptyMessage(1);
				}

			} else {
				mListMore = JSON.parseArray(JSON.parseObject(respons)
						.getString("data"), PackageBean.class);
				if (IsNonEmptyUtils.isList(mListMore)) {
					mHandler.sendEmptyMessage(2);
				} else {
					// An empty later page steps back, e.g. 4 to 3, so the next pull-up retries
					// page 4.
					page = page - 1;
				}
			}
		} else if (code == Configs.recommendToProgramListCode) {
			// A non-empty list posts message 3; an empty one shows a resource-error toast and
			// nothing opens.
			findList = JSON.parseArray(respons, FindListBean.class);
			if (IsNonEmptyUtils.isList(findList)) {
				mHandler.sendEmptyMessage(3);
			} else {
				UserToast.toSetToast(PackageManagerActivity.this, "资源错误");
			}
		}
	}

	@Override
	protected void initDataOnFailure(String respons, int code) {
		// A failed program lookup is ignored here; only the package-list request rolls back page
		// and shows a retry toast.
		if (code == Configs.packageUrlCode) {
			if (page > 1) {
				page = page - 1;
			}
			Toast.makeText(PackageManagerActivity.this, "请求失败，请重试",
					Toast.LENGTH_SHORT).show();
		}
	}
	// 去激活
	@Override
	public void setJiHuo(int position) {
		// Opens the activation screen, passing the node name of the package at that position in
		// mList under "packagename".
		Intent intent = new Intent(PackageManagerActivity.this,
				JiHuoActivity.class);
		intent.putExtra("packagename", mList.get(position).get_source().getNodeName());
		startActivity(intent);
	}

	/**
	 * Left empty, so this interface call has no effect on this screen.
	 */
	@Override
	public void setYanZhiPay(int position) {
	}

}
