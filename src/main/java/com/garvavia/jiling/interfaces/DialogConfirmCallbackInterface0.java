/*
 * Confirm and cancel callbacks, plus onClick with an int index for other choices.
 */
package com.garvavia.jiling.interfaces;

public interface DialogConfirmCallbackInterface0 {
    void dialogConfirm();

    void dialogCanncel();

    void onClick(int which);
}
