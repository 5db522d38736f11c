/*
 * Shows the episodes of one item as a checklist, lets the user pick them one by one or all at
 * once, and turns the picks into download tasks. The rows are beans from the application's
 * getmList, and each row's selected flag is stored on its bean. The click handlers keep the
 * footer's file count and megabyte total up to date. The download button collects the picks into
 * downList, posts message 0 to mHandler and finishes. The handler then reverses the list, checks
 * the network type and hands each task to DownloadTaskManager.
 */
package com.garvavia.jiling.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.FindDetailBean;
import com.garvavia.jiling.download.DownloadState;
import com.garvavia.jiling.download.DownloadTask;
import com.garvavia.jiling.download.DownloadTaskManager;
import com.garvavia.jiling.utils.GreyUtils;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.UserToast;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 下载二级目录 
 *
 */
public class DownloadSubActivity extends SwipeBackActivity implements View.OnClickListener {
	private ImageView iv_back;
	private TextView tv_name;
	private TextView tv_edit;
	private MyListViewAdapter adapter;
	/**
	 * Rows come from the application's getmList in onCreate; selection flags are set on these
	 * beans and read back by the download button and the adapter.
	 */
	private List<FindDetailBean> mlsit;
	private ListView lv;
	private TextView tv_download;
	private TextView tv_select_all;
	private TextView tv_count;
	/**
	 * Flips on each tap of the select-all button and decides both the new flag for every row and
	 * the button label.
	 */
	private boolean isSelectAll;
	private String title;
	private String parentId;
	/**
	 * Rebuilt on each download tap; addDownLoadTask then replaces it with its reversed copy before
	 * queuing.
	 */
	private List<FindDetailBean> downList;
	private String imgUrl;// 下载任务用到的图片
	private String actor;// 演播人
	private String shareurl;
	private JLMEApplication alication;
	/***
	 * 已选择的文件数
	 */
	int selectedCount = 0;
	/***
	 * 已选择文件的总大小（M）
	 */
	int selectedSize = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (GreyUtils.newInstance().isGrey()) {
			setTheme(R.style.NightTheme);
		} else {
			setTheme(R.style.DayTheme);
		}
		setContentView(R.layout.download_sub_layout);
		MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
		alication = (JLMEApplication) getApplication();
		mlsit = alication.getmList();
		downList = new ArrayList<FindDetailBean>();
		title = getIntent().getStringExtra("title");
		parentId = getIntent().getStringExtra("parentId");
		imgUrl = getIntent().getStringExtra("imgUrl");
		actor = getIntent().getStringExtra("actor");
		shareurl = getIntent().getStringExtra("shareurl");
		lv = (ListView) findViewById(R.id.lv);
		tv_edit = (TextView) findViewById(R.id.tv_edit);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_name.setText(title);
		tv_edit.setVisibility(View.INVISIBLE);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_download = (TextView) findViewById(R.id.tv_download);
		tv_select_all = (TextView) findViewById(R.id.tv_select_all);
		tv_select_all.setOnClickListener(this);
		tv_count = (TextView) findViewById(R.id.tv_count);
		iv_back.setOnClickListener(this);
		adapter = new MyListViewAdapter(mlsit);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				FindDetailBean bean = mlsit .get(position);
				// Toggles the row, but adjusts the footer totals only for rows whose download URL
				// the manager does not already hold, so rows queued earlier never count. The size
				// is read by dropping the last character of the size text, e.g. "35M" gives 35,
				// which is added on select and subtracted on deselect.
				boolean isSelect = bean.isSelected();
				bean.setSelected(!isSelect);
				if (!isSelect) {
					if (!DownloadTaskManager.getInstance(DownloadSubActivity.this).isExist(bean.getDownURL())) {
						selectedCount++;
						if (IsNonEmptyUtils.isString(bean.getFileSize())) {
							String atoM = bean.getFileSize();
							String realM = atoM.substring(0, atoM.length() - 1);
							selectedSize = selectedSize + Integer.valueOf(realM);
						}
					}
				} else {
					if (!DownloadTaskManager.getInstance(DownloadSubActivity.this).isExist(bean.getDownURL())) {
						selectedCount--;
						if (IsNonEmptyUtils.isString(bean.getFileSize())) {
							String atoM = bean.getFileSize();
							String realM = atoM.substring(0, atoM.length() - 1);
							selectedSize = selectedSize - Integer.valueOf(realM);
						}
					}
				}
				// downList is not touched here. The download button rebuilds it from the selected
				// rows.
				updateSelectedCount();
				adapter.notifyDataSetChanged();
			}
		});
		tv_download.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				downList.clear();
				// Only selected rows are taken, and a row whose file ID was already taken in this
				// pass is skipped, so each file ID appears once; rows the manager already holds
				// are still taken even though the counter left them out.
				for (FindDetailBean bean : mlsit) {
					if (bean.isSelected() && !isExistsChannelID(bean.getFileID())) {
						downList.add(bean);
					}
				}
				if (IsNonEmptyUtils.isList(downList)) {
					// Queuing runs from the handler after this click returns and finish() has been
					// called; it needs only downList and the intent extras already kept in fields.
					mHandler.sendEmptyMessage(0);
					finish();
				} else {
					UserToast.toSetToast(DownloadSubActivity.this, "你还没有选择下载资源");
				}
			}
		});
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				addDownLoadTask();
				break;
			}
		}
	};

	/**
	 * 用集合控件实现添加多个下载任务
	 */
	private void addDownLoadTask() {
		if (IsNonEmptyUtils.isList(downList)) {
			// Reversed so tasks reach the manager from the last selected row to the first, e.g.
			// rows [A, B, C] are queued C, B, A.
			downList = getDaoxuList(downList);
			// -1 means no network and 0 requires the mobile-data permission; any other value
			// queues nothing. The count toast shows only when tasks are queued.
			if (JLMEApplication.getNetType() == -1) {
				UserToast.toSetToast(this, "网络已断开");
			} else if (JLMEApplication.getNetType() == 0) {
				if (alication.getAllowDown()) {
					addDownLoad();
				} else {
					UserToast.toSetToast(this, "请允许在数据流量下下载");
				}
			} else if (JLMEApplication.getNetType() == 1) {
				addDownLoad();
			}
		}
	}

	
	private void addDownLoad() {
		for (int i = 0; i < downList.size(); i++) {
			String url = downList.get(i).getDownURL();
			String title = downList.get(i).getName();
			// Entries with an empty URL or name are skipped, yet the toast below counts every
			// entry in downList.
			if (!url.equals("") && !title.equals("")) {
				String path = Configs.DOWNLOAD_PATH_NAME + "/HBDownload";
				DownloadTask task = new DownloadTask(url, path, title, title, imgUrl);
				task.setParentId(parentId);
				// this.title is the parent title from the intent; the local title is the episode
				// name, passed as both name arguments above.
				task.setParentName(this.title);
				// The put time is filled from the bean's getDun value and the update time from its
				// publish time.
				task.setPutTime(downList.get(i).getDun());
				task.setUpdateTime(downList.get(i).getPubTime());
				task.setFileId(downList.get(i).getFileID());
				task.setActor(actor);
				task.setPlayUrl(downList.get(i).getPlayURL());
				task.setShareurl(shareurl);
				task.setDownloadState(DownloadState.INITIALIZE);
				DownloadTaskManager.getInstance(DownloadSubActivity.this).startDownload(task);
			}
		}
		UserToast.toSetToast(this, "有" + downList.size() + "个文件已加入下载队列");
	}
	/***
	 * 保存的数据倒序 添加到download
	 */
	private List<FindDetailBean> getDaoxuList(List<FindDetailBean> list) {
		// Builds a new list in reverse order; returns null when IsNonEmptyUtils.isList rejects the
		// input, which addDownLoadTask guards against by checking first.
		List<FindDetailBean>    mList = null;
		if (IsNonEmptyUtils.isList(list)) {
			mList = new ArrayList<FindDetailBean>();
			for (int i = list.size()-1; i >= 0; i--) {
				mList.add(list.get(i));
			}
		}
		return mList;
	}

	protected void updateSelectedCount() {
		// Refreshes the button label and the footer from selectedCount and selectedSize; called
		// after every change to either.
		tv_download.setText("下载（" + selectedCount + "）");
		tv_count.setText("已选择" + selectedCount + "个文件，共" + selectedSize + "M");
	}

	class MyListViewAdapter extends BaseAdapter {
		private List<FindDetailBean> list;

		public MyListViewAdapter(List<FindDetailBean> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int i) {
			return list.get(i);
		}

		@Override
		public long getItemId(int i) { 
			return i;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// Inflates a new row view on every call, ignoring the passed view. The tick shows when
			// the row is selected or when its URL is already held by the manager, so rows queued
			// earlier always look checked.
			View mView = View.inflate(DownloadSubActivity.this, R.layout.download_select_item_layout, null);
			ImageView iv_select = (ImageView) mView.findViewById(R.id.iv_select);
			TextView title = (TextView) mView.findViewById(R.id.title);
			TextView tv_date = (TextView) mView.findViewById(R.id.tv_date);
			TextView tv_size = (TextView) mView.findViewById(R.id.tv_size);
			TextView tv_duration = (TextView) mView.findViewById(R.id.tv_duration);
			FindDetailBean bean = list.get(position);
			title.setText(bean.getName());
			tv_date.setText(bean.getPubTime());
			tv_duration.setText(bean.getDun());
			tv_size.setText(bean.getFileSize());
			if (bean.isSelected()) {
				iv_select.setBackgroundResource(R.drawable.download_select_yes);
			} else {
				if (DownloadTaskManager.getInstance(DownloadSubActivity.this)
						.isExist(list.get(position).getDownURL())) {
					iv_select.setBackgroundResource(R.drawable.download_select_yes);
				} else {
					iv_select.setBackgroundResource(R.drawable.download_select_no);
				}
			}
			return mView;
		}
	}

	// 判断集合里是否已存在
	private boolean isExistsChannelID(String channelID) {
		// Linear scan of downList by file ID; called while downList is being rebuilt, so it only
		// sees rows added earlier in the same pass.
		for (int i = 0; i < downList.size(); i++) {
			if (downList.get(i).getFileID().equals(channelID)) {
				return true;
			} 
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_select_all:
			isSelectAll = !isSelectAll;
			// Recounts from zero instead of adjusting, so the totals match the rows: selecting all
			// counts every row the manager does not hold, and deselecting leaves both totals at 0.
			selectedCount = 0;
			selectedSize = 0;
			for (FindDetailBean bean : mlsit) {
				bean.setSelected(isSelectAll);
				if (isSelectAll && !DownloadTaskManager.getInstance(DownloadSubActivity.this).isExist(bean.getDownURL())) {
					selectedCount++;
					if (IsNonEmptyUtils.isString(bean.getFileSize())) {
						String atoM = bean.getFileSize();
						String realM = atoM.substring(0, atoM.length() - 1);
						selectedSize = selectedSize + Integer.valueOf(realM);
					}
				}
			}
			updateSelectedCount();
			adapter.notifyDataSetChanged();
			tv_select_all.setText(isSelectAll ? "取消全选" : "全选");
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
		// Registers this activity as the application's current context each time it comes to the
		// front.
		alication.setContext(this);
	}
}
