/*
 * Shows the invalid-wiring screen of the setup interview and routes the interview's callbacks;
 * when the current flow model is the wire-sensing step, it shows a checking-wiring progress view
 * instead. Most callbacks are posted to the UI thread as WiringCallbackRunnable codes. Those codes
 * move through the flow or, during the wire-sensing pin exchange, open a mode-tap dialog whose
 * result comes back through onActivityResult. Cancelling either asks the device to cancel through
 * the view logic or, when disconnected or sensing wires, clears shared setup state directly. The
 * view logic holds this fragment as its view only between onStart and onStop.
 */
package app.diy.config;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.dispatch.DispatchTask;
import app.diy.flow7.DiyJasperViewLogic;
import app.diy.flow7.InterviewListener;
import app.diy.setup4.SetupState;
import app.listeners.RoomActionListener;
import app.setup.analytics.IsuAnalytics;
import setup.SetupStep;
import app.ui.progress.ProgressDialogs;
import app.diyconfig.ConfigQuestionStore;
import wifi2.WifiSession;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import logging.Logger2;
import socket.SocketError;

public class InvalidWiringFragment extends DiyStepFragment implements InterviewListener, RoomActionListener {

    /**
     * Local teardown, reached through WiringCallbackRunnable code 0 on the UI thread. The progress
     * dialog is closed, both shared setup states are reset and the Wi-Fi session is disconnected,
     * all before the framework's own cancel runs.
     */
    public static void clearConfigAndExit(InvalidWiringFragment fragment) {
        Logger2.log(" onDiyCancelledConfigSuccess");
        Logger2.logTagged("[DIYREG-Configure]", "Action -> onDiyCancelledConfigSuccess");
        ProgressDialogs.dismiss();
        DiySetupState.mSharedInstance.resetData();
        SetupState.instance.reset();
        Logger2.log(" All config models/ble cleared.");
        WifiSession.instance.disconnect();
        fragment.superOnDIYCanceled();
    }

    @Override
    public final boolean getCancelButtonVisibility() {
        // The wire-sensing step hides cancel, the manual-wiring link and back navigation; the
        // getters below use the same test.
        return !isSensingWireFlow();
    }

    @Override
    public final int getLinkTextViewTextResourceId() {
        return R.string.manually_enter_wires;
    }

    @Override
    public final int getLinkTextViewVisibility() {
        return isSensingWireFlow() ? View.GONE : View.VISIBLE;
    }

