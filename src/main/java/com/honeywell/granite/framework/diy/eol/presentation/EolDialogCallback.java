/*
 * Handles the buttons of an end-of-life message dialog shown over EolActivity; only the positive
 * button acts, while negative and neutral clicks do nothing. On positive click it dismisses the
 * dialog, records through EolInfoLogic that the info was shown, then returns the activity's
 * mEolInfo to the caller and closes the activity.
 */
package com.honeywell.granite.framework.diy.eol.presentation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import ui.dialog.DialogListener;
import app.camera.overlay.MessageDialogFragment;
import app.lifecycle.EndOfLifeInfo;
import app.eol2.EolInfoLogic;

/**
 * The class EolDialogCallback
 */
public final class EolDialogCallback implements DialogListener {
    final MessageDialogFragment dialog;
    final EolActivity activity;

    /**
     * Instantiates a new Eol dialog callback.
     *
     * @param dialogFragment the dialog fragment
     * @param eolActivity    the eol activity
     */
    public EolDialogCallback(final MessageDialogFragment dialogFragment, final EolActivity eolActivity) {
        dialog = dialogFragment;
        activity = eolActivity;
    }

    @Override
    public void doNegativeClick() {
    }

    @Override
    public void doNeutralClick() {
    }

    @Override
    public void doPositiveClick() {
        dialog.dismissDialog();
        final EolInfoLogic eolInfoLogic = new EolInfoLogic();
        final EndOfLifeInfo eolInfo = activity.mEolInfo;
        // When the activity holds no EOL info, null is passed as the device type instead of
        // failing.
        eolInfoLogic.setEolInfoDisplayed(eolInfo != null ? eolInfo.getDeviceType() : null);
        final Intent intent = new Intent();
        final Bundle bundle = new Bundle();

        bundle.putSerializable("EXTRA_EOL_INFO", activity.mEolInfo);

        intent.putExtras(bundle);

        // The result must be set before finish() so the launching screen receives the
        // "EXTRA_EOL_INFO" bundle with RESULT_OK.
        activity.setResult(Activity.RESULT_OK, intent);

        activity.finish();
    }
}
