/*
 * Callback reporting a position through setHuiKanFrecencyPosition.
 */
package com.garvavia.jiling.interfaces;

public interface HuiKanPositionInterface {
    void setHuiKanFrecencyPosition(int position);
}
