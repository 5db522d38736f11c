/*
 * Callback reporting the current volume level as an int value.
 */
package com.garvavia.jiling.interfaces;

public interface VolumeListener {
    void onCurrentVoice(int current);
}
