package com.garvavia.jiling.adapter;

import android.content.Context;

/**
 * The simple Array wheel adapter
 * @param <T> the element type
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
    
    // items
    private T items[];
    
    /**
     * Constructor
     * @param context the current context
     * @param items the items
     */
    public ArrayWheelAdapter(Context context, T items[]) {
        super(context);
        
        //Contains the items
        this.items = items;
    }
    
    //with the empty item functionality
    public ArrayWheelAdapter(Context context, int itemResourceId, int emptyItemResourceId, T[] items) {
        super(context, itemResourceId, emptyItemResourceId);
        this.items = items;
    }
    
    @Override
    public CharSequence getItemText(int index) {
        // Indexes outside the array yield null instead of throwing.
        if (index >= 0 && index < items.length) {
            T item = items[index];
            // A CharSequence is returned as is, so any styling it carries survives. Other types go
            // through toString(), and a null element throws.
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
}
