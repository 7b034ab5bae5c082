/*
 * Stops the animator held by the shared ProgressDialogs instance when a dialog is cancelled; if no
 * animator is set, cancelling does nothing.
 */
package app.ui.widget;

import android.content.DialogInterface;

import app.ui.progress.ProgressDialogs;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {

    @Override
    public final void onCancel(DialogInterface dialog) {
        if(ProgressDialogs.instance.progressAnimator != null) {
            ProgressDialogs.instance.progressAnimator.cancel();
        }
    }
}
