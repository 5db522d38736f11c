/*
 * Bottom popup that shows a grid of pictures filled by GridAdapter, with two text buttons below
 * it. The constructor inflates the layout, makes the window as wide as its parent and as tall as
 * its content, and gives the caller's single click listener to both buttons, so the caller tells
 * them apart by view id.
 */
package com.garvavia.jiling.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvavia.jiling.R;
import com.garvavia.jiling.adapter.GridAdapter;

/**
 * 描述：图片弹出框工具类
 */
public class PhotoShowPopupWindow extends PopupWindow {

    private TextView tv_cancel;
    private TextView tv_no_send;
    private GridView view;

    public PhotoShowPopupWindow(Context context, View.OnClickListener itemsOnClick) {
        // This local root view hides the grid field of the same name, which is why the field is
        // set through this.view below.
        View view = View.inflate(context, R.layout.take_photo_popup_show, null);
        setContentView(view);
        //设置弹出框宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // The BitmapDrawable background, together with outside touches, lets a tap outside the
        // popup close it.
        setOutsideTouchable(true);
        //设置背景
        setBackgroundDrawable(new BitmapDrawable());
        //滚动视图
        this.view = (GridView) view.findViewById(R.id.noScrollgridview);
        //取消图片
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel_show);
        //提交图片
        tv_no_send = (TextView) view.findViewById(R.id.tv_no);
        //不设置选择条目效果
        this.view.setSelector(new ColorDrawable(0));
        //设置适配器
        GridAdapter adapter = new GridAdapter(context);
        // The adapter is built from the context alone, so the grid's pictures come from
        // GridAdapter and not from the constructor's arguments.
        this.view.setAdapter(adapter);
        //为取消按钮设置监听
        tv_cancel.setOnClickListener(itemsOnClick);
        //为提交按钮设置监听
        tv_no_send.setOnClickListener(itemsOnClick);
        //设置弹出动画
        setAnimationStyle(R.style.AnimBottom);
    }
    public String getString(String s){
        if (s==null){
            return "";
        }
        for (int i=s.length()-1;i>0;i--){
            s.charAt(i);
        }
        return null;
    }
}
