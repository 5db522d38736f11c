/*
 * Builds a centred loading dialog with an animated image and an optional tip line. createDialog
 * inflates the layout, starts the frame animation and stores the new dialog in a static field, and
 * setMessage and setTitile act on that field. createDialog therefore has to run before either of
 * them, and because the field is static, the dialog they return is the one most recently created
 * anywhere.
 */
package com.garvavia.jiling.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvavia.jiling.R;
import com.garvavia.jiling.utils.IsNonEmptyUtils;

public class CustomProgressDialog extends Dialog {
	private Context context = null;
	/**
	 * Shared by all instances; holds the dialog from the most recent createDialog call that had a
	 * non-null context.
	 */
	private static CustomProgressDialog customProgressDialog = null;


	public CustomProgressDialog(Context context) {
		super(context);
		this.context = context;
	}

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	public CustomProgressDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}


	/**
	 * With a null context nothing is built, and the previously stored dialog, which may be null,
	 * is returned.
	 */
	public static CustomProgressDialog createDialog(Context context,String msg){
		if (context!=null){
			View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_loading_dialog, null);
			LinearLayout layout = (LinearLayout) dialogView.findViewById(R.id.dialog_view);
			ImageView img = (ImageView) dialogView.findViewById(R.id.img);
			TextView txt = (TextView) dialogView.findViewById(R.id.tipTextView);
			// msg only decides whether the tip line is visible here; its text is applied later
			// through setMessage.
			if (IsNonEmptyUtils.isString(msg)){
				txt.setVisibility(View.VISIBLE);
			}else {
				txt.setVisibility(View.GONE);
			}

			// The image's background must be an AnimationDrawable or this cast throws; the
			// animation starts before the dialog is shown.
			AnimationDrawable anim = (AnimationDrawable) img.getBackground();
			anim.start();
			customProgressDialog = new CustomProgressDialog(context, R.style.CustomProgressDialog);
			// The inner dialog_view layout becomes the content, and -1 for both sizes means
			// MATCH_PARENT.
			customProgressDialog.setContentView(layout, new LinearLayout.LayoutParams(-1, -1));
			customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
			customProgressDialog.setCanceledOnTouchOutside(true);
		}

		return customProgressDialog;
	}
	
	 @Override
	  public void onWindowFocusChanged(boolean hasFocus) {

	      if (customProgressDialog == null){
		        return;
		    }

	  }



	public CustomProgressDialog setTitile(String strTitle){
	    return customProgressDialog;
	}

	/**
	 * Looks the tip view up in the stored static dialog rather than in this instance, so calling
	 * it on any instance changes the most recently created dialog.
	 */
	public CustomProgressDialog setMessage(String strMessage){
		TextView tipTextView = (TextView) customProgressDialog.findViewById(R.id.tipTextView);
		
		if (tipTextView != null){
			tipTextView.setText(strMessage);
		}

		return customProgressDialog;
	}

}
