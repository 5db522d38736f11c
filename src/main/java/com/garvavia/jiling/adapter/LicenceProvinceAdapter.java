/*
 * Supplies a wheel widget with the short province strings in AddressData.PROVINCE_SHORT, one item
 * per entry, shown in the name text view of the wheelcity_country_layout row.
 */
package com.garvavia.jiling.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvavia.jiling.R;
import com.garvavia.jiling.utils.AddressData;

/**
 * 车牌数据获取适配器
 *
 */
public class LicenceProvinceAdapter extends AbstractWheelTextAdapter {

	private String provinces_short[] = AddressData.PROVINCE_SHORT;

	public LicenceProvinceAdapter(Context context) {
		// Passes 0 as the text-view id to super, then names the real text view through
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
		return provinces_short.length;
	}

	/**
	 * index must lie within 0 to provinces_short.length - 1, the count reported by getItemsCount.
	 */
	@Override
	protected CharSequence getItemText(int index) {
		return provinces_short[index];
	}
}
