/*
 * Shows local radio frequencies in a grid and annotates each one with the program currently on
 * air. initData requests the frequency list. Its success posts message 1, whose initView creates
 * or updates the adapter and then requests the now-live programs for all listed channel IDs joined
 * by commas. That second response is aligned to the frequency order and posted as message 2, which
 * hands it to the adapter and stores it in the application object. Taps open
 * RadioLivePlaySecondActivity with a frequency list, the tapped position and the aligned now-live
 * list.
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
import com.garvavia.jiling.activity.RadioLivePlaySecondActivity;
import com.garvavia.jiling.adapter.ListViewLocationAdapter;
import com.garvavia.jiling.bean.FrequencyBean;
import com.garvavia.jiling.bean.RadioStationNowLiveBean;
import com.garvavia.jiling.interfaces.LiveListAdapterInterface;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.UserToast;
import com.garvavia.jiling.views.HotKeyGridView;
import com.garvavia.jiling.views.PullToRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class NewsListLocationFragment extends BaseFragment implements
		LiveListAdapterInterface {
	private Context mContext;
	private View view;
	// 实例化变量
	private ListViewLocationAdapter adapter;
	private HotKeyGridView lv_find;

	private PullToRefreshLayout prf;

	private List<FrequencyBean> listfrequency;

	private List<RadioStationNowLiveBean> nowLiveRadio;
	private List<RadioStationNowLiveBean> nowLiveRadioStation;
	private String channelIdString;

	private JLMEApplication application;
	// 接受启动传递值
	public NewsListLocationFragment(Context mContext) {
		super();
		this.mContext = mContext;

	}

	public NewsListLocationFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater
				.inflate(R.layout.news_location_fragment, container, false);
		// The no-argument constructor leaves mContext null, so the host activity is used for
		// adapter creation, toasts and the click intents.
		if (mContext == null) {
			mContext = getActivity();
		}
		application = ((JLMEApplication) getActivity().getApplication());
		findView();
		initData();
		return view;
	}

	private void findView() {
		lv_find = (HotKeyGridView) view.findViewById(R.id.gv1);
		lv_find.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// When the application's play flag equals Configs.LivePlayLeiXing and the tapped
				// position is the one the application records as playing, the player reopens with
				// "restart" and "isControll" set to "yes", using the application's frequency list.
				// Any other tap starts it with "isControll" set to "no" and this fragment's own
				// list.
				if (Configs.LivePlayLeiXing == application.getPlayFlag()) {
					if (position == application.getPlayposition()) {
						List<FrequencyBean> listfrequence = application.getListfrequence();
						Intent intent = new Intent(mContext,
								RadioLivePlaySecondActivity.class);
						intent.putExtra("Play_State", "restart");
						intent.putExtra("lvposition", position);
						intent.putExtra("tag", "live");
						intent.putExtra("isControll", "yes");
						intent.putExtra("isclickfirst", false);
						intent.putExtra("listfrequence",
								(Serializable) listfrequence);
						intent.putExtra("nowLive",
								(Serializable) nowLiveRadioStation);
						startActivity(intent);
					} else {
						Intent intent = new Intent(mContext,
								RadioLivePlaySecondActivity.class);
						intent.putExtra("listfrequence",
								(Serializable) listfrequency);
						intent.putExtra("lvposition", position);
						intent.putExtra("tag", "live");
						intent.putExtra("isControll", "no");
						intent.putExtra("isclickfirst", false);
						intent.putExtra("nowLive",
								(Serializable) nowLiveRadioStation);
						mContext.startActivity(intent);
					}

				} else {
					Intent intent = new Intent(mContext,
							RadioLivePlaySecondActivity.class);
					intent.putExtra("listfrequence",
							(Serializable) listfrequency);
					intent.putExtra("lvposition", position);
					intent.putExtra("tag", "live");
					intent.putExtra("isControll", "no");
					intent.putExtra("isclickfirst", false);
					intent.putExtra("nowLive",
							(Serializable) nowLiveRadioStation);
					mContext.startActivity(intent);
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
			switch (msg.what) {
			case 1:
				// initView passes getActivity() to the adapter, so the view is not built while the
				// fragment is detached.
				if (getActivity() != null) {
					initView();
				}
				break;
			case 2:
				// Now-live data arriving before the adapter exists is dropped, and the application
				// copy is updated only together with the adapter.
				if (adapter != null) {
					adapter.setRadioStationNowLive(nowLiveRadioStation);
					application.setNowLiveRadioStation(nowLiveRadioStation);
				}
				break;
			}
		};
	};

	/**
	 * 功能：界面刷新、加载监听器
	 */
	class MyListener implements PullToRefreshLayout.OnRefreshListener {
		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// 下拉刷新操作
			initData();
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
			// No further data is fetched on load-more; the footer simply closes after 2000 ms.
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
    public void setAnimotion(boolean isLast) {
    }
	private void initView() {

		if (listfrequency != null && listfrequency.size() > 0) {
			// The adapter is created once and reused. A refresh reattaches it and hands it the new
			// frequency list.
			if (adapter == null) {
				adapter = new ListViewLocationAdapter((mContext),
						listfrequency, getActivity() ,this);
				lv_find.setAdapter(adapter);
			} else {
				lv_find.setAdapter(adapter);
				adapter.update(listfrequency);
			}

			// The now-live request is sent only after the grid has frequencies, because both its
			// channel IDs and the later alignment come from listfrequency.
			initDataLive();
		}

	}

	private void initDataLive() {
		if (IsNonEmptyUtils.isList(listfrequency)) {
			channelIdString = getChannelIdString(listfrequency);
			// Without a network connection a toast is shown and no now-live request is made, so
			// any earlier now-live data stays in place.
			if (IsNonEmptyUtils.isNet(getActivity())) {
				RequestData(String.format(Configs.Url_Radio_LiveProgram,
						channelIdString), "获取频道下对应的正在直播", "GET",
						Configs.RadioLiveProgramCode);
			} else {
				UserToast.toSetToast(mContext, getResources().getString(
						R.string.noNetWork));
			}

		}
	}

	/**
	 * 获取本地电台频率
	 * */

	private void initData() {

		// A refresh restarts the whole chain: frequencies first, then now-live programs.
		RequestData(Configs.Url_Radio_frequency, "获取本地电台频率", "GET",
				Configs.RadioFrequencyCode);
	}

	/**
	 * Joins the IDs with commas and cuts at the last comma, e.g. IDs 5, 7 and 9 build "5,7,9," and
	 * yield "5,7,9". The only caller checks the list with IsNonEmptyUtils.isList first.
	 */
	private String getChannelIdString(List<FrequencyBean> list) {
		StringBuffer stringBuffer = new StringBuffer();
		for (int i = 0; i < list.size(); i++) {
			stringBuffer.append(list.get(i).getChannelID() + ",");
		}
		return stringBuffer.toString().substring(0,
				stringBuffer.toString().lastIndexOf(","));

	}

	/**
	 * Linear scan that returns the first program whose channel ID equals channelID, or null when
	 * none matches.
	 */
	private RadioStationNowLiveBean getNowLiveByChannelID(String channelID) {
		for (int j = 0; j < nowLiveRadio.size(); j++) {
			if (nowLiveRadio.get(j).getChannelId().equals(channelID)) {
				return nowLiveRadio.get(j);
			}
		}
		return null;
	}

	@Override
	protected void initDataOnStart(String url, int requestCode) {

	}

	@Override
	protected void initDataOnSuccess(String responseInfo, int requestCode) {
		if (requestCode == Configs.RadioFrequencyCode) {
			// The response body itself is parsed as the array of frequencies.
			listfrequency = JSON.parseArray(responseInfo, FrequencyBean.class);
			if (IsNonEmptyUtils.isList(listfrequency)) {
				mHandler.sendEmptyMessage(1);
			}
		} else if (requestCode == Configs.RadioLiveProgramCode) {
			nowLiveRadioStation = new ArrayList<RadioStationNowLiveBean>();
			nowLiveRadio = JSON.parseArray(responseInfo,
					RadioStationNowLiveBean.class);
			// When the two lists have the same length, the response is used as is, in its own
			// order, without matching by channel ID.
			if (nowLiveRadio.size() == listfrequency.size()) {
				nowLiveRadioStation = nowLiveRadio;
			} else {
				// 按频率列表顺序对齐正在直播节目，缺失的频道用空节目占位
				for (int i = 0; i < listfrequency.size(); i++) {
					// Matched entries are looked up by ID, so the response order does not matter.
					// For example, with channels A, B, C and programs for C and A, positions 0 and
					// 2 get the entries of A and C.
					RadioStationNowLiveBean live = getNowLiveByChannelID(listfrequency.get(i).getChannelID());
					if (live != null) {
						// Entries are added in index order, so add(i, ...) appends and the result
						// holds exactly one entry per frequency. This lets the adapter and the
						// player use one position for both lists.
						nowLiveRadioStation.add(i, live);
					} else {
						// Placeholder fields are empty strings rather than null. For example,
						// frequencies A, B and C with a program only for B give [placeholder, B,
						// placeholder].
						RadioStationNowLiveBean radioStationNowLiveBean = new RadioStationNowLiveBean();
						radioStationNowLiveBean.setChannelId("");
						radioStationNowLiveBean.setEnd("");
						radioStationNowLiveBean.setEndTime("");
						radioStationNowLiveBean.setID("");
						radioStationNowLiveBean.setName("");
						radioStationNowLiveBean.setStart("");
						radioStationNowLiveBean.setStartTime("");
						nowLiveRadioStation.add(i, radioStationNowLiveBean);
					}
				}
			}
			// Message 2 is posted only when at least one aligned entry exists.
			if (nowLiveRadioStation != null && nowLiveRadioStation.size() > 0) {
				mHandler.sendEmptyMessage(2);
			}
		}

	}

	@Override
	protected void initDataOnFailure(String url, int requestCode) {

	}

}
