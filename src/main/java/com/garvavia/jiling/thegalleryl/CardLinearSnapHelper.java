/*
 * Acts as a LinearSnapHelper whose snapping can be turned off by setting the public flag
 * mNoNeedToScroll. The flag makes the snap distance zero, so the list stays where it stopped.
 */
package com.garvavia.jiling.thegalleryl;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CardLinearSnapHelper extends LinearSnapHelper {

    public boolean mNoNeedToScroll = false;

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        // mNoNeedToScroll为true时不做吸附滚动
        return mNoNeedToScroll ? new int[]{0, 0} : super.calculateDistanceToFinalSnap(layoutManager, targetView);
    }

}
