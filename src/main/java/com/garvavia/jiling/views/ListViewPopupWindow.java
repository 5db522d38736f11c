/*
 * Bottom single-choice list popup that adds no behaviour; every argument is passed straight to
 * RadioSelectPopupWindow.
 */
package com.garvavia.jiling.views;

import android.content.Context;
import android.view.View.OnClickListener;

import com.garvavia.jiling.interfaces.OnAlarmSettingPopItemClickListener;

import java.util.List;

/**
 * 底部弹出的单选列表（性别、学历、收入等），点击一行把位置交给监听
 */
public class ListViewPopupWindow extends RadioSelectPopupWindow {

    public ListViewPopupWindow(Context context, OnClickListener itemsOnClick, List<String> list, boolean isCenter,
            OnAlarmSettingPopItemClickListener onAlarmSettingPopItemClickListener) {
        super(context, itemsOnClick, list, isCenter, onAlarmSettingPopItemClickListener);
    }
}
