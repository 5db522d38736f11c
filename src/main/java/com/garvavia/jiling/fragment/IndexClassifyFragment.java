/*
 * Shows a two-level category screen: a grid of top-level categories and, below it, one titled grid
 * of subcategories per category, all built from a single GET to Configs.typeUrl tagged
 * Configs.typeCode. onCreateView wires the views and sends the request; initDataOnSuccess parses
 * the reply into TypeChildBean items in mList and posts to mHandler, which fills the top grid and
 * rebuilds the subcategory rows. Tapping a top-level category with children opens
 * LivelihoodActivity with the whole category, and tapping a subcategory opens
 * LiveliHoodItemActivity with its name and ID. Pull to refresh repeats the request; loading more
 * fetches nothing.
 */
package com.garvavia.jiling.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garvavia.jiling.BaseFragment;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.R;
import com.garvavia.jiling.activity.LiveliHoodItemActivity;
import com.garvavia.jiling.activity.LivelihoodActivity;
import com.garvavia.jiling.adapter.AssortAdapter;
import com.garvavia.jiling.adapter.FirstTagAdapter;
import com.garvavia.jiling.bean.MusicClassifyBean;
import com.garvavia.jiling.bean.TypeChildBean;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.UserToast;
import com.garvavia.jiling.views.PullToRefreshLayout;

import java.io.Serializable;
import java.util.List;

public class IndexClassifyFragment extends BaseFragment {

	
	private View rootView;
	private GridView mgv_firstTag;//一级标签
	private PullToRefreshLayout classify;//刷新控件
	private LinearLayout ll_type;
	/**
	 * Parsed categories, read by both grid click listeners; each row added to ll_type matches the
	 * entry at the same index here.
	 */
	private List<TypeChildBean> mList;
	
	/**
	 * Only what 1 is handled; it runs initView on the fragment's thread after a non-empty reply.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 1){
				initView();
			}
		};
	};
	
	public static IndexClassifyFragment newInstance() {
		return new IndexClassifyFragment();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.assortment_fragment_layout, container, false);
		findView();
		initData();
		return rootView;
	}

	private void findView() {
		classify = (PullToRefreshLayout) rootView.findViewById(R.id.classify);
		classify.setOnRefreshListener(new MyListener());
		mgv_firstTag = (GridView) rootView.findViewById(R.id.mgv_firstTag);	
		ll_type = (LinearLayout) rootView.findViewById(R.id.ll_type);//2级
		mgv_firstTag.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Categories without children show a toast instead of opening the next screen.
				if(IsNonEmptyUtils.isList(mList.get(position).getChildList())){
					Intent intent = new Intent(getActivity(),LivelihoodActivity.class);
					intent.putExtra("typechild",(Serializable) mList.get(position));
					startActivity(intent);
				}else {
					UserToast.toSetToast(getActivity(), "该标签没有更多数据");
				}
			}
		});
	}

	private void initData() {
		RequestData(Configs.typeUrl,"获取分类数据","GET",Configs.typeCode);
	}

	private void initView() {
		mgv_firstTag.setAdapter(new FirstTagAdapter(getActivity(),mList));
		addChildType();
	}
	private void addChildType() {
		if(ll_type != null){
			// Rows are cleared first so a refresh rebuilds them instead of adding a second set.
			ll_type.removeAllViews();
		}
		// When the fragment is not attached, getActivity returns null and no rows are built.
		if(getActivity() != null){
			for (int i = 0; i < mList.size(); i++) {
				
				final View	viewChild = LayoutInflater.from(getActivity()).inflate(R.layout.type_item, null,false);
				TextView v_typeline= (TextView) viewChild.findViewById(R.id.v_typeLine);
				TextView tv_typetext = (TextView) viewChild.findViewById(R.id.tv_typeText);
				tv_typetext.setId(i);
				final GridView gv_childType = (GridView) viewChild.findViewById(R.id.gv_childType);
				// The listener below reads this id back to find its category in mList; e.g.
				// tapping the second cell of the grid with id 3 reads
				// mList.get(3).getChildList().get(1).
				gv_childType.setId(i);//存储分类位置
				
				gv_childType.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						
						Intent intent = new Intent(getActivity(), LiveliHoodItemActivity.class);
						// Each child entry is cast to MusicClassifyBean to read its name and ID.
						intent.putExtra("title", ((MusicClassifyBean) mList.get(gv_childType.getId()).getChildList().get(position)).getClassify_name());
						intent.putExtra("ID", ((MusicClassifyBean) mList.get(gv_childType.getId()).getChildList().get(position)).getClassify_id());
						startActivity(intent);
						
					}
				});
				// 设置分类颜色
				if(IsNonEmptyUtils.isString(mList.get(i).getClassify().getColour())){
					v_typeline.setBackgroundColor(Color.parseColor(mList.get(i).getClassify().getColour()));
					tv_typetext.setTextColor(Color.parseColor(mList.get(i).getClassify().getColour()));
				}else {
					// Categories with no colour string use the fixed "#ff7200" for both the line
					// and the title.
					v_typeline.setBackgroundColor(Color.parseColor("#ff7200"));
					tv_typetext.setTextColor(Color.parseColor("#ff7200"));
				}
				
				tv_typetext.setText(mList.get(i).getClassify().getClassify_name());
				AssortAdapter adapter = new AssortAdapter(getActivity());
				gv_childType.setAdapter(adapter);
				adapter.setData(mList.get(i).getChildList());
				// Rows without children are hidden rather than skipped, so each category still
				// adds exactly one row, in order.
				if(IsNonEmptyUtils.isList(mList.get(i).getChildList())){
					viewChild.setVisibility(View.VISIBLE);
				}else {
					viewChild.setVisibility(View.GONE);
				}
				ll_type.addView(viewChild);
			}
		}
	}
	@Override
	protected void initDataOnSuccess(String result, int code) {
		if (code == Configs.typeCode) {
			// An empty reply sends no message, so neither grid is rebuilt.
			mList = JSON.parseArray(result, TypeChildBean.class);
			if(IsNonEmptyUtils.isList(mList)){
				mHandler.sendEmptyMessage(1);
			}
		}
	}

	@Override
	protected void initDataOnFailure(String result, int reqCode) {

	}
	@Override
	protected void initDataOnStart(String result, int reqCode) {

	}
	
	class MyListener implements PullToRefreshLayout.OnRefreshListener{

		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// Refresh only repeats the request; the spinner closes after 2000 ms whether or not
			// the reply has arrived.
			initData(); 
			// 下拉刷新操作  
			new Handler() {  
				@Override  
				public void handleMessage(Message msg) {  
					// 千万别忘了告诉控件刷新完毕了哦！  
					pullToRefreshLayout.refreshFinish(0);  
				}  
			}.sendEmptyMessageDelayed(0, 2000);  
		}

		/**
		 * There is no paging here: pulling up just closes the footer after 2000 ms.
		 */
		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			// 加载操作  
			new Handler() {  
				@Override  
				public void handleMessage(Message msg) {  
					// 千万别忘了告诉控件加载完毕了哦！  
					pullToRefreshLayout.loadmoreFinish(0);  
				}  
			}.sendEmptyMessageDelayed(0, 2000);  
		}
	}
}
