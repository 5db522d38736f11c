/*
 * Builds a full-width popup at the bottom of the screen that lists dayList in a ListView and
 * reports which row the user tapped. The adapter gets the list and the isLoop flag. Each row tap
 * passes only its position to the OnAlarmSettingPopItemClickListener, so the caller must map that
 * index back to its own list.
 */
package com.garvavia.jiling.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.garvavia.jiling.R;
import com.garvavia.jiling.adapter.AlarmClockPopListViewAdapter;
import com.garvavia.jiling.interfaces.OnAlarmSettingPopItemClickListener;

import java.util.List;

public class RadioSelectPopupWindow extends PopupWindow {
	private ListView lv;

	public RadioSelectPopupWindow(Context context,OnClickListener itemsOnClick,
			List<String> dayList, boolean isLoop, final OnAlarmSettingPopItemClickListener onAlarmSettingPopItemClickListener) {
		 View view = View.inflate(context, R.layout.alarm_clock_layout, null);
		 
		 this.setContentView(view);
		 this.setWidth(LayoutParams.MATCH_PARENT);
		 this.setHeight(LayoutParams.WRAP_CONTENT);
		 this.setOutsideTouchable(true);
		 this.setBackgroundDrawable(new BitmapDrawable());
		 lv = (ListView) view.findViewById(R.id.lv);
		 AlarmClockPopListViewAdapter adapter = new AlarmClockPopListViewAdapter(context, dayList, isLoop);
		 lv.setAdapter(adapter);
		 lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only the position is passed on. The listener parameter is final because the
				// anonymous class captures it.
				onAlarmSettingPopItemClickListener.onItemClick(position);
			}
		});
		 // Focusable lets the popup take key and touch focus, so the back key closes the popup and
		 // does not reach the screen underneath.
		 this.setFocusable(true);
		 this.setAnimationStyle(R.style.AnimBottom);
	}

}
