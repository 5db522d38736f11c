/*
 * Add and cancel callbacks, each given the CommunityListBean that the action applies to.
 */
package com.garvavia.jiling.interfaces;

import com.garvavia.jiling.bean.CommunityListBean;

public interface GuanZhuAdapterCallbackInterface {
    void setAddGuanzhuCallBack(CommunityListBean bean);

    void setCanncelGuanZhuCallBack(CommunityListBean bean);
}
