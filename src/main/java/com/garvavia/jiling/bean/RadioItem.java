/*
 * Builds one item view from a layout and colours its text label according to a focus flag.
 */
package com.garvavia.jiling.bean;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garvavia.jiling.R;
import com.garvavia.jiling.views.RoundedImageView;

public class RadioItem {
	private View mView;
	/**
	 * Starts false, and the label colour changes only when setRed runs after setFocused, so
	 * callers must call them in that order.
	 */
	private boolean isFocused;

	public View getmView() {
		return mView;
	}

	public boolean isFocused() {
		return isFocused;
	}

	public void setFocused(boolean isFocused) {
		this.isFocused = isFocused;
	}

	private TextView tv;

	public RadioItem(Context context) {
		mView = View.inflate(context, R.layout.statiton_info_layout, null);
		RoundedImageView iv = (RoundedImageView) mView.findViewById(R.id.riv);
		tv = (TextView) mView.findViewById(R.id.tv);
		
		if (isFocused) {
			tv.setTextColor(context.getResources().getColor(R.color.blue));

		}

	}

	public void setRed(Context context) {
		// Picks blue when focused and lighter_black otherwise, reading both colours from the given
		// context's resources.
		TextView tv = (TextView) mView.findViewById(R.id.tv);
		if (isFocused) {
			tv.setTextColor(context.getResources().getColor(R.color.blue));
		} else {
			tv.setTextColor(context.getResources()
					.getColor(R.color.lighter_black));
		}

	}
}
