/*
 * Three no-argument callbacks named nomal, hide and biaoqing, for implementers to act on.
 */
package com.garvavia.jiling.interfaces;

public interface YinZhiInterfaace {
    void nomal();

    void hide();

    void biaoqing();
}
