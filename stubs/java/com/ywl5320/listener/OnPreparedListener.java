// Stand-in for WlMusic's OnPreparedListener (com.ywl5320.listener).
package com.ywl5320.listener;

public interface OnPreparedListener {
    void onPrepared();
}
