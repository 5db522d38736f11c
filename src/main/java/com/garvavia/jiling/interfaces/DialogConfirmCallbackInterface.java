/*
 * Dialog callback with separate no-argument methods for confirm and for cancel.
 */
package com.garvavia.jiling.interfaces;

public interface DialogConfirmCallbackInterface {
    void dialogConfirm();

    void dialogCanncel();
}
