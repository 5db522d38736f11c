/*
 * Two callbacks, setJiHuo and setYanZhiPay, each given a list position.
 */
package com.garvavia.jiling.interfaces;

public interface YanzhiPayInterface {
    void setJiHuo(int position);

    void setYanZhiPay(int position);
}
