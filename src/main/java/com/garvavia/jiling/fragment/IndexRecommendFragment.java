/*
 * Builds a home recommendation screen out of a dozen independently loaded sections: a rotating
 * banner, a category strip, card carousels, ranked grids, live and anchor entries, a video with an
 * ad under it, and a music radio list that loads more on demand. onCreateView wires the views,
 * then initData fires thirteen GET requests through the inherited RequestData. Each reply reaches
 * initDataOnSuccess with its request code, which parses a JSON array into a field and posts a
 * message number to mHandler. The handler fills that section on its own thread. Item taps funnel
 * into jump, which lets only one navigation through per three seconds.
 */
package com.garvavia.jiling.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.andbase.tractor.utils.LogUtils;
import com.bumptech.glide.Glide;
import com.huxq17.swipecardsview.SwipeCardsView;
import com.garvavia.jiling.BaseFragment;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.MainActivity;
import com.garvavia.jiling.R;
import com.garvavia.jiling.activity.FindProgramRecommActivity;
import com.garvavia.jiling.activity.LiveActivity;
import com.garvavia.jiling.activity.LiveliHoodItemActivity;
import com.garvavia.jiling.activity.LivelihoodActivity;
import com.garvavia.jiling.activity.LoginActivity;
import com.garvavia.jiling.activity.PackageManagerActivity;
import com.garvavia.jiling.activity.PlayDetailSecondActivity;
import com.garvavia.jiling.activity.ShowAdDetailsActivity;
import com.garvavia.jiling.activity.ShowDeatilsActivity;
import com.garvavia.jiling.activity.SignDetailFromFragmentActivity;
import com.garvavia.jiling.activity.VoiceLiveActivity;
import com.garvavia.jiling.activity.ZhuantiActivity;
import com.garvavia.jiling.adapter.ColumGvAdapter;
import com.garvavia.jiling.adapter.MeiziAdapter;
import com.garvavia.jiling.adapter.MemberImageAdapter;
import com.garvavia.jiling.adapter.ScriptAdapter;
import com.garvavia.jiling.adapter.ScriptBitingAdapter;
import com.garvavia.jiling.adapter.TheagalAdapter;
import com.garvavia.jiling.adapter.TitleImageAdapter;
import com.garvavia.jiling.bean.FindListBean;
import com.garvavia.jiling.bean.FrequencyBean;
import com.garvavia.jiling.bean.HotLiveBean;
import com.garvavia.jiling.bean.LoginResultBean;
import com.garvavia.jiling.bean.MusicClassifyBean;
import com.garvavia.jiling.bean.NewsDetailsBean;
import com.garvavia.jiling.bean.NewsMemberBean;
import com.garvavia.jiling.bean.RecommendBean;
import com.garvavia.jiling.bean.TypeChildBean;
import com.garvavia.jiling.services.MediaPlayService;
import com.garvavia.jiling.thegalleryl.CardScaleHelper;
import com.garvavia.jiling.utils.BitmapUtils;
import com.garvavia.jiling.utils.GreyUtils;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.ParseJsonUtils;
import com.garvavia.jiling.utils.UserToast;
import com.garvavia.jiling.views.MyHorizontalScrollView;
import com.garvavia.jiling.views.NoInterceptViewPager;
import com.garvavia.jiling.views.PullToRefreshLayout;
import com.garvavia.jiling.views.QuickScrollView;
import com.garvavia.jiling.views.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import tcking.github.com.giraffeplayer.GiraffePlayer;

/**
 * 首页推荐
 */
@SuppressLint("ValidFragment")
public class IndexRecommendFragment extends BaseFragment implements View.OnClickListener{
	/**
	 * Root view inflated in onCreateView; findView and initBlurBackground look up children from
	 * it, so it must be set before either runs.
	 */
	private View view;
	private LinearLayout ll_type,ll_titleImage,ll_memberImage,ll_musicradio;
	private GridView gv_biting,gv_muerHot;
	private ScriptAdapter muerHotAdapter;
	private ScriptBitingAdapter bitingAdapter;
	private ImageView last,img_playIcon,lastMember,img_ad;
	/**
	 * Message number for a finished blurred background; the blur worker thread sends it so that
	 * setBackground runs on the handler's thread.
	 */
	public static final int NET_IMAGE_FINISH = 19;
	private TextView tv_shishiHot,tv_muerlive,video_tv_title,tv_author,tv_bitingmore,tv_id4,
	tv_stat_vip;
	private DisplayImageOptions options;
	/**
	 * Each list is replaced wholesale when its request answers and is then read by index from
	 * click listeners, so a click resolves against the latest reply.
	 */
	private List<RecommendBean> listfocus,listFocusUpType,listCard,listmember,listBiting,listJPPro,listMuerHot,listHotLiveHead,listMuerLive;
	private List<NewsDetailsBean> listshishiHot;
	private List<NewsMemberBean> listHotLiveVideo,listAdvertisement;
	private ImageLoader imageLoader;
	private NoInterceptViewPager pager,pagerMember;
	private DisplayMetrics dm;
	private int height;
	private List<FrequencyBean> listfrequency;
	private List<FindListBean> listMusic,findList;
	/**
	 * Target of a member card tap, stored before the playback authentication request goes out and
	 * read back by message 20 once the result arrives.
	 */
	private String type,ID,title,Url,pic;
	/**
	 * Set after the first music radio build so that later rebuilds from load-more or refresh do
	 * not scroll the page back to the top.
	 */
	private boolean isFirstFor;
	/**
	 * Category indexes in the order their columns were requested; position i in this list pairs
	 * with the i-th music block in initviewMusicRadio.
	 */
	private List<Integer> listPoint;
	private List<TypeChildBean> listTypeChildBean;
	/**
	 * Banner auto-advance period in milliseconds, used as the TimerTask repeat interval.
	 */
	private static final int INTERNAL = 5000;
	private TitleImageAdapter titleAdapter;
	private MemberImageAdapter titleAdapterMember;
	/**
	 * picIndex is the banner page the timer moves from, and picSize is the dot count used to wrap
	 * page numbers onto dots; classiftyId is the category whose column reply is expected next.
	 */
	private int picSize,picIndex,picSizeMember,picIndexMember,succeed,classiftyId;
	private LinearLayout pointLayout,pointLayoutMember;
	private Timer timer,timerMember;
	private TimerTask task,taskMember;
	private ImageView iconVideo;
	private View v1,v2,v_1,v_2;
	private LinearLayout ll_jinpinPro,ll_hotlive;
	private JLMEApplication application;
	private HotLiveBean hotLiveBean;
	private RecyclerView mRecyclerView;
	private RecyclerView rv_card;//节目单列表
	TheagalAdapter adapter;

	/**
	 * Created anew each time the member card strip is rebuilt; notifyBackgroundChange reads its
	 * current position, so it must exist before the blur listener fires.
	 */
	private CardScaleHelper mCardScaleHelper = null;

	/**
	 * Last card position blurred; it starts at -1 so that the first call always loads a
	 * background.
	 */
	private int mLastPos = -1;
	private ImageView mBlurView;
	private Runnable mBlurRunnable;
	private BitmapDrawable bitmapDrawable;
	GiraffePlayer player;
	private RelativeLayout rl_thegall,rl_muerhot,rl_muearhot,rl_biting,rl_muerlive,rl_jinping,rl_hotlive,rl_video,rl_information,rl_center;
	private LoginResultBean loginResultBean;
	private List<MusicClassifyBean> listMusicCenter;
	/**
	 * Column items keyed by category id, filled by getColumListCode replies; its size sets how
	 * many music blocks initviewMusicRadio draws.
	 */
	private Map<Integer,List<FindListBean>> mapXunHuan;
	private QuickScrollView quickScrollView;
	PullToRefreshLayout prfl;
	/**
	 * Category beans keyed by the point value at request time, so the key matches the entries
	 * stored in listPoint.
	 */
	private Map<Integer,MusicClassifyBean> musicClassifyBean;
	public static IndexRecommendFragment newInstance() {
		return new IndexRecommendFragment();
	}
	@SuppressLint("HandlerLeak")
	private  Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					// picIndex is pre-incremented: the counter steps on, then the pager moves to the
					// new value. onPageSelected resets picIndex to the page actually shown,
					// so a manual swipe is not undone.
					pager.setCurrentItem(++picIndex, true);
					break;
				case 1:
					// Advances the second pager from the current picIndexMember and only then
					// increments the counter, so each tick moves to the value held before the
					// step.
					pagerMember.setCurrentItem(picIndexMember++, true);
					break;
				case 2:
					addTitleImage();
					break;
				case 3:
					addType();
					break;
				case 4:
					initMuerHot();
					break;
				case 5:
					initShishiHot();
					break;
				case 6:
					initMuerHot1();
					break;
				case 7:
					initBiTing();
					break;
				case 8:
					// A new MeiziAdapter is attached on every reply, so refreshed card data
					// replaces the old deck instead of appending to it.
					swipeCardsView.setAdapter(new MeiziAdapter(listCard, getActivity()));
					addCard();
					break;
				case 9:
					addJinPinPro();
					break;
				case 10:
					initMuErLive();
					break;
				case 11:
					addHotLive();
					break;
				case 12:
					initViewVideo();
					break;
				case 13:
					initViewAD();
					break;
				case 14:
					initviewMusicRadio();
					break;
				case 15:
					// A liveSortType of "1" opens the video live screen; any other value, empty
					// included, opens the voice live screen, and both receive the same bean under
					// "livedetails".
					if (hotLiveBean.getLiveSortType().equals("1")) {//视频直播
						Intent intent = new Intent(getActivity(), LiveActivity.class);
						intent.putExtra("livedetails",hotLiveBean);
						startActivity(intent);
					}else {//音频直播
						Intent intent = new Intent(getActivity(), VoiceLiveActivity.class);
						intent.putExtra("livedetails",hotLiveBean);
						startActivity(intent);
					}

