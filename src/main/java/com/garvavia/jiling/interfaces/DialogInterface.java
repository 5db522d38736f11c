/*
 * Shares its simple name with Android's DialogInterface, so imports must pick carefully.
 */
package com.garvavia.jiling.interfaces;

public interface DialogInterface {
    void setConfirm(String data);

    void setCanncel(String data);

    void setAlwaysConfirm(String data);
}
