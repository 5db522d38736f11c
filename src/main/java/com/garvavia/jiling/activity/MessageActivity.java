/*
 * Shows four message tabs (private letters, mentions, comments, notices) as a row of radio buttons
 * over a ViewPager, with a sliding indicator bar under the selected tab. onCreate binds views,
 * attaches the page and checked-change listeners, then builds the titles and starts the pager.
 * Swiping a page clicks the matching radio button, and checking a button animates the indicator,
 * scrolls the tab strip and sets the pager page, so both paths end in onCheckedChanged. Tab ids,
 * pager positions and the adapter's choice of fragment all come from the shared title list.
 */
package com.garvavia.jiling.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.garvavia.jiling.BaseFragmentActivity;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.fragment.EitMyFragment;
import com.garvavia.jiling.fragment.InformFragment;
import com.garvavia.jiling.fragment.MyCommentFragment;
import com.garvavia.jiling.fragment.PersonalLetterFragment;
import com.garvavia.jiling.utils.GreyUtils;
import com.garvavia.jiling.views.SyncHorizontalScrollView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseFragmentActivity {
    private JLMEApplication application;
    private ViewPager mViewPager;//页卡内容
    private List<Fragment> fragmentList;
    private RelativeLayout rl_nav;
    private SyncHorizontalScrollView mHsv;
    private RadioGroup rg_nav_content;
    private ImageView iv_nav_indicator;
    private ImageView iv_nav_left;
    private ImageView iv_nav_right;
    private TabFragmentPagerAdapter mAdapter;
    private LayoutInflater mInflater;
    private View view;
    /**
     * X offset the indicator was last animated to. The next animation starts here because
     * fillAfter moves only the drawing, not the view's laid-out position.
     */
    private int currentIndicatorLeft = 0;
    private int indicatorWidth;
    private int currentpage=0;
    /**
     * Tab titles. Their order sets each button's id, each page's position and the fragment the
     * adapter builds for it.
     */
    private static List<String> newlist;
    private int pos=0;
    public static final int CHANNELRESULT = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the layout is inflated with it.
        if (GreyUtils.newInstance().isGrey()) {
            setTheme(R.style.NightTheme);
        } else {
            setTheme(R.style.DayTheme);
        }
        setContentView(R.layout.activity_message);

        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        application = (JLMEApplication) getApplication();

        // Order matters: views must be bound before listeners attach to them, and the listeners
        // must exist before initView clicks the first tab.
        findViewById();
        setListener();
        initData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        /**
         * 如果友盟统计，这里需要注意以下的方法
         */
        MobclickAgent.onResume(this);
        // Records this activity on the application object each time it comes to the foreground.
        application.setContext(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        /**
         * 如果友盟统计，这里需要注意以下的方法
         */
        MobclickAgent.onPause(this);
    }

    /**
     * 初始化绑定控件
     */
    private void findViewById() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rl_nav = (RelativeLayout) findViewById(R.id.rl_nav);
        mHsv = (SyncHorizontalScrollView) findViewById(R.id.mHsv);
        rg_nav_content = (RadioGroup) findViewById(R.id.rg_nav_content);
        iv_nav_indicator = (ImageView) findViewById(R.id.iv_nav_indicator);
        mViewPager = (ViewPager) findViewById(R.id.mViewPager_1);
    }


    private void initData() {
        newlist = new ArrayList<String>();
        newlist.add("私信");
        newlist.add("@我");
        newlist.add("评论");
        newlist.add("通知");
        initView();
    }

    private void initView() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Each tab gets a quarter of the screen width, e.g. 1080 px gives a 270 px indicator.
        indicatorWidth = dm.widthPixels / 4;
        ViewGroup.LayoutParams cursor_Params = iv_nav_indicator.getLayoutParams();
        cursor_Params.width = indicatorWidth;// 初始化滑动下标的宽
        iv_nav_indicator.setLayoutParams(cursor_Params);
        mHsv.setSomeParam(rl_nav, iv_nav_left, iv_nav_right, this);
        mInflater = LayoutInflater.from(this);
        initNavigationHSV();

        mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // With four pages, a limit of 4 keeps every page's fragment alive while switching tabs.
        mViewPager.setOffscreenPageLimit(4);
        // Checks the first button, which runs onCheckedChanged and shows page 0 with the indicator
        // under it.
        rg_nav_content.getChildAt(0).performClick();
    }


    /**
     * 动态生成顶部导航按钮
     */
    private void initNavigationHSV() {
        rg_nav_content.removeAllViews();
        for (int i = 0; i < newlist.size(); i++) {
            RadioButton rb = (RadioButton) mInflater.inflate(R.layout.video_title_item, null);
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);

            // The id equals the child index. onCheckedChanged relies on this and uses checkedId
            // directly as the child index and the page number.
            rb.setId(i);
            rb.setText(newlist.get(i));
            rb.setTextSize(14);
            rb.setBackgroundResource(R.drawable.video_topleft_selector);
            // Buttons are 20 px narrower than the indicator, e.g. 250 px against 270 px.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(indicatorWidth-20,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            rb.setLayoutParams(params);
            rg_nav_content.addView(rb);
        }
    }


    /**
     * 给ViewPager添加滑动监听事件
     */
    private void setListener() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Ignores positions with no matching button.
                if (rg_nav_content == null || rg_nav_content.getChildCount() <= position) {
                    return;
                }
                // Clicking the button runs onCheckedChanged, whose setCurrentItem targets the page
                // that is already selected.
                pos = position;
                ((RadioButton) rg_nav_content.getChildAt(position)).performClick();

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        rg_nav_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @SuppressLint("ResourceType")
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Tracks the checked tab id.
                if (currentpage != checkedId) {
                    currentpage = checkedId;
                }
                if (rg_nav_content.getChildAt(checkedId) == null) {
                    return;
                }
                TranslateAnimation animation = new TranslateAnimation(
                        currentIndicatorLeft, ((RadioButton) rg_nav_content
                        .getChildAt(checkedId)).getLeft(), 0f, 0f);

                animation.setInterpolator(new LinearInterpolator());
                animation.setDuration(100);
                // Keeps the indicator at the end of the slide instead of snapping back to its
                // layout position.
                animation.setFillAfter(true);
                // 执行位移动画
                iv_nav_indicator.startAnimation(animation);

                // Keeps the pager in step when the change started from a button click.
                mViewPager.setCurrentItem(checkedId);
                currentIndicatorLeft = ((RadioButton) rg_nav_content
                        .getChildAt(checkedId)).getLeft();
                // Scrolls so the checked tab sits where tab 1 starts. With lefts 0, 250, 500 and
                // 750, tab 3 gives 750 - 250 = 500. Tabs 0 and 1 give 0 - 250 = -250, a target
                // before the start of the strip. This needs at least two buttons.
                int scrollTo = checkedId > (1) ? ((RadioButton) rg_nav_content
                        .getChildAt(checkedId)).getLeft() : 0;

                mHsv.smoothScrollTo(scrollTo
                        - ((RadioButton) rg_nav_content
                        .getChildAt(1)).getLeft(), 0);
            }
        });
    }

    /**
     * 给ViewPager加载不同的fragment
     */
    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
        /**
         * Holds the fragment most recently built by getItem. If a title matches no branch, the
         * previous fragment is returned again.
         */
        Fragment ft = null;

        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Picks the fragment by the title at this position. FragmentPagerAdapter calls this
            // only when it has no fragment stored for the position.
            String str = newlist.get(position);
            if (str.equals("私信")) {
                ft = PersonalLetterFragment.newInstance();
            } else if (str.equals("@我")) {
                ft = EitMyFragment.newInstance();
            }else if (str.equals("评论")) {
                ft=MyCommentFragment.newInstance();
            }else if (str.equals("通知")) {
                ft=InformFragment.newInstance();
            }

            return ft;
        }

        /**
         * Returns the last fragment getItem built, which need not be the page on screen.
         */
        public Fragment getFragment() {
            return ft;
        }

        @Override
        public int getCount() {
            return newlist.size();
        }


    }
    @Override
    protected void initDataOnSuccess(String result, int code) {

    }

    @Override
    protected void initDataOnFailure(String result, int code) {

    }

    @Override
    protected void initDataOnStart(String result, int code) {

    }

}
