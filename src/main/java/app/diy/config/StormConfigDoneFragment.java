/*
 * Shows the closing success screen of a configuration run and, when Next is pressed, sends the
 * completion status to the device over BLE. Whether SetupState's pendingName is empty selects one
 * of two paths throughout. Empty gives the install path: default Next text, ISU-done status,
 * success analytics, then the next step. Non-empty gives the reconfiguration path: Done text,
 * reconfig-done status, then the activity finishes with RESULT_OK. onCreateView sets the handler's
 * listener to this fragment, which brings onConfigDone, onDiyCancelled and onSocketError back
 * here.
 */
package app.diy.config;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.diy.flow7.DiyConfigurationHandler;
import app.diy.flow7.InterviewListener;
import app.diy.setup4.SetupState;
import app.errors2.ConnectionFailureReason;
import app.setup.analytics.IsuAnalytics;
import app.ui.progress.ProgressDialogs;
import dialog.DialogParams;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import logging.Logger2;
import socket.SocketError;
import wifi2.WifiSession;

public class StormConfigDoneFragment extends DiyStepFragment implements InterviewListener {

    /**
     * Kept so that a later auth-required socket error can dismiss the previous dialog before
     * showing a new one.
     */
    public MessageDialogFragment errorDialog;

    @Override
    public final boolean getCancelButtonVisibility() {
        return false;
    }

    @Override
    public final int getNextButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    public final boolean showBackButton() {
        return false;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public final void onCompletionRequested() {
    }

    @Override
    public final boolean canMoveBackwards() {
        return false;
    }

    @Override
    public final void onDataFailure() {
        Logger2.logTagged("[DIYREG-Configure]", "Callback -> onSetValueResponseError");
        ProgressDialogs.dismiss();
        ToastUtils.showLongToast(getString(R.string.error_something_went_wrong));
    }

    @Override
    public final void onConfigDone() {
        Logger2.logTagged("[DIYREG-Configure]", "Callback -> onIRIConfigSuccess navigateToNext");
        ProgressDialogs.dismiss();
        // With an empty pendingName a successful install is recorded and the flow moves to the
        // next step; otherwise the activity ends with RESULT_OK and no data.
        if (TextUtils.isEmpty(SetupState.instance.pendingName)) {
            IsuAnalytics.getInstance().setIsuStatus(true);
            IsuAnalytics.getInstance().recordCompletion();
            navigateToNext();
        } else {
            finishActivity(Activity.RESULT_OK, null);
        }
    }

    @Override
    public final void onDiyCancelled() {
        getActivity().runOnUiThread(() -> clearConfigAndExit(this));
    }

    /**
     * Follows the same teardown order as InvalidWiringFragment: close the progress dialog, reset
     * both setup states, disconnect the Wi-Fi session, then run the framework's cancel through
     * superOnDIYCanceled.
     */
    public static void clearConfigAndExit(StormConfigDoneFragment fragment) {
        Logger2.logTagged("[DIYREG-Configure]", "Callback -> onDiyCancelledConfigSuccess");
        ProgressDialogs.dismiss();
        DiySetupState.mSharedInstance.resetData();
        SetupState.instance.reset();
        Logger2.log(" All config models/ble cleared.");
        WifiSession.instance.disconnect();
        fragment.superOnDIYCanceled();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_connect_to_stat, container, false);

        // Registering as the handler's listener here is what routes the interview callbacks to
        // this fragment.
        Logger2.logTagged("[DIYREG-Configure]", "Screen -> Storm Config Done");
        ((DiyConfigurationHandler) mViewLogic).listener = this;

        ImageView configImageView = view.findViewById(R.id.fragment_diy_image_config);
        configImageView.setImageResource(R.drawable.ic_success_filled);

        ((BaseActivity) this.getActivity()).setActionBarTitle(getString(R.string.fragment_diy_seamless_send_email_subtitle));
        LyricTextView statName = view.findViewById(R.id.fragment_diy_stat);
        // The success text appears only on the install path; on reconfiguration the line is
        // hidden.
        if (TextUtils.isEmpty(SetupState.instance.pendingName)) {
            statName.setText(R.string.storm_isu_configured_success_msg);
            statName.setVisibility(View.VISIBLE);
            Logger2.logTagged("[DIYREG-Configure]", "View -> " + Logger2.getAppContext().getString(R.string.storm_isu_configured_success_msg));
        } else {
            statName.setVisibility(View.GONE);
        }
        updateActivityUI();
        return view;
    }

