/*
 * Callbacks setting play animation state at a position and demand-play data for one.
 */
package com.garvavia.jiling.interfaces;

public interface NotifycationRefreshUiInterface {
    void setAnimotion(boolean isPlay, int position);

    void setDemondPlayData(int position);
}
