/*
 * Callbacks for adding or cancelling a collect, each given the FindDetailBean concerned.
 */
package com.garvavia.jiling.interfaces;

import com.garvavia.jiling.bean.FindDetailBean;

public interface CollectCallBackInterface {
    void setAddCollect(FindDetailBean findbean);

    void setCanncelCollect(FindDetailBean findbean);
}
