/*
 * Callback for an animation, told whether the item is the last.
 */
package com.garvavia.jiling.interfaces;

public interface LiveListAdapterInterface {
    void setAnimotion(boolean isLast);
}
