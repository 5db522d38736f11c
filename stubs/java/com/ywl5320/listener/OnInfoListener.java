// Stand-in for WlMusic's OnInfoListener (com.ywl5320.listener).
package com.ywl5320.listener;

import com.ywl5320.bean.TimeBean;

public interface OnInfoListener {
    void onInfo(TimeBean timeBean);
}
