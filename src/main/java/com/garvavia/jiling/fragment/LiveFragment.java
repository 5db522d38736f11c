/*
 * Builds a tabbed live-radio screen from a station list fetched at startup. onCreateView looks up
 * the views, wires the pager and tab listeners, then sends two requests. initDataOnSuccess parses
 * the station list into the static listradio and posts message 3, whose handler calls initView to
 * size the indicator, create one RadioButton per station and attach the pager adapter. Tabs and
 * pages stay in step because each button's id equals its index: a page swipe clicks the matching
 * button, and a button check moves the indicator, the pager and the scroll view. The second
 * response, a random range, is stored on the application object.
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

import com.alibaba.fastjson.JSON;
import com.garvavia.jiling.BaseFragment;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.RadioStationBean;
import com.garvavia.jiling.bean.RadomBean;
import com.garvavia.jiling.utils.GreyUtils;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.views.SyncHorizontalScrollView;

import java.util.List;

@SuppressLint("ValidFragment")
public class LiveFragment extends BaseFragment{
	
	private View view;
	
	private LinearLayout ll_news;
	
	private RelativeLayout rl_nav;
	private SyncHorizontalScrollView mHsv;
    private RadioGroup rg_nav_content;
    private ImageView iv_nav_indicator;
    private ViewPager mViewPager;
    private LayoutInflater mInflater;
    private TabFragmentPagerAdapter mAdapter;
    private FragmentManager manager;
    
    /**
     * Static so the static TabFragmentPagerAdapter can pass it to the pages it creates; it is set
     * by the one-argument constructor or, failing that, from the activity in onCreate.
     */
    private static Context context;
    /**
     * Left edge in pixels where the indicator ended after the last tab change; the next animation
     * starts from here.
     */
    private int currentIndicatorLeft = 0;
    /**
     * Per-tab width, used only when there are four stations or fewer; the indicator and every
     * button share it.
     */
    private int indicatorWidth;
    
    private JLMEApplication instance;
	
	public LiveFragment(Context c){
		context = c;
	}

	/**
	 * The framework calls the no-argument form when it re-creates the fragment; onCreate then
	 * fills in context.
	 */
	public LiveFragment(){
	}
	
	/**
	 * Network callbacks post here so that view work runs in handleMessage. Message 1 (random range
	 * stored) needs no action; message 3 (stations parsed) builds the tabs.
	 */
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				break;
			case 3:
				// The response can arrive after the fragment has left its activity; getActivity is
				// then null and the views cannot be built.
				if (getActivity() != null) {
					initView();
				}
				break;
			}
		}
		
	};
	
	
	/*构建对象*/
	public static Fragment newInstance(Context context) {
		return new LiveFragment(context);
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (context == null) {
			context = getActivity();
		}
		// A child manager, so the station pages belong to this fragment rather than to the
		// activity.
		manager = getChildFragmentManager();
	}

	 @Nullable
	 @Override
	 public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		 view = inflater.inflate(R.layout.fragment_live, container, false);
		 instance = (JLMEApplication) getActivity().getApplication();
	 
	  // The order matters: setListener dereferences the views that findViewById looks up.
	  findViewById();
	  setListener();
	  initData();

	  return view;
	 }
	 
	 private void initData() {
		// Both requests go out together; initDataOnSuccess tells their results apart by result
		// code.
		RequestData(Configs.Url_Radio_Station, "获取电台", "GET", Configs.RadioStationCode);
		// 请求随机的区间
		RequestData(Configs.radomUrl, "获取随机数区间", "GET", Configs.radomCode);
	 }
	 
	 private void setListener() {
		 mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			 
			 @Override
			 public void onPageSelected(int position) {
			  // Clicking the button sends the change through onCheckedChanged, so a single path
			  // updates the indicator, pager and scroll. The bound check covers pages that appear
			  // before the tabs exist.
			  if(rg_nav_content!=null && rg_nav_content.getChildCount() > position){
			   ((RadioButton)rg_nav_content.getChildAt(position)).performClick();
			  }
			 }

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}
			
		});
		 rg_nav_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			@SuppressLint("ResourceType")
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// checkedId is used as a child index, which works because initNavigationHSV gives
				// each button its position as its id.
				if(rg_nav_content.getChildAt(checkedId) != null){
					TranslateAnimation animation = new TranslateAnimation(currentIndicatorLeft, ((RadioButton)rg_nav_content.getChildAt(checkedId)).getLeft(),0f, 0f);
			        animation.setInterpolator(new LinearInterpolator());
			        animation.setDuration(100);
			        animation.setFillAfter(true);
			        //执行位移动画
			        iv_nav_indicator.startAnimation(animation);
			        
			        mViewPager.setCurrentItem(checkedId); //ViewPager 跟随一起 滑动
			        // Recorded after the animation starts, so that animation runs from the old
			        // edge and the next one starts from this tab.
			        currentIndicatorLeft = ((RadioButton)rg_nav_content.getChildAt(checkedId)).getLeft();
			       
			        if((RadioButton)rg_nav_content.getChildAt(2)!=null){
			         // Scrolls so the selected tab lands where the third tab sits. Example: with
			         // tab 2 at 200 px and tab 3 at 300 px, choosing tab 3 scrolls to 100. For the
			         // first two tabs the target is negative. The guard skips the scroll when
			         // there are fewer than three tabs.
			         mHsv.smoothScrollTo((checkedId > 1 ? ((RadioButton)rg_nav_content.getChildAt(checkedId)).getLeft() : 0)-((RadioButton)rg_nav_content.getChildAt(2)).getLeft(), 0);
			        }
			        }
			 }
		 });
	 }

	 private void initView(){
		 DisplayMetrics dm = new DisplayMetrics();
		 if (getActivity() != null)  
	     {  
		 getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
	     }
		 // With no stations nothing is built. Inside, indicatorWidth and mInflater are set before
		 // initNavigationHSV uses them, and the first tab is clicked only after the adapter is
		 // attached, so its setCurrentItem has pages to move to.
		 if( IsNonEmptyUtils.isList(listradio)){
			//重置滑动条的宽度
			if(listradio.size() > 4){
			 // With more than four stations the tabs size to their text and scroll. Otherwise they
			 // split the screen width equally, e.g. 1080 px over 4 stations gives 270 px each.
			 ViewGroup.LayoutParams linearParams = iv_nav_indicator.getLayoutParams(); //取指示条当前的布局参数
			 linearParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;	//宽度
			 iv_nav_indicator.setLayoutParams(linearParams);	//使设置好的布局参数应用到指示条
			}else {
				indicatorWidth = dm.widthPixels/listradio.size();
				 ViewGroup.LayoutParams linearParams = iv_nav_indicator.getLayoutParams(); //取指示条当前的布局参数
				 linearParams.width = indicatorWidth;	//宽度
				 iv_nav_indicator.setLayoutParams(linearParams);	//使设置好的布局参数应用到指示条
				 }
			//设置HorizontalScrollView至中心
			mHsv.setSomeParam(rl_nav,null, null, getActivity());
			//实例化LayoutInflater对象
			mInflater = LayoutInflater.from(getActivity());
			//添加动态的RadioButton
			initNavigationHSV();
			//实例化自定义的TabFragmentPagerAdapter对象
			mAdapter = new TabFragmentPagerAdapter(manager);
			//关联ViewPager和TabFragmentPagerAdapter
			mViewPager.setAdapter(mAdapter);
			//设置缓存的界面数,建议设置与需要显示的界面数一样，如果界面数大于缓存数，就会发生切换错位错误
			mViewPager.setOffscreenPageLimit(5);
			//默认选中第一个标签
			rg_nav_content.getChildAt(0).performClick();
		 }
	 }
	 
	 private void initNavigationHSV() {
			// Clears the buttons from an earlier build, so a repeated station response does not
			// duplicate tabs.
			rg_nav_content.removeAllViews();
			for(int i = 0,len = listradio.size();i < len;i++){
			 RadioButton rb = (RadioButton) mInflater.inflate(R.layout.nav_radiogroupnews_item, null);
			 DisplayMetrics dm = new DisplayMetrics();
			  getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			  int widsp = dm.widthPixels;
			  int heisp = dm.heightPixels;
			  // Only a screen of exactly 1080 by 1812 pixels gets text size 12; every other size
			  // uses 14.
			  if(widsp == 1080 && heisp ==1812){
			   rb.setTextSize(12);
			  }else {
			   rb.setTextSize(14);
			   }
			 
			 // The id equals the index, which onCheckedChanged and onPageSelected rely on.
			 rb.setId(i);
			 // Any station whose name contains "本地" is shown under the fixed label "本地电台".
			 if(listradio.get(i).getName().contains("本地")){
			  rb.setText("本地电台");
			 }else {
			  rb.setText(listradio.get(i).getName());
			 }
			 
			 if(GreyUtils.newInstance().isGrey()){
				 rb.setBackgroundResource(R.drawable.select_titlegrey);
			 }else {
				 rb.setBackgroundResource(R.drawable.select_title);
			 }
			 
			 // Must match the choice in initView so that each button lines up with the indicator.
			 if(listradio.size() > 4){
			  rb.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT));
			 }else {
			  rb.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth, ViewGroup.LayoutParams.FILL_PARENT));
			 }
			 rg_nav_content.addView(rb);
			}
			}
	 
	 private void findViewById() {
		 ll_news = (LinearLayout) view.findViewById(R.id.ll_news);
		 GreyUtils.newInstance().setBackGreyMain(ll_news);
		 
		rl_nav = (RelativeLayout) view.findViewById(R.id.rl_nav);
		mHsv = (SyncHorizontalScrollView) view.findViewById(R.id.mHsv);
		rg_nav_content = (RadioGroup) view.findViewById(R.id.rg_nav_content);
		iv_nav_indicator = (ImageView) view.findViewById(R.id.iv_nav_indicator);
		mViewPager = (ViewPager) view.findViewById(R.id.mViewPager_1);
	 } 
	 
	/**
	  * ViewPager适配器
	  */
	public static class TabFragmentPagerAdapter extends FragmentPagerAdapter {
	  public TabFragmentPagerAdapter(FragmentManager fm) {
	   super(fm);
	  }
	  
	  @Override
	  public int getCount() {
	   // Reads the static list at call time, so the page count follows the latest station
	   // response.
	   return listradio.size();
	  }
	  
	  @Override
	  public Fragment getItem(int position) {
	   // The page type is chosen by name: "本地" gives the local list, "现场" gives a web page
	   // built from the station's pic value, "热门" the hot live list, any other the live list.
	   if(listradio.get(position).getName().contains("本地")){
		   return new NewsListLocationFragment(context);
	   }else if(listradio.get(position).getName().contains("现场")){
		   return new NewsListWebFragment(listradio.get(position).getPic());
	   }else if(listradio.get(position).getName().contains("热门")){
		   return new NewsListHotLiveFragment(context);
	   }else {
		   return new NewsListLiveFragment(context);
	   }
	  }
	  
	 }

	@Override
	protected void initDataOnStart(String result, int resultCode) {
		
	}

	@Override
	protected void initDataOnSuccess(String result, int resultCode) {
		// 随机数
				if (resultCode == Configs.radomCode) {
					// Stored on the application object as well as in the field; an unparseable
					// body gives null and nothing is stored.
					radomBean = JSON.parseObject(result, RadomBean.class);
					if (radomBean != null) {
						instance.setRadomBean(radomBean);// 存入application
						mHandler.sendEmptyMessage(1);
					}
				} else if(resultCode == Configs.RadioStationCode){
						// Replaces the static list that the adapter and tab builder read. A null
						// or empty result posts nothing and leaves the screen as it was.
						listradio = JSON.parseArray(result,RadioStationBean.class);
						if(listradio != null && listradio.size()>0){
						mHandler.sendEmptyMessage(3);
		            }
				}
	}

	@Override
	protected void initDataOnFailure(String result, int resultCode) {
		
	}
	
	private static List<RadioStationBean> listradio;
	private RadomBean radomBean;
	
}
