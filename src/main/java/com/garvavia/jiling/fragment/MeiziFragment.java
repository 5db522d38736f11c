/*
 * Shows recommended items as a stack of swipeable cards. onCreateView sets up the SwipeCardsView
 * and requests the card list. A response that is a JSON array with at least one item is parsed
 * into listCard and posted to the handler, which calls show to pad the list and attach or refresh
 * the adapter. The slide listener tracks the visible card in curIndex, which swipeToPre and show
 * use to reposition the stack. doLeftOut, doRightOut and doRetry let outside callers drive the
 * stack.
 */
package com.garvavia.jiling.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.andbase.tractor.utils.LogUtils;
import com.huxq17.swipecardsview.SwipeCardsView;
import com.garvavia.jiling.BaseFragment;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.R;
import com.garvavia.jiling.adapter.MeiziAdapter;
import com.garvavia.jiling.bean.RecommendBean;
import com.garvavia.jiling.utils.IsNonEmptyUtils;

import java.util.List;

public class MeiziFragment extends BaseFragment{

	 public static MeiziFragment getInstance(){
	        return new MeiziFragment();
	    }

	    private SwipeCardsView swipeCardsView;
	    private int page=1;

	    private List<RecommendBean> listCard;

	    private MeiziAdapter adapter;

	    /**
	     * Index of the card last reported by onShow; it starts at 0.
	     */
	    private int curIndex;

	    public void doLeftOut(){
	        swipeCardsView.slideCardOut(SwipeCardsView.SlideType.LEFT);
	    }
	    public void doRightOut(){
	        swipeCardsView.slideCardOut(SwipeCardsView.SlideType.RIGHT);
	    }

	    /**
	     * Reloads the data and shows the card before the current one; on the first card the data
	     * is reset but the position stays.
	     */
	    public void swipeToPre(){
	        if(listCard!=null) {
	            adapter.setData(listCard);
	            if(curIndex>0){
	                swipeCardsView.notifyDatasetChanged(curIndex - 1);
	            }
	        }
	    }

	    /**
	     * Starts the stack over at the first card with the same data.
	     */
	    public void doRetry() {
	        if(listCard!=null) {
	            adapter.setData(listCard);
	            swipeCardsView.notifyDatasetChanged(0);
	        }
	    }
	    @Nullable
	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_meizi, container, false);

	        swipeCardsView = (SwipeCardsView) view.findViewById(R.id.swipCardsView);
	        swipeCardsView.retainLastCard(true);
	        swipeCardsView.enableSwipe(true);

	        getData();

	        swipeCardsView.setCardsSlideListener(new SwipeCardsView.CardsSlideListener() {
	            @Override
	            public void onShow(int index) {
	                curIndex = index;
	                LogUtils.i("test showing index = " + index);
	            }

	            @Override
	            public void onCardVanish(int index, SwipeCardsView.SlideType slideType) {
	                switch (slideType){
	                    case LEFT:
	                        break;
	                    case RIGHT:
	                        break;
	                }
	            }

				@Override
				public void onItemClick(View cardImageView, int index) {

				}
	        });
	        return view;
	    }

	    /**
	     * The value 140 is substituted into the recommend URL template, and the reply comes back
	     * to initDataOnSuccess under recommendCode7.
	     */
	    public void getData() {
	    	//调接口
	    	RequestData(String.format(Configs.recommendUrl, 140), "卡片", "GET", Configs.recommendCode7);
	    }

	    private void show(){
	    	//　实例化的时候要重复加载10次，方便 随意数据的加载
	    	for(int i = 0; i < 10; i++){
	    		// Appends ten copies of the first item, so a list of 3 becomes 13 and each extra
	    		// card repeats item 0. listCard is changed in place.
	    		listCard.add(listCard.get(0));
	    	}
	    	
	    	 // The first response creates and attaches the adapter; later ones keep it and
	    	 // redisplay from the current card.
	    	 if (adapter==null) {
	                adapter = new MeiziAdapter(listCard,getActivity());
	                swipeCardsView.setAdapter(adapter);
	              } else {
	                adapter.setData(listCard);
	                swipeCardsView.notifyDatasetChanged(curIndex);
	              }

	    }
	    private Handler mHandler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					show();
					break;
				}
			}
	    };
		@Override
		protected void initDataOnStart(String result, int resultCode) {
			
		}

		@Override
		protected void initDataOnSuccess(String result, int resultCode) {
			// Only a body that starts with [ and ends with ] reaches parseArray; any other reply,
			// or a different result code, is ignored.
			if(resultCode == Configs.recommendCode7 && result.startsWith("[") && result.endsWith("]")){
				listCard = JSON.parseArray(result, RecommendBean.class);
				if(IsNonEmptyUtils.isList(listCard)){
					mHandler.sendEmptyMessage(1);
				}
			}
		}

		@Override
		protected void initDataOnFailure(String result, int resultCode) {
			
		}
}
