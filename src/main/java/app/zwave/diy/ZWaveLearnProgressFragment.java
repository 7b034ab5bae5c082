/*
 * Shows progress while a learn or refresh sync runs and lets the user stop it. onCreate starts the
 * sync wait on the ZWaveLearnSyncHandler view logic with this fragment's dispatcher and gives the
 * handler a reference back to the fragment. onResume turns requestState into an outcome: success
 * opens the device listing step and failure shows a retry dialog built from the stored error. The
 * Next button reads Cancel; pressing it shows a wait dialog, hands the handler a stop dispatcher,
 * completes the handler and asks the REST client to disable discovery.
 */
package app.zwave.diy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dialog.DialogParams;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.restclient.base.GraniteRestFacade;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.editor.ActionDispatcher;
import app.solratec.StateCallbackDispatcher;
import app.ui.actions.DialogActionHandler;
import app.ui.progress.ProgressDialogs;
import app.zwave2.ZWaveMode;
import logging.Logger2;
import zwave.flow.OperationResult;
import zwave.flow.ZwaveFlowStep;
import zwave.flow.ZwaveModel;
import zwave2.ZWaveCallback;
import zwave2.ZWaveLearnSyncHandler;

/**
 * Shows the learn or refresh sync progress and lets the user cancel it.
 */

public class ZWaveLearnProgressFragment extends DiyStepFragment implements ZWaveCallback {

    public static final String LOG_TAG = "ZWAVE : " + ZWaveLearnProgressFragment.class.getSimpleName();


    public OperationResult requestState = OperationResult.Incomplete;
    /**
     * Read by showErrorDialog; a null error or an empty code sends the user to the device listing
     * instead of showing a dialog.
     */
    public LyricError error;


    public final StateCallbackDispatcher callback = new StateCallbackDispatcher(15, this);

    /**
     * Kept so that an earlier dialog can be dismissed before a new one is shown, and again on
     * navigation or cancel.
     */
    public MessageDialogFragment errorDialog;
    public boolean isResumed = false;
    /**
     * Assigned from the inflated layout in onCreateView and null until the view exists.
     */
    public LyricTextView authKeyView;


    /**
     * Next stays visible and enabled but is labelled Cancel; onNextButtonClicked turns the click
     * into a stop request.
     */
    @Override
    public int getNextButtonVisibility() {

        return View.VISIBLE;
    }

    @Override
    public int getNextButtonTextResId() {

        return R.string.alert_button_cancel;
    }

    @Override
    public boolean getNextButtonEnabled() {

        return true;
    }

    @Override
    public int getPreviousButtonVisibility() {

        return View.GONE;
    }

    @Override
    public boolean getCancelButtonVisibility() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (mViewLogic != null) {
            // The cast requires the view logic to be a ZWaveLearnSyncHandler. The dispatcher is
            // passed into startLearnSyncWait directly, and the fragment reference is assigned
            // after that call.
            final ZWaveLearnSyncHandler handler = (ZWaveLearnSyncHandler) mViewLogic;
            handler.startLearnSyncWait(callback);
            handler.fragment = this;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.diy_zwave_device_learn_fragment, container, false);
        ((BaseActivity) getActivity()).hideToolbar();
        enableDisableMargin(true);
        final LyricTextView progressText = view.findViewById(R.id.zwave_cert_progress_text);
        authKeyView = view.findViewById(R.id.zwave_controller_auth_key);
        // The flow model id is compared case-insensitively with the ZWAVE_REFRESH_MODE_SYNC step
        // name. Any other id gets the learn description.
        if (mViewLogic.getDiyFlowModel()
                .mId.equalsIgnoreCase(ZwaveFlowStep.ZWAVE_REFRESH_MODE_SYNC.name())) {
            progressText.setText(R.string.zwave_refresh_network_mode_description_text);
        } else {
            progressText.setText(R.string.learn_mode_description_text);
        }

        return view;
    }

    @Override
    public void onResume() {

        super.onResume();
        isResumed = true;
        // Success goes to the device listing rather than the default next step. Failed shows the
        // error dialog, which itself falls back to the listing when there is no error code.
        // Incomplete only logs.
        switch (requestState) {

            case Incomplete:
                Logger2.log(LOG_TAG, "Request still not complete");
                break;
            case Success:
                goToDeviceListing();
                break;
            case Failed:
                showErrorDialog();
        }
    }


    @Override
    public void onPause() {

        super.onPause();
        isResumed = false;
    }

    public void showErrorDialog() {

        if (error == null || error.mCode.isEmpty()) {
            goToDeviceListing();
            return;
        }
        // Dismisses the dialog from an earlier failure before a new one is built, so two dialogs
        // never stack.
        if (errorDialog != null)
            errorDialog.dismiss();
        final DialogParams dialogParams = new DialogParams();
        dialogParams.title = error.mCode;
        dialogParams.message = error.mMessage;
        // A single Retry button; its press is routed through a DialogActionHandler bound to this
        // fragment.
        dialogParams.buttons = new DialogButton(getString(R.string.global_button_retry), null, null);
        errorDialog = MessageDialogFragment.newInstance(dialogParams);

        errorDialog.dialogListener = new DialogActionHandler(this, 25);
        // Not cancelable, so back presses and outside taps don't close it and the Retry button is
        // the way out.
        errorDialog.setCancelable(false);
        errorDialog.show(this.getActivity().getSupportFragmentManager(), "ERROR", true);
    }

    /**
     * Dismisses the error dialog and restores the toolbar hidden in onCreateView. It then asks the
     * parent flow logic for the ZWaveDeviceListing step; a null result leaves the fragment where
     * it is.
     */
    public void goToDeviceListing() {

        if (errorDialog != null)
            errorDialog.dismiss();
        ((BaseActivity) getActivity()).showToolbar();
        final DiySection section = new DiySection(
                null,
                ZwaveFlowStep.ZWaveDeviceListing.name(),
                ZwaveFlowStep.ZWaveDeviceListing.name());
        DiyBaseLogic next = mViewLogic.getDiyFlowModel()
                .mDiyParentFlowLogic.getNextViewLogic(section);
        if (next != null) {

            navigateToNext(next);
        }
    }


    @Override
    public boolean onNextButtonClicked() {

        Logger2.log(LOG_TAG, "stop");
        // Replaces any progress dialog with a please-wait one, shown while the stop request runs.
        ProgressDialogs.dismiss();
        String message = getString(R.string.diy_please_wait_message);
        ProgressDialogs.show(getContext(), message, true);
        if (errorDialog != null) {
            errorDialog.dismiss();
        }
        if (mViewLogic != null) {
            final ZWaveLearnSyncHandler handler = (ZWaveLearnSyncHandler) mViewLogic;
            final ActionDispatcher cancelCallback = new ActionDispatcher(8, this);
            Logger2.write(ZWaveLearnSyncHandler.TAG, "cancelMode");
            // stopCallback is set before stopDiscovery is sent, so the handler, which is also the
            // request's listener, holds the cancel dispatcher before any reply comes.
            handler.stopCallback = cancelCallback;
            handler.isLearning = true;
            handler.onComplete();
            // switch the device's discovery mode off
            GraniteRestFacade restFacade = handler.restClient;
            final ZwaveModel zModel = ZwaveModel.INSTANCE;
            // Sent through the handler's own REST client in ZWaveMode.Disable, with the handler
            // again acting as listener.
            restFacade.stopDiscovery(zModel.locationId, zModel.deviceId, "1", ZWaveMode.Disable, handler);
        }
        // Returns true whether or not view logic was present.
        return true;
    }
}
