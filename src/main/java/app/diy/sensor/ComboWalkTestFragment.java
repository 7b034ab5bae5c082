/*
 * Runs the CO detector walk test screen: creating the view shows a waiting status and asks the
 * REST facade to start a walk test, and the presenter (mViewLogic as CoDetectorWalkTestPresenter)
 * gets the REST results and calls back into this fragment through the ProgressCallbacks methods,
 * because its view field points here. When the test is verified, the layout switches to a
 * confirmation state. In a combo sensor enrollment, the sensor is then saved through
 * SensorEnrollmentFlow, whose outcome comes back through the ErrorCallbacks methods. Next, skip,
 * link, cancel during an active test and back during an active unverified test each record the
 * user's intent in a flag and stop the walk test first. Once the stop succeeds,
 * onProgressCompleted reads those flags to choose where to navigate. Button states come from
 * verified and from the shared DeviceStateManager singleton: whether its device type is
 * RangeAndWalkTest and whether the flow is a sensor enrollment.
 */
package app.diy.sensor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.restclient.base.GraniteRestFacade;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.config2.DeviceStateManager;
import app.deviceflow.CoDetectorWalkTestPresenter;
import app.deviceflow.LogUtils;
import app.deviceflow.SensorEnrollmentFlow;
import app.deviceflow.WalkTestState;
import app.diy.view.ErrorCallbacks;
import app.diy.view.ProgressCallbacks;
import app.diy3.JsonUtils;
import app.diy4.DiyStepProperties;
import app.error.PlatformErrorCode;
import app.sensor.AlarmKind;
import app.setup5.CoSmokeDetectorSetupStep;
import app.setup5.SetupFlowType;
import app.ui.progress.ProgressDialogs;
import activitylog.DialogActionCallback;
import app.diy.discovery.DialogClickListener;
import dialog.DialogParams;
import logging.Logger2;
import sensor.SensorType;
import app.setup5.SetupFlows;

/**
 * ComboWalkTestFragment is displayed to the user when tested for CO signal
 */
public class ComboWalkTestFragment extends SensorSetupBaseFragment implements ProgressCallbacks, ErrorCallbacks {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Bound in onCreateView, so they are null before the view exists.
     */
    public LyricTextView sensorStatusView, sensorNameView, bySensorNameView, footerLabelView;
    public ImageView detectorImage;
    /**
     * Set to true once, on the first verification callback; it drives the next, skip, cancel, link
     * and back states.
     */
    public boolean verified;
    /**
     * Intent flags that only take effect in onProgressCompleted, after the walk test stop has
     * succeeded.
     */
    public boolean linkClicked;
    public boolean skipped;
    /**
     * Before a new instance is assigned to any of these, the old one is dismissed, and all three
     * are dismissed in onDestroyView. dialog is shared by the walk-test failure and save-error
     * dialogs.
     */
    public MessageDialogFragment dialog, cancelDialog, preconditionDialog;
    /**
     * Taken from the presenter's device context when the view is created; onProgressCompleted
     * branches on this copy rather than on the singleton.
     */
    public SetupFlowType testType;
    /**
     * Set only by the cancel path outside combo enrollment; onProgressCompleted uses it to route
     * forward.
     */
    public boolean cancelRequested;
    /**
     * Set by back during an active test and cleared by next, so a completed stop can send the user
     * to the previous step.
     */
    public boolean goBack;
    /**
     * The pending combo save; its listener is cleared in onDestroyView so a late result does not
     * reach this fragment after its view is gone.
     */
    public SensorEnrollmentFlow saveTask;

    public ComboWalkTestFragment() {
        super();
        // The UI model for the CoDetectionTest step is built in the constructor, so it is in place
        // before onCreateView runs.
        DiyStepProperties diySteps = new DiyStepProperties(CoSmokeDetectorSetupStep.CoDetectionTest, 6);
        initUiModel(diySteps.getDiyUIModel());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.combo_test_layout, container, false);
        sensorStatusView = view.findViewById(R.id.walk_test_sensor_status);
        sensorNameView = view.findViewById(R.id.is_sensor_name);
        bySensorNameView = view.findViewById(R.id.by_sensor_name);
        detectorImage = view.findViewById(R.id.test_detector_img);
        footerLabelView = view.findViewById(R.id.walk_test_footer_label);

