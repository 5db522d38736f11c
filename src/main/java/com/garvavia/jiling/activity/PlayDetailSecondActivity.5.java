package com.garvavia.jiling.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.czt.mp3recorder.MP3Recorder;
import com.garvavia.jiling.BaseFragmentActivity;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.ColumBean;
import com.garvavia.jiling.bean.FindDetailBean;
import com.garvavia.jiling.bean.FindListBean;
import com.garvavia.jiling.bean.HuoDongListBean;
import com.garvavia.jiling.bean.LoginResultBean;
import com.garvavia.jiling.bean.ProgramDetailsBean;
import com.garvavia.jiling.interfaces.CommunityReplyInterface;
import com.garvavia.jiling.interfaces.DialogInterface;
import com.garvavia.jiling.interfaces.GiftInterface;
import com.garvavia.jiling.interfaces.TimeObserver;
import com.garvavia.jiling.interfaces.VolumeListener;
import com.garvavia.jiling.interfaces.YinZhiInterfaace;
import com.garvavia.jiling.services.MediaPlayService;
import com.garvavia.jiling.utils.AnimationUtils;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.MediaManagerUtils;
import com.garvavia.jiling.utils.MobileInfo;
import com.garvavia.jiling.utils.UserToast;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class PlayDetailSecondActivity extends BaseFragmentActivity implements
		DialogInterface, View.OnClickListener, TimeObserver, YinZhiInterfaace,
		GiftInterface, VolumeListener, CommunityReplyInterface {

	private JLMEApplication application;

	private String tag = "defulate";

	private PopupWindow popWindow;

	private boolean reply;

	private String id;
	private String programId;
	private ColumBean columBean;
	private FindDetailBean findbean;
	private List<FindDetailBean> mListChild;
	private LoginResultBean loginbean;
	private ProgramDetailsBean programDetailsBean;
	private FindListBean mListbean;
	// 根据栏目获取节目单的分页参数
	private int currentPage = 1;
	private int pageSize = 500;

	// 节目当前正在播放的位置
	private int playPosition;

	// 评论列表的分页参数
	private int size = 50;
	private int page = 1;

	// 评论列表数据
	private List<HuoDongListBean> huodongmiddle = new ArrayList<HuoDongListBean>();

	// 按住说话相关
	private View view_mask;
	private boolean isSlideOut;

	private RelativeLayout rl_recording, rl_short, rl_cancel;
	private TextView tv_input;

	// 开始结束录音的时间
	private long start_record;
	private long end_record;
	private MP3Recorder recorder;

	private boolean bool;
	private String mp3Path;

	// 播放回复语音相关变量
	private View viewanim;
	private AnimationDrawable drawable = null;
	private int playTag = 0;// 0 未播放，1 播放中，2 已停止
	private int clickItemPosition = -1;

	// 播放语音时是否暂停了后台节目，结束后需恢复播放
	private boolean isExitPlay;

	/**
	 * Ends a hold-to-talk recording. Only a hold longer than 1500 ms that was not slid out is kept
	 * and passed on. Whatever the outcome, it resumes any background program paused for reply
	 * playback and resets the talk button.
	 */
	private void LuYinTaiQi() {
		bool = false;
		end_record = System.currentTimeMillis();
		// Worked example: a 1200 ms hold falls into the short branch below. A hold of exactly 1500
		// ms matches neither test and reaches the final else.
		if (end_record - start_record > 1500 && !isSlideOut) {
			rl_recording.setVisibility(View.GONE);
			// mp3Path is set only here. A short recording's stop result is discarded.
			mp3Path = recorder.stop();
			loginbean = application.getLoginResultBean();
			// A logged-out user gets no upload path. Otherwise reply decides which message the
			// handler receives.
			if (loginbean != null) {
				if (reply) {
					mHandler.sendEmptyMessage(52);
				} else {
					mHandler.sendEmptyMessage(39);
				}

			} else {
				mHandler.sendEmptyMessage(32);
			}
		} else {
			if (isSlideOut) {
				rl_short.setVisibility(View.INVISIBLE);
				rl_recording.setVisibility(View.INVISIBLE);
				rl_cancel.setVisibility(View.INVISIBLE);
			} else if (!isSlideOut && end_record - start_record < 1500) {
				rl_recording.setVisibility(View.GONE);
				rl_short.setVisibility(View.VISIBLE);
				rl_cancel.setVisibility(View.GONE);
				recorder.stop();
				mHandler.sendEmptyMessageDelayed(57, 500);
			} else {
				// The recorder is null-checked only here. The other branches dereference it
				// directly.
				isSlideOut = false;
				if (recorder != null) {
					recorder.stop();
				}
			}
		}
		// The flag is cleared before the restart, so a later call cannot resume the player twice.
		if (isExitPlay) {
			isExitPlay = false;
			// Only on-demand and live play flags are restarted. Any other flag leaves the service
			// untouched.
			if (application.getPlayFlag() == Configs.DemendPlayLeiXing) {
				Intent intent = new Intent(PlayDetailSecondActivity.this,
						MediaPlayService.class);
				intent.putExtra("Play_State", "restart");
				intent.putExtra("type", Configs.DemendPlayLeiXing);
				startService(intent);
			} else if (application.getPlayFlag() == Configs.LivePlayLeiXing) {
				Intent intent = new Intent(PlayDetailSecondActivity.this,
						MediaPlayService.class);
				intent.putExtra("Play_State", "restart");
				intent.putExtra("type", Configs.LivePlayLeiXing);
				startService(intent);
			}
		}
		tv_input.setText("按住说话");
		tv_input.setBackgroundResource(R.drawable.community_dialog_bg);
		tv_input.setTextColor(getResources().getColor(R.color.grey));
	}

	@SuppressLint("NewApi")
	private void playYinPin(final int position, final View view) {
		if (huodongmiddle.get(position).getCommentType().equals("3")) {
			// clickItemPosition starts at -1, so the first tap always counts as a new item.
			if (clickItemPosition != position) {
				playTag = 0;
				clickItemPosition = position;
				// playTag was just set to 0, so this branch always runs for a new item.
				if (playTag == 0) {
					// A running program is paused only if it was playing. isExitPlay remembers
					// this so completion or stop can resume it.
					if (application.isPlayOrPause()) {
						isExitPlay = true;
						if (application.getPlayFlag() == Configs.DemendPlayLeiXing) {
							Intent intent = new Intent(
									PlayDetailSecondActivity.this,
									MediaPlayService.class);
							intent.putExtra("Play_State", "pause");
							intent.putExtra("type", Configs.DemendPlayLeiXing);
							startService(intent);
						} else if (application.getPlayFlag() == Configs.LivePlayLeiXing) {
							Intent intent = new Intent(
									PlayDetailSecondActivity.this,
									MediaPlayService.class);
							intent.putExtra("Play_State", "pause");
							intent.putExtra("type", Configs.LivePlayLeiXing);
							startService(intent);
						}
					}
					// The previously animated item is reset to the still icon first, so only one
					// row shows the playing animation.
					if (viewanim != null) {
						viewanim.setBackground(getResources().getDrawable(
								R.drawable.playanimation4));
						viewanim = null;
					}
					viewanim = view.findViewById(R.id.img_play);
					viewanim.setBackgroundResource(R.drawable.yuyinbofang);
					// The cast requires yuyinbofang to be an AnimationDrawable. Any other drawable
					// throws ClassCastException here.
					drawable = (AnimationDrawable) viewanim.getBackground();
					drawable.start();
					playTag = 1;
					MediaManagerUtils.playSound(
							huodongmiddle.get(position).getCommentContent(),
							new MediaPlayer.OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer arg0) {
									viewanim.setBackground(getResources()
											.getDrawable(
													R.drawable.playanimation4));
									drawable.stop();
									playTag = 2;
									if (isExitPlay) {
										isExitPlay = false;
										if (application.getPlayFlag() == Configs.DemendPlayLeiXing) {
											Intent intent = new Intent(
													PlayDetailSecondActivity.this,
													MediaPlayService.class);
											intent.putExtra("Play_State",
													"restart");
											intent.putExtra("type",
													Configs.DemendPlayLeiXing);
											startService(intent);
										} else if (application.getPlayFlag() == Configs.LivePlayLeiXing) {
											Intent intent = new Intent(
													PlayDetailSecondActivity.this,
													MediaPlayService.class);
											intent.putExtra("Play_State",
													"restart");
											intent.putExtra("type",
													Configs.LivePlayLeiXing);
											startService(intent);
										}
									}
								}
							});
				}
			} else {
				// When playTag is 0 for the same item, neither branch runs and the tap is ignored.
				if (playTag == 1) {
					playTag = 2;
					MediaManagerUtils.stop();
					if (drawable != null) {
						drawable.stop();
					}
					viewanim.setBackground(getResources().getDrawable(
							R.drawable.playanimation4));
					if (isExitPlay) {
						isExitPlay = false;
						if (application.getPlayFlag() == Configs.DemendPlayLeiXing) {
							Intent intent = new Intent(
									PlayDetailSecondActivity.this,
									MediaPlayService.class);
							intent.putExtra("Play_State", "restart");
							intent.putExtra("type", Configs.DemendPlayLeiXing);
							startService(intent);
						} else if (application.getPlayFlag() == Configs.LivePlayLeiXing) {
							Intent intent = new Intent(
									PlayDetailSecondActivity.this,
									MediaPlayService.class);
							intent.putExtra("Play_State", "restart");
							intent.putExtra("type", Configs.LivePlayLeiXing);
							startService(intent);
						}
					}
				} else if (playTag == 2) {
					if (application.isPlayOrPause()) {
						isExitPlay = true;
						if (application.getPlayFlag() == Configs.DemendPlayLeiXing) {
							Intent intent = new Intent(
									PlayDetailSecondActivity.this,
									MediaPlayService.class);
							intent.putExtra("Play_State", "pause");
							intent.putExtra("type", Configs.DemendPlayLeiXing);
							startService(intent);
						} else if (application.getPlayFlag() == Configs.LivePlayLeiXing) {
							Intent intent = new Intent(
									PlayDetailSecondActivity.this,
									MediaPlayService.class);
							intent.putExtra("Play_State", "pause");
							intent.putExtra("type", Configs.LivePlayLeiXing);
							startService(intent);
						}
					}
					if (viewanim != null) {
						viewanim.setBackground(getResources().getDrawable(
								R.drawable.playanimation4));
						viewanim = null;
					}
					viewanim = view.findViewById(R.id.img_play);
					viewanim.setBackgroundResource(R.drawable.yuyinbofang);
					drawable = (AnimationDrawable) viewanim.getBackground();
					drawable.start();
					playTag = 1;
					MediaManagerUtils.playSound(
							huodongmiddle.get(position).getCommentContent(),
							new MediaPlayer.OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer arg0) {
									viewanim.setBackground(getResources()
											.getDrawable(
													R.drawable.playanimation4));
									drawable.stop();
									playTag = 2;
									if (isExitPlay) {
										isExitPlay = false;
										if (application.getPlayFlag() == Configs.DemendPlayLeiXing) {
											Intent intent = new Intent(
													PlayDetailSecondActivity.this,
													MediaPlayService.class);
											intent.putExtra("Play_State",
													"restart");
											intent.putExtra("type",
													Configs.DemendPlayLeiXing);
											startService(intent);
										} else if (application.getPlayFlag() == Configs.LivePlayLeiXing) {
											Intent intent = new Intent(
													PlayDetailSecondActivity.this,
													MediaPlayService.class);
											intent.putExtra("Play_State",
													"restart");
											intent.putExtra("type",
													Configs.LivePlayLeiXing);
											startService(intent);
										}
									}
								}
							});
				}
			}
		}
	}

	/**
	 * The mask fades only when a popup exists. With no popup, the call does nothing.
	 */
	private void dismissPopupWindow() {
		if (popWindow != null) {
			popWindow.dismiss();
			AnimationUtils.hideAlpha(view_mask);
		}
	}

	/**
	 * 请求数据
	 */
	private void initData() {
		// "defulate" is the initial tag value, and this path loads the program by the "ID" extra.
		if (tag.equals("defulate")) {
			programId = getIntent().getStringExtra("ID");
			// Switching to a different program stops the playing service, so the old audio does
			// not continue under the new page.
			if (!isSame(programId)) {
				if (MediaPlayService.mediaPlayer != null) {
					if (MediaPlayService.mediaPlayer.isPlaying()) {
						stopService(new Intent(PlayDetailSecondActivity.this,
								MediaPlayService.class));
					}
				}
			}
			initData(programId);
		} else {
			// The other path builds its beans from intent extras after a 1000 ms delay. The gift
			// and comment requests below go out before this block runs.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mListbean = new FindListBean();
					mListbean.setName(getIntent().getStringExtra("lanmutitle"));
					mListbean.setNodePic2(getIntent().getStringExtra("img"));
					mListbean.setActor(getIntent().getStringExtra("zhuchiren"));
					mListbean.setNodeID(application.getNodeID());
					mListbean
							.setDownload(getIntent().getStringExtra("downLoad"));
					mListbean.setShareUrl(getIntent()
							.getStringExtra("shareurl"));
					if (IsNonEmptyUtils.isString(application.getFindbean()
							.getPlayCount())) {
						mListbean.setPlayCount(application.getFindbean()
								.getPlayCount());
					}
					columBean = new ColumBean();
					columBean.setNodeName(getIntent().getStringExtra(
							"lanmutitle"));
					mListChild = (List<FindDetailBean>) getIntent()
							.getSerializableExtra("listData");
					getIntent().getStringExtra("bean");
					if (IsNonEmptyUtils.isList(mListChild)) {
						// The "bean" extra is a numeric string index into listData. A non-numeric
						// value throws NumberFormatException.
						findbean = mListChild.get(new Integer(getIntent()
								.getStringExtra("bean")));
					}
					programDetailsBean = new ProgramDetailsBean();
					programDetailsBean.setNewsTitle(application
							.getmProgramName());
					programDetailsBean.setNewsAbstract("");
					playPosition = application.getPlayposition();
					initView();
				}
			}, 1000);

		}
		/** 获取礼物列表 **/
		RequestData(String.format(Configs.giftUrl, "1", "20"), "获取礼物列表",
				"GET", Configs.giftCode);
		// This uses the id field, not programId, and loginbean as it stands at this moment.
		initList();
	}

	/**
	 * 根据ID取节目详情
	 * */
	private void initData(String id) {
		RequestData(String.format(Configs.programDetailsUrl, id), "根据节目ID取节目详情", "GET", Configs.programDetailsCode);

	}

	/**
	 * 根据id获取栏目详情
	 * */
	private void initProgramData(String id) {
		if (IsNonEmptyUtils.isNet(PlayDetailSecondActivity.this)) {
			RequestData(String.format(Configs.recommendToProgramListUrl, id),
					"获取栏目详情", "GET", Configs.recommendToProgramListCode);
		} else {

			UserToast.toSetToast(PlayDetailSecondActivity.this,
					getResources().getString(R.string.noNetWork));
		}
	}

	/**
	 * 根据ID获取专辑节目单列表
	 * */
	private void initColumData(String id) {
		// When no one is logged in, the user id slot is filled with an empty string. Pages hold up
		// to 500 entries, starting at currentPage 1.
		if (loginbean != null) {
			RequestData(String.format(Configs.programListUrl, id,
					loginbean.getUserID(), MobileInfo.getIMEI((this)),
					pageSize, MobileInfo.getVersionName(this), currentPage), "获取栏目下节目单",
					"GET", Configs.programListCode);
		} else {
			RequestData(String.format(Configs.programListUrl, id, "",
					MobileInfo.getIMEI((this)), pageSize,
					MobileInfo.getVersionName(this), currentPage), "获取栏目下节目单",
					"GET", Configs.programListCode);
		}

	}

	/**
	 * 根据标题获取相关节目
	 * **/
	private void initDataAbout(String newsTitle) {
		String code = null;
		try {
			// The title is URL-encoded as UTF-8 and at most 3 related programs are requested. If
			// encoding fails, the trace is printed and no request is sent.
			code = URLEncoder.encode(newsTitle, "UTF-8");
			RequestData(String.format(Configs.aboutProgramUrl, code, 3), "获取相关节目", "GET", Configs.aboutProgramCode);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取列表数据
	 */
	private void initList() {
		if (loginbean != null) {
			// A login with an empty user id is requested exactly like a logged-out user.
			if (IsNonEmptyUtils.isString(loginbean.getUserID())) {
				RequestData(String.format(Configs.Url_HuoDongList, id,
						loginbean.getUserID(), 2, size,
						page), "请求评论数据", "GET", Configs.HuoDongListCode);
			} else {
				RequestData(String.format(Configs.Url_HuoDongList, id, "",
						2, size, page), "请求评论数据",
						"GET", Configs.HuoDongListCode);
			}
		} else {
			RequestData(String.format(Configs.Url_HuoDongList, id, "",
					2, size, page), "请求评论数据",
					"GET", Configs.HuoDongListCode);
		}
	}

	/**
	 * 获取更多列表数据
	 */
	private void initListLoadMore() {
		if (IsNonEmptyUtils.isNet(PlayDetailSecondActivity.this)) {
			String url = null;
			// Load-more is cursor based: it passes the last loaded comment's id instead of a page
			// number. With no comments loaded, nothing is requested and no message is shown.
			if (huodongmiddle.size() > 0) {
				if (loginbean != null) {
					if (IsNonEmptyUtils.isString(loginbean.getUserID())) {
						url = String.format(Configs.Url_HuoDongListLoadMore, id,
								loginbean.getUserID(),
								2,
								huodongmiddle.get(huodongmiddle.size() - 1).getCommentId(),
								size);
					} else {
						url = String.format(Configs.Url_HuoDongListLoadMore, id,
								"", 2, huodongmiddle
										.get(huodongmiddle.size() - 1).getCommentId(), size);
					}

				} else {
					url = String.format(Configs.Url_HuoDongListLoadMore, id, "",
							2, huodongmiddle
									.get(huodongmiddle.size() - 1).getCommentId(), size);
				}
				RequestData(url, "获取社区互动更多数据", "GET",
						Configs.HuoDongListLoadMoreCode);
			}
		} else {
			UserToast.toSetToast(PlayDetailSecondActivity.this,
					getResources().getString(R.string.noNetWork));
		}

	}

}
