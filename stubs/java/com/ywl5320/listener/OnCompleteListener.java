// Stand-in for WlMusic's OnCompleteListener (com.ywl5320.listener).
package com.ywl5320.listener;

public interface OnCompleteListener {
    void onComplete();
}
