/*
 * Popup with two wheels, one for the province short name and one for the letter, that together
 * build the first two characters of a licence plate. Clicks on the confirm and cancel buttons go
 * to the caller's listener. That listener is expected to call getLicenceInfo to read the
 * selection.
 */
package com.garvavia.jiling.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.garvavia.jiling.R;
import com.garvavia.jiling.adapter.LicenceLetterAdapter;
import com.garvavia.jiling.adapter.LicenceProvinceAdapter;
import com.garvavia.jiling.utils.AddressData;

/**
 * 车牌前两位选择：省份简称和字母两个滚轮，按钮ftv_place_confirm/ftv_place_cancel交给调用方
 */
public class LicencePickPopupWindow extends PopupWindow {
    private WheelViewCity wv_province, wv_letter;

    public LicencePickPopupWindow(Context context, OnClickListener itemsOnClick) {
        View view = View.inflate(context, R.layout.popup_wheel_pick, null);
        setContentView(view);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        // Both buttons share one listener, so the caller tells them apart by view id.
        view.findViewById(R.id.ftv_place_confirm).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.ftv_place_cancel).setOnClickListener(itemsOnClick);
        wv_province = (WheelViewCity) view.findViewById(R.id.wv_first);
        wv_letter = (WheelViewCity) view.findViewById(R.id.wv_second);
        wv_province.setViewAdapter(new LicenceProvinceAdapter(context));
        wv_letter.setViewAdapter(new LicenceLetterAdapter(context));
    }

    public String getLicenceInfo() {
        // Each wheel's current index picks an entry from the matching AddressData array, and the
        // two strings are joined; the wheels' adapters must list items in the same order as these
        // arrays.
        return AddressData.PROVINCE_SHORT[wv_province.getCurrentItem()] + AddressData.LETTERS[wv_letter.getCurrentItem()];
    }
}
