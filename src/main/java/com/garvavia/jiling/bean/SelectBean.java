/*
 * Holds one selection flag, which is false until setSelect changes it.
 */
package com.garvavia.jiling.bean;

public class SelectBean {
    private boolean select;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
