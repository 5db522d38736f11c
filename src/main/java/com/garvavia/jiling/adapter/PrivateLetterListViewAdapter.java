/*
 * Lists a fixed number of chat rows, each showing either a left-hand or a right-hand bubble layout
 * depending on its position.
 */
package com.garvavia.jiling.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.garvavia.jiling.R;

public class PrivateLetterListViewAdapter extends BaseAdapter{

	private Context context;
	private int count;
	public PrivateLetterListViewAdapter(Context context, int count) {
		this.context = context ;
		this.count = count ;
	}

	@Override
	public int getCount() {
		
		return count;
	}

	@Override
	public Object getItem(int position) {
		// No item data is held, so getItem returns null and every id is 0.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Inflates a new view on every call instead of reusing convertView. Only position 2 shows the
	 * right-hand layout; positions 0, 1 and everything from 3 on show the left.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
		View view = LayoutInflater.from(context).inflate(R.layout.letter_item_response_layout, parent, false);
		RelativeLayout rl_right = (RelativeLayout) view.findViewById(R.id.rl_right);
		RelativeLayout rl_left = (RelativeLayout) view.findViewById(R.id.rl_left);
		
		if(position ==1){
			rl_left.setVisibility(View.VISIBLE);
			rl_right.setVisibility(View.GONE);
		}else if(position == 2){
			rl_left.setVisibility(View.GONE);
			rl_right.setVisibility(View.VISIBLE);
		}else{
			rl_left.setVisibility(View.VISIBLE);
			rl_right.setVisibility(View.GONE);
			
		}
		
		
		
		return view;
	}

}
