/*
 * Observer notified with a new time value as an int.
 */
package com.garvavia.jiling.interfaces;

public interface TimeObserver {
    void onTimeChanged(int time);
}
