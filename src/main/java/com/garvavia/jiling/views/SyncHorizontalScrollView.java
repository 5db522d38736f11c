package com.garvavia.jiling.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * 导航标签栏：滚动时显示或隐藏两侧的箭头
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {
    private View navView;
    private ImageView leftImage, rightImage;
    private Activity mContext;

    public SyncHorizontalScrollView(Context context) {
        super(context);
    }

    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSomeParam(View navView, ImageView leftImage, ImageView rightImage, Activity context) {
        this.navView = navView;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.mContext = context;
        showAndHideArrow();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        showAndHideArrow();
    }

    private void showAndHideArrow() {
        if (mContext == null || mContext.isFinishing() || navView == null) {
            return;
        }
        if (leftImage != null) {
            leftImage.setVisibility(canScrollHorizontally(-1) ? VISIBLE : GONE);
        }
        if (rightImage != null) {
            rightImage.setVisibility(canScrollHorizontally(1) ? VISIBLE : GONE);
        }
    }
}
