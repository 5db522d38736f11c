/*
 * Scroll callback from a QuickScrollView carrying the new and the old x and y offsets.
 */
package com.garvavia.jiling.interfaces;

import com.garvavia.jiling.views.QuickScrollView;

public interface ScrollViewListener {
    void onScrollChanged(QuickScrollView scrollView, int x, int y, int oldx, int oldy);
}
