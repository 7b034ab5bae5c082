/*
 * Takes a device name from the user, sends it through the shared DiySetupState BLE logic, and
 * waits for SetNameLogic to answer through the NameCallbackListener methods. onViewCreated makes
 * this screen the logic's callbackListener and onDestroyView clears it, so answers reach the
 * screen only while its view exists. A success dismisses the progress dialog and moves on. A
 * refusal leaves the user on the screen with a toast. A socket error instead opens a
 * non-cancelable dialog whose button cancels the whole setup.
 */
package app.diy.storm;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.diy.setup5.NameCallbackListener;
import app.diy.setup5.SetNameLogic;
import app.ui.progress.ProgressDialogs;
import dialog.DialogParams;
import logging.Logger2;
import socket.SocketError;

/**
 * The set-name step of SetNameLogic: the user types a name for the device, Next sends it over the
 * configuration session, and the device's answer (relayed by SetNameLogic) moves on or asks again.
 */
public class SetNameFragment extends DiyStepFragment implements NameCallbackListener {
    public EditText nameInput;
    public MessageDialogFragment errorDialog;
    public SetNameLogic logic;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_set_name, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHeaderProperties(new HeaderProperties(getString(R.string.set_name_title), getString(R.string.set_name_msg), false));
        this.nameInput = view.findViewById(R.id.set_name_input);
        // The cast throws ClassCastException if this step was built with a view logic other than
        // SetNameLogic.
        this.logic = (SetNameLogic) this.mViewLogic;
        // Set before any name is sent, so the device's answer has a receiver.
        this.logic.callbackListener = this;
        Logger2.logTagged("[DIYREG-SetName]", "Screen -> Set Name");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Answers that arrive after the view is gone no longer reach this screen.
        if (this.logic != null) {
            this.logic.callbackListener = null;
        }
    }

    @Override
    public boolean onNextButtonClicked() {
        // A missing input view and whitespace-only text both end up empty: "  " trims to "", so it
        // is rejected with a toast before anything is sent.
        final String name = this.nameInput != null ? this.nameInput.getText().toString().trim() : "";
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showLongToast(getString(R.string.set_name_msg));
            return true;
        }
        Logger2.logTagged("[DIYREG-SetName]", "Action -> sendSetName");
        // The progress dialog stays up until a callback dismisses it: onStepDone, onNameFail,
        // onDiyCancelled or onSocketError.
        ProgressDialogs.show(getContext(), getString(R.string.set_name_saving), true);
        // The name goes out through the shared BLE communication logic, not through SetNameLogic;
        // only the device's answer comes back through the logic.
        DiySetupState.mSharedInstance.getBleCommLogic().sendSetName(name);
        return true;
    }

    @Override
    public void onStepDone() {
        Logger2.logTagged("[DIYREG-SetName]", "Callback -> SetName success, Auto Next");
        ProgressDialogs.dismiss();
        navigateToNext();
    }

    @Override
    public void onNameSuccess() {
        onStepDone();
    }

    /** SetNameLogic reports a name the device refused here: the user may try again. */
    @Override
    public void onNameListReady() {
        onNameFail();
    }

    @Override
    public void onNameFail() {
        Logger2.logTagged("[DIYREG-SetName]", "Callback -> SetName failed");
        ProgressDialogs.dismiss();
        ToastUtils.showLongToast(getString(R.string.set_name_failed));
    }

    @Override
    public void onDiyCancelled() {
        Logger2.logTagged("[DIYREG-SetName]", "Callback -> onDiyCancelled");
        ProgressDialogs.dismiss();
        // Shared setup data is cleared before the base class handles the cancellation, so a later
        // setup starts from reset state.
        DiySetupState.mSharedInstance.resetData();
        super.onDIYCanceled();
    }

    @Override
    public void onSocketError(SocketError error) {
        Logger2.logTagged("[DIYREG-SetName]", "Callback -> onSocketError : " + error);
        ProgressDialogs.dismiss();
        // The progress dialog is dismissed before this check, so even a detached screen loses it;
        // only the error dialog needs an attached activity.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        // Dismissing the earlier dialog first keeps repeated socket errors from stacking several
        // error dialogs.
        if (this.errorDialog != null) {
            this.errorDialog.dismiss();
        }
        DialogParams dialogParams = new DialogParams();
        dialogParams.title = getString(R.string.error);
        dialogParams.message = getString(R.string.ble_connection_error_message);
        // Only the first button text is given, so the dialog offers a single action, handled by
        // doPositiveClick below.
        dialogParams.buttons = new DialogButton(getString(R.string.err_dialog_cancel_install), null, null);
        this.errorDialog = MessageDialogFragment.newInstance(dialogParams);
        this.errorDialog.setCancelable(false);
        // The connection is gone, so the only way on is to end the setup.
        this.errorDialog.dialogListener = new ui.dialog.DialogListener() {
            @Override
            public void doPositiveClick() {
                SetNameFragment.this.onDiyCancelled();
            }

            @Override
            public void doNegativeClick() {
            }

            @Override
            public void doNeutralClick() {
            }
        };
        this.errorDialog.show(getActivity().getSupportFragmentManager(), "ble_error", true);
    }
}
