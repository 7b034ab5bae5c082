/*
 * Shows a dialog-only screen for a device error passed in the intent. onCreate looks up the device
 * by the DEVICE_ID extra and picks one of two confirmation dialogs from the ERROR_CODE extra. The
 * two dialogs use the same delete and cancel buttons but different right-hand buttons and
 * listeners. As a ResultListener, the activity later gets onListLoaded or onError and answers with
 * a delete-confirmation, notice or error dialog. Only the confirmation dialog is tracked in
 * dialogFragment, and onBackPressed uses that field to choose between finishing and default
 * handling.
 */
package com.honeywell.granite.partnersolutions.pelvovik;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import dialog.DialogParams;

import app.settings3.RegistryHolder;
import app.settings3.SettingsHolder;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.diy.discovery.DialogClickListener;
import app.ui.progress.ProgressDialogs;
import app.listeners2.ResultListener;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import java.util.ArrayList;

import pelvovik.DeletePelvovikClickListener;
import pelvovik.PelvovikDialogClickListener;

public class PelvovikMainActivity extends BaseActivity implements ResultListener {

    public static final int defaultCode = 0;

    public MessageDialogFragment dialogFragment;

    public SettingsHolder device;

    public PelvovikMainActivity activity;

    /**
     * The two listeners differ only in their second argument, 0 for the login dialog and 1 for the
     * open dialog.
     */
    public final PelvovikDialogClickListener loginListener = new PelvovikDialogClickListener(this, defaultCode);

    public final PelvovikDialogClickListener openListener = new PelvovikDialogClickListener(this, defaultCode + 1);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ERROR_CODE is dereferenced without a null check, so the intent must carry it; any value
        // other than "UnAuthorized" in any case gets the second dialog.
        String code = this.getIntent().getStringExtra("ERROR_CODE");
        String deviceId = this.getIntent().getStringExtra("DEVICE_ID");
        // The lookup result is cast unchecked and may be null; onListLoaded falls back to an empty
        // device name in that case.
        device = (SettingsHolder) RegistryHolder.INSTANCE.getByKey(deviceId);
        activity = this;
        if (code.equalsIgnoreCase("UnAuthorized")) {
            this.showConfirmDialog(getString(R.string.Pelvovik_Dashboard_Auth_Error_Title),
                    getString(R.string.Pelvovik_Dashboard_Auth_Error_Message),
                    getString(R.string.dialog_delete_button),
                    getString(R.string.Pelvovik_DIY_Title_Login),
                    getString(R.string.cancel_txt),
                    loginListener
            );
        } else {
            this.showConfirmDialog(getString(R.string.pelvovik_error_title),
                    getString(R.string.Pelvovik_Dashboard_Pelvovik_Error_Message),
                    getString(R.string.dialog_delete_button),
                    getString(R.string.Pelvovik_Dashboard_Open_Pelvovik),
                    getString(R.string.cancel_txt),
                    openListener
            );
        }
    }

    @Override
    public final Toolbar getToolbar() {
        // No toolbar is supplied because the screen only presents dialogs.
        return null;
    }

    @Override
    public final void onBackPressed() {
        // Finishes only when no confirmation dialog is tracked; onCreate always sets one, so
        // default handling normally applies.
        if (dialogFragment == null)
            finish();
        else
            super.onBackPressed();
    }

    /**
     * The last parameter shadows the loginListener field, so whichever listener the caller passes
     * is attached.
     */
    public final void showConfirmDialog(String title, String message, String leftBtnText, String rightBtnText, String cancelBtnText, PelvovikDialogClickListener loginListener) {
        DialogParams params = new DialogParams();
        params.title = title;
        params.message = message;
        params.buttons = new DialogButton(leftBtnText, rightBtnText, cancelBtnText);
        // The previous tracked dialog is dismissed first, so at most one confirmation dialog is
        // held in the field.
        dismissDialog();
        dialogFragment = MessageDialogFragment.newInstance(params);
        dialogFragment.dialogListener = loginListener;
        dialogFragment.setCancelable(false);
        // The fragment was just created, so this check does not stop the show call that follows.
        if (dialogFragment.isVisible()) return;
        dialogFragment.show(this.getSupportFragmentManager(), "INFO", true);
    }

    public final void dismissDialog() {
        if (dialogFragment != null) {
            dialogFragment.dismiss();
            dialogFragment = null;
        }
    }

    @Override
    public final void onListLoaded(ArrayList errorList) {
        ProgressDialogs.dismiss();
        // An empty string stands in for the name when no device was found, so the format strings
        // always get an argument.
        Object deviceName = device != null ? device.name : "";
        // A non-empty list produces the yes/no delete dialog; an empty list produces the notice
        // dialog with goToFrontDash false.
        if (!errorList.isEmpty()) {
            DialogParams params = new DialogParams();
            params.message = this.getString(R.string.connected_service_delete_dialog_description,
                    deviceName);
            params.title = this.getString(R.string.connected_service_delete_dialog_heading,
                    deviceName);
            params.buttons = new DialogButton(this.getString(R.string.dialog_yes_button),
                    this.getString(R.string.dialog_no_button),
                    null);
            // This local variable shadows the field, so the delete dialog is not tracked and
            // onBackPressed ignores it.
            MessageDialogFragment dialogFragment = MessageDialogFragment
                    .newInstance(params);
            dialogFragment.setCancelable(false);
            dialogFragment.dialogListener =
                    new DeletePelvovikClickListener(this, dialogFragment, defaultCode);
            dialogFragment.show(
                    this.getSupportFragmentManager(), "ACL_DELETE", true);
        } else {
            this.showErrorDialog(this.getString(R.string.delete_pelvovik_title),
                    this.getString(R.string.delete_pelvovik_message, deviceName),
                    false);
        }
    }

    public final void showErrorDialog(String title, String message, boolean goToFrontDash) {
        DialogParams params = new DialogParams();
        params.message = message;
        params.title = title;
        params.buttons = new DialogButton(this.getString(
                R.string.err_dialog_ok),
                this.getString(R.string.alert_button_cancel),
                null);
        MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
        dialog.setCancelable(false);
        // goToFrontDash is handed to the listener unchanged, together with the fixed code 13.
        dialog.dialogListener = new DialogClickListener(this, goToFrontDash, 13);
        dialog.show(this.getSupportFragmentManager(), "quick_start", true);
    }

    @Override
    public final void onError(String errorMessage) {
        ProgressDialogs.dismiss();
        DialogParams params = new DialogParams();
        params.message = errorMessage;
        params.title = getString(R.string.location_validation_title);
        params.buttons = new DialogButton(getString(
                R.string.err_dialog_ok),
                null,
                null);
        MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
        dialog.setCancelable(false);
        // Uses the delete listener with code 1, whereas the delete dialog in onListLoaded uses
        // code 0, so the listener can tell the two dialogs apart.
        dialog.dialogListener =
                new DeletePelvovikClickListener(this, dialog, defaultCode + 1);
        dialog.show(this.getSupportFragmentManager(), "quick_start", true);
    }
}
