/*
 * Shows a full-width popup at the bottom for choosing a playback speed. It holds four speed
 * options, a cancel option and a label with the current speed. All six text views share the
 * caller's OnClickListener, so the handler must identify the choice by view id. The popup neither
 * changes the speed nor dismisses itself.
 */
package com.garvavia.jiling.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvavia.jiling.R;

public class SpeedShowPopupWindow extends PopupWindow {
	private TextView speed0;
	private TextView speed1;
	private TextView speed15;
	private TextView speed2;
	private TextView canncel;
	private TextView nowSpeed;
	public SpeedShowPopupWindow(Context context,OnClickListener onPopItemClickListener,String speed) {
		 View view = View.inflate(context, R.layout.speed_layout, null);
		 this.setContentView(view);
		 this.setWidth(LayoutParams.MATCH_PARENT);
		 this.setHeight(LayoutParams.WRAP_CONTENT);
		 this.setOutsideTouchable(true);
		 this.setBackgroundDrawable(new BitmapDrawable());
		 speed0 = (TextView) view.findViewById(R.id.speed0);
		 speed1 = (TextView) view.findViewById(R.id.speed1);
		 speed15 = (TextView) view.findViewById(R.id.speed15);
		 speed2 = (TextView) view.findViewById(R.id.speed2);
		 nowSpeed = (TextView) view.findViewById(R.id.nowSpeed);
		 // The speed string is inserted unchanged, so "1.5" shows as 当前播放倍速:1.5倍. A null speed
		 // would show as the text null.
		 nowSpeed.setText("当前播放倍速:"+speed+"倍");
		 canncel = (TextView) view.findViewById(R.id.canncel);
		 speed0.setOnClickListener(onPopItemClickListener);
		 speed1.setOnClickListener(onPopItemClickListener);
		 speed15.setOnClickListener(onPopItemClickListener);
		 speed2.setOnClickListener(onPopItemClickListener);
		 // The current-speed label is clickable too, so the handler also gets taps on it and must
		 // either ignore or handle that id.
		 nowSpeed.setOnClickListener(onPopItemClickListener);
		 canncel.setOnClickListener(onPopItemClickListener);
		 this.setAnimationStyle(R.style.AnimBottom);
	}
	

}
