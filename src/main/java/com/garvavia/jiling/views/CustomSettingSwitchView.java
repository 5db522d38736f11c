/*
 * A compound row view that inflates setting_switch_view into itself, holding an image and a text
 * label that can be set from XML attributes.
 */
package com.garvavia.jiling.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvavia.jiling.R;

public class CustomSettingSwitchView extends RelativeLayout{
	/**
	 * The attribute namespace under which the two-argument constructor looks up desc and image
	 * from the XML declaration.
	 */
	private static final String PRE = "http://schemas.android.com/apk/res/com.garvavia.jiling";
	private TextView tv;
	private ImageView iv;

	public CustomSettingSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	/**
	 * Layout inflation from XML uses this constructor, so only here are desc and image applied; a
	 * missing image attribute gives resource id 0.
	 */
	public CustomSettingSwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		String desc = attrs.getAttributeValue(PRE, "desc");
		int imgID = attrs.getAttributeResourceValue(PRE, "image", 0);
		iv.setImageResource(imgID);
		tv.setText(desc);
	}

	public CustomSettingSwitchView(Context context) {
		super(context);
		initView(context);
	}

	// 初始化
	private void initView(Context context) {
		// Inflating into this RelativeLayout makes the inflated children its own, so the
		// findViewById calls on this work right after.
		inflate(context, R.layout.setting_switch_view, this);
		iv = (ImageView) findViewById(R.id.iv);
		tv =  (TextView) findViewById(R.id.tv);
	}
}
