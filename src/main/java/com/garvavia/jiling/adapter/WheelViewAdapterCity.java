package com.garvavia.jiling.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel Adapter city
 */
public interface WheelViewAdapterCity {
	  /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     * @param observer the object that gets notified when the data set changes.
     */
    void registerDataSetObserver(DataSetObserver observer);
    
    /**
     * Unregister an observer that has previously been registered with this
     * adapter via {@link #registerDataSetObserver}.
     * @param observer the object to unregister.
     */
    void unregisterDataSetObserver(DataSetObserver observer);
    
    /**
     * Get a View that displays the data at the specified position in the data set. You can either
     * create a View manually or inflate it from an XML layout file. When the View is inflated, the
     * parent View (GridView, ListView...) will apply layout parameters defined in the cell's XML
     * file.
     * @param index Wheel item index
     * @param cachedView A view that can be used, set to null if none is available
     * @param parent View group that can be used to inflate this view
     * @return A View corresponding to the data at the specified position.
     */
   View getItem(int index, View cachedView, ViewGroup parent);
    
    /**
     * Init wheel method when data is not ready
     * @param cachedView A view that can be used, set to null if none is available
     * @param parent View group that can be used to inflate this view
     * @return Layout view
     */
   View getEmptyItem(View cachedView, ViewGroup parent) ;
    
    /**
     * Checks how many items are in data set
     * @return the count of wheel items
     */
    int getItemsCount();
}
