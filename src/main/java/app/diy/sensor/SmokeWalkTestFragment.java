/*
 * Runs the smoke detector test step of device setup. It starts a walk test through the REST
 * facade, shows a waiting screen, switches to a confirmed screen on verification, and stops the
 * test before leaving. The SmokeDetectorWalkTestPresenter in mViewLogic is the REST callback for
 * both start and stop. This fragment registers itself as the presenter's view, the
 * ProgressCallbacks target that startWalkTest calls through. User actions (next, skip, back,
 * cancel, help link) set a request flag and call stopWalkTest, and onProgressCompleted reads those
 * flags to choose where to navigate. onDestroyView closes every dialog and clears the presenter's
 * view reference.
 */
package app.diy.sensor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.restclient.base.GraniteRestFacade;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.setup5.CoSmokeDetectorSetupStep;
import app.setup5.SetupFlowType;
import app.diy4.DiyStepProperties;
import app.diy.view.ProgressCallbacks;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.deviceflow.LogUtils;
import app.deviceflow.SmokeDetectorWalkTestPresenter;
import app.deviceflow.WalkTestState;
import app.ui.progress.ProgressDialogs;
import app.config2.DeviceStateManager;
import app.sensor.AlarmKind;
import app.diy.discovery.DialogClickListener;
import app.diy3.JsonUtils;
import sensor.SensorType;
import dialog.DialogParams;
import logging.Logger2;
import app.setup5.SetupFlows;

public class SmokeWalkTestFragment extends SensorSetupBaseFragment implements ProgressCallbacks {
    public static final int DEFAULT_STATE = 0;
    public LyricTextView bySensorNameText;
    public LyricTextView isSensorNameText;
    public ImageView detectorImage;
    public LyricTextView statusText;
    public LyricTextView footerLabel;
    /**
     * Set once, in onProgressPaused, when verification arrives; it gates the next button, the skip
     * button and the help link.
     */
    public boolean verified;
    /**
     * The request flags below are set by user actions before stopWalkTest and read in
     * onProgressCompleted. Only linkTextClicked, after use, and backPressRequested, on next, are
     * ever cleared.
     */
    public boolean skipRequested;
    public SetupFlowType testType;
    public boolean linkTextClicked;
    public boolean cancelRequested;
    public boolean backPressRequested;
    /**
     * Each dialog field keeps the last shown instance so it can be replaced or dismissed,
     * including in onDestroyView.
     */
    public MessageDialogFragment cancelDialog;
    public MessageDialogFragment retryDialog;
    public MessageDialogFragment errorDialog;

