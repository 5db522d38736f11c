/*
 * Shows a full-width popup at the bottom whose tv_jifen label displays the caller's text. That
 * label and tv_lingqujifen both send their clicks to the one supplied OnClickListener, which must
 * tell them apart by view id.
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

public class SignPopupWindow extends PopupWindow {
	private TextView tv_jifen;
	private TextView tv_lingqujifen;
	private TextView tv_cancel;

	public SignPopupWindow(Context context,String text, OnClickListener itemsOnClick) {
		 View view = View.inflate(context, R.layout.signpopulayout, null);
		 this.setContentView(view);
		 this.setWidth(LayoutParams.MATCH_PARENT);
		 this.setHeight(LayoutParams.WRAP_CONTENT);
		 this.setOutsideTouchable(true);
		 this.setBackgroundDrawable(new BitmapDrawable());
		 tv_jifen = (TextView) view.findViewById(R.id.tv_jifen);
		 tv_lingqujifen = (TextView) view.findViewById(R.id.tv_lingqujifen);
		 tv_jifen.setText(text);
		 // The label itself is clickable, so tapping the shown text reaches the same handler as
		 // tv_lingqujifen.
		 tv_jifen.setOnClickListener(itemsOnClick);
		 tv_lingqujifen.setOnClickListener(itemsOnClick);
		 this.setAnimationStyle(R.style.AnimBottom);
	}

}