					break;
				case 16:
					Intent intent = new Intent(getActivity(),FindProgramRecommActivity.class);
					// Only the first program of the fetched list is opened; the reply handler
					// posts this message only when the list is non-empty.
					intent.putExtra("findbean",(Serializable) findList.get(0));
					startActivity(intent);
					break;
				case 17:
					// Fetches the first category's columns on the first load. point is 0 here
					// after initData or refresh, so the bean is filed under key 0 and 0 is
					// appended to listPoint. The reply is then stored under classiftyId, so that
					// field must not change before it arrives.
					if (listMusicCenter.get(0)!=null) {
						classiftyId = new Integer(listMusicCenter.get(0).getClassify_id());
						musicClassifyBean.put(point,listMusicCenter.get(0));
						listPoint.add(point);
						getColumData(""+classiftyId);
					}

					break;
				case 18:
					// Opens the child-tag screen only when the first tag has children of its own;
					// otherwise a toast is shown.
					if (IsNonEmptyUtils.isList(listTypeChildBean.get(0).getChildList())) {
						Intent intent1 = new Intent(getActivity(), LivelihoodActivity.class);
						intent1.putExtra("typechild",(Serializable) listTypeChildBean.get(0));
						startActivity(intent1);
					}else {
						UserToast.toSetToast(getActivity(), "该标签没有更多数据");
					}
					break;
				case NET_IMAGE_FINISH:
					// bitmapDrawable is written by the blur thread just before this message is
					// sent, so the drawable shown is the most recent one finished.
					mBlurView.setBackground(bitmapDrawable);
					break;
				case 20:
					// succeed comes from the authentication reply. 0 blocks with a purchase toast,
					// 1 and 2 open the item, and 3 opens it only for a user whose VIP flag is "1".
					// Any other number also opens it. For example, succeed 3 with a VIP flag of
					// "0" or empty gives the VIP toast.
					if (succeed == 0){
						UserToast.toSetToast(getActivity(), "请先购买该节目");
					}else if (succeed == 1){
						jump(new Integer(type), ID, title, Url, pic);
					}else if (succeed == 2){
						jump(new Integer(type), ID, title, Url, pic);
					}else if (succeed == 3){
						if (loginResultBean != null){
							if (IsNonEmptyUtils.isString(loginResultBean.getUserIsVIP())) {
								if (loginResultBean.getUserIsVIP().equals("1")) {
									jump(new Integer(type), ID, title, Url, pic);
								} else {
									UserToast.toSetToast(getActivity(), "请先购买VIP");
								}
							}else {
								UserToast.toSetToast(getActivity(), "请先购买VIP");
							}
						}else {
							UserToast.toSetToast(getActivity(), "请先购买VIP");
						}
					}else {
						jump(new Integer(type), ID, title, Url, pic);
					}
					break;
				case 21:
					// Sent by jump three seconds after a navigation and re-opens the gate that
					// jump closed.
					isQuick = true ;
					break;

