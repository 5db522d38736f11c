/*
 * Callbacks taking an int index: expand, collapse, or change visibility at a position.
 */
package com.garvavia.jiling.interfaces;

public interface ExpandableListViewInterface {
    void setExpand(int index);

    void setcollapse(int index);

    void setVisibiliti(int position);
}
