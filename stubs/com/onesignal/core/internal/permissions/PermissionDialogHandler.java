// Stand-in for a OneSignal SDK permission-prompt dialog handler (not served by any registry), written from
// com/honeywell/granite/framework/diy/pkisetting/presentation/DismissCallbackListener.
package com.onesignal.core.internal.permissions;

import android.content.DialogInterface;

import prompt.PermissionPrompt;

public final class PermissionDialogHandler {
    private PermissionDialogHandler() {
    }

    /** The prompt dialog was dismissed: its prompt is told. */
    public static void onDismiss(PermissionPrompt prompt, DialogInterface dialog) {
        prompt.onDismissed();
    }
}