				default:
					break;
			}
		}
	};
	/**
	 * Index of the next music category to load; load-more increments it before initDataMore reads
	 * it, and refresh resets it to 0.
	 */
	private int point = 0;
	private int pageSize = 40;
	private int currentPage = 1;
	/**
	 * Gate for jump: true lets one navigation through, after which it stays false until message 21
	 * arrives three seconds later.
	 */
	private boolean isQuick = true ;
	private SwipeCardsView swipeCardsView;
	private MeiziFragment meiziFragment;
	/**
	 * Card index most recently shown by the swipe deck, updated in onShow.
	 */
	private int curIndex;//当前图片
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_index_recommend,container, false);
		// Banner and icon images use one placeholder for loading, empty URIs and failures. They
		// are cached on disk only and decoded as RGB_565, which keeps two bytes per pixel.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.discover_big1)
				.showImageForEmptyUri(R.drawable.discover_big1)
				.showImageOnFail(R.drawable.discover_big1)
				.cacheInMemory(false)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.NONE)
				.build();
		imageLoader = ImageLoader.getInstance();
		mapXunHuan = new HashMap<>();
		musicClassifyBean = new HashMap<>();
		listPoint = new ArrayList<>();
		// Screen height is kept so that the video box can be sized to a third of it, both here and
		// on rotation.
		dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		height = dm.heightPixels;
		// application must be assigned before findView, which reads the login state from it.
		application = (JLMEApplication) getActivity().getApplication();
		loginResultBean = application.getLoginResultBean();
		// Views are bound before initData, because replies post handler messages that write into
		// these views.
		findView();
		addCard();
		initData();
		return view;
	}

	/**
	 * 旋转屏幕 处理视频尺寸
	 * @param newConfig
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Rotation only resizes anything once a video player exists, which means play has been
		// tapped at least once.
		if (player != null) {
			player.onConfigurationChanged(newConfig);
			if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
				// In portrait the video box is a third of the screen height with 20 px margins; on
				// a 1920 px tall screen that gives 640 px. The surrounding sections and the header
				// are shown again.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height / 3);
				params.leftMargin = 20;
				params.rightMargin = 20;
				params.topMargin = 20;
				params.bottomMargin = 20;
				rl_video.setLayoutParams(params);
				screenFullShow();
			} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				// In landscape every other section and the activity header are hidden, and the
				// video box fills the parent, which gives a full-screen video.
				screenFullHidle();
				rl_video.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			}
		}
	}

	/**
	 * Reverses screenFullHidle view for view and shows the activity header again; the two lists
	 * must name the same views or a section stays hidden after rotating back.
	 */
	private void screenFullShow() {
		ll_titleImage.setVisibility(View.VISIBLE);
		rl_center.setVisibility(View.VISIBLE);
		v1.setVisibility(View.VISIBLE);
		v2.setVisibility(View.VISIBLE);
		v_1.setVisibility(View.VISIBLE);
		v_2.setVisibility(View.VISIBLE);
		rl_muearhot.setVisibility(View.VISIBLE);
		rl_biting.setVisibility(View.VISIBLE);
		rl_jinping.setVisibility(View.VISIBLE);
		rl_hotlive.setVisibility(View.VISIBLE);
		rl_information.setVisibility(View.VISIBLE);
		img_ad.setVisibility(View.VISIBLE);
		ll_musicradio.setVisibility(View.VISIBLE);
		tv_id4.setVisibility(View.VISIBLE);
		((MainActivity)getActivity()).showHead();
	}

	/**
	 * Hides every section around the video and asks MainActivity to hide its header; getActivity()
	 * is cast, so this fragment must be hosted by MainActivity.
	 */
	private void screenFullHidle() {
		ll_titleImage.setVisibility(View.GONE);
		rl_center.setVisibility(View.GONE);
		v1.setVisibility(View.GONE);
		v2.setVisibility(View.GONE);
		v_1.setVisibility(View.GONE);
		v_2.setVisibility(View.GONE);
		rl_muearhot.setVisibility(View.GONE);
		rl_biting.setVisibility(View.GONE);
		rl_jinping.setVisibility(View.GONE);
		rl_hotlive.setVisibility(View.GONE);
		rl_information.setVisibility(View.GONE);
		img_ad.setVisibility(View.GONE);
		ll_musicradio.setVisibility(View.GONE);
		tv_id4.setVisibility(View.GONE);
		((MainActivity)getActivity()).hidleHead();
	}

	/**
	 * Issues all thirteen section requests at once; each uses its own request code, so replies may
	 * arrive in any order and each fills only its own section.
	 */
	private void initData() {
		RequestData(String.format(Configs.recommendUrl, 100), "顶部焦点图", "GET", Configs.recommendCode1);
		RequestData(String.format(Configs.recommendUrl, 110), "顶部焦点图下标签分类", "GET", Configs.recommendCode2);
		RequestData(String.format(Configs.recommendUrl, 130), "沐耳热搜", "GET", Configs.recommendCode3);
		RequestData(String.format(Configs.memberUrl, 200412), "实时热点", "GET", Configs.recommendCode4);
		RequestData(String.format(Configs.recommendUrl, 520), "会员专享", "GET", Configs.recommendCode5);
		RequestData(String.format(Configs.recommendUrl, 120), "必听榜单", "GET", Configs.recommendCode6);
		RequestData(String.format(Configs.recommendUrl, 140), "天天也新奇", "GET", Configs.recommendCode7);
		RequestData(String.format(Configs.recommendUrl, 190), "精品节目", "GET", Configs.recommendCode8);
		RequestData(String.format(Configs.recommendUrl, 150), "天天沐耳直播", "GET", Configs.recommendCode9);
		RequestData(String.format(Configs.recommendUrl, 510), "热门主播下主播头像", "GET", Configs.recommendCode10);
		RequestData(String.format(Configs.memberUrl, 200410), "热门主播下主播头像下视频", "GET", Configs.recommendCode11);
		RequestData(String.format(Configs.memberUrl, 200411), "视频下广告", "GET", Configs.recommendCode12);
		// Only the category list is requested here; the radio columns follow from message 17 once
		// categories arrive.
		RequestData(String.format(Configs.musicUrl, point,"0","4"), "音乐电台无限循环模块", "GET", Configs.recommendCode13);

	}

	/**
	 * Loads the category at index point for the music radio area, or shows a no-more-data toast.
	 * With five categories, the fourth load-more sets point to 4 and fetches the fifth, and the
	 * next one reaches 5 and only toasts.
	 */
	private void initDataMore() {
		// A null list means the category request has not answered yet, so load-more before that
		// gives the same toast as reaching the end.
		if (listMusicCenter==null||point>=listMusicCenter.size()) {
			UserToast.toSetToast(getActivity(),"没有更多数据");
		} else {
			classiftyId = new Integer(listMusicCenter.get(point).getClassify_id());
			musicClassifyBean.put(point,listMusicCenter.get(point));
			listPoint.add(point);
			getColumData(""+classiftyId);
		}
	}

	private void getColumData(String classifyId) {
		// Asks for page currentPage with four items of the given category; the reply is matched by
		// getColumListCode and filed under classiftyId.
		String url = String.format(Configs.getColumListUrl, classifyId, currentPage, 4);
		System.out.println("secondChildUrl" + url);
		RequestData(url, "获取二级标签下的稿件", "GET", Configs.getColumListCode);
	}

	/**
	 * Binds every section view, attaches click and swipe listeners, and sizes the video box.
	 * Section contents stay empty until the matching handler message arrives.
	 */
	@SuppressLint("ResourceAsColor")
	private void findView() {
		quickScrollView = (QuickScrollView) view.findViewById(R.id.index_qsv);
		prfl = (PullToRefreshLayout)view.findViewById(R.id.prfl);
		prfl.setOnRefreshListener(new MyListener());
		ll_titleImage = (LinearLayout) view.findViewById(R.id.ll_titleImage);
		rl_center = (RelativeLayout) view.findViewById(R.id.rl_center);
		ll_type = (LinearLayout) view.findViewById(R.id.ll_type);
		hor_view = (MyHorizontalScrollView) view.findViewById(R.id.hor_view);
		// The horizontal strip reports where its scroll stands, and the outer scroll view's
		// pull-down and pull-up are switched to match, so a sideways drag on the strip does not
		// start a refresh or load-more.
		hor_view.setScrollListener(new MyHorizontalScrollView.ScrollVerticalListener() {
			@Override
			public void cantPull() {
				quickScrollView.setPullDownable(false);
				quickScrollView.setPullUpable(false);
			}

			@Override
			public void canPullDown() {
				quickScrollView.setPullDownable(true);
				quickScrollView.setPullUpable(false);
			}

			@Override
			public void canPullUp() {
				quickScrollView.setPullDownable(false);
				quickScrollView.setPullUpable(true);
			}
		});
		v1 =view.findViewById(R.id.v1);
		v2 =view.findViewById(R.id.v2);
		v_1 =view.findViewById(R.id.v_1);
		v_2 =view.findViewById(R.id.v_2);
		rl_muearhot = (RelativeLayout) view.findViewById(R.id.rl_muearhot);
		gv_muerHot = (GridView) view.findViewById(R.id.gv_muerHot);
		ll_memberImage = (LinearLayout) view.findViewById(R.id.ll_memberImage);

		//会员专享
		loginResultBean = application.getLoginResultBean();
		// Local view shadowing the field of the same name. Its click reads loginResultBean at tap
		// time, which onResume refreshes, so a user who logs in and returns reaches the package
		// screen.
		TextView tv_stat_vip = (TextView) view.findViewById(R.id.tv_stat_vip);
		rl_thegall = (RelativeLayout) view.findViewById(R.id.rl_thegall);
		//会员专享
		tv_stat_vip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (loginResultBean!=null){
					Intent intent = new Intent(getActivity(), PackageManagerActivity.class);
					startActivity(intent);
				}else {
					initLogin();
				}
			}
		});
		mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
		// Horizontal layout for the member card strip that CardScaleHelper later snaps and scales.
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
		mRecyclerView.setLayoutManager(layoutManager);

		tv_shishiHot = (TextView) view.findViewById(R.id.tv_shishiHot);
		tv_shishiHot.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		rl_muerhot = (RelativeLayout) view.findViewById(R.id.rl_muerhot);
		// Grey mode swaps in grey variants of the section backgrounds; the same check recurs for
		// each tinted section below.
		if (GreyUtils.newInstance().isGrey()){
			rl_muerhot.setBackgroundResource(R.drawable.backgound_grey_rectangle1grey);
		}else {
			rl_muerhot.setBackgroundResource(R.drawable.backgound_grey_rectangle1);
		}
		rl_muerhot.setOnClickListener(this);
		// Items without a type are ignored. The type string is parsed with new Integer, so it must
		// be a decimal integer or the tap throws NumberFormatException.
		gv_muerHot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				if (IsNonEmptyUtils.isString(listMuerHot.get(i).getType())) {
					jump(new Integer(listMuerHot.get(i).getType()), listMuerHot.get(i).getID(), listMuerHot.get(i).getTitle(), listMuerHot.get(i).getURL(), listMuerHot.get(i).getPic2());
				}
			}
		});
		// On a first creation listmember is still null and this does nothing. If the view is
		// recreated while the fragment keeps its fields, it rebuilds the card strip from the
		// earlier reply.
		initMuerHot1();


		//必听榜单
		rl_biting = (RelativeLayout) view.findViewById(R.id.rl_biting);
		gv_biting = (GridView) view.findViewById(R.id.gv_biting);
		tv_bitingmore = (TextView) view.findViewById(R.id.tv_bitingmore);
		gv_biting.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				if (IsNonEmptyUtils.isString(listBiting.get(i).getType())) {
					jump(new Integer(listBiting.get(i).getType()), listBiting.get(i).getID(), listBiting.get(i).getTitle(), listBiting.get(i).getURL(), listBiting.get(i).getPic2());
				}
			}
		});
		tv_bitingmore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
		//天天也新奇，更多请前往“精品服务”
		rv_card = (RecyclerView) view.findViewById(R.id.rv_card);
		swipeCardsView = (SwipeCardsView) view.findViewById(R.id.swipCardsView);
		// The last card is kept on screen rather than the deck emptying after the final swipe.
		swipeCardsView.retainLastCard(true);
		swipeCardsView.enableSwipe(true);
		// Swipe callbacks only record the shown index and log; vanish direction and card taps
		// start nothing.
		swipeCardsView.setCardsSlideListener(new SwipeCardsView.CardsSlideListener() {
			@Override
			public void onShow(int index) {
				//swipecards view 上显示的图片索引
				curIndex = index;
				LogUtils.i("test showing index = " + index);
			}

			@Override
			public void onCardVanish(int index, SwipeCardsView.SlideType type) {
				//切换卡片的索引/卡片的切换方向
				switch (type) {
					case LEFT:
						break;
					case RIGHT:
						break;
				}
			}

			@Override
			public void onItemClick(View cardImageView, int index){
				//卡片的点击事件
				Log.i("点击了 position=",""+index);
			}
		});
		//精品节目
		rl_jinping = (RelativeLayout) view.findViewById(R.id.rl_jinping);
		ll_jinpinPro = (LinearLayout) view.findViewById(R.id.ll_jinpinPro);
		//沐耳直播
		rl_muerlive = (RelativeLayout) view.findViewById(R.id.rl_muerlive);
		if (GreyUtils.newInstance().isGrey()){
			rl_muerlive.setBackgroundResource(R.drawable.backgound_grey_rectangle1grey);
		}else {
			rl_muerlive.setBackgroundResource(R.drawable.backgound_grey_rectangle1);
		}
		rl_muerlive.setOnClickListener(this);
		tv_muerlive = (TextView) view.findViewById(R.id.tv_muerlive);
		tv_muerlive.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		//热门主播
		rl_hotlive = (RelativeLayout) view.findViewById(R.id.rl_hotlive);
		ll_hotlive = (LinearLayout) view.findViewById(R.id.ll_hotlive);
		iconVideo = (ImageView) view.findViewById(R.id.img_gaotu);
		// The video cover starts as a local placeholder bitmap until initViewVideo loads the real
		// image.
		iconVideo.setImageBitmap(BitmapUtils.readBitMap(getActivity(),R.drawable.discover_big1));
		img_playIcon = (ImageView) view.findViewById(R.id.img_playIcon);
		img_playIcon.setOnClickListener(this);
		img_playIcon.setVisibility(View.VISIBLE);
		video_tv_title = (TextView) view.findViewById(R.id.video_tv_title);
		tv_author = (TextView) view.findViewById(R.id.tv_author);
		rl_video = (RelativeLayout) view.findViewById(R.id.app_video_box);
		tv_id4 = (TextView) view.findViewById(R.id.tv_id4);
		// Same 20 px-margin, third-of-height box that onConfigurationChanged restores for
		// portrait.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height / 3);
		params.leftMargin = 20;
		params.rightMargin = 20;
		params.topMargin = 20;
		params.bottomMargin = 20;
		rl_video.setLayoutParams(params);
		//热门资讯
		rl_information = (RelativeLayout) view.findViewById(R.id.rl_information);
		//广告
		img_ad = (ImageView) view.findViewById(R.id.img_ad);
		img_ad.setOnClickListener(this);

		//音乐电台
		ll_musicradio = (LinearLayout) view.findViewById(R.id.ll_musicradio);
	}

	/**
	 * Opens the login screen; onResume picks up the new login state when the user comes back.
	 */
	private void initLogin() {
		startActivity(new Intent(getContext(), LoginActivity.class));
	}

	private MyHorizontalScrollView hor_view;


	/**
	 * Re-blurs the background whenever the card strip comes to rest, and once right away for the
	 * starting card; it needs mCardScaleHelper and listmember to be set already.
	 */
	private void initBlurBackground() {
		mBlurView = (ImageView) view.findViewById(R.id.blurView);
		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					notifyBackgroundChange();
				}
			}
		});
		notifyBackgroundChange();
	}
	private void notifyBackgroundChange() {
		// An unchanged card position returns early, so repeated idle events on the same card do
		// not start another download.
		if (mLastPos == mCardScaleHelper.getCurrentItemPos()) return;
		mLastPos = mCardScaleHelper.getCurrentItemPos();
		// Guards against a position outside listmember; with the helper starting at 2 and only two
		// cards, no background is loaded until the position changes.
		if (mCardScaleHelper.getCurrentItemPos()<listmember.size()&&mCardScaleHelper.getCurrentItemPos()>=0) {
			final String pic2 = listmember.get(mCardScaleHelper.getCurrentItemPos()).getPic2();

			//耗时
			new Thread() {
				// Download and blur run off the handler's thread; a null bitmap leaves the
				// previous background in place and sends no message.
				public void run() {
					Bitmap bitmap = BitmapUtils.returnBitMap(pic2);
					if (null != bitmap) {
						// Blurs the downloaded image with radius argument 2 before wrapping it in
						// a drawable for the handler to apply.
						Bitmap blur = BitmapUtils.toBlurMap(bitmap, 2);
						bitmapDrawable = new BitmapDrawable(blur);
						mHandler.sendEmptyMessage(NET_IMAGE_FINISH);
					}
				}
			}.start();
		}
	}

	//加载图片滚动
	private void addTitleImage() {
		// Rebuilds the top banner from listfocus: any old pager is removed, a new one is inflated,
		// and the dots and timer are restarted. It runs on message 2, so each refresh replaces the
		// banner instead of stacking another.
		if (ll_titleImage != null) {
			ll_titleImage.removeAllViews();
		}
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.addtitleimage, null);
		pager = (NoInterceptViewPager) view.findViewById(R.id.pager);
		// Like the category strip, the banner tells the outer scroll view when it may pull, so
		// sideways paging does not trigger a refresh.
		pager.setScrollListener(new NoInterceptViewPager.ScrollVerticalListener() {

			@Override
			public void cantPull() {
				quickScrollView.setPullDownable(false);
				quickScrollView.setPullUpable(false);
			}

			@Override
			public void canPullDown() {
				quickScrollView.setPullDownable(true);
				quickScrollView.setPullUpable(false);
			}

			@Override
			public void canPullUp() {
				quickScrollView.setPullDownable(false);
				quickScrollView.setPullUpable(true);
			}
		});
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			// Dot index is the page modulo picSize, so pages past the list length wrap; with three
			// images, page 7 lights dot 1. picIndex follows the shown page so the timer continues
			// from where a swipe left it.
			@Override
			public void onPageSelected(int arg0) {
				if (listfocus != null && listfocus.size() > 0) {
					last.setImageResource(R.drawable.point);
					((ImageView) pointLayout.getChildAt(arg0 % picSize)).setImageResource(R.drawable.point_light);

					last = (ImageView) pointLayout.getChildAt(arg0 % picSize);
					picIndex = arg0;
				}
			}
		});
		pointLayout = (LinearLayout) view.findViewById(R.id.points);
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int hight = dm.heightPixels;
		// Banner height is a quarter of the screen height minus 100 px; a 1920 px screen gives 380
		// px.
		view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, hight / 4 - 100));
		initTitleView();
		ll_titleImage.addView(view);
		ll_titleImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {

			}
		});
		// Asks the parent not to intercept touches, so horizontal drags reach the pager.
		pager.requestDisallowInterceptTouchEvent(true);
		if (quickScrollView != null) {
			quickScrollView.scrollTo(0, 0);
		}
	}

	/**
	 * Attaches the banner adapter, resets the counter and dots, and starts a timer; the pager must
	 * be inflated first.
	 */
	private void initTitleView() {
		if (listfocus != null) {
			titleAdapter = new TitleImageAdapter(listfocus, getActivity());
			pager.setAdapter(titleAdapter);
			picSize = listfocus.size();
			picIndex = 0;
			handlePoints();
			// Cancels the previous timer before making a new one, so a refresh does not leave two
			// timers advancing the banner at once.
			if (timer != null && task != null) {
				timer.cancel();
				task.cancel();
			}
			timer = new Timer();
			task = new MTask();
			// First tick after one second, then one every INTERNAL milliseconds, each posting
			// message 0.
			timer.schedule(task, 1000, INTERNAL);
		}
	}

	/**
	 * Draws one dot per banner image and lights the first; last remembers the lit dot so that
	 * onPageSelected can dim it.
	 */
	private void handlePoints() {
		if (listfocus != null && listfocus.size() > 0) {
			if (pointLayout.getChildCount() > 0) {
				pointLayout.removeAllViews();
			}
			for (int i = 0; i < listfocus.size(); i++) {
				ImageView img = new ImageView(getActivity());
				LinearLayout.LayoutParams lpi = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lpi.setMargins(10, 0, 10, 0);
				img.setLayoutParams(lpi);
				img.setImageResource(R.drawable.point);
				pointLayout.addView(img, i);
			}

			// last must point at a dot before any page change, because onPageSelected dims it
			// without a null check.
			last = (ImageView) pointLayout.getChildAt(0);
			last.setImageResource(R.drawable.point_light);
		}
	}
	/**
	 * Rebuilds the category strip from listFocusUpType, one inflated item per entry, each a fifth
	 * of the screen width, so five fit across at once.
	 */
	private void addType() {
		if (ll_type != null) {
			ll_type.removeAllViews();
		}
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		for (int i = 0; i < listFocusUpType.size(); i++) {
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.myplan_grid_item, null);
			// Each item's view id is its list index; the click handler reads the id back to find
			// the entry, so ids and list order must stay in step.
			view.setId(i);
			ImageView img = (ImageView) view.findViewById(R.id.my_plan_title);
			img.setLayoutParams(new LinearLayout.LayoutParams(160, 160));
			view.setLayoutParams(new LinearLayout.LayoutParams(width / 5, LinearLayout.LayoutParams.WRAP_CONTENT));
			TextView tv = (TextView) view.findViewById(R.id.my_plan_num);
			imageLoader.displayImage(listFocusUpType.get(i).getPic(), img, options);
			tv.setText(listFocusUpType.get(i).getTitle());
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					int id = view.getId();
					if (IsNonEmptyUtils.isString(listFocusUpType.get(id).getType())) {
						jump(new Integer(listFocusUpType.get(id).getType()), listFocusUpType.get(id).getID(), listFocusUpType.get(id).getTitle(), listFocusUpType.get(id).getURL(), listFocusUpType.get(id).getPic2());
					}
				}
			});

			ll_type.addView(view);
		}
		// Each section scrolls the page to the top after filling, because sections arrive at
		// different times and change the content height above the current view.
		if (quickScrollView != null) {
			quickScrollView.scrollTo(0, 0);
		}
	}

	/**
	 * Gives the hot grid a fresh adapter over the just-parsed list; earlier adapters are simply
	 * dropped.
	 */
	private void initMuerHot() {
		muerHotAdapter = new ScriptAdapter(getActivity(), listMuerHot);
		gv_muerHot.setAdapter(muerHotAdapter);
	}


	/**
	 * Shows only the first hot news title; the row click later opens that same first item.
	 */
	private void initShishiHot() {
		tv_shishiHot.setText(listshishiHot.get(0).getNewsTitle());
	}


	/**
	 * Builds the member card strip: adapter, a scale helper that starts at position 2, and the
	 * blur background that follows the centred card.
	 */
	private void initMuerHot1() {
		if (listmember != null) {
			adapter = new TheagalAdapter(listmember);
			mRecyclerView.setAdapter(adapter);
			mCardScaleHelper = new CardScaleHelper();
			// The helper is placed on position 2 before attaching, which also decides which card
			// the first blur uses.
			mCardScaleHelper.setCurrentItemPos(2);
			mCardScaleHelper.attachToRecyclerView(mRecyclerView);
			initBlurBackground();
			// A tap first stores the target in the fields that message 20 reads. Without a login
			// it opens the login screen. A VIP type of "1" or "2" starts playback authentication,
			// and the result comes back through message 20. Any other value jumps at once.
			adapter.setsubClickListener(new TheagalAdapter.SubClickListener() {
				@Override
				public void OntopicClickListener(View v, final RecommendBean bean, int position) {
					if (IsNonEmptyUtils.isString(bean.getType())) {
						type = bean.getType();
						ID = bean.getID();
						title = bean.getTitle();
						Url = bean.getURL();
						pic = bean.getPic2();
						if (loginResultBean != null) {
							if (IsNonEmptyUtils.isString(bean.getVipType())) {
								if (bean.getVipType().equals("1") || bean.getVipType().equals("2")) {
									authentication(bean.getID());
								} else if (bean.getVipType().equals("0")) {
									jump(new Integer(bean.getType()), bean.getID(), bean.getTitle(), bean.getURL(), bean.getPic2());
								} else {
									jump(new Integer(bean.getType()), bean.getID(), bean.getTitle(), bean.getURL(), bean.getPic2());
								}
							} else {
								jump(new Integer(bean.getType()), bean.getID(), bean.getTitle(), bean.getURL(), bean.getPic2());
							}
						} else {
							Intent intent = new Intent(getActivity(), LoginActivity.class);
							startActivity(intent);
						}
					}
				}
			});
		}
	}

	/**
	 * Attaches the ranked grid adapter and returns the page to the top.
	 */
	private void initBiTing() {
		bitingAdapter = new ScriptBitingAdapter(getActivity(), listBiting);
		gv_biting.setAdapter(bitingAdapter);
		if (quickScrollView != null) {
			quickScrollView.scrollTo(0, 0);
		}
	}


	/**
	 * Only resets the scroll position; the card deck itself is filled by message 8.
	 */
	private void addCard() {
		if (quickScrollView != null) {
			quickScrollView.scrollTo(0, 0);
		}
	}


	//精品节目
	private void addJinPinPro() {
		// Rebuilds the featured program list: one row per entry, with image, name, count, an
		// optional label and a per-row background colour.
		if (ll_jinpinPro != null) {
			ll_jinpinPro.removeAllViews();
		}
		for (int i = 0; i < listJPPro.size(); i++) {
			View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.add_icon_item1, null);
			RelativeLayout rl_jinpin = (RelativeLayout) view1.findViewById(R.id.rl_jinpin);
			// The row id is its index, read back in the click to find the entry, like the category
			// strip.
			rl_jinpin.setId(i);
			ImageView img = (ImageView) view1.findViewById(R.id.rimg_jppro);
			TextView tv_title1 = (TextView) view1.findViewById(R.id.tv_title1);
			TextView tv_name = (TextView) view1.findViewById(R.id.tv_name);
			TextView tv_amount = (TextView) view1.findViewById(R.id.tv_amount);
			TextView tv_context = (TextView) view1.findViewById(R.id.tv_context);
			TextView tv_biaoqain = (TextView) view1.findViewById(R.id.tv_biaoqain);
			imageLoader.displayImage(listJPPro.get(i).getPic2(), img, options);
			tv_title1.setText(listJPPro.get(i).getNode_name());
			tv_name.setText(listJPPro.get(i).getNode_name());
			tv_context.setText(listJPPro.get(i).getTitle());
			tv_amount.setText(listJPPro.get(i).getVideoCount());
			if (IsNonEmptyUtils.isString(listJPPro.get(i).getLabel())) {
				tv_biaoqain.setVisibility(View.VISIBLE);
				tv_biaoqain.setText(listJPPro.get(i).getLabel());
			} else {
				tv_biaoqain.setVisibility(View.GONE);
			}
			rl_jinpin.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					int id = rl_jinpin.getId();
					if (IsNonEmptyUtils.isString(listJPPro.get(id).getType())) {
						jump(new Integer(listJPPro.get(id).getType()), listJPPro.get(id).getID(), listJPPro.get(id).getTitle(), listJPPro.get(id).getURL(), listJPPro.get(id).getPic2());
					}
				}
			});
			// In grey mode every row gets the grey background and muted text. Otherwise "#f2f2f2"
			// or a missing colour gives a light rounded box with dark text, and any other colour
			// fills the box with white text. The colour must be in a form Color.parseColor
			// accepts, such as #RRGGBB.
			if (GreyUtils.newInstance().isGrey()){
				rl_jinpin.setBackgroundResource(R.drawable.backgound_grey_rectangle3grey);
				tv_context.setTextColor(Color.parseColor("#bfbfbf"));
				tv_amount.setTextColor(Color.parseColor("#bfbfbf"));
			}else {
				if (IsNonEmptyUtils.isString(listJPPro.get(i).getColumnColor())) {
					if (listJPPro.get(i).getColumnColor().equals("#f2f2f2")) {
						GradientDrawable gradientDrawable = new GradientDrawable();
						gradientDrawable.setShape(GradientDrawable.RECTANGLE);
						int radius = 30;//设置圆角大小
						gradientDrawable.setCornerRadius(radius);//设置四个角的圆角大小
						gradientDrawable.setColor(Color.parseColor("#f2f2f2"));
						rl_jinpin.setBackground(gradientDrawable);
						tv_name.setTextColor(Color.parseColor("#000000"));
						tv_context.setTextColor(Color.parseColor("#bfbfbf"));
						tv_amount.setTextColor(Color.parseColor("#bfbfbf"));
					} else {
						GradientDrawable gradientDrawable = new GradientDrawable();
						gradientDrawable.setShape(GradientDrawable.RECTANGLE);
						int radius = 30;//设置圆角大小
						gradientDrawable.setCornerRadius(radius);//设置四个角的圆角大小
						gradientDrawable.setColor(Color.parseColor(listJPPro.get(i).getColumnColor()));
						rl_jinpin.setBackground(gradientDrawable);
						tv_name.setTextColor(Color.WHITE);
						tv_context.setTextColor(Color.WHITE);
						tv_amount.setTextColor(Color.WHITE);
					}
				} else {
					GradientDrawable gradientDrawable = new GradientDrawable();
					gradientDrawable.setShape(GradientDrawable.RECTANGLE);
					int radius = 30;//设置圆角大小
					gradientDrawable.setCornerRadius(radius);//设置四个角的圆角大小
					gradientDrawable.setColor(Color.parseColor("#f2f2f2"));
					rl_jinpin.setBackground(gradientDrawable);
					tv_name.setTextColor(Color.parseColor("#000000"));
					tv_context.setTextColor(Color.parseColor("#bfbfbf"));
					tv_amount.setTextColor(Color.parseColor("#bfbfbf"));
				}
			}
			ll_jinpinPro.addView(view1);
		}
		if (quickScrollView != null) {
			quickScrollView.scrollTo(0, 0);
		}
	}


	/**
	 * Shows only the first live entry's title; tapping the row requests that entry's detail.
	 */
	private void initMuErLive() {
		tv_muerlive.setText(listMuerLive.get(0).getTitle());
		if (quickScrollView != null) {
			quickScrollView.scrollTo(0, 0);
		}
	}

	//热门主播
	private void addHotLive() {
		// Rebuilds the anchor avatar row; each tap launches a mini program through the WeChat open
		// SDK instead of an in-app screen.
		if (ll_hotlive != null) {
			ll_hotlive.removeAllViews();
		}
		for (int i = 0; i < listHotLiveHead.size(); i++) {
			View view2 = LayoutInflater.from(getActivity()).inflate(R.layout.hotlive_item, null);
			LinearLayout ll_hotPeople = (LinearLayout) view2.findViewById(R.id.ll_hotPeople);
			// Index stored as the view id so the click finds its anchor entry.
			ll_hotPeople.setId(i);
			RoundedImageView img = (RoundedImageView) view2.findViewById(R.id.my_plan_title);
			img.setLayoutParams(new LinearLayout.LayoutParams(180, 180));
			TextView tv = (TextView) view2.findViewById(R.id.my_plan_num);
			Log.i("=====ssss=====>>", listHotLiveHead.get(i).getPic());
			imageLoader.displayImage(listHotLiveHead.get(i).getPic(), img, options);
			tv.setText(listHotLiveHead.get(i).getTitle());
			ll_hotPeople.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					final int id = ll_hotPeople.getId();


					final IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
					WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
					req.userName = "YOUR_MINI_PROGRAM_ID"; // 小程序原始id
					Log.i("===smallId===>>","/pages/share?id="+listHotLiveHead.get(id).getID());
					// The page path carries the anchor's programSynopsis when non-empty; otherwise
					// no path is set and, per the SDK field's own comment, the mini program opens
					// at its home page.
					if (IsNonEmptyUtils.isString(listHotLiveHead.get(id).getProgramSynopsis())) {
						req.path = "/pages/share?id="+listHotLiveHead.get(id).getProgramSynopsis();//拉起小程序页面的可带参路径，不填默认拉起小程序首页
					}
					req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
					api.sendReq(req);
				}
			});
			ll_hotlive.addView(view2);
		}
		if (quickScrollView != null) {
			quickScrollView.scrollTo(0, 0);
		}
	}


	//视频
	private void initViewVideo() {
		if (IsNonEmptyUtils.isString(listHotLiveVideo.get(0).getNewsPic())) {
			// Absolute http or https cover URLs load as they are; any other value is treated as
			// relative and prefixed with Configs.typeImageUrl.
			if (listHotLiveVideo.get(0).getNewsPic().startsWith("http://") || listHotLiveVideo.get(0).getNewsPic().startsWith("https://")) {
				Glide.with(getActivity()).load(listHotLiveVideo.get(0).getNewsPic()).into(iconVideo);
			} else {
				Glide.with(getActivity()).load(Configs.typeImageUrl + listHotLiveVideo.get(0).getNewsPic()).into(iconVideo);
			}
		}

		video_tv_title.setText(listHotLiveVideo.get(0).getNewsTitle());
		tv_author.setText(listHotLiveVideo.get(0).getNewsSource());
		if (quickScrollView != null) {
			quickScrollView.scrollTo(0, 0);
		}
	}

	/**
	 * Loads the first ad's image, prefixing every path with Configs.typeImageUrl, unlike the video
	 * cover.
	 */
	private void initViewAD() {
		imageLoader.displayImage(Configs.typeImageUrl+listAdvertisement.get(0).getNewsPic(),img_ad,options);

		if (quickScrollView != null) {
			quickScrollView.scrollTo(0, 0);
		}
	}

	/**
	 * Rebuilds every music block from scratch, one per category whose columns have arrived. Block
	 * i takes its category from listPoint.get(i) and its items from mapXunHuan under that
	 * category's id. After categories 0 and 1 have loaded, listPoint is [0, 1] and two blocks are
	 * drawn.
	 */
	private void initviewMusicRadio() {
		if (ll_musicradio != null) {
			ll_musicradio.removeAllViews();
		}
		if (getActivity() != null) {
			for (int i = 0; i < mapXunHuan.size(); i++) {
				View view = LayoutInflater.from(getActivity()).inflate(R.layout.musicradionitem, null);
				TextView tv_low4 = (TextView) view.findViewById(R.id.tv_low4);
				TextView tv_id4 = (TextView) view.findViewById(R.id.tv_id4);
				GridView gv_music = (GridView) view.findViewById(R.id.gv_music);
				// The grid's id is its block index, so the item and more listeners can find their
				// category after the loop has moved on.
				gv_music.setId(i);
				TextView tv_diantaimore = (TextView) view.findViewById(R.id.tv_diantaimore);
				if (GreyUtils.newInstance().isGrey()){
					tv_diantaimore.setBackgroundResource(R.drawable.backgound_grey_rectangle1grey);
				}else {
					tv_diantaimore.setBackgroundResource(R.drawable.backgound_grey_rectangle1);
				}
				if (musicClassifyBean != null && musicClassifyBean.size() > 0) {
					if (IsNonEmptyUtils.isList(listPoint)) {
						// Draws a block only when its stored index is below the number of stored
						// categories; since keys are stored as 0, 1, 2 and so on in order, each
						// loaded category passes.
						if (listPoint.get(i) < musicClassifyBean.size()) {
							tv_id4.setText(musicClassifyBean.get(listPoint.get(i)).getClassify_name());
							String classify_id = musicClassifyBean.get(listPoint.get(i)).getClassify_id();
							// A category whose column list is missing still gets its title and
							// more button; only its grid stays empty.
							List<FindListBean> list = mapXunHuan.get(new Integer(classify_id));
							if (list!=null){
								gv_music.setAdapter(new ColumGvAdapter(getActivity(),list));
                                /**
                                 * 电台专辑模块跳转
                                 */
                                gv_music.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                        Intent intent = new Intent(getActivity(), FindProgramRecommActivity.class);
                                        // Here i is the tapped grid position, not the block index;
                                        // the block comes from the grid's id and the item from
                                        // that category's column list.
                                        intent.putExtra("findbean", (Serializable) mapXunHuan.get(new Integer(musicClassifyBean.get(listPoint.get(gv_music.getId())).getClassify_id())).get(i));
                                        startActivity(intent);
                                    }
                                });
                            }
							tv_diantaimore.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									Intent intent = new Intent(getActivity(), LiveliHoodItemActivity.class);
									intent.putExtra("title",musicClassifyBean.get(listPoint.get(gv_music.getId())).getClassify_name());
									intent.putExtra("ID", musicClassifyBean.get(listPoint.get(gv_music.getId())).getClassify_id());
									startActivity(intent);
								}
							});
							ll_musicradio.addView(view);
						}
						// Scrolls to the top only on the first build, so appending blocks through
						// load-more leaves the user where they are.
						if (!isFirstFor) {
							isFirstFor = true;
							if (quickScrollView != null) {
								quickScrollView.scrollTo(0, 0);
							}
						}
					}

				}
			}
		}
	}

	//终端播放鉴权
	private void authentication(String programID) {
		// Requests playback permission for a program and this user; the reply sets succeed and
		// message 20 decides whether to open the item.
		if (loginResultBean!=null){
			String authenticationUrl = String.format(Configs.authenticationUrl,programID,loginResultBean.getUserID());
			RequestData(authenticationUrl,"播放鉴权","GET",Configs.authenticationCode);
		}else {
			UserToast.toSetToast(getActivity(),"请先登录");
		}
	}

	/**
	 * Routes the clicks of the views registered with this fragment: video play, ad, hot news row
	 * and live row. Each checks that its list has data first.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.img_playIcon:
				// Hides the cover and play icon before playing; playZP shows them again when the
				// video ends or fails.
				if (IsNonEmptyUtils.isList(listHotLiveVideo)) {
					iconVideo.setVisibility(View.GONE);
					img_playIcon.setVisibility(View.GONE);
					playZP(listHotLiveVideo.get(0).getPlayUrl());
				}
				break;
			case R.id.img_ad:
				if (IsNonEmptyUtils.isList(listAdvertisement)) {
					Intent intent = new Intent(getActivity(), ShowAdDetailsActivity.class);
					intent.putExtra("url", listAdvertisement.get(0).getNewsUrl());
					intent.putExtra("activityid", listAdvertisement.get(0).getNewsId());
					startActivity(intent);
				} else {
					UserToast.toSetToast(getActivity(), "暂无广告");
				}
				break;
			case R.id.rl_muerhot:
				if (IsNonEmptyUtils.isList(listshishiHot)) {
					Intent intent = new Intent(getActivity(), ShowDeatilsActivity.class);
					intent.putExtra("nodeId", listshishiHot.get(0).getNewsHostNodeId());
					intent.putExtra("newsId", listshishiHot.get(0).getNewsId());
					intent.putExtra("audit1",listshishiHot.get(0).getAudit1());
					intent.putExtra("audit2",listshishiHot.get(0).getAudit2());
					intent.putExtra("audit3",listshishiHot.get(0).getAudit3());
					startActivity(intent);
				} else {
					UserToast.toSetToast(getActivity(), "暂无实时热点");
				}
				break;
			case R.id.rl_muerlive:
				if (IsNonEmptyUtils.isList(listMuerLive)) {
					// The live detail comes back under getLiveDetailCode, and message 15 then
					// picks the video or voice live screen.
					RequestData(String.format(Configs.getLiveDetailUrl, listMuerLive.get(0).getID()), "获取直播详情", "GET", Configs.getLiveDetailCode);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Plays a video in the inline box. Audio the app is playing is paused first, by type. Any
	 * earlier player is destroyed, and a new player is set up.
	 */
	private void playZP(String url) {
		// Pauses the background service with the same play type it is running, so that onVideoEnd
		// can later restart that type.
		if (application.isPlayOrPause()) {
			if (application.getPlayFlag() == Configs.DemendPlayLeiXing) {
				Intent i = new Intent(getActivity(), MediaPlayService.class);
				i.putExtra("Play_State", "pause");
				i.putExtra("type", Configs.DemendPlayLeiXing);
				getActivity().startService(i);
			} else if (application.getPlayFlag() == Configs.LivePlayLeiXing) {
				Intent i = new Intent(getActivity(), MediaPlayService.class);
				i.putExtra("Play_State", "pause");
				i.putExtra("type", Configs.LivePlayLeiXing);
				getActivity().startService(i);
			}
		}
		// Destroys the previous player before replacing the field, so two players never run in the
		// same box.
		if (player != null) {
			player.onDestroy();
		}
		player = new GiraffePlayer(getActivity());
		player.setAdverMode(false);
		player.setShowDanMuBtn(false);
		player.setShowNavIcon(false);
		Log.i("==播放地址==>>", url);
		player.play(url);
		// Shared by completion and error: shows the cover and play icon again, then asks the media
		// service to restart audio according to the app's current play flag.
		final Runnable onVideoEnd = new Runnable() {
			@Override
			public void run() {
				iconVideo.setVisibility(View.VISIBLE);
				img_playIcon.setVisibility(View.VISIBLE);
				System.out.println("=================>>正片播放wancheng");
				if (application.getPlayFlag() == Configs.DemendPlayLeiXing) {//启动音频
					Intent i = new Intent(getActivity(), MediaPlayService.class);
					i.putExtra("Play_State", "restart");
					i.putExtra("type", Configs.DemendPlayLeiXing);
					getActivity().startService(i);
				} else if (application.getPlayFlag() == Configs.LivePlayLeiXing) {//启动音频
					Intent i = new Intent(getActivity(), MediaPlayService.class);
					i.putExtra("Play_State", "restart");
					i.putExtra("type", Configs.LivePlayLeiXing);
					getActivity().startService(i);
				}
			}
		};
		player.onComplete(onVideoEnd);
		player.onError(new GiraffePlayer.OnErrorListener() {
			@Override
			public void onError(int what, int extra) {
				onVideoEnd.run();
			}
		});
	}

	/**
	 * Opens the target for a recommendation type. 2 loads child tags, 3 loads a program list, 4
	 * opens play details, 10 and 11 open the sign page, and 20 opens the topic page. Type 1 and
	 * unknown types do nothing but still close the gate for three seconds.
	 */
	private void jump(int type, String ID,String title,String url,String pic) {
		// A second tap within three seconds is dropped. For example, taps at 0 s and 1 s open one
		// screen, and a tap at 3.5 s goes through again.
		if (isQuick) {
			isQuick = false;
			Log.i("===type===>>", "" + type);
			switch (type) {
				case 1:
					break;
				case 2:
					getFirstSecond(ID);//二级标签
					break;
				case 3:
					initDateProgram(ID);
					break;
				case 4:
					Intent intent = new Intent(getActivity(), PlayDetailSecondActivity.class);
					intent.putExtra("tag", "defulate");
					intent.putExtra("ID", ID);
					getActivity().startActivity(intent);
					break;
				case 10:
					Intent intent1 = new Intent(getActivity(), SignDetailFromFragmentActivity.class);
					intent1.putExtra("url", url);
					intent1.putExtra("title", title);
					intent1.putExtra("activityid", ID);
					startActivity(intent1);
					break;
				case 11:
					Intent intent2 = new Intent(getActivity(), SignDetailFromFragmentActivity.class);
					intent2.putExtra("url", url);
					intent2.putExtra("title", title);
					intent2.putExtra("activityid", ID);
					getActivity().startActivity(intent2);
					break;
				case 20:
					Intent intent3 = new Intent(getActivity(), ZhuantiActivity.class);
					intent3.putExtra("loadurl", url);
					intent3.putExtra("title", title);
					intent3.putExtra("newspic", pic);
					intent3.putExtra("activityid",ID);
					getActivity().startActivity(intent3);
					break;
			}
			// Re-opening is time based and does not wait for the opened screen or request to
			// finish.
			mHandler.sendEmptyMessageDelayed(21,3000);
		}
	}

	/**
	 * Requests the program list only with a network connection; the reply's first item is opened
	 * through message 16.
	 */
	private void initDateProgram(String nodeId) {
		if (IsNonEmptyUtils.isNet(getActivity())) {
			String url = String.format(Configs.recommendToProgramListUrl, nodeId);
			RequestData(url, "获取节目列表数据", "GET", Configs.recommendToProgramListCode);
		} else {
			UserToast.toSetToast(getActivity(), getResources().getString(R.string.noNetWork));
		}
	}
	/**
	 * The reply arrives under pubNewsByClassifyCode and message 18 opens the child-tag screen.
	 */
	private void getFirstSecond(String classifyId) {
		String url = String.format(Configs.pubNewsByClassifyUrl, classifyId);
		RequestData(url, "获取一级标签下对应的二级标签", "GET", Configs.pubNewsByClassifyCode);
	}

	/**
	 * Runs on the Timer's own thread, so it only posts message 0 and leaves the pager move to the
	 * handler.
	 */
	private class MTask extends TimerTask {
		@Override
		public void run() {
			Message msg = mHandler.obtainMessage(0);
			mHandler.sendMessage(msg);
		}
	}


	/**
	 * Dispatches each reply by request code. Parsing happens on the callback's thread, and a
	 * handler message then fills the views. Empty or unparsable lists post nothing, so their
	 * sections keep their earlier content.
	 */
	@Override
	protected void initDataOnSuccess(String result, int requestCodes) {
		if (requestCodes == Configs.recommendCode1) {//顶部焦点图
			// The first twelve sections require the raw body to start with [ and end with ], with
			// no trimming; a body with surrounding whitespace is ignored. The music branches below
			// trim first.
			if (result.startsWith("[") && result.endsWith("]")) {
				listfocus = JSON.parseArray(result, RecommendBean.class);
				if (IsNonEmptyUtils.isList(listfocus)) {
					mHandler.sendEmptyMessage(2);
				}
			}
		} else if (requestCodes == Configs.recommendCode2) {//顶部焦点图下标签分类数据
			if (result.startsWith("[") && result.endsWith("]")) {
				listFocusUpType = JSON.parseArray(result, RecommendBean.class);
				if (IsNonEmptyUtils.isList(listFocusUpType)) {
					mHandler.sendEmptyMessage(3);
				}
			}
		} else if (requestCodes == Configs.recommendCode3) {//沐耳热搜
			if (result.startsWith("[") && result.endsWith("]")) {
				listMuerHot = JSON.parseArray(result, RecommendBean.class);
				if (IsNonEmptyUtils.isList(listMuerHot)) {
					mHandler.sendEmptyMessage(4);
				}
			}
		} else if (requestCodes ==  Configs.recommendCode4) {//实时热点
			if (result.startsWith("[") && result.endsWith("]")) {
				listshishiHot = JSON.parseArray(result, NewsDetailsBean.class);
				if (IsNonEmptyUtils.isList(listshishiHot)) {
					mHandler.sendEmptyMessage(5);
				}
			}
		} else if (requestCodes == Configs.recommendCode5) {//会员专享数据
			if (result.startsWith("[") && result.endsWith("]")) {
				listmember = JSON.parseArray(result, RecommendBean.class);
				if (IsNonEmptyUtils.isList(listmember)) {
					mHandler.sendEmptyMessage(6);
				}
			}
		} else if (requestCodes == Configs.recommendCode6) {//必听榜单数据
			if (result.startsWith("[") && result.endsWith("]")) {
				listBiting = JSON.parseArray(result, RecommendBean.class);
				if (IsNonEmptyUtils.isList(listBiting)) {
					mHandler.sendEmptyMessage(7);
				}
			}
		} else if (requestCodes == Configs.recommendCode7) {//天天也新奇
			if (result.startsWith("[") && result.endsWith("]")) {
				listCard = JSON.parseArray(result, RecommendBean.class);
				if (IsNonEmptyUtils.isList(listCard)) {
					mHandler.sendEmptyMessage(8);
				}
			}
		} else if (requestCodes == Configs.recommendCode8) {//精品节目
			if (result.startsWith("[") && result.endsWith("]")) {
				listJPPro = JSON.parseArray(result, RecommendBean.class);
				if (IsNonEmptyUtils.isList(listJPPro)) {
					mHandler.sendEmptyMessage(9);
				}
			}
		} else if (requestCodes == Configs.recommendCode9){//天天沐耳直播
			if (result.startsWith("[") && result.endsWith("]")) {
				listMuerLive = JSON.parseArray(result, RecommendBean.class);
				if (IsNonEmptyUtils.isList(listMuerLive)) {
					mHandler.sendEmptyMessage(10);
				}
			}
		} else if (requestCodes == Configs.recommendCode10) {//热门主播下主播头像
			if (result.startsWith("[") && result.endsWith("]")) {
				listHotLiveHead = JSON.parseArray(result, RecommendBean.class);
				if (IsNonEmptyUtils.isList(listHotLiveHead)) {
					mHandler.sendEmptyMessage(11);
				}
			}
		} else if (requestCodes == Configs.recommendCode11) {//热门主播下主播头像下视频
			if (result.startsWith("[") && result.endsWith("]")) {
				listHotLiveVideo = JSON.parseArray(result, NewsMemberBean.class);
				if (IsNonEmptyUtils.isList(listHotLiveVideo)) {
					mHandler.sendEmptyMessage(12);
				}
			}
		} else if (requestCodes == Configs.recommendCode12) {//视频下广告
			if (result.startsWith("[") && result.endsWith("]")) {
				listAdvertisement = JSON.parseArray(result, NewsMemberBean.class);
				if (IsNonEmptyUtils.isList(listAdvertisement)) {
					mHandler.sendEmptyMessage(13);
				}
			}
		}else if(requestCodes == Configs.recommendCode13){//音乐电台无限循环模块
			if (result.trim().startsWith("[") && result.trim().endsWith("]")) {
				listMusicCenter = JSON.parseArray(result, MusicClassifyBean.class);
				if (IsNonEmptyUtils.isList(listMusicCenter)) {
					mHandler.sendEmptyMessage(17);
				}
			}
		}else if (requestCodes == Configs.getLiveDetailCode){//实时直播详情
			// The live detail is an object whose data field holds the bean's JSON; it is parsed in
			// two steps before message 15.
			JSONObject jsonObject = JSON.parseObject(result);
			String string = jsonObject.getString("data");
			hotLiveBean = JSON.parseObject(string, HotLiveBean.class);
			if (hotLiveBean!=null){
				mHandler.sendEmptyMessage(15);
			}
		} else if (requestCodes == Configs.RadioFrequencyCode) {//电台频率
			// These two branches parse without the bracket check, so their bodies must be JSON
			// arrays.
			listfrequency = JSON.parseArray(result, FrequencyBean.class);
			if (IsNonEmptyUtils.isList(listfrequency)) {
				mHandler.sendEmptyMessage(1);
			}
		} else if (requestCodes == Configs.recommendToProgramListCode) {//精品节目单列表
			// An empty program list gives an error toast instead of opening a screen.
			findList = JSON.parseArray(result, FindListBean.class);
			if (findList != null && findList.size() > 0) {
				mHandler.sendEmptyMessage(16);
			} else {
				UserToast.toSetToast(getActivity(), "资源错误");
			}
		} else if(requestCodes == Configs.getColumListCode){//获取二级标签下的所有稿件
			if (result.trim().startsWith("[") && result.trim().endsWith("]")) {
				listMusic = JSON.parseArray(result, FindListBean.class);
				// The columns are filed under classiftyId as it stands when the reply arrives,
				// which is why only one column request should be in flight at a time.
				mapXunHuan.put(classiftyId,listMusic);
				if (IsNonEmptyUtils.isList(listMusic)) {
					mHandler.sendEmptyMessage(14);
				}
			}
		}else if (requestCodes == Configs.pubNewsByClassifyCode){//获取一级标签对应下的二级标签节目数据
			if (result.trim().startsWith("[") && result.trim().endsWith("]")) {
				listTypeChildBean = ParseJsonUtils.getTypeChildBean(result);
				if (IsNonEmptyUtils.isList(listTypeChildBean)){
					mHandler.sendEmptyMessage(18);
				}else {
					UserToast.toSetToast(getActivity(), "暂无数据");
				}
			}
		} else if (requestCodes == Configs.authenticationCode){//播放鉴权
			JSONObject jsonObject = JSON.parseObject(result);
			// Only a reply whose succeed field is "1" moves on; data must then be a decimal
			// integer for the permission check in message 20.
			if (jsonObject.getString("succeed").equals("1")){
				succeed = new Integer(jsonObject.getString("data"));
				mHandler.sendEmptyMessage(20);
			}
		}
	}

	@Override
	protected void initDataOnFailure(String result, int requestCode) {

	}

	@Override
	protected void initDataOnStart(String result, int requestCode) {

	}


	/**
	 * Reloads the login state, so returning from the login screen changes how the VIP entry and
	 * member cards react.
	 */
	@Override
	public void onResume() {
		super.onResume();
		loginResultBean = application.getLoginResultBean();
	}

	/**
	 * Pauses the inline video when the fragment leaves the foreground; the player is kept and can
	 * resume.
	 */
	@Override
	public void onPause() {
		super.onPause();
		System.out.println("test");
		if (player!=null){
			player.pause();
		}
	}

	/**
	 * Stops the banner timer and releases the player, so neither keeps running against views that
	 * no longer exist.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (timer != null) {
			timer.cancel();
		}
		if (player != null) {
			player.onDestroy();
			player = null;
		}
	}

	/**
	 * Pull-to-refresh reloads every section; load-more adds the next music category.
	 */
	class MyListener implements PullToRefreshLayout.OnRefreshListener {

		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// Music state is cleared before the reload, so categories are numbered from 0 again
			// and blocks are rebuilt only from new replies.
			point = 0;
			listPoint.clear();
			mapXunHuan.clear();
			musicClassifyBean.clear();
			initData();
			// The refresh spinner closes after a fixed two seconds, whether or not the replies
			// have arrived.
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					pullToRefreshLayout.refreshFinish(0);
				}
			}.sendEmptyMessageDelayed(0, 2000);
		}
		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			// point is incremented before initDataMore reads it, so the first load-more fetches
			// category 1, the one after the category loaded at start.
			point++;
			initDataMore();
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					pullToRefreshLayout.loadmoreFinish(0);
				}
			}.sendEmptyMessageDelayed(0, 2000);
		}
	}
}