        // Wiring view here lets presenter REST callbacks reach this fragment; onDestroyView sets
        // it back to null.
        testType = (SetupFlowType) ((CoDetectorWalkTestPresenter)mViewLogic).deviceContext.deviceType;
        ((CoDetectorWalkTestPresenter)mViewLogic).view = this;

        sensorNameView.setVisibility(View.VISIBLE);

        // Combo means a sensor enrollment whose device type is not RangeAndWalkTest. In that case
        // the name line shows dirPath; otherwise it shows getKey(). The same test is repeated in
        // onProgressPaused, onCancelButtonClicked and, inverted, in showConfirmCoSignalView.
        boolean isCombo = !((SetupFlowType) DeviceStateManager.getInstance().deviceType).equals(SetupFlowType.RangeAndWalkTest)
                &&
                SetupFlows.isSensorEnrollment();

        if(isCombo) {
            sensorNameView.setText(getString(R.string.sensor_walk_test_status, DeviceStateManager.getInstance().dirPath));
        } else {
            sensorNameView.setText(getString(R.string.sensor_walk_test_status, DeviceStateManager.getInstance().getKey()));
        }

        sensorStatusView.setVisibility(View.VISIBLE);
        detectorImage.setVisibility(View.VISIBLE);

        // Resolving the color and the drawable needs a context, so both are skipped when the
        // fragment is detached.
        if(getActivity() != null) {
            sensorStatusView.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
            detectorImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_co_walk_test));
        }

        sensorStatusView.setText(R.string.detector_test_waiting_co_signal);

        bySensorNameView.setVisibility(View.GONE);
        footerLabelView.setVisibility(View.GONE);
        // Runs on every view creation. startWalkTest only sends a start request when the presenter
        // is not already INTEST, so a recreated view does not restart a running test.
        startWalkTest();


        DeviceStateManager.getInstance().detectorType = AlarmKind.CO;
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses the progress dialog and every dialog, then detaches the save listener and the
        // presenter's view so REST results arriving later do not touch released views.
        ProgressDialogs.dismiss();
        if(dialog !=null) {
            dialog.dismiss();
        }
        if(cancelDialog !=null) {
            cancelDialog.dismiss();
        }
        if(preconditionDialog !=null) {
            preconditionDialog.dismiss();
        }
        if(saveTask !=null) {
            saveTask.listener = null;
        }
        ((CoDetectorWalkTestPresenter)mViewLogic).view = null;
        saveTask = null;
    }
    @Override
    public int getLinkTextViewVisibility() {
        // The help link is offered only until the test is verified.
        return verified ? View.GONE : View.VISIBLE;
    }
    @Override
    public boolean getSkipButtonVisibility() {
        // Hidden once verified and hidden for RangeAndWalkTest; otherwise shown only outside
        // sensor enrollment. Before verification exactly one of skip and cancel is visible: for a
        // non-enrollment flow that is not RangeAndWalkTest, skip is true and cancel is false, and
        // every other case is the reverse.
        return verified ? false : (((SetupFlowType) DeviceStateManager.getInstance().deviceType).equals(SetupFlowType.RangeAndWalkTest))
                ? false : ( !SetupFlows.isSensorEnrollment());
    }

    @Override
    public boolean getNextButtonEnabled() {
        return verified;
    }

    @Override
    public boolean getCancelButtonVisibility() {
        // Mirrors getSkipButtonVisibility: cancel shows for RangeAndWalkTest or any enrollment,
        // until the test is verified.
        if(verified) {
            return false;
        } else if (((SetupFlowType) DeviceStateManager.getInstance().deviceType).equals(SetupFlowType.RangeAndWalkTest)) {
            return true;
        } else {
            return SetupFlows.isSensorEnrollment();
        }
    }

    @Override
    public void onCancelButtonClicked() {
        // In a combo enrollment, cancel only opens a confirmation dialog, handled by
        // SensorEnrollmentDialogListener with mode 0, after clearing the started flag. Other flows
        // record cancelRequested and either stop an active test, leaving navigation to
        // onProgressCompleted, or move on straight away with started set to true.
        if (((SetupFlowType) DeviceStateManager.getInstance().deviceType) != SetupFlowType.RangeAndWalkTest
                && SetupFlows.isSensorEnrollment()) {
            DeviceStateManager.getInstance().started = false;
            DialogParams params = new DialogParams();
            params.title = getString(R.string.diy_cancel_sensor_enrollment_title);
            params.message = getString(R.string.diy_cancel_sensor_enrollment_desc);
            params.buttons = new DialogButton(getString(R.string.iri_advanced_yes), getString(R.string.iri_advanced_no), null);
            if(cancelDialog !=null) {
                cancelDialog.dismiss();
            }
            cancelDialog = MessageDialogFragment.newInstance(params);
            cancelDialog.dialogListener = new SensorEnrollmentDialogListener(this, 0);
            // Not cancelable, so the user has to answer yes or no.
            cancelDialog.setCancelable(false);
            cancelDialog.show(getActivity().getSupportFragmentManager(), "CANCEL_SENSOR_ENROLLEMNT", true);
        } else {
            cancelRequested = true;
            if(((CoDetectorWalkTestPresenter)mViewLogic).isWalkTestActive()) {
                stopWalkTest();
            } else {
                DeviceStateManager.getInstance().started = true;
                ProgressDialogs.dismiss();
                navigateToNext();
            }
        }
    }

    @Override
    public boolean onNextButtonClicked() {
        // Clears any earlier back attempt so the completed stop falls through to the forward
        // route. The stop result, not this method, navigates.
        goBack = false;
        stopWalkTest();
        return false;
    }

    @Override
    public void onLinkTextClicked() {
        // Leads to the dealer help screen after the stop, but only if the test has not been
        // verified by then.
        linkClicked = true;
        stopWalkTest();
    }

    @Override
    public void onSkipButtonClicked() {
        skipped = true;
        stopWalkTest();
    }

    @Override
    public boolean onBackPressed() {
        // While unverified with an active test, back is consumed and the test is stopped;
        // navigateToPrevious happens once the stop completes. Without an active test, the base
        // class decides. After verification, back is consumed and does nothing.
        if(!verified) {
            if(((CoDetectorWalkTestPresenter)mViewLogic).isWalkTestActive()) {
                goBack = true;
                stopWalkTest();
                return true; // intercept back button press & stop walktest
            }
            else {
                return super.onBackPressed();
            }
        }
        return true;
    }

    /**
     * called when walk test verfied
     */
    @Override
    public void onProgressPaused() {
        Logger2.info("Test Verified");
        // The guard makes the verification work run only once, even if the callback fires again;
        // updateActivityUI still runs on every call.
        if(!verified){
            verified = true;
            if(cancelDialog !=null)
                cancelDialog.dismiss(); // dismiss dialog

            boolean isCombo = !((SetupFlowType) DeviceStateManager.getInstance().deviceType).equals(SetupFlowType.RangeAndWalkTest)
                              && SetupFlows.isSensorEnrollment();

            // Combo: show the confirmation, replace the spinner with a saving message and save the
            // combo sensor under dirPath. The save result arrives in onErrorOccurred or
            // onErrorDismissed.
            if(isCombo) {
                Logger2.info("ComboSensor Verfied: ");
                showConfirmCoSignalView();
                String loadingMessage = getString(R.string.diy_save_sensor);
                ProgressDialogs.dismiss();
                ProgressDialogs.show(getContext(), loadingMessage, true);
                saveTask = new SensorEnrollmentFlow(null);
                saveTask.listener = this;
                saveTask.saveComboSensor(DeviceStateManager.getInstance().dirPath);
            } else {
                // Non-combo: there is nothing to save, so only the confirmation is shown and the
                // progress dialog from starting the test is dismissed.
                showConfirmCoSignalView();
                ProgressDialogs.dismiss();
                getNextButtonEnabled();
                getLinkTextViewVisibility();
                getCancelButtonVisibility();
                getSkipButtonVisibility();
                showBackButton();
            }
        }
        // Makes the activity reread the button getters, which now see verified.
        updateActivityUI();
    }

    @Override
    public boolean showBackButton() {
        return !verified;
    }

    @Override
    public void onProgressStarted() {
        // Called from startWalkTest while the start request is in flight; any earlier dialog is
        // dismissed so only one spinner shows.
        String loadingMessage = getString(R.string.diy_please_wait_message);
        ProgressDialogs.dismiss();
        ProgressDialogs.show(getContext(), loadingMessage, true);
    }

    /**
     * shows the failure dialog after the walk test could not be stopped
     * @param error
     */
    @Override
    public void onProgressError(LyricError error) {
        // The stop request failed. startError false tells the dialog listener this is a stop
        // failure.
        Logger2.error("Unable to stop walk test, update view!");
        ProgressDialogs.dismiss();
        updateActivityUI();
        showWalkTestFailureDialog(error.mCode, error.mMessage, false);
    }

    /**
     * called while waiting for test verification
     * @param error
     */
    @Override
    public void onProgressFailed(LyricError error) {
        // A verification attempt that is not yet confirmed is only logged; the screen keeps
        // waiting for the CO signal.
        LogUtils.appendAndLogVerbose(new StringBuilder("Walk test verification pending, error: "), error.mMessage);
    }

    @Override
    public void onProgressToggled(boolean show) {
        /*no op*/
    }

    /**
     * shows the failure dialog after the walk test could not be started
     * @param error
     */
    @Override
    public void onProgressWarning(LyricError error) {
        // The start request failed; startError true is passed on to the retry dialog.
        Logger2.error( "Unable to start walk test, update view!");
        ProgressDialogs.dismiss();
        showWalkTestFailureDialog(error.mCode, error.mMessage, true);
    }

    /**
     * tells the user that the sensor was not found and moves on
     */
    @Override
    public void onProgressReset() {
        // The sensor could not be found: the user is told, started is set to true, and the flow
        // moves on without verification.
        ToastUtils.showToast(R.string.unable_to_find_sensor);
        DeviceStateManager.getInstance().started = true;
        navigateToNext();
    }

    @Override
    public void onProgressCancelled() {
        // Dismisses progress and refreshes the shared smoke detector state.
        ProgressDialogs.dismiss();
        DeviceStateManager.getInstance().refresh(SensorType.SMOKE_DETECTOR);
    }

    /**
     * called when walk test stopped successfully
     */
    @Override
    public void onProgressCompleted() {
        // The stop succeeded. The presenter's onComplete runs first, then the flags are checked in
        // a fixed order. For RangeAndWalkTest the order is link, cancel, back, then next.
        // Otherwise it is link, back, skip, cancel, then next. For example, with goBack and
        // cancelRequested both true, RangeAndWalkTest goes forward and other flows go back.
        ProgressDialogs.dismiss();
        ((CoDetectorWalkTestPresenter)mViewLogic).onComplete();


        // Link pressed before verification; linkClicked is reset when it is acted on, so a later
        // completion is not sent to dealer help again.
        boolean exitFlow = linkClicked && !verified;

        if(testType == SetupFlowType.RangeAndWalkTest) {
            if (exitFlow) {
                linkClicked = false;
                DiyBaseActivity activity = (DiyBaseActivity) getActivity();
                if(activity != null) {
                    DealerHelpFragment dealerHelpFragment = new DealerHelpFragment();
                    dealerHelpFragment.setArguments(new Bundle());
                    activity.navigateToFragment(dealerHelpFragment);
                }
            }
            else if (cancelRequested) {
                ProgressDialogs.dismiss();
                navigateToNext();
            }
            else if (goBack) {
                navigateToPrevious();
            } else {
                navigateToNext();
            }
        } else {
            if (exitFlow) {
                linkClicked = false;
                DiyBaseActivity activity = (DiyBaseActivity) getActivity();
                if(activity != null) {
                    DealerHelpFragment dealerHelpFragment = new DealerHelpFragment();
                    dealerHelpFragment.setArguments(new Bundle());
                    activity.navigateToFragment(dealerHelpFragment);
                }
            }
            else if (goBack) {
                navigateToPrevious();
            }
            else if (skipped) {
                navigateToNext();
            }
            else if(cancelRequested) {
                // Only this flow sets started to true on a completed cancel, matching the
                // immediate cancel path in onCancelButtonClicked.
                DeviceStateManager.getInstance().started = true;
                ProgressDialogs.dismiss();
                navigateToNext();
            }
            else {
                navigateToNext();
            }
        }
    }

    /**
     * shows walk test error dialog
     * @param messageTitle
     * @param messageDesc
     * @param startError
     */
    public void showWalkTestFailureDialog(String messageTitle, String messageDesc, boolean startError) {
        // The dialog needs the activity's fragment manager, so nothing is shown when the fragment
        // is detached.
        if(getActivity() == null) {
            // since we show failure dialog with activity, if it's null, we dont show it
            return;
        }
        Logger2.error(LogUtils.newBuilderFive("Failure dialog displayed with messageTitle: ", messageTitle, ", messageDesc: ", messageDesc, ", isStartError: ").append(startError).toString());
        DialogParams params = new DialogParams();
        params.title = messageTitle;
        params.message = messageDesc;
        params.buttons = new DialogButton(getString(R.string.dialog_retry_text), getString(R.string.alert_button_cancel), null);
        if(dialog !=null) {
            dialog.dismiss();
        }
        dialog = MessageDialogFragment.newInstance(params);
        // Retry or Cancel is handled by DialogClickListener, which is given this fragment,
        // startError and mode 1.
        dialog.dialogListener = new DialogClickListener(this, startError, 1);
        dialog.show(getActivity().getSupportFragmentManager(), "WALK_TEST_DIALOG", true);
    }

    @Override
    public void onErrorOccurred(LyricError error) {
        // Handles a failed combo save. Progress is dismissed before the activity check, so the
        // spinner goes away even when no dialog can be shown.
        Logger2.error("Unable to save sensor! Error : "+error.mMessage);
        ProgressDialogs.dismiss();
        String messageTitle = error.mCode;
        String messageDesc = error.mMessage;

        if(getActivity() == null){
            // since we show failure dialog with activity, if it's null, we dont show it
            return;
        }
        Logger2.error("Failure dialog displayed with messageTitle: "+messageTitle +", messageDesc: "+
                messageDesc);

        DialogParams params = new DialogParams();
        // The error code is compared case-insensitively. A name already assigned gets only an OK
        // button; any other error offers Retry and Cancel.
        if (PlatformErrorCode.SECURITY_SENSOR_NAME_ALREADY_ASSIGNED.getCode().equalsIgnoreCase(messageTitle)) {
            params.title = messageTitle;
            params.message = messageDesc;
            params.buttons = new DialogButton(getString(R.string.dialog_ok_button), null, null);
        } else {

            params.title = messageTitle;
            params.message = messageDesc;
            params.buttons = new DialogButton(getString(R.string.dialog_retry_text),
                    getString(R.string.alert_button_cancel), null);
        }
        if (dialog != null)
            dialog.dismiss();
        dialog = MessageDialogFragment.newInstance(params);
        // DialogActionCallback gets the error code as well, with this fragment and mode 6.
        dialog.dialogListener = new DialogActionCallback(this, 6, messageTitle);
        dialog.show(getActivity().getSupportFragmentManager(), "ERROR_DIALOG", true);
    }

    /**
     * starts walk test
     */
    public void startWalkTest() {
        // With walkState INTEST nothing is sent. If the presenter has already verified the test,
        // the verification callback is replayed on this view so a recreated screen shows the
        // confirmed state. The presenter is the REST listener, so the response reaches this
        // fragment only through presenter.view.
        CoDetectorWalkTestPresenter presenter = (CoDetectorWalkTestPresenter) mViewLogic;
        if (presenter.walkState != WalkTestState.INTEST) {
            if(presenter.view !=null) {
                presenter.view.onProgressStarted();
            }
            GraniteRestFacade restFacade = new GraniteRestFacade();
            DeviceStateManager stateManager = presenter.deviceContext;
            restFacade.startWalkTestV4(
                    stateManager.getLocationId(),
                    stateManager.getDeviceId(),
                    "1",
                    stateManager.getIdForType(SensorType.CO_DETECTOR),
                    30,
                    presenter);
        } else if (presenter.walkVerified){
            if(presenter.view !=null) {
                presenter.view.onProgressPaused();
            }
        }
    }

    /**
     * stops walk test
     */
    public void stopWalkTest() {
        // The spinner stays until the presenter reports onProgressCompleted or onProgressError.
        String loadingMessage = getString(R.string.diy_please_wait_message);
        ProgressDialogs.dismiss();
        ProgressDialogs.show(getContext(), loadingMessage, true);

        CoDetectorWalkTestPresenter presenter = ((CoDetectorWalkTestPresenter)mViewLogic);
        // Cancels work the presenter's handler holds under the SensorWalkTest tag before the stop
        // request is sent.
        if(presenter.handler !=null) {
            presenter.handler.cancel("SensorWalkTest");
        }

        GraniteRestFacade restFacade = new GraniteRestFacade();
        DeviceStateManager stateManager = presenter.deviceContext;
        restFacade.stopWalkTestV4(
                stateManager.getLocationId(),
                stateManager.getDeviceId(),
                "1",
                stateManager.getIdForType(SensorType.CO_DETECTOR),
                presenter
        );
    }

    /**
     * shows the precondition error dialog
     */
    @Override
    public void onErrorRetry() {
        // Shows an OK-only failure dialog handled by SensorEnrollmentDialogListener with mode 1;
        // progress is dismissed even when the fragment is detached.
        ProgressDialogs.dismiss();
        if(getActivity() == null) {
            // since we show failure dialog with activity, if it's null, we dont show it
            return;
        }

        Logger2.error("Precondition error dialog displayed!");
        DialogParams params = new DialogParams();
        params.title = getString(R.string.diy_panel_discovery_start_failed);
        params.message = getString(R.string.diy_panel_discovery_timeout);
        params.buttons = new DialogButton(getString(R.string.alert_button_ok), null, null);
        if(preconditionDialog !=null) {
            preconditionDialog.dismiss();
        }
        preconditionDialog = MessageDialogFragment.newInstance(params);
        preconditionDialog.dialogListener = new SensorEnrollmentDialogListener(this, 1);
        preconditionDialog.show(getActivity().getSupportFragmentManager(), "PRECONDITION_ERROR", true);
    }

    @Override
    public void onErrorDismissed() {
        // Logged as a successful combo save. verified is already true here, so the refresh enables
        // next and hides the link, cancel and back controls.
        Logger2.info("ComboSensor onSavedSuccessfully");
        ProgressDialogs.dismiss();
        getNextButtonEnabled();
        getLinkTextViewVisibility();
        getCancelButtonVisibility();
        showBackButton();
        updateActivityUI();
    }

    /**
     * show Confirm Co Signal view
     */
    public void showConfirmCoSignalView() {
        // Switches from the waiting layout to the confirmation layout. The "by" label uses
        // getKey() or dirPath under the same combo test as onCreateView, the status turns green,
        // the detector image is hidden and the footer asks the user to tap done.
        sensorNameView.setVisibility(View.GONE);
        sensorStatusView.setVisibility(View.VISIBLE);
        bySensorNameView.setVisibility(View.VISIBLE);

        if(((SetupFlowType) DeviceStateManager.getInstance().deviceType).equals(SetupFlowType.RangeAndWalkTest) || !SetupFlows.isSensorEnrollment()) {
            bySensorNameView.setText(getString(R.string.sensor_walk_status_by_title, DeviceStateManager.getInstance().getKey()));
        } else {
            bySensorNameView.setText(getString(R.string.sensor_walk_status_by_title, DeviceStateManager.getInstance().dirPath));
        }

        if(getActivity() != null) {
            sensorStatusView.setTextColor(ContextCompat.getColor(getActivity(), R.color.green));
        }
        sensorStatusView.setText(R.string.detector_test_confirm_co_signal);
        bySensorNameView.setVisibility(View.VISIBLE);
        footerLabelView.setVisibility(View.VISIBLE);
        footerLabelView.setText(R.string.tap_done_text);
        detectorImage.setVisibility(View.GONE);
        ((DiyBaseActivity) getActivity()).setActionBarTitle(getString(R.string.detector_test_confirm));
        setHeaderProperties(new HeaderProperties("", "", false));
    }
}
