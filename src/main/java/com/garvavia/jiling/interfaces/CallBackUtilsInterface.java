/*
 * Single no-argument callback, setCallbackAdapter, for implementers to act on.
 */
package com.garvavia.jiling.interfaces;

public interface CallBackUtilsInterface {
    void setCallbackAdapter();
}
