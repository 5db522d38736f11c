/*
 * Base for wheel adapters that show text, with subclasses supplying the text for each index
 * through getItemText. getItem builds either a plain centred TextView or an inflated layout whose
 * text view is found by id. Empty slots can use a separate layout.
 */
package com.garvavia.jiling.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 文字滚轮适配器：每项是一个TextView，或布局itemResource中id为itemTextResource的TextView
 */
public abstract class AbstractWheelTextAdapter extends AbstractWheelAdapter {
    protected Context context;
    private int itemResource;
    /**
     * 0 means the item view itself is the TextView; it is set through setItemTextResource.
     */
    private int itemTextResource;
    private int emptyItemResource;

    protected AbstractWheelTextAdapter(Context context) {
        // Both resource ids are 0, so items are plain TextViews built by newTextView.
        this(context, 0, 0);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource, int emptyItemResource) {
        this.context = context;
        this.itemResource = itemResource;
        this.emptyItemResource = emptyItemResource;
    }

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Indexes outside 0 to count−1 yield null instead of a view.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (convertView == null) {
            // Only a null convertView is replaced. A recycled view is reused and only gets new
            // text, so it must have the same shape.
            convertView = itemResource == 0 ? newTextView() : LayoutInflater.from(context).inflate(itemResource, parent, false);
        }
        TextView textView = itemTextResource == 0 ? (TextView) convertView : (TextView) convertView.findViewById(itemTextResource);
        textView.setText(getItemText(index));
        return convertView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        // With emptyItemResource 0 and no recycled view, this returns null.
        if (convertView == null && emptyItemResource != 0) {
            convertView = LayoutInflater.from(context).inflate(emptyItemResource, parent, false);
        }
        return convertView;
    }

    private TextView newTextView() {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        // Text is 18 scaled pixels, on one line, centred and dark grey.
        view.setTextSize(18);
        view.setTextColor(Color.DKGRAY);
        view.setLines(1);
        return view;
    }
}
