/*
 * Shows the logged-in user's recharge records in a list. onCreate picks the night or day theme,
 * inflates the layout, styles the list in findView and then calls initData, which sends one GET
 * request tagged with Configs.rechangeHistroyCode. When a reply with that code reaches
 * initDataOnSuccess, its "rows" array replaces mList and mHandler is told either to bind the list
 * (message 1) or to toast that there are no records (message 2), so the view work runs on the main
 * thread.
 */
package com.garvavia.jiling.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.jiling.BaseActivity;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.adapter.ChongzhiHistoryAdapter;
import com.garvavia.jiling.bean.LoginResultBean;
import com.garvavia.jiling.bean.RechangeHistoryBean;
import com.garvavia.jiling.utils.GreyUtils;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.UserToast;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户充值记录
 */
public class ChongZhiHistoryActivity extends BaseActivity {
	private List<RechangeHistoryBean> mList = new ArrayList<>();
	private JLMEApplication application;
	private LoginResultBean loginResultBean;
	private ListView lv_chongzhihistory;
	/**
	 * pageNo stays 1 in this class, so the single request asks for the first page with a page size
	 * of 50.
	 */
	private int pageNo = 1;
	private int pageSize = 50;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 根据灰色状态给系统根主题添加相应的背景
		if (GreyUtils.newInstance().isGrey()) {
			// 夜间模式
			setTheme(R.style.NightTheme);
		} else {
			// 日间模式
			setTheme(R.style.DayTheme);
		}
		// The theme has to be set before setContentView so the inflated views pick up the night or
		// day attributes.
		setContentView(R.layout.chongzhzihistroy_activity);
		MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
		application = (JLMEApplication) getApplication();
		// Read only once here; if it is null, initData sends no request and the screen stays empty
		// with no message.
		loginResultBean = application.getLoginResultBean();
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
		GreyUtils.newInstance().setBackGreyMain(findViewById(R.id.ll_root));
		findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ChongZhiHistoryActivity.this.finish();
			}
		});
		lv_chongzhihistory = (ListView) findViewById(R.id.lv_chongzhihistory);
		if (GreyUtils.newInstance().isGrey()) {// 夜间
			lv_chongzhihistory.setDivider(new ColorDrawable(getResources().getColor(R.color.isgrey1)));
		} else {
			lv_chongzhihistory.setDivider(new ColorDrawable(getResources().getColor(R.color.backf2)));
		}
		// Gap between rows, in pixels, filled with the divider colour chosen above.
		lv_chongzhihistory.setDividerHeight(10);
	}

	private void initView() {
		lv_chongzhihistory.setAdapter(new ChongzhiHistoryAdapter(this, mList));
	}

	/**
	 * Created on the main thread, so handleMessage runs there; the network callback posts 1 when
	 * records were parsed and 2 when the list came back empty.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				initView();
				break;
			case 2:
				UserToast.toSetToast(ChongZhiHistoryActivity.this, "暂无充值记录");
				break;
			default:
				break;
			}
		}
	};

	private void initData() {
		if (loginResultBean != null) {
			// Placeholders are filled in this order: user ID, page number, page size, phone
			// number.
			String url = String.format(Configs.rechangeHistroyUrl, loginResultBean.getUserID(), pageNo, pageSize,
					loginResultBean.getPhoneNum());
			RequestData(url, "获取充值记录", "GET", Configs.rechangeHistroyCode);
		}
	}

	@Override
	protected void initDataOnStart(String url, int type) {

	}

	@Override
	protected void initDataOnSuccess(String result, int type) {
		if (type == Configs.rechangeHistroyCode) {
			JSONObject object = JSON.parseObject(result);
			String rows = object.getString("rows");
			// The parsed list replaces mList instead of being appended to it, and initView then
			// wraps this new object in a new adapter.
			mList = JSON.parseArray(rows, RechangeHistoryBean.class);
			if (IsNonEmptyUtils.isList(mList)) {
				mHandler.sendEmptyMessage(1);
			} else {
				mHandler.sendEmptyMessage(2);
			}
		}
	}

	@Override
	protected void initDataOnFailure(String url, int type) {

	}

}
