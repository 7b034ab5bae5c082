/*
 * Click handler that closes the given AlertDialog; PkiInfoFragment puts it on its dialog's OK
 * button, so a tap then fires the dialog's dismiss listener.
 */
package com.honeywell.granite.framework.diy.pkisetting.presentation;

import android.app.AlertDialog;
import android.view.View;

public final class AlertDismissClickListener implements View.OnClickListener {

    final PkiInfoFragment fragment;

    final AlertDialog alertDialog;

    public AlertDismissClickListener(PkiInfoFragment fragment, AlertDialog alertDialog)
    {
        this.fragment = fragment;

        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        alertDialog.dismiss();
    }
}
