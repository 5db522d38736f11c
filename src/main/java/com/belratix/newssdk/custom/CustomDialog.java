/*
 * Builds a loading dialog that plays a looping four-frame animation. Each frame shows for 100 ms,
 * so one cycle lasts 400 ms. The animation is set up and started in the constructor, before the
 * content view is attached.
 */
package com.belratix.newssdk.custom;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.belratix.R;

public class CustomDialog extends Dialog {
	
	private ImageView iv;//动画
	private AnimationDrawable mAnimation;
	private View mView;
	
	/**
	 * View.setBackground needs API 16, and the annotation silences lint about that call.
	 */
	@SuppressLint("NewApi")
    public CustomDialog(Context context) {
		super(context,R.style.LoadDialog);
		mView = LayoutInflater.from(context).inflate(R.layout.belratix_loading_imageview_dialog, null);
		//动画
		iv=(ImageView) mView.findViewById(R.id.belratix_iv_loading);
		
		// The frames are assembled in code, so the drawable resources are the only thing that sets
		// what the animation looks like.
		mAnimation =new AnimationDrawable();
		
		mAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.belratix_loadone), 100);
		mAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.belratix_loadtwo), 100);
		mAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.belratix_loadthree), 100);
		mAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.belratix_loadfour), 100);
		// 设置循环播放
		mAnimation.setOneShot(false);  

		   // 将动画设置给ImageView的背景
		   
		iv.setBackground(mAnimation);
		
		// The animation is started only when it is not already running.
		if(mAnimation!=null&&!mAnimation.isRunning()){
			mAnimation.start();//开始动画
		}
		setContentView(mView);
	}
}
