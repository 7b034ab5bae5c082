// Stand-in for a OneSignal SDK push-registration prompt callback (not served by any registry), written from
// app/provisioning5/DialogClickListener, which hands it to c_2.a when a prompt button is pressed.
package com.onesignal.notifications.internal.registration.impl;

import android.content.DialogInterface;

/** Told which button of the registration prompt was pressed. */
public interface d_2 {
    void onButtonClicked(DialogInterface dialog, int which);
}
