package com.garvavia.jiling.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.czt.mp3recorder.MP3Recorder;
import com.garvavia.jiling.BaseFragmentActivity;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.adapter.AboutProgramAdapter;
import com.garvavia.jiling.adapter.InteractionListViewAdapter;
import com.garvavia.jiling.bean.ColumBean;
import com.garvavia.jiling.bean.FindDetailBean;
import com.garvavia.jiling.bean.FindListBean;
import com.garvavia.jiling.bean.GiftBean;
import com.garvavia.jiling.bean.GuanZhuBean;
import com.garvavia.jiling.bean.HuoDongListBean;
import com.garvavia.jiling.bean.LoginResultBean;
import com.garvavia.jiling.bean.NewsListBean;
import com.garvavia.jiling.bean.OrderBean;
import com.garvavia.jiling.bean.ProgramDetailsBean;
import com.garvavia.jiling.dbuntils.LiulanLishiBuser;
import com.garvavia.jiling.gift.GiftControl;
import com.garvavia.jiling.gift.GiftModel;
import com.garvavia.jiling.interfaces.CommunityReplyInterface;
import com.garvavia.jiling.interfaces.DialogInterface;
import com.garvavia.jiling.interfaces.GiftInterface;
import com.garvavia.jiling.interfaces.TimeObserver;
import com.garvavia.jiling.interfaces.VolumeListener;
import com.garvavia.jiling.interfaces.YinZhiInterfaace;
import com.garvavia.jiling.utils.TimeManager;
import com.garvavia.jiling.views.GiftPopupWindow;
import com.garvavia.jiling.views.MyListView;
import com.garvavia.jiling.views.PhotoShowPopupWindow;
import com.garvavia.jiling.views.PiLiangPayPopupWindow;
import com.garvavia.jiling.views.PullToRefreshLayout;
import com.garvavia.jiling.views.RoundedImageView;
import com.garvavia.jiling.views.SelectPhotoPopupWindow;
import com.garvavia.jiling.views.SimpleSetPayPopupWindow;
import com.garvavia.jiling.views.SpeedShowPopupWindow;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.util.ArrayList;
import java.util.List;

/**
 * One screen object is its own click, dialog, timer, gift, volume and reply callback, so all of
 * those callbacks read and write the same fields below.
 */
public class PlayDetailSecondActivity extends BaseFragmentActivity implements DialogInterface, View.OnClickListener, TimeObserver, YinZhiInterfaace, GiftInterface, VolumeListener, CommunityReplyInterface {
	
	private TextView tv_titleName;
	private SelectPhotoPopupWindow selectPhotoPopupWindow;
	private RoundedImageView album_touxiang;
	private RelativeLayout rl_root;
	private ImageView cb_play;
	private TextView play_title, compere;

	private ImageView cb_favorite;
	private ImageView xiayishou;
	private ImageView shangyishou;
	private String id, programId;
	private SeekBar seekBar;
	/**
	 * Starts as "defulate" rather than null, so comparing its content needs no null check before
	 * it is reassigned.
	 */
	private String tag = "defulate";
	/**
	 * Paging starts at page 1, not 0, with 500 per page; this pair is separate from size and page
	 * below.
	 */
	private int currentPage = 1, pageSize = 500;
	/**
	 * Declared with no access modifier, so other classes in this package can reach it directly.
	 */
	TimeManager manager;

	private LinearLayout ll_clock;
	private LinearLayout ll_download;
	private TextView tv_dashang, tv_yinzhi, tv_clock, tv_download;
	private ImageView img_back, img_program, img_download;
	private String isplay, shareurl;
	private String touxiang_url, actour;
	private JLMEApplication application;
	private LoginResultBean loginbean;
	private boolean isDownload;// 判断节目是否可以下载
	private RoundedImageView riv_select_photo;
	private int succeed;

