/*
 * Reward screen: applies the night or day theme, inflates the layout, reads the ProgramDetailsBean
 * passed as "programDetailsBean" and fills a GridView with six fixed amount labels through
 * DaShangAdapter. The three network callbacks are empty, so no request replies are handled here.
 */
package com.garvavia.jiling.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.garvavia.jiling.BaseActivity;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.adapter.DaShangAdapter;
import com.garvavia.jiling.bean.ProgramDetailsBean;
import com.garvavia.jiling.utils.GreyUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 打赏界面
 */

public class DaShangActivity extends BaseActivity {
	private JLMEApplication application;
	private GridView gv_money;
	private ProgramDetailsBean mProgramDetailsBean;

	/**
	 * Display labels that already carry the 元 suffix; their array order sets the order of the
	 * cells in the grid.
	 */
	private String[] money = {"2元","5元","10元","50元","100元","200元" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//根据灰色状态给系统根主题添加相应的背景
		if(GreyUtils.newInstance().isGrey()){
			//夜间模式
			setTheme(R.style.NightTheme);
		}else{
			//日间模式
			setTheme(R.style.DayTheme);
		}
		// Must follow setTheme so the inflated views use the chosen theme.
		setContentView(R.layout.dashang_activity);
		MobclickAgent.setScenarioType(DaShangActivity.this, MobclickAgent.EScenarioType.E_UM_NORMAL);
		application = (JLMEApplication) getApplication();
		// Null when the starting intent did not put this extra.
		mProgramDetailsBean = (ProgramDetailsBean) getIntent().getSerializableExtra("programDetailsBean");
		findView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(DaShangActivity.this);
		application.setContext(DaShangActivity.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(DaShangActivity.this);
	}

	private void findView() {
		findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DaShangActivity.this.finish();
			}
		});
		
		gv_money = (GridView) findViewById(R.id.gv_money);
		// The adapter receives the label array as it is; no amounts are parsed from it here.
		gv_money.setAdapter(new DaShangAdapter(this,money));
		
	}
	
	@Override
	protected void initDataOnStart(String result, int type) {
		
	}

	@Override
	protected void initDataOnSuccess(String result, int type) {
		
	}

	@Override
	protected void initDataOnFailure(String result, int type) {
		
	}

}
