/*
 * Shows the locally stored browsing history in reverse of its loaded order in a swipeable list, or
 * shows a placeholder layout when the history is empty. onCreate loads every record from
 * LiulanLishiBuser and reverses it into findlist. findlist backs both the adapter and the click
 * handlers, so list positions index into it directly. Swiping a row reveals one delete item;
 * tapping a row opens PlayDetailSecondActivity for that file.
 */
package com.garvavia.jiling.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.adapter.BrowseHistoryAdapter;
import com.garvavia.jiling.bean.FindDetailBean;
import com.garvavia.jiling.dbuntils.LiulanLishiBuser;
import com.garvavia.jiling.utils.DensityUtil;
import com.garvavia.jiling.utils.GreyUtils;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.views.SwipeMenu;
import com.garvavia.jiling.views.SwipeMenuCreator;
import com.garvavia.jiling.views.SwipeMenuItem;
import com.garvavia.jiling.views.SwipeMenuListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class BrowsingHistoryActivity extends SwipeBackActivity implements View.OnClickListener {

	private TextView tv_findName;
	private LiulanLishiBuser liulan;
	private List<FindDetailBean> findlist;
	private JLMEApplication alication;
	private BrowseHistoryAdapter adapter;
	private SwipeMenuListView lv;//浏览记录列表
	private ImageView iv_back;
	private RelativeLayout rl_nobrowse;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (GreyUtils.newInstance().isGrey()) {
			setTheme(R.style.NightTheme);
		}else{
			setTheme(R.style.DayTheme);
		}
		setContentView(R.layout.activity_browsing_history);
		MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

		liulan=new LiulanLishiBuser(this);
		findlist = liulan.getListall();
		// For example, records loaded as A, B, C are shown as C, B, A.
		findlist=getDaoxuList(findlist);

		alication=(JLMEApplication) getApplication();
		findView();
		initData();
		initMenuListView();
	}

	private void initData() {
		// Chooses between the list and the rl_nobrowse placeholder, so only one of them is
		// visible.
		if (IsNonEmptyUtils.isList(findlist)) {
			lv.setVisibility(View.VISIBLE);
			rl_nobrowse.setVisibility(View.GONE);
			adapter = new BrowseHistoryAdapter(BrowsingHistoryActivity.this, findlist);
			lv.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}else {
			lv.setVisibility(View.GONE);
			rl_nobrowse.setVisibility(View.VISIBLE);
		}
	
		
	}
	private void initMenuListView() {
		if (lv!=null) {
			SwipeMenuCreator creator = new SwipeMenuCreator() {
				@Override
				public void create(SwipeMenu menu) {
					// create "delete" item
					SwipeMenuItem shanchu_itme = new SwipeMenuItem(BrowsingHistoryActivity.this);
					// set item icon and background
					shanchu_itme.setIcon(R.drawable.icon_shanchu_unfocused);
					shanchu_itme.setBackground(new ColorDrawable(Color.rgb(0xF9,0x3F, 0x25)));
					// set item width
					shanchu_itme.setWidth(DensityUtil.dp2px(BrowsingHistoryActivity.this, 50));
					menu.addMenuItem(shanchu_itme);
					
				}
			};
			// set creator
			lv.setMenuCreator(creator);
			lv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
				@Override
				public void onMenuItemClick(int position, SwipeMenu menu, int index) {
					// index is the menu item's index; the creator adds only one item, so only 0
					// occurs.
					switch (index) {
					case 0://删除浏览按钮
						if (findlist.size()>position) {
							try {
								// The stored record is deleted only when a lookup by its file ID
								// finds one, but the row is removed from findlist either way.
								if (IsNonEmptyUtils.isList(liulan.listByUserId(findlist.get(position).getFileID()))) {
									liulan.detelID(findlist.get(position));
								}
								findlist.remove(position);
								// A new adapter is built on the shortened list rather than
								// notifying the old one.
								adapter = new BrowseHistoryAdapter(BrowsingHistoryActivity.this, findlist);
								lv.setAdapter(adapter);

							} catch (Exception e) {
								e.printStackTrace();
							}
						}else {
							if (IsNonEmptyUtils.isList(liulan.listByUserId(findlist.get(position).getFileID()))) {
								liulan.detelID(findlist.get(position));
							}
							findlist.remove(position);
							adapter = new BrowseHistoryAdapter(BrowsingHistoryActivity.this, findlist);
							lv.setAdapter(adapter);
						}
						break;

					default:
						break;
					}
				}
			});
		}
	
	}
	/**
	 * 得到倒序集合
	 */
	private List<FindDetailBean> getDaoxuList(List<FindDetailBean> findlist2) {
		// Copies the list from last to first; when isList rejects the input, it returns null
		// instead of an empty list.
		if (IsNonEmptyUtils.isList(findlist2)) {
			List<FindDetailBean> detailBeans=new ArrayList<FindDetailBean>();
			for (int i = findlist2.size()-1; i>=0; i--) {
				detailBeans.add(findlist2.get(i));
			}
			return detailBeans;
		}
		return null;
	

	}


	private void findView() {
		lv = (SwipeMenuListView) findViewById(R.id.lv);
		tv_findName = (TextView) findViewById(R.id.tv_name);
		tv_findName.setText("浏览记录");
		GreyUtils.newInstance().setBackGreyMain(findViewById(R.id.ll_root));

		iv_back = (ImageView) findViewById(R.id.img_back);
		rl_nobrowse = (RelativeLayout)findViewById(R.id.rl_nobrowse);
		iv_back.setOnClickListener(this);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
				Intent intent=new Intent(BrowsingHistoryActivity.this,PlayDetailSecondActivity.class);
				// Passes the fixed tag "defulate" and the tapped record's file ID, taken from
				// findlist by the same position the adapter shows.
				intent.putExtra("tag", "defulate");
		         intent.putExtra("ID",findlist.get(index).getFileID());
		         startActivity(intent);	
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;

		default:
			break;
		}

	}


	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}


	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Hands this activity to the application object on each resume.
		alication .setContext(this);
	}
}