    @Override
    public final int getNextButtonTextResId() {
        // An empty pendingName keeps the framework's default Next text; otherwise the button reads
        // Done.
        return (TextUtils.isEmpty(SetupState.instance.pendingName)) ? super.getNextButtonTextResId() : R.string.done;
    }

    @Override
    public final void onDIYCanceled() {
        Logger2.logTagged("[DIYREG-Configure]", "Action -> onDIYCanceled");
        IsuAnalytics.getInstance().setIsuStatus(false);
        IsuAnalytics.getInstance().recordCompletion();
        // A not-completed setup is recorded first. If the handler already reports a disconnect,
        // teardown runs at once. Otherwise a progress dialog is shown and a cancelled status is
        // sent over BLE.
        if (((DiyConfigurationHandler) mViewLogic).disconnected) {
            onDiyCancelled();
        } else {
            String message = getString(R.string.dialog_updating_iri_values);
            ProgressDialogs.show(getContext(), message, true);
            DiySetupState.mSharedInstance.getBleCommLogic().sendDiyConfigStatusDiyCancelled();
        }
    }

    @Override
    public final void onFlowComplete() {

    }

    @Override
    public final boolean onNextButtonClicked() {
        // Always consumes the click. The progress dialog stays up until a callback dismisses it;
        // onConfigDone, onDataFailure and onSocketError all do so.
        Logger2.logTagged("[DIYREG-Configure]", "Action -> Next");
        String message = getString(R.string.dialog_updating_iri_values);
        ProgressDialogs.show(getContext(), message, true);
        DiyConfigurationHandler viewLogic = (DiyConfigurationHandler) mViewLogic;
        if (TextUtils.isEmpty(SetupState.instance.pendingName)) {
            viewLogic.bleCommLogic.sendDiyConfigStatusISUDone();
        } else {
            viewLogic.bleCommLogic.sendDiyConfigStatusReConfigDone();
        }
        return true;
    }

    @Override
    public final void onSocketError(SocketError socketError) {
        Logger2.logTagged("[DIYREG-Configure]", "Callback -> onSocketError " + socketError);
        ProgressDialogs.dismiss();
        // Only CONNECTION_NOT_ESTABLISHED_AUTH_REQUIRED leads to a dialog; any other error just
        // closes the progress dialog.
        if (SocketError.CONNECTION_NOT_ESTABLISHED_AUTH_REQUIRED == socketError) {
            DiySetupState.mSharedInstance.mDiyJasperErrorType = ConnectionFailureReason.SocketConnectionFailed;
            Logger2.logTagged("[DIYREG-Configure]", "View -> onBleDisconnect");
            // Showing the dialog needs an attached fragment and an activity's fragment manager, so
            // a detached fragment only records the error type.
            if (getActivity() != null && isAdded()) {
                ProgressDialogs.dismiss();
                if (errorDialog != null) {
                    errorDialog.dismiss();
                }
                DialogParams dialogParams = new DialogParams();
                dialogParams.title = getString(R.string.error);
                dialogParams.message = getString(R.string.ble_connection_error_message);
                dialogParams.buttons = new DialogButton(getString(R.string.err_dialog_cancel_install), null, null);
                errorDialog = MessageDialogFragment.newInstance(dialogParams);
                // Non-cancelable, so back press and outside touches do not close it.
                errorDialog.setCancelable(false);
                errorDialog.dialogListener = new ui.dialog.DialogListener() {
                    @Override
                    public void doPositiveClick() {
                    }

                    @Override
                    public void doNegativeClick() {
                    }

                    @Override
                    public void doNeutralClick() {
                    }
                };
                errorDialog.show(getActivity().getSupportFragmentManager(), "ble_error", true);
            }
        }
    }

    /**
     * Lets the static clearConfigAndExit reach the framework's onDIYCanceled without repeating
     * this class's analytics and BLE cancel logic.
     */
    private void superOnDIYCanceled() {
        super.onDIYCanceled();
    }

}
