// Stand-in for a OneSignal SDK permission-prompt callback (not served by any registry), written from
// app/context/CancelListener, which hands it to c_2.d when the prompt dialog is cancelled.
package com.onesignal.core.internal.permissions;

/** Told that the prompt was dismissed without an answer. */
public interface b_2 {
    void onCancelled();
}
