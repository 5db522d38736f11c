/*
 * Callbacks keyed by list position: two add-and-cancel pairs, plus commentList for the same
 * position.
 */
package com.garvavia.jiling.interfaces;

public interface FriendGuanZhuInterface {
    void addGuanzhu(int position);

    void canncelGuanzhu(int position);

    void addZan(int position);

    void canncelZan(int position);

    void commentList(int position);
}
