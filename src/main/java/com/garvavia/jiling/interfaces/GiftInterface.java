/*
 * Callbacks for clicking a GiftBean and for sending one.
 */
package com.garvavia.jiling.interfaces;

import com.garvavia.jiling.bean.GiftBean;

public interface GiftInterface {
    void clickGift(GiftBean bean);

    void sendGift(GiftBean mGiftBean);
}
