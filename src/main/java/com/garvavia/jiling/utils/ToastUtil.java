/*
 * Exposes the inherited UserToast toast under the name show, with the same single-toast behaviour.
 */
package com.garvavia.jiling.utils;

import android.content.Context;

/**
 * 与 UserToast 相同的提示，toSetToast 即 UserToast.toSetToast
 */
public class ToastUtil extends UserToast {

    public static void show(Context context, String text) {
        toSetToast(context, text);
    }
}
