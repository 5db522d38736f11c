/*
 * Province picker popup: it inflates the same two-wheel layout as the licence picker and hides the
 * second wheel. Confirm and cancel clicks go to the caller's listener, which reads the choice
 * through getPlace.
 */
package com.garvavia.jiling.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.garvavia.jiling.R;
import com.garvavia.jiling.adapter.CountryAdapter;
import com.garvavia.jiling.utils.AddressData;

/**
 * 地区选择：省份滚轮，按钮ftv_place_confirm/ftv_place_cancel交给调用方
 */
public class PlacePickPopupWindow extends PopupWindow {
    private WheelViewCity wv_province;

    public PlacePickPopupWindow(Context context, OnClickListener itemsOnClick) {
        View view = View.inflate(context, R.layout.popup_wheel_pick, null);
        setContentView(view);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        view.findViewById(R.id.ftv_place_confirm).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.ftv_place_cancel).setOnClickListener(itemsOnClick);
        // The shared layout has two wheels; only the first is used here.
        view.findViewById(R.id.wv_second).setVisibility(View.GONE);
        wv_province = (WheelViewCity) view.findViewById(R.id.wv_first);
        wv_province.setViewAdapter(new CountryAdapter(context));
    }

    public String getPlace() {
        // Relies on CountryAdapter listing provinces in the same order as AddressData.PROVINCES.
        return AddressData.PROVINCES[wv_province.getCurrentItem()];
    }
}
