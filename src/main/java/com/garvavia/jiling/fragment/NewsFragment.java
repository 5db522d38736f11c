/*
 * Shows news columns as a scrollable radio-button title bar above a ViewPager of column pages.
 * onCreateView binds views and listeners, then requests the column list. On success the parsed
 * list replaces the static ProgramList, and a Handler message runs initView on the main thread.
 * initView sizes the indicator, builds one RadioButton per column and attaches the pager adapter.
 * The static context and ProgramList are shared with the static TabFragmentPagerAdapter, and every
 * constructor resets the list to empty. Each button's id equals its column index, so a checked id
 * doubles as a page index, and pager swipes and button checks drive each other.
 */
package com.garvavia.jiling.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.garvavia.jiling.BaseFragment;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.NewsProgramBean;
import com.garvavia.jiling.utils.GreyUtils;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.views.SyncHorizontalScrollView;
import com.belratix.newssdk.NewsAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻模块的Fragment
 */
@SuppressLint("ValidFragment")
public class NewsFragment extends BaseFragment {

    public static final String ARGUMENTS_NAME = "arg";
    /**
     * Static so the static adapter can pass it to the column pages; set by the one-argument
     * constructor, or else from the host activity in onCreate.
     */
    private static Context context;
    private View view;

    //栏目头部的headerView
    private RelativeLayout rl_nav;
    private ImageView iv_nav_left;
    private ImageView iv_nav_right;
    private SyncHorizontalScrollView mHsv;
    private RadioGroup rg_nav_content;
    private ImageView iv_nav_indicator;
    private ViewPager mViewPager;
    //更多栏目按钮
    private ImageView button_more_columns;

    private FragmentManager manager;
    private TabFragmentPagerAdapter mAdapter;

    /**
     * Column list read by the adapter and the title bar; replaced whole on each successful column
     * reply.
     */
    private static List<NewsProgramBean> ProgramList;

    private LayoutInflater mInflater;
    /**
     * Left edge of the last checked button, used as the start x of the next indicator slide.
     */
    private int currentIndicatorLeft = 0;
    /**
     * Only set when there are one to four columns; otherwise it stays 0 and the buttons use
     * wrap_content instead.
     */
    private int indicatorWidth;

    private LinearLayout ll_news;

    public NewsFragment(Context context) {
        this.context = context;
        ProgramList = new ArrayList<>();
    }

