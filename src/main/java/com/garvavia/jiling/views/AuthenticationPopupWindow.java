/*
 * Shows the authenticationfail_populayout panel, sliding in from the bottom, with a confirm button
 * that is wired to the caller's listener.
 */
package com.garvavia.jiling.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvavia.jiling.R;

public class AuthenticationPopupWindow extends PopupWindow {
    private TextView tv_lingqujifen;
    public AuthenticationPopupWindow(Context context, String status, View.OnClickListener itemsOnClick) {
        View view = View.inflate(context, R.layout.authenticationfail_populayout, null);
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        // tv_liveconfirm is the only view given the caller's listener, and nothing here dismisses
        // the popup on that tap, so the listener has to do it.
        tv_lingqujifen = (TextView) view.findViewById(R.id.tv_liveconfirm);
        // 设置按钮监听
        tv_lingqujifen.setOnClickListener(itemsOnClick);
        this.setAnimationStyle(R.style.AnimBottom);
    }
}
