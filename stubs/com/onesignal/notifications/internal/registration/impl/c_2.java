// Stand-in for a OneSignal SDK push-registration dialog click handler (not served by any registry), written from
// app/provisioning5/DialogClickListener (case 6).
package com.onesignal.notifications.internal.registration.impl;

import android.content.DialogInterface;

public final class c_2 {
    private c_2() {
    }

    /** A button of the registration prompt was pressed: its callback is told which one. */
    public static void a(d_2 callback, DialogInterface dialog, int which) {
        callback.onButtonClicked(dialog, which);
    }
}