    @Override
    public final int getNextButtonVisibility() {
        return View.GONE;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public final boolean showBackButton() {
        return canMoveBackwards();
    }

    @Override
    public final void onCompletionRequested() {
        // Posts code 2, which moves to the previous step; the null check drops the callback once
        // the fragment has no activity.
        ProgressDialogs.dismiss();
        if (getActivity() != null) {
            getActivity().runOnUiThread(new WiringCallbackRunnable(this, 2));
        }
    }

    @Override
    public final boolean canMoveBackwards() {
        Logger2.logMethod("canMoveBackwards");
        if (isSensingWireFlow()) {
            return false;
        }
        // An empty flowMap means there is no earlier question to return to, so back is refused;
        // one or more entries allow it.
        return ConfigQuestionStore.INSTANCE.flowMap.size() > 0;
    }

    /**
     * Callback codes here map to WiringCallbackRunnable: onCancel is 3 (pin invalid),
     * onDiyCancelled 0 (local teardown), onFlowComplete 5 (default, move next), onNext 4 (pin
     * connection closed) and onRefresh 1 (pin generation failed). Codes 1, 3 and 4 open the
     * mode-tap dialog on a first failure and cancel setup once a retry has been made.
     */
    @Override
    public final void onCancel() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new WiringCallbackRunnable(this, 3));
        }
    }

    @Override
    public final void onDataFailure() {
        Logger2.logTagged("[DIYREG-Configure]", "Callback -> onSetValueResponseError");
        ProgressDialogs.dismiss();
        ToastUtils.showLongToast(getString(R.string.error_something_went_wrong));
    }

    @Override
    public final void onDiyCancelled() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new WiringCallbackRunnable(this, 0));
        }
    }

    @Override
    public final void onFlowComplete() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new WiringCallbackRunnable(this, 5));
        }
    }

    @Override
    public final void onNext() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new WiringCallbackRunnable(this, 4));
        }
    }

    @Override
    public final void onRefresh() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new WiringCallbackRunnable(this, 1));
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled; request code 1 is the one WiringCallbackRunnable
        // gives the mode-tap dialog through setTargetFragment.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case 1:
                Bundle args = data.getExtras();
                Bundle modeTapBundle = args.getBundle("BUNDLE_MODE_TAP");
                String result = modeTapBundle.getString("ModeActionKey");
                // Start sets the retry flag before re-sending the pin request, so a further pin
                // failure cancels setup instead of opening the dialog again. A result other than
                // Start or Cancel does nothing.
                if ("Start".equalsIgnoreCase(result)) {
                    Logger2.logTagged("[DIYREG-PIN-AUTH]", "Mode Tap Dialog Action -> Retry");

                    DiySetupState.mSharedInstance.mRetryPinRequest = true;
                    DiyJasperViewLogic viewLogic = (DiyJasperViewLogic) mViewLogic;
                    Logger2.logTagged("[DIYREG-PIN-AUTH]", "Wire Sensing : Send Pin Request");
                    viewLogic.communicationLogic.sendPinRequest();

                } else if ("Cancel".equalsIgnoreCase(result)) {
                    Logger2.logTagged("[DIYREG-PIN-AUTH]", "Mode Tap Dialog Action -> Cancel");
                    onDIYCanceled();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final boolean onBackPressed() {
        // Back is always consumed by returning true. When moving back is allowed, a progress
        // dialog is shown and the view logic is asked for the previous question, keyed by the
        // current answer's id.
        if (canMoveBackwards()) {
            String message = getString(R.string.dialog_updating_iri_values);
            ProgressDialogs.show(getContext(), message, true);
            ((DiyJasperViewLogic) mViewLogic).sendGetPrevious(ConfigQuestionStore.INSTANCE.currentAnswer.id);
        }
        return true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        if ((BaseActivity) this.getActivity() != null) {
            ((BaseActivity) this.getActivity()).setActionBarTitle(isSensingWireFlow() ? "" : getString(R.string.invalid_wiring_title));
        }

        Logger2.logTagged("[DIYREG-Configure]", "Screen -> Invalid Wiring");
        return inflater.inflate(R.layout.fragment_invalid_wiring_config_instruction, container, false);
    }

    @Override
    public final void onDIYCanceled() {
        Logger2.logTagged("[DIYREG-Configure]", "Callback -> onDIYCanceled");
        // A not-completed setup is recorded before either cancel path. If the device link is
        // already down or the step is wire sensing, teardown runs locally through onDiyCancelled.
        // Otherwise cancelDiyConfig asks the device to cancel.
        IsuAnalytics.getInstance().setIsuStatus(false);
        IsuAnalytics.getInstance().recordCompletion();
        if (((DiyJasperViewLogic) mViewLogic).isDisconnected || isSensingWireFlow()) {
            Logger2.logTagged("[DIYREG-Configure]", "Action -> onDiyCancelledConfigSuccess");
            onDiyCancelled();
        } else {
            Logger2.logTagged("[DIYREG-Configure]", "Action -> sendDiyCancelledConfig");
            ((DiyJasperViewLogic) mViewLogic).cancelDiyConfig();
        }
    }

    @Override
    public final void onLinkTextClicked() {
        Logger2.logTagged("[DIYREG-Configure]", "Action -> onLinkTextClicked,  Show Manual Wiring");
        // Marks the step as skipped in app.device.setup.SetupState, a different class from the
        // imported SetupState, then moves on to manual wire entry.
        app.device.setup.SetupState.INSTANCE.isSkipped = true;
        navigateToNext();
    }

    @Override
    public final void onSocketError(SocketError socketError) {
        // Handled on the UI thread by DispatchTask kind 1 (an auth-required error moves on).
        if (getActivity() != null) getActivity().runOnUiThread(new DispatchTask(this, 1, socketError));
    }

    @Override
    public final void onConfigDone() {
    }

    /**
     * The reference is set before super.onStart and cleared before super.onStop, so the view logic
     * points at this fragment only while it is started.
     */
    @Override
    public final void onStart() {
        ((DiyJasperViewLogic) mViewLogic).view = this;
        super.onStart();
    }

    @Override
    public final void onStop() {
        ((DiyJasperViewLogic) mViewLogic).view = null;
        super.onStop();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The sensing-wire flow shows only the progress layout; otherwise the wiring status is shown.
        if (isSensingWireFlow()) {
            // Besides swapping layouts, this branch registers the fragment as the view logic's
            // pinView.
            Logger2.logTagged("[DIYREG-Configure]", "View -> isSensingWireFlow");
            getView().findViewById(R.id.invalid_wiring_layout).setVisibility(View.GONE);
            getView().findViewById(R.id.checking_wiring_layout).setVisibility(View.VISIBLE);
            ((LyricTextView) getView().findViewById(R.id.text_description)).setText(R.string.checking_wiring);

            ((DiyJasperViewLogic) mViewLogic).pinView = this;

        } else {
            Logger2.logTagged("[DIYREG-Configure]", "View -> Wires are valid");

            getView().findViewById(R.id.invalid_wiring_layout).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.checking_wiring_layout).setVisibility(View.GONE);

            ImageView wiringStatusImage = getView().findViewById(R.id.wire_status_image);
            LyricTextView wiringStatus = getView().findViewById(R.id.txtWireConfigError);

            ConfigQuestionStore store = ConfigQuestionStore.INSTANCE;
            // errorMessageRes 0 means no wiring error and shows the OK icon and message; any other
            // value shows the alert icon and that string.
            wiringStatusImage.setImageResource(store.currentAnswer.errorMessageRes == 0 ? R.drawable.ic_wiring_ok : R.drawable.ic_wiring_wrong_alert);
            wiringStatus.setText(store.currentAnswer.errorMessageRes == 0 ? R.string.wire_config_no_error : store.currentAnswer.errorMessageRes);
        }

        updateActivityUI();
    }

    /**
     * Compares the flow model id with the SENSING_WIRES constant name, ignoring case, so an id of
     * sensing_wires also matches. Buttons, title, layout and cancel behaviour all branch on this
     * test.
     */
    public final boolean isSensingWireFlow() {
        return SetupStep.SENSING_WIRES.name().equalsIgnoreCase(mViewLogic.getDiyFlowModel().mId);
    }

    /**
     * Lets the static clearConfigAndExit reach the framework's onDIYCanceled. Calling the override
     * instead would record analytics again and restart the cancel decision.
     */
    private void superOnDIYCanceled() {
        super.onDIYCanceled();
    }
}
