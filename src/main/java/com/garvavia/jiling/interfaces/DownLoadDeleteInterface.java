/*
 * No-argument callback, setDownLoadDelete, for implementers to act on.
 */
package com.garvavia.jiling.interfaces;

public interface DownLoadDeleteInterface {
    void setDownLoadDelete();
}
