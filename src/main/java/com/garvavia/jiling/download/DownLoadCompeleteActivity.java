/*
 * Shows the finished downloads under one parent, whose id and name arrive as the intent extras
 * "parentId" and "parentName", in a swipe-menu list. onCreate binds the views first and then loads
 * the data, because initData sets the adapter and listeners on the list view that findView looks
 * up. Tapping a row stores playback state in the application object, starts MediaPlayService with
 * the local file path and the whole list, and opens PlayDetailSecondActivity. A swipe shows a
 * delete button that removes the task and its file, while a long press offers to delete the task
 * only or the task and its file. mDownloaderlist is the same object the adapter holds, so removing
 * from it changes what the list shows.
 */
package com.garvavia.jiling.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.activity.PlayDetailSecondActivity;
import com.garvavia.jiling.bean.FindDetailBean;
import com.garvavia.jiling.bean.FindListBean;
import com.garvavia.jiling.services.MediaPlayService;
import com.garvavia.jiling.utils.UserToast;
import com.garvavia.jiling.views.FontTextView;
import com.garvavia.jiling.views.SwipeMenu;
import com.garvavia.jiling.views.SwipeMenuCreator;
import com.garvavia.jiling.views.SwipeMenuItem;
import com.garvavia.jiling.views.SwipeMenuListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DownLoadCompeleteActivity extends Activity {

	private SwipeMenuListView download_compelete;

	private ImageView iv_back;
	private FontTextView tv_name, tv_edit;
	private DownLoadCompeleteAdapter adapter;
	/**
	 * Row positions from the list view index straight into this list, so it must stay in step with
	 * the adapter's rows.
	 */
	List<DownloadTask> mDownloaderlist;// 已下载
	private String parentName;

	private JLMEApplication apps;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_complete_layout);
		apps = (JLMEApplication) getApplication();
		// Read before findView, which puts this name in the title bar.
		parentName = getIntent().getStringExtra("parentName");
		findView();
		initData();
	}

	private void findView() {
		download_compelete = (SwipeMenuListView) findViewById(R.id.download_compelete);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_name = (FontTextView) findViewById(R.id.tv_name);
		tv_edit = (FontTextView) findViewById(R.id.tv_edit);
		tv_edit.setVisibility(View.GONE);
		iv_back.setOnClickListener(clickListener);
		tv_name.setText(parentName);
		// 设置左滑删除
		initMenuListView();
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};

	// 左滑删除----start
	private void initMenuListView() {
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// 删除
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				// The single swipe item has index 0, which is the case the menu click handler acts
				// on.
				deleteItem.setIcon(R.drawable.icon_shanchu_unfocused);
				deleteItem
						.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
								0x25)));
				// 80dp is converted to pixels so the button keeps the same physical width on every
				// screen density.
				deleteItem.setWidth(dp2px(80));
				menu.addMenuItem(deleteItem);
			}
		};
		download_compelete.setMenuCreator(creator);
		download_compelete
				.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
					@Override
					public void onMenuItemClick(int position, SwipeMenu menu,
							int index) {
						switch (index) {
						case 0:
							// Deletes the stored task and then its file while get(position) still
							// returns that task; the entry is removed from the list only after
							// both calls.
							if (mDownloaderlist.size() > position) {
								try {
									DownloadTaskManager.getInstance(
											DownLoadCompeleteActivity.this)
											.deleteDownloadTask(
													mDownloaderlist
															.get(position));

									DownloadTaskManager
											.getInstance(
													DownLoadCompeleteActivity.this)
											.deleteDownloadTaskFile(
													mDownloaderlist
															.get(position));
									mDownloaderlist.remove(position);
									// A fresh adapter is built over the shortened list rather than
									// notifying the old one.
									adapter = new DownLoadCompeleteAdapter(
											DownLoadCompeleteActivity.this,
											mDownloaderlist);
									download_compelete.setAdapter(adapter);
								} catch (Exception e) {
								}
							} else {
								mDownloaderlist.remove(position);
								adapter = new DownLoadCompeleteAdapter(
										DownLoadCompeleteActivity.this,
										mDownloaderlist);
								download_compelete.setAdapter(adapter);
							}

							break;
						}
					}
				});
	}

	private int dp2px(int dp) {
		// applyDimension scales by screen density and the cast truncates, e.g. 80dp at density 1.5
		// gives 120px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	// 左滑删除----end

	private void initData() {
		// 已完成
		mDownloaderlist = DownloadTaskManager.getInstance(this)
				.getParentIdDinishDownloadTask(
						getIntent().getStringExtra("parentId"));
		adapter = new DownLoadCompeleteAdapter(this, mDownloaderlist);
		download_compelete.setAdapter(adapter);
		download_compelete.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// These static and application-wide values are set before the service starts, so
				// the player and detail screen can read which list and item are playing.
				Configs.PlayType = 3;
				apps.setPlayposition(position);
				apps.setPlayFlag(Configs.DownloadCompleteLeiXiang);
				apps.setDownloadTask(mDownloaderlist.get(position));
				// The service gets the position as a string and a url built as filePath + "/" +
				// fileName, which points at the local downloaded file; the listData cast needs the
				// runtime list to implement Serializable.
				startService(new Intent(DownLoadCompeleteActivity.this,
						MediaPlayService.class)
						.putExtra("Play_State", "play")
						.putExtra("position", position + "")
						.putExtra("type", Configs.DownloadCompleteLeiXiang)
						.putExtra(
								"url",
								mDownloaderlist.get(position).getFilePath()
										+ "/"
										+ mDownloaderlist.get(position)
												.getFileName())
						.putExtra("listData", (Serializable) mDownloaderlist));

				apps.setNodeID(mDownloaderlist.get(position).getParentId());
				// A placeholder bean with play count "0" stands in for the find-list item, since a
				// local download has none.
				FindListBean bean = new FindListBean();
				bean.setPlayCount("0");
				apps.setFindbean(bean);
				apps.setmProgramName(mDownloaderlist.get(position)
						.getParentName());

				// The "bean" extra carries the row position as a string, and listData is the same
				// rows converted by getFindDetailList, so the position matches in both lists.
				startActivity(new Intent(DownLoadCompeleteActivity.this,
						PlayDetailSecondActivity.class)
						.putExtra("bean", position + "")
						.putExtra("lanmutitle",
								mDownloaderlist.get(position).getParentName())
						.putExtra("img",
								mDownloaderlist.get(position).getThumbnail())
						.putExtra("zhuchiren",
								mDownloaderlist.get(position).getActor())
						.putExtra("downLoad",
								mDownloaderlist.get(position).getUrl())
						.putExtra("shareurl",
								mDownloaderlist.get(position).getShareurl())

						.putExtra("tag", "other")
						.putExtra("listData",
								(Serializable) getFindDetailList(mDownloaderlist)));

			}
		});

		download_compelete
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, final int position, long id) {
						// Dialog item 0 deletes only the task record; item 1 also deletes the
						// downloaded file.
						new AlertDialog.Builder(DownLoadCompeleteActivity.this)
								.setItems(
										new String[] { "删除下载任务",
												"删除任务和已下载文件" },
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												if (which == 0) {
													UserToast
															.toSetToast(
																	DownLoadCompeleteActivity.this,
																	"已删除下载任务");
													// The task is fetched by position before removal, so
													// the delete must come before
													// mDownloaderlist.remove.
													DownloadTaskManager
															.getInstance(
																	DownLoadCompeleteActivity.this)
															.deleteDownloadTask(
																	mDownloaderlist
																			.get(position));
													mDownloaderlist
															.remove(position);
													// notifyDataSetChanged is enough here because the
													// adapter holds this same list object.
													adapter
															.notifyDataSetChanged();

												} else if (which == 1) {
													UserToast
															.toSetToast(
																	DownLoadCompeleteActivity.this,
																	"已删除下载任务和已下载文件");
													DownloadTaskManager
															.getInstance(
																	DownLoadCompeleteActivity.this)
															.deleteDownloadTask(
																	mDownloaderlist
																			.get(position));

													// The file delete uses the same task as the record
													// delete, which is why both run before the list
													// entry is removed.
													DownloadTaskManager
															.getInstance(
																	DownLoadCompeleteActivity.this)
															.deleteDownloadTaskFile(
																	mDownloaderlist
																			.get(position));

													mDownloaderlist
															.remove(position);
													adapter
															.notifyDataSetChanged();

												}
											}

										}).create().show();

						// Returning true consumes the long press, so the normal item click does
						// not also start playback.
						return true;
					}
				});
	}

	/**
	 * Maps each task to a FindDetailBean in the same order, so index i in the result matches row
	 * i; an empty list gives an empty result. The image is Configs.Base_Url3 plus the thumbnail,
	 * play count is left empty and every bean starts unselected.
	 */
	private List<FindDetailBean> getFindDetailList(
			List<DownloadTask> mDownloaderlist) {

		List<FindDetailBean> beans = new ArrayList<FindDetailBean>();

		for (int i = 0; i < mDownloaderlist.size(); i++) {

			FindDetailBean bean = new FindDetailBean();
			bean.setNodeName(mDownloaderlist.get(i).getParentName());
			bean.setDownURL(mDownloaderlist.get(i).getUrl());
			bean.setFileID(mDownloaderlist.get(i).getFileId());
			bean.setImg(Configs.Base_Url3
					+ mDownloaderlist.get(i).getThumbnail());
			bean.setName(mDownloaderlist.get(i).getFileName());

			bean.setPlayCount("");
			bean.setPlayURL(mDownloaderlist.get(i).getPlayUrl());
			bean.setPubTime(mDownloaderlist.get(i).getPutTime());
			bean.setActor(mDownloaderlist.get(i).getActor());
			bean.setSelected(false);
			beans.add(bean);
		}
		return beans;
	}

}
