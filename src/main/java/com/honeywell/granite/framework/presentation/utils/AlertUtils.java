package com.honeywell.granite.framework.presentation.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows a simple alert: a title, a message and one positive button, answering through an
 * AlertListener.
 */
public abstract class AlertUtils {

    /**
     * Shows the dialog on the activity, or does nothing when the activity is gone or finishing.
     * The positive button reports onButtonPositive; a cancel (allowed only when cancelable) reports
     * onButtonNegative.
     */
    public static void showDialog(Context context, Activity activity, String title, String message,
                                  String positiveText, boolean cancelable, AlertListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context != null ? context : activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positiveText, (dialog, which) -> {
                    if (listener != null) {
                        listener.onButtonPositive();
                    }
                });
        builder.setOnCancelListener(dialog -> {
            if (listener != null) {
                listener.onButtonNegative();
            }
        });
        builder.show();
    }
}
