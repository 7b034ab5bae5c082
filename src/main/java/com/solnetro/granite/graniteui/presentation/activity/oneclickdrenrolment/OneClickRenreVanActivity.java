package com.solnetro.granite.graniteui.presentation.activity.oneclickdrenrolment;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.ui.progress.ProgressDialogs;
import dialog.DialogParams;

/**
 * Hosts the one-click demand-response enrolment pages (shown in the base activity's detail pane),
 * opened from an in-app campaign. Its buttons go back, close, or ask to confirm the enrolment.
 */
public final class OneClickRenreVanActivity extends BaseActivity {
    /** Name of the campaign that opened the enrolment; the analytics events carry it. */
    public static String sourceTag;

    /** Tag of the confirmation dialog now shown, or null. */
    private String dialogTag;

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    /** Goes back a page, as the system back button does. */
    public static void callSuperOnBackPressed(OneClickRenreVanActivity activity) {
        activity.onBackPressed();
    }

    /** Closes the enrolment; any progress dialog goes with it. */
    public void finishActivity() {
        ProgressDialogs.dismiss();
        if (!isFinishing()) {
            finish();
        }
    }

    /** Shows a two-button dialog whose buttons come back to this activity under {@code tag}. */
    public void showAlertDialog(String title, String message, String positiveButton, String negativeButton, String tag) {
        DialogParams params = new DialogParams(title, message, new DialogButton(positiveButton, negativeButton, null));
        MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
        dialog.setCancelable(false);
        dialog.dialogListener = this;
        dialogTag = tag;
        dialog.show(getSupportFragmentManager(), tag, true);
    }

    @Override
    public void doPositiveClick() {
        String tag = dialogTag;
        dialogTag = null;
        if ("COMPLETE_ENROLMENT".equals(tag)) {
            // The user confirmed: the enrolment is done, so report it and close.
            setResult(Activity.RESULT_OK);
            finishActivity();
            return;
        }
        super.doPositiveClick();
    }

    @Override
    public void doNegativeClick() {
        dialogTag = null;
        super.doNegativeClick();
    }
}
