/*
 * Feeds a ViewPager PhotoFragment pages from a list of strings. The page count can differ from the
 * list length because positions wrap around the list.
 */
package com.garvavia.jiling.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garvavia.jiling.fragment.PhotoFragment;

import java.util.List;

public class MyViewPagerAdapter extends FragmentPagerAdapter{

	/**
	 * Static, so all instances share the list and the count; constructing another adapter replaces
	 * them for every instance.
	 */
	private static List<String> list;
	private static int mCount;
	private Context mContext;
	public MyViewPagerAdapter(FragmentManager fm) {
		super(fm);
	}
	public MyViewPagerAdapter(FragmentManager fm,Context context, List<String> list) {
		super(fm);
		this.mContext = context;
		MyViewPagerAdapter.list = list;
		mCount = list.size();
	}

	@Override
	public Fragment getItem(int position) {
		// With three strings and a count of 5, position 4 maps to index 1.
		return PhotoFragment.newInstance(list.get(position % list.size()), mContext);
	}
	@Override
	public int getCount() {
		return mCount;
	}
	public void setCount(int count) {
		// Counts outside 1 to 10 are ignored and no refresh happens.
		if(count > 0 && count <= 10) {
			mCount = count;
			notifyDataSetChanged();
		}
	}
	@Override
	public CharSequence getPageTitle(int position) {
		return "";
	}

	
}
