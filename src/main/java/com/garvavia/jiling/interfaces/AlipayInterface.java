/*
 * Callback receiving an id and a money amount through alipayMoney.
 */
package com.garvavia.jiling.interfaces;

public interface AlipayInterface {
    void alipayMoney(String id, double money);
}
