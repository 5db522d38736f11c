package com.garvavia.jiling.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.VersionManagerBean;

/**
 * 新版本提示：按钮ftv_update（立即更新）和ftv_cancel交给调用方，强制更新时取消即退出
 */
public class VersionInfoPopupWindow extends PopupWindow {

    public VersionInfoPopupWindow(Context context, OnClickListener itemsOnClick, VersionManagerBean bean) {
        this(context, itemsOnClick, bean, null);
    }

    public VersionInfoPopupWindow(Context context, OnClickListener itemsOnClick, VersionManagerBean bean, String content) {
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);
        TextView tv_title = new TextView(context);
        tv_title.setText("发现新版本");
        tv_title.setTextSize(18);
        tv_title.setTextColor(Color.BLACK);
        root.addView(tv_title);
        TextView tv_info = new TextView(context);
        StringBuilder info = new StringBuilder();
        if (!TextUtils.isEmpty(bean.getFilesize())) {
            info.append("安装包大小：").append(bean.getFilesize());
        }
        if (!TextUtils.isEmpty(content)) {
            info.append('\n').append(content);
        }
        tv_info.setText(info);
        tv_info.setPadding(0, pad, 0, pad);
        root.addView(tv_info);
        boolean force = "1".equals(bean.getUpdateType());
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(button(context, R.id.ftv_cancel, force ? "退出应用" : "以后再说", Color.GRAY, itemsOnClick),
                new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(button(context, R.id.ftv_update, "立即更新", Color.rgb(0xF9, 0x3F, 0x25), itemsOnClick),
                new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 强制更新时点外面不能关闭
        setOutsideTouchable(!force);
        setFocusable(!force);
        setAnimationStyle(R.style.AnimBottom);
    }

    static TextView button(Context context, int id, String text, int color, OnClickListener l) {
        TextView tv = new TextView(context);
        tv.setId(id);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(0, pad, 0, pad);
        tv.setOnClickListener(l);
        return tv;
    }
}
