/*
 * Reuses AlarmClockPopListViewAdapter for a list of name strings, always passing true as its third
 * constructor argument.
 */
package com.garvavia.jiling.adapter;

import android.content.Context;

import java.util.List;

/**
 * 电台列表的名称表格
 */
public class RadioLivePlayGridViewAdapter extends AlarmClockPopListViewAdapter {

    public RadioLivePlayGridViewAdapter(Context context, List<String> list) {
        super(context, list, true);
    }
}
