/*
 * Supplies the province names from AddressData.PROVINCES to a wheel picker, one text item for each
 * array entry. Each item is inflated from the country layout, and its name is placed in the
 * wheelcity_country_name view. The array reference is taken when the adapter is built, and both
 * the count and the item text index into it.
 */
package com.garvavia.jiling.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvavia.jiling.R;
import com.garvavia.jiling.utils.AddressData;

/**
 * Country adapter
 */
public class CountryAdapter extends AbstractWheelTextAdapter {
    // Countries names
    private String countries[] = AddressData.PROVINCES;

    /**
     * Constructor
     */
    public CountryAdapter(Context context) {
        super(context, R.layout.wheelcity_country_layout, 0);
        setItemTextResource(R.id.wheelcity_country_name);
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        return super.getItem(index, cachedView, parent);
    }

    @Override
    public int getItemsCount() {
        // The count is the array length, so getItemText receives indexes from 0 to length minus 1.
        return countries.length;
    }

    @Override
    protected CharSequence getItemText(int index) {
        return countries[index] ;
    }
}
