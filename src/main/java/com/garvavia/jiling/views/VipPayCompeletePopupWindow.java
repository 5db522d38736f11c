package com.garvavia.jiling.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvavia.jiling.R;

/**
 * 会员开通成功提示，按钮tv_iknow（我知道了）交给调用方
 */
public class VipPayCompeletePopupWindow extends PopupWindow {

    public VipPayCompeletePopupWindow(Context context, OnClickListener itemsOnClick) {
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, 0);
        TextView tv_msg = new TextView(context);
        tv_msg.setText("恭喜您，会员开通成功！");
        tv_msg.setTextSize(18);
        tv_msg.setTextColor(Color.BLACK);
        root.addView(tv_msg);
        root.addView(VersionInfoPopupWindow.button(context, R.id.tv_iknow, "我知道了", Color.rgb(0xF9, 0x3F, 0x25), itemsOnClick),
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setContentView(root);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
    }
}
