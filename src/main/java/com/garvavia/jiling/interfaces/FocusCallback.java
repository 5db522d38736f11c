/*
 * Add and cancel callbacks, each given a SearchBean, plus a no-argument UI refresh.
 */
package com.garvavia.jiling.interfaces;

import com.garvavia.jiling.bean.SearchBean;

public interface FocusCallback {
    void setAddGuanzhuCallBack(SearchBean mSearchBean);

    void setCanncelGuanZhuCallBack(SearchBean mSearchBean);

    void setRefreshUICallback();
}