    public NewsFragment() {
        ProgramList = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps a context passed to the constructor and otherwise falls back to the activity,
        // which is attached by this point.
        if (context == null) {
            context = getActivity();
        }
        // Child manager, so the column pages are nested inside this fragment rather than the
        // activity.
        manager = getChildFragmentManager();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.newslist_fragment, container, false);
        //findViewById
        findViewById();
        //setListener
        setListener();
        //initData
        initData();
        return view;
    }

    private void initData() {
        // Fixed query arguments are formatted into the column URL; the reply comes back through
        // initDataOnSuccess or initDataOnFailure under NewsAttrCode.
        String url = String.format(Configs.getNewsAttrUrl, "200348", "1", "20");
        RequestData(url, "获取新闻栏目", "GET", Configs.NewsAttrCode);
    }

    private void setListener() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Clicking the matching button moves the indicator and the title bar. Its
                // setCurrentItem call targets the page already shown, so the two listeners settle
                // after one round. The bounds check covers swipes that happen before the buttons
                // exist.
                if (rg_nav_content != null && rg_nav_content.getChildCount() > position) {
                    ((RadioButton) rg_nav_content.getChildAt(position)).performClick();
                }
            }
        });
        //给RadioGroup添加 选中状态变更事件
        rg_nav_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //判断当前获取到点击的是哪个栏目
                if (rg_nav_content.getChildAt(checkedId) != null) {
                    //这是那个指示器图片平移动画了
                    TranslateAnimation animation = new TranslateAnimation(
                            currentIndicatorLeft,
                            ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft(),
                            0f,
                            0f);
                    animation.setInterpolator(new LinearInterpolator());
                    animation.setDuration(100);
                    // Keeps the indicator at its end position after the 100 ms slide, since the
                    // animation does not move the view itself.
                    animation.setFillAfter(true);
                    //开始动画
                    iv_nav_indicator.startAnimation(animation);
                    //切换到对应的页面
                    mViewPager.setCurrentItem(checkedId);

                    //重置当前位置
                    currentIndicatorLeft = ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft();
                    // Runs only with at least three buttons. For a checked index above 1 the bar
                    // scrolls so the checked button sits where the third one starts. With 200 px
                    // buttons, checking index 5 (left 1000) against index 2 (left 400) scrolls to
                    // 600. Indexes 0 and 1 ask for 0 minus that left edge, a negative offset
                    // toward the start.
                    if ((RadioButton) rg_nav_content.getChildAt(2) != null)
                        mHsv.smoothScrollTo(
                                (checkedId > 1 ? ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft() : 0)
                                        - ((RadioButton) rg_nav_content.getChildAt(2)).getLeft(), 0);
                }
            }
        });
    }

    /**
     * 初始化新闻模块的标题栏 以及 其他
     */
    private void initView() {
        // The width is read only while the fragment is attached; a fresh DisplayMetrics otherwise
        // keeps a width of 0.
        DisplayMetrics dm = new DisplayMetrics();
        if (getActivity() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        // With more than four columns, the indicator and buttons wrap their text. With one to
        // four, both take half the screen width, e.g. 540 px on a 1080 px screen. With zero
        // columns, sizing is skipped.
        if (ProgramList.size() > 4) {
            //设置指示器的宽度
            ViewGroup.LayoutParams para = iv_nav_indicator.getLayoutParams();
            para.width = ViewGroup.LayoutParams.WRAP_CONTENT;//指示器的宽度
            iv_nav_indicator.setLayoutParams(para);
        } else if (ProgramList.size() == 0) {
            //不计算
        } else {
            indicatorWidth = dm.widthPixels / 2;
            //设置指示器的宽度
            ViewGroup.LayoutParams para = iv_nav_indicator.getLayoutParams();
            para.width = indicatorWidth;//指示器的宽度
            iv_nav_indicator.setLayoutParams(para);
        }
        //设置Title  左右两边 箭头控件
        mHsv.setSomeParam(rl_nav, iv_nav_left, iv_nav_right, getActivity());
        //初始化 指示器 和 填充数据
        mInflater = LayoutInflater.from(getActivity());
        //初始化Title的文字
        this.initNavigationHSV();
        //初始化 底部 的 Item  TabItem
        mAdapter = new TabFragmentPagerAdapter(manager);
        // Set after initNavigationHSV, so the page count and the button count come from the same
        // ProgramList.
        mViewPager.setAdapter(mAdapter);
        //设置 ViewPager的缓存页数量为5
        mViewPager.setOffscreenPageLimit(5);
        //设置 默认选中TitleBar的第一个
        if (rg_nav_content != null && rg_nav_content.getChildAt(0) != null) {
            ((RadioButton) rg_nav_content.getChildAt(0)).performClick();
        }
    }

    private void initNavigationHSV() {

        // Cleared first, so a repeated column reply does not add a second set of buttons.
        rg_nav_content.removeAllViews();
        for (int i = 0; i < ProgramList.size(); i++) {

            RadioButton rb = (RadioButton) mInflater.inflate(R.layout.nav_radiogroupnews_item, null);

//		    判断手机屏幕
            DisplayMetrics dm1 = new DisplayMetrics();
            // Screen size is queried for each button; the text shrinks to 12 only on an exact 1080
            // x 1812 display.
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm1);
            int w_screen = dm1.widthPixels;
            int h_screen = dm1.heightPixels;
            //适配1080*1812这种分辨率的手机
            if (w_screen == 1080 && h_screen == 1812) {
                rb.setTextSize(12);
            } else {
                rb.setTextSize(14);
            }
            // The id equals the column index, which onCheckedChanged and setCurrentItem rely on.
            rb.setId(i);
            rb.setText(ProgramList.get(i).getName());
        	/*
        	 * rb的宽度 如果title数量大于4 那么 宽度为 wrap_content 否则 为指示器的宽度
        	 */
            if (GreyUtils.newInstance().isGrey()) {
                // The background drawable follows the grey-mode flag from GreyUtils.
                rb.setBackgroundResource(R.drawable.select_titlegrey);
            } else {
                rb.setBackgroundResource(R.drawable.select_title);
            }
            if (ProgramList.size() > 4) {
                rb.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                rb.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            rg_nav_content.addView(rb);
        }
    }

    /**
     * 布局中的控件的findViewById总和
     */
    private void findViewById() {
        ll_news = view.findViewById(R.id.ll_news);
        // Grey styling is applied to the root layout as soon as it is found.
        GreyUtils.newInstance().setBackGreyMain(ll_news);
        rl_nav = view.findViewById(R.id.rl_nav);
        mHsv = view.findViewById(R.id.mHsv);
        rg_nav_content = view.findViewById(R.id.rg_nav_content);
        iv_nav_indicator = view.findViewById(R.id.iv_nav_indicator);
        mViewPager = view.findViewById(R.id.mViewPager_1);
    }

    /**
     * 自定义适配器
     */
    public static class TabFragmentPagerAdapter extends FragmentPagerAdapter {
        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Picks the page type by column name: the first literal gets the topic page, the
            // second gets the default recommendation fragment from NewsAgent, and any other name
            // gets a content list for that column id. FragmentPagerAdapter calls this only for
            // positions it has not created yet. The page reads the static list and context as they
            // stand at that call.
            if (ProgramList.get(position).getName().equals("沐耳专题")){
                //为"沐耳专题"的时候使用专题页面
                return new NewsListZhuantiFragment(context,ProgramList.get(position).getId(),ProgramList.get(position).getName());
            }else if(ProgramList.get(position).getName().equals("人民日报")){
                return NewsAgent.getDefaultRecomFragment("默认推荐");
            }else {
                return new NewsListContentFragment(context,ProgramList.get(position).getId(),ProgramList.get(position).getName());
            }
        }

        @Override
        public int getCount() {
            // Matches the number of buttons built from the same list, so page index and button id
            // stay aligned.
            return ProgramList.size();
        }
    }

    public static Fragment newInstance(Context context) {
        return new NewsFragment(context);
    }

    @Override
    protected void initDataOnStart(String tag, int requestCode) {

    }

    @Override
    protected void initDataOnSuccess(String jsonString, int requestCode) {
        if (requestCode == Configs.NewsAttrCode) {
            // The parsed list replaces ProgramList before the check runs; only a non-empty list
            // sends message 2 to build the UI.
            ProgramList = JSON.parseArray(jsonString, NewsProgramBean.class);
            if (IsNonEmptyUtils.isList(ProgramList)) {
                mHandler.sendEmptyMessage(2);
            }
        }
    }

    @Override
    protected void initDataOnFailure(String error, int requestCode) {
        if (requestCode == Configs.NewsAttrCode) {
            // Message 3 shows the failure toast on the main thread.
            mHandler.sendEmptyMessage(3);
        }
    }

    /**
     * Runs on the thread that created the fragment, so view work from request callbacks happens
     * there. Message 2 builds the UI only while the fragment is attached to an activity.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    Toast.makeText(context, "获取栏目失败", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    if (getActivity() != null) {
                        initView();
                    }
                    break;
                default:
                    break;
            }
        }

        ;
    };
}
