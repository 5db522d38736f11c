/*
 * Pager adapter that inflates a fresh page from layoutResId for each position, stores a
 * BaseAdapterHelper in the view's tag, and lets subclasses bind data in convertView.
 * setPrimaryItem calls SrollDetailView once each time the current page changes, tracked by
 * currentPosition. notifyDataSetChanged resets that tracker and getItemPosition returns
 * POSITION_NONE, so a data change rebuilds every page and the current page gets the callback
 * again.
 */
package com.garvavia.jiling.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 每页由布局layoutResId生成，convertView绑定数据；翻到某页时回调SrollDetailView
 */
public abstract class QuickPagerAdapter<T> extends PagerAdapter {
    private final Context context;
    private final int layoutResId;
    private final List<T> data;
    /**
     * -1 means no page has been reported yet, so the first primary page always triggers
     * SrollDetailView.
     */
    private int currentPosition = -1;

    public QuickPagerAdapter(Context context, int layoutResId, List<T> data) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.data = data;
    }

    protected abstract void convertView(BaseAdapterHelper helper, T item, int position);

    public abstract void SrollDetailView(BaseAdapterHelper helper, int index, String str);

    @Override
    public int getCount() {
        // A null list counts as no pages.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(layoutResId, container, false);
        BaseAdapterHelper helper = new BaseAdapterHelper(view);
        // setPrimaryItem later reads the helper back from this tag.
        view.setTag(helper);
        convertView(helper, data.get(position), position);
        container.addView(view);
        return view;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // ViewPager calls setPrimaryItem on every populate pass; comparing with currentPosition
        // limits the callback to real page changes, and the string argument passed here is always
        // empty.
        if (object != null && position != currentPosition) {
            currentPosition = position;
            SrollDetailView((BaseAdapterHelper) ((View) object).getTag(), position, "");
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // 重新绑定后当前页也回调一次（电台页的消息 2 靠它处理第一页）
        currentPosition = -1;
        super.notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // 数据变化后重新绑定每一页
        return POSITION_NONE;
    }
}