	private String closeCommunity; // 后台是否开启社区
	private LinearLayout ll_giftshow, ll_speed;
	private MyListView lv_interaction;
	private InteractionListViewAdapter adapter;
	private PullToRefreshLayout prf_hudongcommunity;
	private AboutProgramAdapter muerHotAdapter;// 猜你喜欢
	private int play_state = 0; // 播放状态0 播放 1，暂停
	private GridView gv_about; // 相关节目
	/**
	 * Speed is held as text, not as a number.
	 */
	private String speed = "1.0";// 默认为1.0倍速
	/**
	 * A second paging pair, 50 per page from page 1, kept apart from currentPage and pageSize.
	 */
	private int size = 50, page = 1;
	private LiulanLishiBuser liulan;
	/**
	 * Both community lists start empty instead of null, so they can be read, added to or cleared
	 * before any data arrives.
	 */
	private List<HuoDongListBean> huodongmiddle = new ArrayList<HuoDongListBean>();// 节目社区数据
	private List<HuoDongListBean> huodongmiddleMore = new ArrayList<HuoDongListBean>();// 节目社区数据
	private EditText et_input;
	private TextView recommed_title, recommed_content, name; // 主播说和标题以及主播姓名
	private String download; // 下载地址
	private TextView recommed_title_content; // 内容
	private FindListBean listbean;
	private FindListBean mListbean;
	/**
	 * Unlike the lists created empty, this and the other lists without an initializer stay null
	 * until assigned.
	 */
	private List<FindListBean> findList;
	private FindDetailBean findbean;
	private RoundedImageView riv_input;
	private ImageView img_speed;
	private PopupWindow popWindow;
	private String parentId;
	private boolean reply;
	private View view_mask;
	private String messageId;
	private GuanZhuBean guanZhuBean;
	private List<GuanZhuBean> gzStatus;
	private List<FindDetailBean> mListChild;

	/**
	 * The values 1, 2 and 100 (PHOTOHRAPH) all differ, so a returned code matches at most one of
	 * them.
	 */
	private static final int TAKE_PICTURE = 1;
	private static final int TAKE_PICSELECT = 2;

	private RelativeLayout rl_zanwu;
	// 相关节目
	private List<NewsListBean> aboutList;
	private String lanmutitle;
	private TextView tv_input;

	private ImageView random_next_one; // 随机一首
	private ImageLoader imageLoader;
	private DisplayImageOptions optionss;
	private RelativeLayout rl_short, rl_recording;
	private ImageView iv_recording;
	private TextView ftv_send, ftv_canncel, ftv_recording;
	private MP3Recorder recorder;
	private String mp3Path, needCheck;
	private RelativeLayout rl_cancel;
	private ProgressBar pb_upload;
	private TextView tv_playcolick;
	private ColumBean columBean;
	private OrderBean orderBean;
	private OrderBean orderBeanjiemu;
	private GiftModel giftModel;
	private GiftBean mGiftBean; // 礼物
	private List<GiftBean> giftBean;

	private String silenced; // 静音/静言

	private GiftPopupWindow giftPopupWindow;// 礼物窗口
	private PhotoShowPopupWindow showPopupWindow;// 图片展示窗口
	private GiftControl giftControl;

	private PiLiangPayPopupWindow piLiangPayPopupWindow; // 批量支付窗口
	private SimpleSetPayPopupWindow simpleSetPayPopupWindow; // 支付窗口
	private boolean isCome, bool, isBack, isSlideOut, isFinishClose, isProExit, hasAnimation; // 动画是否执行完毕
	private TextView totletime; // 总时长
	private ImageView back_15s; // 退15s
	private ImageView come_15s; // 快进15s
	private TextView currenttime; // 当前时间
	private ProgramDetailsBean programDetailsBean;
	private SpeedShowPopupWindow speedShowPopupWindow; // 倍速播放
	private long start_record, end_record;
	private boolean isText;
	private boolean ispause;
	/**
	 * Starts empty, not null, so recording paths can be appended right away.
	 */
	private List<String> listapth = new ArrayList<String>(); // 存放录音路径的list集合
	private View viewanim;
	private String IMG_SAVE_NAME;
	public static final int PHOTOHRAPH = 100;
	private AnimationDrawable drawable = null;
	private boolean isExist, isExitPlay;
	/**
	 * -1 is below every valid list index, so no item counts as clicked until a real position is
	 * stored.
	 */
	private int clickItemPosition = -1;
	private boolean tauchbooelan;
	private int playTag = 0;
	private int playposition;
	private int lastTimeCurrents;
	private int currentPosition;
	private int playPosition;
	private MyBroadcastReceiver receiverRadioPlay;
	private int luYinTime;
	private List<String> timeOptions;
	private int totalTime = 60;
	private int totalSeconds;
	private int mProgress;
	private int mDuration;

}
