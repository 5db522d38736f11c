/*
 * Supplies a wheel widget with the strings in AddressData.LETTERS, one item per entry, shown in
 * the name text view of the wheelcity_country_layout row.
 */
package com.garvavia.jiling.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvavia.jiling.R;
import com.garvavia.jiling.utils.AddressData;

/**
 * 车牌第二个字母数据源
 *
 */
public class LicenceLetterAdapter extends AbstractWheelTextAdapter {
	private String[] letters = AddressData.LETTERS;

	public LicenceLetterAdapter(Context context) {
		// Passes 0 as the text-view id to super, then names the actual text view through
		// setItemTextResource.
		super(context, R.layout.wheelcity_country_layout, 0);
		setItemTextResource(R.id.wheelcity_country_name);
	}

	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		View view = super.getItem(index, cachedView, parent);
		return view;
	}

	@Override
	public int getItemsCount() {
		return letters.length;
	}

	/**
	 * index must lie within 0 to letters.length - 1, a range set by getItemsCount.
	 */
	@Override
	protected CharSequence getItemText(int index) {
		return letters[index];
	}
}
