/*
 * Callbacks for the screen turning on, turning off, and user-present events.
 */
package com.garvavia.jiling.interfaces;

public interface LockScreenListener {
    void onUserPresent();

    void onScreenOn();

    void onScreenOff();
}
