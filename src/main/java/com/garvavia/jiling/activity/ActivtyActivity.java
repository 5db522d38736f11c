/*
 * Lists activities. On create it fills the list from the local database helper, and tapping a row
 * opens SignDetailFromFragmentActivity with that item's url, title, id and the bean itself.
 * initData requests one page of pageSize items at pageIndex. initDataOnSuccess parses the reply:
 * page 1 replaces the list and rebuilds the adapter through handler message 1, later pages are
 * appended through message 2, and an empty page shows a "no activities" toast through message 3.
 * The handler applies these changes on the main thread.
 */
package com.garvavia.jiling.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.alibaba.fastjson.JSON;
import com.garvavia.jiling.BaseActivity;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.adapter.ExerciseAdapter;
import com.garvavia.jiling.bean.ActivityHuoDongBean;
import com.garvavia.jiling.dbuntils.ActivityHuoDongDBuser;
import com.garvavia.jiling.utils.GreyUtils;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.UserToast;
import com.garvavia.jiling.views.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.List;

public class ActivtyActivity extends BaseActivity {
	/**
	 * Fixed page size, passed as the first format argument of the activity URL.
	 */
	private static final int pageSize = 20;
	/**
	 * One-based page counter; only page 1 replaces the list, any other page is appended.
	 */
	private int pageIndex = 1;
	private List<ActivityHuoDongBean> huodonglist;
	/**
	 * Holds the latest non-first page until message 2 appends it to huodonglist.
	 */
	private List<ActivityHuoDongBean> huodonglistMore;
	private ExerciseAdapter exerciseAdapter;
	private MyListView plv_mainlist;
	private JLMEApplication application;
	private ActivityHuoDongDBuser adn;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (GreyUtils.newInstance().isGrey()) {
			setTheme(R.style.NightTheme);
		} else {
			setTheme(R.style.DayTheme);
		}
		setContentView(R.layout.activity_activty);
		MobclickAgent.setScenarioType(this,
				MobclickAgent.EScenarioType.E_UM_NORMAL);
		application = (JLMEApplication) getApplication();
		adn = new ActivityHuoDongDBuser(this);
		// The cached list is loaded before initView, so the adapter first shows database content.
		huodonglist = adn.getListall();
		findViewById(R.id.img_back).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		plv_mainlist = (MyListView) findViewById(R.id.plv_mainlist);
		initView();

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

	private void initData() {
		// Example: with pageSize 20 and pageIndex 1, the format receives 20 then 1, in that order.
		RequestData(String.format(Configs.Url_Activitys_Huodong, pageSize,
				pageIndex), "我的活动列表", "GET", Configs.ActivitysHuodongCode);
	}

	private void initView() {
		// The adapter is given the current huodonglist reference, so initView must run again
		// whenever that reference is replaced.
		exerciseAdapter = new ExerciseAdapter(this, huodonglist);
		plv_mainlist.setAdapter(exerciseAdapter);
		plv_mainlist.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent serviceintent = new Intent(ActivtyActivity.this,
						SignDetailFromFragmentActivity.class);
				serviceintent.putExtra("url",
						huodonglist.get(position).getURL());
				serviceintent.putExtra("title", huodonglist.get(position)
						.getTitle());
				// The bean must implement Serializable, or this cast throws ClassCastException.
				serviceintent.putExtra("bean", (Serializable) huodonglist.get(position));
				serviceintent.putExtra("activityid", huodonglist.get(position)
						.getActiveID());
				startActivity(serviceintent);
			}
		});

	}

	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				initView();
				break;
			case 2:
				// The new page is appended to the same list the click listener reads, so positions
				// past the first page resolve to the new items.
				huodonglist.addAll(huodonglistMore);
				if (exerciseAdapter != null) {
					exerciseAdapter.setData(huodonglist);
				}
				break;
			case 3:
				// Shown for an empty first page and for an empty later page alike.
				UserToast.toSetToast(ActivtyActivity.this, "暂无活动");
				break;
			default:
				break;

			}
		};
	};

	@Override
	protected void initDataOnStart(String url, int requestCode) {

	}

	@Override
	protected void initDataOnSuccess(String result, int requestCode) {
		if (requestCode == Configs.ActivitysHuodongCode) {
			if (pageIndex == 1) {
				List<ActivityHuoDongBean> firstPage = JSON.parseArray(result, ActivityHuoDongBean.class);
				if (IsNonEmptyUtils.isList(firstPage)) {
					// The list is replaced rather than refilled, so message 1 rebuilds the adapter
					// to point at the new list.
					huodonglist = firstPage;
					mHandler.sendEmptyMessage(1);
				} else {
					mHandler.sendEmptyMessage(3);
				}
			} else {

				huodonglistMore = JSON.parseArray(result,
						ActivityHuoDongBean.class);
				if (IsNonEmptyUtils.isList(huodonglistMore)) {
					mHandler.sendEmptyMessage(2);
				} else {
					mHandler.sendEmptyMessage(3);
				}

			}
		}
	}

	/**
	 * Failures are ignored, and the list keeps whatever it last showed.
	 */
	@Override
	protected void initDataOnFailure(String error, int requestCode) {

	}

}