    public SmokeWalkTestFragment() {
        // The UI model is built in the constructor, before onCreateView.
        DiyStepProperties properties = new DiyStepProperties(CoSmokeDetectorSetupStep.SmokeDetectionTest, 6);
        initUiModel(properties.getDiyUIModel());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View diySmokeTestView = inflater.inflate(R.layout.combo_test_layout, container, false);
        statusText = (LyricTextView) diySmokeTestView.findViewById(R.id.walk_test_sensor_status);
        isSensorNameText = (LyricTextView) diySmokeTestView.findViewById(R.id.is_sensor_name);
        bySensorNameText = (LyricTextView) diySmokeTestView.findViewById(R.id.by_sensor_name);
        detectorImage = (ImageView) diySmokeTestView.findViewById(R.id.test_detector_img);
        footerLabel = (LyricTextView) diySmokeTestView.findViewById(R.id.walk_test_footer_label);
        SmokeDetectorWalkTestPresenter viewLogic = (SmokeDetectorWalkTestPresenter) mViewLogic;
        // testType comes from the presenter's device context and is fixed at view creation; other
        // checks read DeviceStateManager.getInstance().deviceType live.
        testType = (SetupFlowType) viewLogic.deviceContext.deviceType;
        // Registering as the presenter's view must come before startWalkTest, which calls back
        // through presenter.view.
        viewLogic.view = this;

        isSensorNameText.setVisibility(View.VISIBLE);

        // During sensor enrollment outside RangeAndWalkTest the label shows dirPath; in every
        // other case it shows getKey(). For example, RangeAndWalkTest uses getKey() even in
        // enrollment.
        if (!((SetupFlowType) DeviceStateManager.getInstance().deviceType).equals(SetupFlowType.RangeAndWalkTest)
                && SetupFlows.isSensorEnrollment()) {
            isSensorNameText.setText(getString(R.string.sensor_walk_test_status, DeviceStateManager.getInstance().dirPath));
        } else {
            isSensorNameText.setText(getString(R.string.sensor_walk_test_status, DeviceStateManager.getInstance().getKey()));
        }

        statusText.setVisibility(View.VISIBLE);
        statusText.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
        statusText.setText(R.string.detector_test_waiting_smoke_signal);
        bySensorNameText.setVisibility(View.GONE);
        footerLabel.setVisibility(View.GONE);
        detectorImage.setVisibility(View.VISIBLE);
        detectorImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_smoke_test_help_1));

        // Runs after all views are found, because an already verified test immediately calls
        // onProgressPaused, which writes to these views.
        startWalkTest();

        // The detector kind is set after the start request is sent, on every view creation.
        DeviceStateManager.getInstance().detectorType = AlarmKind.SMOKE;
        return diySmokeTestView;
    }

    @Override
    public void onProgressCompleted() {
        ProgressDialogs.dismiss();
        SmokeDetectorWalkTestPresenter walkTestPresenter = (SmokeDetectorWalkTestPresenter) mViewLogic;
        walkTestPresenter.onComplete();
        // True only when the help link was tapped before verification; a link tap after
        // verification falls through to the other branches.
        boolean linkTextClickedVerification = linkTextClicked && !verified;
        // Branch order sets priority. In RangeAndWalkTest the order is help link, cancel, back,
        // then next, so with both cancel and back set, cancel wins and goes to the previous step.
        // Elsewhere the order is help link, back, skip, cancel, then next, so with both set, back
        // wins and goes to the previous step, while cancel alone moves forward with started set to
        // true.
        if (testType == SetupFlowType.RangeAndWalkTest) {
            if (linkTextClickedVerification) {
                // Cleared so that a later completion does not open the help screen again.
                linkTextClicked = false;
                DiyBaseActivity diyBaseActivity = (DiyBaseActivity) getActivity();
                if (diyBaseActivity != null) {
                    DealerHelpFragment helpFragment = new DealerHelpFragment();
                    // The help fragment gets an empty arguments bundle; if the activity is gone,
                    // nothing navigates.
                    Bundle dealerContactInfo = new Bundle();
                    helpFragment.setArguments(dealerContactInfo);
                    diyBaseActivity.navigateToFragment(helpFragment);
                }
            } else if (cancelRequested) {
                ProgressDialogs.dismiss();
                navigateToPrevious();
            } else if (backPressRequested) {
                navigateToPrevious();
            } else {
                navigateToNext();
            }
        } else {
            if (linkTextClickedVerification) {
                linkTextClicked = false;
                DiyBaseActivity diyBaseActivity = (DiyBaseActivity) getActivity();
                if (diyBaseActivity != null) {
                    DealerHelpFragment helpFragment = new DealerHelpFragment();
                    Bundle dealerContactInfo = new Bundle();
                    helpFragment.setArguments(dealerContactInfo);
                    diyBaseActivity.navigateToFragment(helpFragment);
                }
            } else if (backPressRequested) {
                navigateToPrevious();
            } else if (skipRequested) {
                navigateToNext();
            } else if (cancelRequested) {
                // Outside RangeAndWalkTest, cancel still advances, marking the device state
                // started first.
                DeviceStateManager.getInstance().started = true;
                ProgressDialogs.dismiss();
                navigateToNext();
            } else {
                navigateToNext();
            }
        }
    }

    @Override
    public void onProgressStarted() {
        String message = getString(R.string.diy_please_wait_message);
        // Any open progress dialog is dismissed before a new one is shown, so only one is on
        // screen.
        ProgressDialogs.dismiss();
        ProgressDialogs.show(getContext(), message, true);
    }

    @Override
    public void onProgressCancelled() {
        ProgressDialogs.dismiss();
        // A cancelled start also refreshes the smoke detector state.
        DeviceStateManager.getInstance().refresh(SensorType.SMOKE_DETECTOR);
    }

    @Override
    public void onProgressToggled(boolean status) {
    }

    @Override
    public void onProgressError(LyricError error) {
        //This is a stop error!
        Logger2.verbose("Unable to stop walk test, update view!");
        ProgressDialogs.dismiss();
        updateActivityUI();
        // A stop failure shows the retry dialog with start=false for its listener.
        String title = error.mCode;
        String message = error.mMessage;
        showFailureDialog(title ,message , false);
    }

    @Override
    public void onProgressFailed(LyricError error) {
        // A pending verification only logs; the screen is not changed.
        LogUtils.appendAndLogVerbose(new StringBuilder("Walk test verification pending, error: "), error.mMessage);
    }

    @Override
    public void onProgressWarning(LyricError error) {
        // A start failure uses the same retry dialog with start=true, without refreshing the
        // activity UI first.
        Logger2.verbose("Unable to start walk test, update view!");
        ProgressDialogs.dismiss();
        showFailureDialog(error.mCode, error.mMessage, true);
    }

    @Override
    public void onProgressReset() {
        // When the sensor cannot be found, the step is passed over: started is set and the flow
        // moves on without a stop request.
        ToastUtils.showToast(R.string.unable_to_find_sensor);
        DeviceStateManager.getInstance().started = true;
        navigateToNext();
    }

    @Override
    public void onProgressPaused() {
        Logger2.info("Test Verified");
        updateActivityUI();
        // The guard makes the switch to the confirmed screen happen once; repeated calls only run
        // the updateActivityUI above.
        if (!verified) {
            verified = true;
            // An open cancel prompt is closed once the sensor verifies.
            if (cancelDialog != null) {
                cancelDialog.dismiss();
            }
            ProgressDialogs.dismiss();
            getNextButtonEnabled();
            getLinkTextViewVisibility();
            getCancelButtonVisibility();
            showBackButton();

            isSensorNameText.setVisibility(View.GONE);
            statusText.setVisibility(View.VISIBLE);
            bySensorNameText.setVisibility(View.VISIBLE);
            // Same naming rule as the waiting label in onCreateView.
            if (!((SetupFlowType) DeviceStateManager.getInstance().deviceType).equals(SetupFlowType.RangeAndWalkTest)
                    && SetupFlows.isSensorEnrollment()) {
                bySensorNameText.setText(getString(R.string.sensor_walk_status_by_title, DeviceStateManager.getInstance().dirPath));
            } else {
                bySensorNameText.setText(getString(R.string.sensor_walk_status_by_title, DeviceStateManager.getInstance().getKey()));
            }
            statusText.setTextColor(ContextCompat.getColor(getActivity(), R.color.green));
            statusText.setText(R.string.detector_test_confirm_smoke_signal);
            bySensorNameText.setVisibility(View.VISIBLE);
            detectorImage.setVisibility(View.GONE);
            footerLabel.setVisibility(View.VISIBLE);
            footerLabel.setText(R.string.tap_next_co_text);
            DiyBaseActivity diyBaseActivity = (DiyBaseActivity) getActivity();
            diyBaseActivity.setActionBarTitle((getString(R.string.detector_test_confirm)));
            HeaderProperties headerProperties = new HeaderProperties("", "", false);
            setHeaderProperties(headerProperties);
            // A second updateActivityUI follows the switch to verified, which the button getters
            // below depend on.
            updateActivityUI();
        }
    }

    @Override
    public boolean getNextButtonEnabled() {
        return verified;
    }

    @Override
    public boolean showBackButton() {
        return true;
    }

    @Override
    public boolean getSkipButtonVisibility() {
        // Example: unverified, not RangeAndWalkTest and not in sensor enrollment gives true; in
        // enrollment, in RangeAndWalkTest, or once verified, it gives false.
        if (verified) {
            return false;
        } else {
            SetupFlowType setupType = (SetupFlowType) DeviceStateManager.getInstance().deviceType;
            if (setupType == SetupFlowType.RangeAndWalkTest) {
                return false;
            }
            return !SetupFlows.isSensorEnrollment();
        }
    }

    @Override
    public boolean getCancelButtonVisibility() {
        return SetupFlows.isSensorEnrollment();
    }

    @Override
    public int getLinkTextViewVisibility() {
        if (verified) {
            return View.GONE;
        }
        return View.VISIBLE;
    }

    @Override
    public void onSkipButtonClicked() {
        // Navigation happens later, in onProgressCompleted, once the stop completes.
        skipRequested = true;
        stopWalkTest();
    }

    @Override
    public boolean onNextButtonClicked() {
        // Clears a back request left from an earlier back press, so that flag cannot send the
        // completion to the previous step.
        backPressRequested = false;
        stopWalkTest();
        return false;
    }

    @Override
    public void onErrorRetry() {
        // Shows a single-button precondition error dialog, replacing any earlier one, with
        // EnrollmentDialogCallback action 1 as its listener.
        ProgressDialogs.dismiss();
        if (getActivity() != null) {
            Logger2.verbose("Precondition error dialog displayed!");
            DialogParams dialogParams = new DialogParams();
            dialogParams.title = getString(R.string.diy_panel_discovery_start_failed);
            dialogParams.message = getString(R.string.diy_panel_discovery_timeout);
            dialogParams.buttons = new DialogButton(getString(R.string.alert_button_ok), null, null);
            if (errorDialog != null) {
                errorDialog.dismiss();
            }
            errorDialog = MessageDialogFragment.newInstance(dialogParams);
            errorDialog.dialogListener = new EnrollmentDialogCallback(this, 1);
            errorDialog.show(getActivity().getSupportFragmentManager(), "PRECONDITION_ERROR", true);
        }
    }

    @Override
    public void onLinkTextClicked() {
        // onProgressCompleted opens the help screen only if verification has not yet arrived.
        linkTextClicked = true;
        stopWalkTest();
    }

    public void startWalkTest() {
        SmokeDetectorWalkTestPresenter presenter = (SmokeDetectorWalkTestPresenter) mViewLogic;
        // A new test starts unless the presenter is already INTEST; the view callback fires before
        // the REST request, so the wait dialog appears first.
        if (presenter.walkState != WalkTestState.INTEST) {
            //Start new walk test
            ProgressCallbacks view = presenter.view;
            if (view != null) {
                view.onProgressStarted();
            }
            GraniteRestFacade restFacade = new GraniteRestFacade();
            DeviceStateManager deviceState = presenter.deviceContext;
            restFacade.startWalkTestV4(deviceState.getLocationId(), deviceState.getDeviceId(), "1",
                    deviceState.getIdForType(SensorType.SMOKE_DETECTOR), 30, presenter);
        } else {
            //Resume walk test
            if (presenter.walkVerified) {
                ProgressCallbacks view = presenter.view;
                if (view != null) {
                    view.onProgressPaused();
                }
            }
        }
    }

    public void stopWalkTest() {
        // The wait dialog is shown first, and any scheduled SensorWalkTest task on the presenter's
        // handler is cancelled before the stop request.
        String progressTitle = getString(R.string.diy_please_wait_message);
        ProgressDialogs.dismiss();
        ProgressDialogs.show(getContext(), progressTitle, true);
        SmokeDetectorWalkTestPresenter presenter = (SmokeDetectorWalkTestPresenter) mViewLogic;
        DelayedTaskScheduler taskScheduler = presenter.handler;
        if (taskScheduler != null) {
            taskScheduler.cancel("SensorWalkTest");
        }
        // The presenter is the callback for the stop request, as it is for the start.
        GraniteRestFacade restFacade = new GraniteRestFacade();
        DeviceStateManager deviceState = presenter.deviceContext;
        restFacade.stopWalkTestV4(deviceState.getLocationId(), deviceState.getDeviceId(), "1",
                deviceState.getIdForType(SensorType.SMOKE_DETECTOR), presenter);
    }

    public void showFailureDialog(String messageTitle, String messageDesc, boolean start) {
        FragmentActivity activity = getActivity();
        // Nothing is shown once the fragment is detached.
        if (activity == null) {
            return;
        }
        Logger2.verbose(new StringBuilder("Failure dialog displayed with messageTitle: ")
                .append(messageTitle).append(", messageDesc: ").append(messageDesc)
                .append(", isStartError: ").append(start).toString());

        DialogButton dialogButton = new DialogButton(getString(R.string.dialog_retry_text),
                getString(R.string.alert_button_cancel), null);
        DialogParams dialogParams = new DialogParams();
        dialogParams.title = messageTitle;
        dialogParams.message = messageDesc;
        dialogParams.buttons = dialogButton;

        // Only one retry dialog exists at a time; the previous one is dismissed before it is
        // replaced.
        if (retryDialog != null) {
            retryDialog.dismiss();
        }
        retryDialog = MessageDialogFragment.newInstance(dialogParams);
        // start tells DialogClickListener whether the start request or the stop request failed.
        retryDialog.dialogListener = new DialogClickListener(this, start, 2);
        retryDialog.show(activity.getSupportFragmentManager(), "WALK_TEST_DIALOG", true);
    }

    @Override
    public void onCancelButtonClicked() {
        // Confirmation is asked only in sensor enrollment outside RangeAndWalkTest. started is set
        // to false before the non-cancelable prompt, and EnrollmentDialogCallback action 0 handles
        // the answer.
        if ((SetupFlowType) DeviceStateManager.getInstance().deviceType != SetupFlowType.RangeAndWalkTest
                && SetupFlows.isSensorEnrollment()) {
            DeviceStateManager.getInstance().started = false;
            DialogParams dialogParams = new DialogParams();
            dialogParams.title = getString(R.string.diy_cancel_sensor_enrollment_title);
            dialogParams.message = getString(R.string.diy_cancel_sensor_enrollment_desc);
            dialogParams.buttons = new DialogButton(getString(R.string.iri_advanced_yes), getString(R
                    .string.iri_advanced_no), null);
            if (cancelDialog != null) {
                cancelDialog.dismiss();
            }
            cancelDialog = MessageDialogFragment.newInstance(dialogParams);
            cancelDialog.dialogListener = new EnrollmentDialogCallback(this, 0);
            cancelDialog.setCancelable(false);
            cancelDialog.show(getActivity().getSupportFragmentManager(), "CANCEL_SENSOR_ENROLLEMNT", true);
        } else {
            // Other flows cancel at once: they stop an active test and navigate when it completes,
            // or mark started and go to the next step.
            cancelRequested = true;
            if (((SmokeDetectorWalkTestPresenter) mViewLogic).isWalkTestActive()) {
                stopWalkTest();
            } else {
                DeviceStateManager.getInstance().started = true;
                ProgressDialogs.dismiss();
                navigateToNext();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Clearing the presenter's view afterwards makes the null-checked callbacks in
        // startWalkTest skip this destroyed fragment.
        super.onDestroyView();
        ProgressDialogs.dismiss();
        if (retryDialog != null) {
            retryDialog.dismiss();
        }
        if (cancelDialog != null) {
            cancelDialog.dismiss();
        }
        if (errorDialog != null) {
            errorDialog.dismiss();
        }
        ((SmokeDetectorWalkTestPresenter) mViewLogic).view = null;
    }

    @Override
    public boolean onBackPressed() {
        // While a test is active, back is consumed: the flag is set, the test is stopped, and
        // onProgressCompleted picks the previous step unless a higher-priority flag is set.
        // Otherwise the base class decides.
        boolean backButtonClicked = false;
        if (((SmokeDetectorWalkTestPresenter) mViewLogic).isWalkTestActive()) {
            backPressRequested = true;
            backButtonClicked = true;
            stopWalkTest();
        }
        if (!backButtonClicked) {
            backButtonClicked = super.onBackPressed();
        }
        return backButtonClicked;
    }
}
