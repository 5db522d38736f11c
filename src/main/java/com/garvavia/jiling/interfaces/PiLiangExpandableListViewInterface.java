/*
 * Expand and collapse by group position, plus a callback carrying a value, a count and ids.
 */
package com.garvavia.jiling.interfaces;

public interface PiLiangExpandableListViewInterface {
    void setExpand(int groupPosition);

    void setcollapse(int groupPosition);

    void setSpeechValue(double mSpeechValue, int num, String IDS);
}
