// Stand-in for a OneSignal SDK permission-prompt dialog callback (not served by any registry), written from
// app/context/CancelListener.
package com.onesignal.core.internal.permissions;

import android.content.DialogInterface;

public final class c_2 {
    private c_2() {
    }

    /** The prompt dialog was cancelled: its callback is told. */
    public static void d(b_2 callback, DialogInterface dialog) {
        callback.onCancelled();
    }
}
