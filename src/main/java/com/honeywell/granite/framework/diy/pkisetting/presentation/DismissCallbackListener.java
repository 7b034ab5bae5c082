/*
 * One dismiss listener shared by two callers and chosen by kind: 0 goes to
 * PkiInfoFragment.onPkiInfoDismissed, and any other value goes to the OneSignal
 * PermissionDialogHandler.
 */
package com.honeywell.granite.framework.diy.pkisetting.presentation;

import android.content.DialogInterface;

import prompt.PermissionPrompt;

public final class DismissCallbackListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;

    public DismissCallbackListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int i = this.kind;
        Object obj = this.target;
        // target must match kind: for 0 it is cast to PkiInfoFragment, otherwise to
        // PermissionPrompt, so a mismatch throws ClassCastException on dismiss.
        switch (i) {
            case 0:
                PkiInfoFragment.onPkiInfoDismissed((PkiInfoFragment) obj, dialogInterface);
                return;
            default:
                com.onesignal.core.internal.permissions.PermissionDialogHandler.onDismiss((PermissionPrompt) obj, dialogInterface);
                return;
        }
    }
}
