/*
 * Shows the about_us_image layout as a full-screen popup that closes itself when its aboutusimage
 * view is tapped or when the user touches outside it.
 */
package com.garvavia.jiling.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.garvavia.jiling.R;

public class AboutAsPopuwindow extends PopupWindow{
	private Context context;
	private Activity activitys;
	public AboutAsPopuwindow(Context context,Activity activitys,View.OnClickListener itemsOnClick) {
		this.context = context;
		this.activitys = activitys;
		// Inflated with no parent, so the popup sizes the view from the width and height set below
		// rather than from a container's layout parameters.
		View view = View.inflate(context, R.layout.about_us_image, null);
		view.findViewById(R.id.aboutusimage).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		this.setContentView(view);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setOutsideTouchable(true);
		// On older platform versions setOutsideTouchable only dismisses on outside touches when a
		// background drawable is set, so this empty BitmapDrawable is what lets an outside tap
		// close the popup.
		this.setBackgroundDrawable(new BitmapDrawable());
	}
	private void initData() {

	}
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
		};
	};
}
