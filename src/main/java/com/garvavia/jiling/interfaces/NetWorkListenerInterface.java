/*
 * Callback receiving the current network type as an int code.
 */
package com.garvavia.jiling.interfaces;

public interface NetWorkListenerInterface {
    void isNetWork(int netType);
}
