/*
 * Item-click callback for a popup, passing the position that was clicked.
 */
package com.garvavia.jiling.interfaces;

public interface OnAlarmSettingPopItemClickListener {
    void onItemClick(int position);
}
