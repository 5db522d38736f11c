// Stand-in for WlMusic's OnErrorListener (com.ywl5320.listener).
package com.ywl5320.listener;

public interface OnErrorListener {
    void onError(int code, String msg);
}
