/*
 * Shows a full-width popup at the bottom with three text options from take_photo_popup_layout, and
 * wires all three to the single OnClickListener the caller passes in. The caller tells the choices
 * apart by the clicked view's id. The popup handles none of the choices and does not dismiss
 * itself.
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

public class SelectPhotoPopupWindow extends PopupWindow {
	private TextView tv_take_new;
	private TextView tv_from_album;
	private TextView tv_cancel;

	public SelectPhotoPopupWindow(Context context, OnClickListener itemsOnClick) {
		 View view = View.inflate(context, R.layout.take_photo_popup_layout, null);
		 this.setContentView(view);
		 this.setWidth(LayoutParams.MATCH_PARENT);
		 this.setHeight(LayoutParams.WRAP_CONTENT);
		 this.setOutsideTouchable(true);
		 this.setBackgroundDrawable(new BitmapDrawable());
		 tv_take_new = (TextView) view.findViewById(R.id.tv_take_new);
		 tv_from_album = (TextView) view.findViewById(R.id.tv_from_album);
		 tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
		 // Because one listener is shared, the handler must switch on the ids tv_take_new,
		 // tv_from_album and tv_cancel.
		 tv_take_new.setOnClickListener(itemsOnClick);
		 tv_from_album.setOnClickListener(itemsOnClick);
		 tv_cancel.setOnClickListener(itemsOnClick);
		 this.setAnimationStyle(R.style.AnimBottom);
	}

}
