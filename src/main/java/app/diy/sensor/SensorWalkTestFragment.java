/*
 * Runs the walk-test screen for one sensor, reading the sensor and flow from the
 * DeviceStateManager singleton. The constructor picks a UI model by detector type. onCreateView
 * binds the status texts, seeds the test-state singletons, registers this fragment as the
 * WalkTestHandler's view and starts the test. Start and stop requests go through a REST facade
 * with the handler as callback, and the ProgressCallbacks methods here update the status text,
 * mark verification and route navigation. Buttons only set flags and ask for a stop, and
 * onProgressCompleted reads those flags to choose where to go. In sensor enrollment, verification
 * also saves the sensor, with this fragment as the save task's listener.
 */
package app.diy.sensor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import app.diy.view.ErrorCallbacks;
import app.diy.view.ProgressCallbacks;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.diy.discovery.DialogClickListener;
import app.deviceflow.SensorEnrollmentFlow;
import app.deviceflow.WalkTestHandler;
import app.deviceflow.WalkTestState;
import app.deviceflow.LogUtils;
import app.config2.DeviceStateManager;
import app.setup5.SetupFlowType;
import app.setup5.ContactSensorTestStep;
import app.setup5.MiniCtTestStep;
import app.setup5.MotionSensorMountStep;
import app.setup5.IndoorMountStep;
import app.setup5.OutdoorSensorStep;
import app.sensor.OpeningType;
import app.diy4.DiyStepProperties;
import app.event.rebate.CommonResponse;
import app.device2.NetworkType;
import app.analytics.device.AmplitudeEventBase;
import analytics2.SensorSetupStep;
import analytics2.ClickedHelpLinkEvent;
import app.setup.hero.AccessoriesSetupCompletedReport;
import app.setup.hero.SensorTestedReport;
import app.setup.hero.SensorChoice;
import app.setup.hero.TestAttributeKey;
import app.ui.progress.ProgressDialogs;
import app.diy3.JsonUtils;
import colors.ColorResolver;
import dialog.DialogParams;
import diy.setup2.DiySensorTestState;
import diy.setup2.DiySensorTestButton;
import diy.setup2.SensorTestAnalyticsKey;
import diy.setup2.SensorSetupCompleteState;
import device.switchmap.SensorEnrollPage;
import device.sensor.SensorDevice;
import logging.Logger2;
import sensor.SensorType;
import sensor.SensorResponseType;
import app.error.PlatformErrorCode;
import activitylog.DialogActionCallback;

import org.json.JSONException;
import app.setup5.SetupFlows;

/**
 * Fragment for starting, stopping and monitoring a sensor walk test.
 *
 * During sensor enrollment it also saves the sensor once the walk test has been verified.
 */
public class SensorWalkTestFragment extends SensorSetupBaseFragment implements ProgressCallbacks, ErrorCallbacks {

    /**
     * Flag given to the cancel-enrollment dialog's listener; the precondition dialog's listener
     * gets 1 instead.
     */
    public static final int DEFAULT_FLAG = 0;

    public LyricTextView statusText;

    public LyricTextView sensorNameText;

    public LyricTextView byNameText;

    public MessageDialogFragment cancelDialog;

    public MessageDialogFragment errorDialog;

    public MessageDialogFragment preconditionDialog;

    /**
     * Set by Cancel in the range-and-walk-test flow or outside enrollment; onProgressCompleted
     * reads it to take the exit route once the stop finishes.
     */
    public boolean exitRequested;

    /**
     * Set by Skip; only the completion branch for flows other than range-and-walk-test reads it.
     */
    public boolean skipPressed;

    /**
     * Set by Back while a test is running, and cleared by Next, so a stop started by Next is not
     * mistaken for a Back.
     */
    public boolean backPressed;

    /**
     * Set by the help link; if completion arrives while the test is still unverified,
     * onProgressCompleted clears it and opens a help screen.
     */
    public boolean helpLinkClicked;

    /**
     * Set once in onProgressPaused and never cleared in this class; it enables Next, hides Cancel,
     * Skip, help link and Back, and makes Back a no-op.
     */
    public boolean testVerified;

    /**
     * Created only on verification during enrollment; onDestroyView clears its listener and the
     * reference.
     */
    public SensorEnrollmentFlow saveTask;

    /**
     * Copied from the handler's context in onCreateView; onProgressCompleted compares it with
     * RangeAndWalkTest to pick its branch set.
     */
    public SetupFlowType sensorType;

    public SensorWalkTestFragment() {
        // Contact types also pass an opening type parsed from profilePath, and OpeningType.valueOf
        // throws IllegalArgumentException if that string names no constant.
        switch (DeviceStateManager.getInstance().getDetectorType()) {
            case CONTACT:
                initUiModel(new SensorEnrollPage(ContactSensorTestStep.ContactSensorWalkTest,
                        OpeningType.valueOf(DeviceStateManager.getInstance().
                                profilePath)).getDiyUIModel());
                break;
            case MINI_CONTACT:
                initUiModel(new SensorEnrollPage(MiniCtTestStep.MiniCTSensorWalkTest,
                        OpeningType.valueOf(DeviceStateManager.getInstance().
                                profilePath)).getDiyUIModel());
                break;
            case OSMV:
                initUiModel(
                    new DiyStepProperties(OutdoorSensorStep.OSMVWalkTest, 5)
                    .getDiyUIModel());
                break;
            case MOTION:
                initUiModel(
                    new DiyStepProperties(MotionSensorMountStep.MotionSensorWalkTest,
                            4)
                    .getDiyUIModel());
                break;
            case ISMV:
                initUiModel(
                    new DiyStepProperties(IndoorMountStep.ISMVWalkTest, 2)
                    .getDiyUIModel());
                break;
            // For any other detector type initUiModel is not called by this constructor.
            default:
                break;
        }
    }

    /**
     * Reports the accessory setup result to analytics.
     */
    public static void logWalkTestStatus(String error, boolean isSuccess) {

        // Status starts as ERROR with the given text; success replaces both, so the error argument
        // is ignored. Example: ("timeout", true) reports SUCCESS with NOT_APPLICABLE, ("timeout",
        // false) reports ERROR with "timeout".
        String status, finalError;
        status = CommonResponse.ERROR.toString();
        finalError = error;
        if (isSuccess) {
            status = CommonResponse.SUCCESS.toString();
            finalError = CommonResponse.NOT_APPLICABLE.toString();
        }

        String deviceType = DeviceStateManager.getInstance().getDevice().getDeviceType();
        String deviceCategory = DeviceStateManager.getInstance().getDevice().card.getValue();
        String accessoryType = DeviceStateManager.getInstance().getDetectorType().getAmplitudeValue();
        // Only a CONTACT detector gets a door or window value: EntryExit maps to door, Perimeter
        // to window, and any other zone type, like every other detector type, keeps
        // NOT_APPLICABLE.
        String contactSensorType = CommonResponse.NOT_APPLICABLE.toString();
        if (DeviceStateManager.getInstance().getDetectorType() == SensorType.CONTACT) {
            SensorResponseType sensorResponseType = DeviceStateManager.getInstance().getSensorInfo();
            if (sensorResponseType == SensorResponseType.EntryExit) {
                contactSensorType = SensorChoice.DOOR_SENSOR.toString();
            } else if (sensorResponseType == SensorResponseType.Perimeter) {
                contactSensorType = SensorChoice.WINDOW_SENSOR.toString();
            }
        }
        (AccessoriesSetupCompletedReport.INSTANCE).update(deviceType, deviceCategory, accessoryType,
                contactSensorType, status , finalError);
    }

    /**
     * Derives status, error and sensor types the same way as logWalkTestStatus, but writes them
     * into the shared SensorTestedReport instance and tracks it as an event.
     */
    public static void sendWalkTestReport(String error, boolean isSuccess) {

        String status, finalError;
        status = CommonResponse.ERROR.toString();
        finalError = error;
        if (isSuccess) {
            status = CommonResponse.SUCCESS.toString();
            finalError = CommonResponse.NOT_APPLICABLE.toString();
        }

        String deviceType = DeviceStateManager.getInstance().getDevice().getDeviceType();
        String deviceCategory = DeviceStateManager.getInstance().getDevice().card.getValue();
        String accessoryType = DeviceStateManager.getInstance().getDetectorType().getAmplitudeValue();
        String contactSensorType = CommonResponse.NOT_APPLICABLE.toString();
        if (DeviceStateManager.getInstance().getDetectorType() == SensorType.CONTACT) {
            SensorResponseType sensorResponseType = DeviceStateManager.getInstance().getSensorInfo();
            if (sensorResponseType == SensorResponseType.EntryExit) {
                contactSensorType = SensorChoice.DOOR_SENSOR.toString();
            } else if (sensorResponseType == SensorResponseType.Perimeter) {
                contactSensorType = SensorChoice.WINDOW_SENSOR.toString();
            }
        }

        // One report instance serves every call; each call puts the same four keys into its
        // userProperties before tracking.
        AmplitudeEventBase report = SensorTestedReport.INSTANCE;
        report.putDeviceInfo(deviceType, deviceCategory);
        // A JSONException is only logged; the event is still tracked with whichever keys were put
        // before the failure.
        try {
            report.userProperties.put(TestAttributeKey.CONTACT_SENSOR_TYPE.toString(), contactSensorType);
            report.userProperties.put(TestAttributeKey.ERROR_DESCRIPTION.toString(), finalError);
            report.userProperties.put(TestAttributeKey.ACCESSORY_TYPE.toString(), accessoryType);
            report.userProperties.put(TestAttributeKey.STATUS.toString(), status);
        } catch (JSONException e) {
            LogUtils.logExceptionWithStack(e, new StringBuilder("toJson():"), e);
        }
        report.trackEventWithProperties(report.userProperties);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View walkTestView = inflater.inflate(R.layout.diy_sensor_verify_v3, container, false);
        statusText = walkTestView.findViewById(R.id.walk_test_sensor_status);
        sensorNameText = walkTestView.findViewById(R.id.is_sensor_name);
        byNameText = walkTestView.findViewById(R.id.by_sensor_name);
        // Zone and detector type are stored and the start timestamp marked before the test starts;
        // onProgressCompleted later calls recordDuration on the same singleton.
        DiySensorTestState diySensorTestState = DiySensorTestState.getInstance();
        diySensorTestState.zoneType = DeviceStateManager.getInstance().getSensorInfo();
        diySensorTestState.sensorType = DeviceStateManager.getInstance().getDetectorType();
        diySensorTestState.markTimestamp();

        SensorSetupCompleteState setupCompleteState = SensorSetupCompleteState.getInstance();
        setupCompleteState.responseType = DeviceStateManager.getInstance().getSensorInfo();
        setupCompleteState.sensorType = DeviceStateManager.getInstance().getDetectorType();

        // mViewLogic must be a WalkTestHandler or this cast throws ClassCastException; setting the
        // handler's view lets startWalkTest reach onProgressStarted on this fragment.
        sensorType = (SetupFlowType) ((WalkTestHandler) mViewLogic).sensorContext.deviceType;
        ((WalkTestHandler) mViewLogic).view = this;
        // Contact sensors show the name line and hide the "by" line; every other type does the
        // opposite. Range-and-walk-test or non-enrollment flows format the text with getKey(),
        // enrollment with dirPath, the same value later passed to saveSensor.
        switch (DeviceStateManager.getInstance().getDetectorType()) {
            case CONTACT:
                sensorNameText.setVisibility(View.VISIBLE);
                if ((((SetupFlowType) DeviceStateManager.getInstance().deviceType)
                        .equals(SetupFlowType.RangeAndWalkTest))
                        || !SetupFlows.isSensorEnrollment()) {
                    sensorNameText.setText(getString(R.string.sensor_walk_test_status,
                            DeviceStateManager.getInstance().getKey()));
                } else {
                    sensorNameText.setText(getString(R.string.sensor_walk_test_status,
                            DeviceStateManager.getInstance().dirPath));
                }
                statusText.setVisibility(View.VISIBLE);
                byNameText.setVisibility(View.GONE);
                break;
            default:
                sensorNameText.setVisibility(View.GONE);
                statusText.setVisibility(View.VISIBLE);
                byNameText.setVisibility(View.VISIBLE);
                if ((((SetupFlowType) DeviceStateManager.getInstance().deviceType)
                        .equals(SetupFlowType.RangeAndWalkTest))
                        || !SetupFlows.isSensorEnrollment()) {
                    byNameText.setText(getString(R.string.sensor_walk_status_by_title,
                            DeviceStateManager.getInstance().getKey()));
                } else {
                    byNameText.setText(getString(R.string.sensor_walk_status_by_title,
                            DeviceStateManager.getInstance().dirPath));
                }
                break;
        }
        // The test starts as soon as the view exists; a recreated view calls this again, but
        // startWalkTest sends a new start request only when the handler is not already INTEST.
        startWalkTest();
        return walkTestView;
    }

    @Override
    public final boolean onBackPressed() {
        // Once verified, Back is consumed and does nothing. Unverified with a running test, it
        // sets backPressed and stops, and onProgressCompleted navigates back; with no test, the
        // base class handles it.
        if (!testVerified) {
            WalkTestHandler handler = (WalkTestHandler)mViewLogic;
            if (handler.hasWalkTest()) {
                backPressed = true;
                stopWalkTest();
                return true;
            } else {
                return super.onBackPressed();
            }
        } else {
            return true;
        }
    }

    @Override
    public final void onDestroyView() {
        // Closes the progress dialog and every dialog this fragment opened, then detaches the save
        // task's listener and the handler's view, so callbacks arriving after this point do not
        // reach this fragment through those references.
        super.onDestroyView();
        ProgressDialogs.dismiss();
        if (errorDialog != null) {
            errorDialog.dismiss();
        }

        if (cancelDialog != null) {
            cancelDialog.dismiss();
        }

        if (preconditionDialog != null) {
            preconditionDialog.dismiss();
        }

        if (saveTask != null) {
            saveTask.listener = null;
        }

        ((WalkTestHandler)mViewLogic).view = null;
        saveTask = null;
    }

    @Override
    public final boolean getNextButtonEnabled() {
        // Next is enabled only after verification.
        if (testVerified) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final boolean getCancelButtonVisibility() {
        // Before verification Cancel shows in the range-and-walk-test flow or in enrollment, and
        // Skip shows in exactly the remaining case (not that flow, not enrollment), so one of the
        // two is visible; after verification neither is.
        if (testVerified) {
            return false;
        } else {
            if ((SetupFlowType) DeviceStateManager.getInstance().deviceType == SetupFlowType.RangeAndWalkTest) {
                return true;
            } else {
                return SetupFlows.isSensorEnrollment();
            }
        }
    }

    @Override
    public final boolean getSkipButtonVisibility() {
        if (testVerified) {
            return false;
        } else {
            if ((SetupFlowType) DeviceStateManager.getInstance().deviceType == SetupFlowType.RangeAndWalkTest) {
                return false;
            } else {
                return !SetupFlows.isSensorEnrollment();
            }
        }
    }

    @Override
    public final int getLinkTextViewVisibility() {
        // The help link and the Back button both show only before verification.
        if (testVerified) {
            return View.GONE;
        } else {
            return View.VISIBLE;
        }
    }

    @Override
    public final boolean showBackButton() {
        if (testVerified) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final void onLinkTextClicked() {
        // Marks the help tag and sends a help event, then stops the test; the navigation to a help
        // screen happens in onProgressCompleted.
        helpLinkClicked = true;
        DiySensorTestState.getInstance().tags.put(
                SensorTestAnalyticsKey.VIEWED_GET_HELP_3,
                DiySensorTestButton.YES.toString());
        // deviceSerial holds the device type and networkType the card value, the same two values
        // the reports send as device type and category.
        String deviceSerial = DeviceStateManager.getInstance().getDevice().getDeviceType();
        String networkType = DeviceStateManager.getInstance().getDevice().card.getValue();
        String buttonClicked = SensorSetupStep.TESTED_SENSOR.toString();
        String sensorType = DeviceStateManager.getInstance().getDetectorType().getAmplitudeValue();
        (ClickedHelpLinkEvent.INSTANCE).setHelpDetails(deviceSerial, networkType, buttonClicked, sensorType);
        stopWalkTest();
    }

    @Override
    public final boolean onNextButtonClicked() {
        // Next does not navigate here; once the stop completes, onProgressCompleted falls through
        // to a branch that calls navigateToNext.
        backPressed = false;
        stopWalkTest();
        return false;
    }

    @Override
    public final void onSkipButtonClicked() {
        skipPressed = true;
        stopWalkTest();
    }

    @Override
    public final void onCancelButtonClicked() {
        // Outside enrollment, or in range-and-walk-test, Cancel exits: a running test is stopped
        // and onProgressCompleted navigates on exitRequested, otherwise it marks started and moves
        // on at once. In enrollment it asks for confirmation and sets started to false first.
        if ((SetupFlowType) DeviceStateManager.getInstance().deviceType == SetupFlowType.RangeAndWalkTest
                || !SetupFlows.isSensorEnrollment()) {
            exitRequested = true;
            WalkTestHandler handler = (WalkTestHandler)mViewLogic;

            if (handler.hasWalkTest()) {
                stopWalkTest();
            } else {
                DeviceStateManager.getInstance().started = true;
                ProgressDialogs.dismiss();
                navigateToNext();
            }
        } else {
            DeviceStateManager.getInstance().started = false;
            DialogParams params = new DialogParams();
            params.title = getString(R.string.diy_cancel_sensor_enrollment_title);
            params.message = getString(R.string.diy_cancel_sensor_enrollment_desc);
            DialogButton buttons = new DialogButton(
                    getString(R.string.iri_advanced_yes),
                    getString(R.string.iri_advanced_no), null);
            params.buttons = buttons;

            // The previous dialog is dismissed before the field is replaced, so the field tracks
            // the only one left open.
            if (cancelDialog != null) {
                cancelDialog.dismiss();
            }

            cancelDialog = MessageDialogFragment.newInstance(params);
            cancelDialog.dialogListener =
                            new SensorEnrollmentCancelListener(
                                    this, DEFAULT_FLAG);
            cancelDialog.setCancelable(false);
            cancelDialog.show(getActivity().getSupportFragmentManager(),
                    "CANCEL_SENSOR_ENROLLEMNT", true);
        }
    }

    public final void startWalkTest() {
        WalkTestHandler handler = (WalkTestHandler)mViewLogic;
        // When not INTEST, shows progress and sends a start request: v4 devices are addressed by
        // serial number, others by the SensorDevice id from profileFile. When INTEST and already
        // verified, it calls onProgressPaused again, whose testVerified guard limits it to a UI
        // refresh; INTEST but unverified does nothing.
        if (handler.state != WalkTestState.INTEST) {
            ProgressCallbacks callback = handler.view;
            if (callback != null) {
                callback.onProgressStarted();
            }
            DeviceStateManager stateManager = handler.sensorContext;
            if (stateManager.getDevice().supportsV4()) {
                new GraniteRestFacade().startWalkTestV4(stateManager.getLocationId(),
                        stateManager.getDeviceId(), "1", stateManager.getSerialNumber(), 30, handler);
            } else {
                // The v3 path casts profileFile to SensorDevice, which throws ClassCastException
                // for any other profile type.
                new GraniteRestFacade().startWalkTestV3(stateManager.getLocationId(),
                        stateManager.getDeviceId(), "1",
                        ((SensorDevice) stateManager.profileFile).id, 30, handler);
            }
        } else if (handler.walkTestVerified) {
            ProgressCallbacks callback = handler.view;
            if (callback != null) {
                callback.onProgressPaused();
            }
        }
    }

    public final void stopWalkTest() {
        // Shows a blocking please-wait dialog, cancels any task the handler's scheduler holds
        // under "SensorWalkTest", then sends the stop request matching the start request's API
        // version.
        String message = getString(R.string.diy_please_wait_message);
        ProgressDialogs.dismiss();
        ProgressDialogs.show(getContext(), message, true);
        WalkTestHandler handler = (WalkTestHandler)mViewLogic;
        DelayedTaskScheduler scheduler = handler.timer;
        if (scheduler != null) {
            scheduler.cancel("SensorWalkTest");
        }
        DeviceStateManager stateManager = handler.sensorContext;
        if (stateManager.getDevice().supportsV4()) {
            new GraniteRestFacade().stopWalkTestV4(stateManager.getLocationId(),
                    stateManager.getDeviceId(), "1", stateManager.getSerialNumber(), handler);
        } else {
            new GraniteRestFacade().stopWalkTestV3(stateManager.getLocationId(),
                    stateManager.getDeviceId(), "1",
                    ((SensorDevice) stateManager.profileFile).id, handler);
        }
    }

    @Override
    public final void onProgressStarted() {
        String message = getString(R.string.diy_please_wait_message);
        ProgressDialogs.dismiss();
        ProgressDialogs.show(getContext(), message, true);
    }

    @Override
    public final void onProgressToggled(boolean enabled) {
        // Enabled shows green text and disabled black; CONTACT and MINI_CONTACT use open/close
        // wording, every other detector type motion/no-motion.
        if (enabled) {
            statusText.setTextColor(ColorResolver.getColor(getActivity(), R.color.green));
            switch (DeviceStateManager.getInstance().getDetectorType()) {
                case CONTACT:
                    statusText.setText(R.string.sensor_walk_test_open);
                    break;
                case MINI_CONTACT:
                    statusText.setText(R.string.sensor_walk_test_open);
                    break;
                default:
                    statusText.setText(R.string.sensor_walk_test_motion);
                    break;
            }
        } else {
            statusText.setTextColor(ColorResolver.getColor(getActivity(), R.color.black));
            switch (DeviceStateManager.getInstance().getDetectorType()) {
                case CONTACT:
                    statusText.setText(R.string.sensor_walk_test_close);
                    break;
                case MINI_CONTACT:
                    statusText.setText(R.string.sensor_walk_test_close);
                    break;
                default:
                    statusText.setText(R.string.sensor_walk_test_no_motion);
                    break;
            }
        }
        updateActivityUI();
    }

    @Override
    public final void onProgressCompleted() {
        // Branches are checked in order, so earlier flags win. Range-and-walk-test: help, exit,
        // back, then next; other flows: help, back, skip, exit, then next. Example: in a non-range
        // flow with backPressed and skipPressed both true, Back wins and the user goes to the
        // previous step.
        ProgressDialogs.dismiss();
        WalkTestHandler walkTestHandler = (WalkTestHandler)mViewLogic;
        walkTestHandler.onComplete();
        // Help applies only if the test never verified; a help click after verification falls
        // through to the other flags.
        boolean showEnrollHelp = helpLinkClicked && !testVerified;
        if (sensorType == SetupFlowType.RangeAndWalkTest) {
            if (showEnrollHelp) {
                helpLinkClicked = false;
                navigateToResultFragment();
            } else if (exitRequested) {
                DiySensorTestState.getInstance().tags.put(
                        SensorTestAnalyticsKey.END_STATE,
                        DiySensorTestButton.NEXT.toString());
                DiySensorTestState.getInstance().recordDuration();
                ProgressDialogs.dismiss();
                // The range-and-walk-test exit goes back a step, while the exit in other flows
                // below moves forward and sets started to true.
                navigateToPrevious();
            } else if (backPressed) {
                navigateToPrevious();
            } else {
                DiySensorTestState.getInstance().tags.put(
                        SensorTestAnalyticsKey.END_STATE,
                        DiySensorTestButton.NEXT.toString());
                DiySensorTestState.getInstance().recordDuration();
                navigateToNext();
            }
        } else {
            if (showEnrollHelp) {
                helpLinkClicked = false;
                navigateToResultFragment();
            } else if (backPressed) {
                navigateToPrevious();
            } else if (skipPressed) {
                DiySensorTestState.getInstance().tags.put(
                        SensorTestAnalyticsKey.END_STATE,
                        DiySensorTestButton.SKIP.toString());
                DiySensorTestState.getInstance().recordDuration();
                navigateToNext();
            } else if (exitRequested) {
                DiySensorTestState.getInstance().tags.put(
                        SensorTestAnalyticsKey.END_STATE,
                        DiySensorTestButton.NEXT.toString());
                DiySensorTestState.getInstance().recordDuration();
                DeviceStateManager.getInstance().started = true;
                ProgressDialogs.dismiss();
                navigateToNext();
            } else {
                DiySensorTestState.getInstance().tags.put(
                        SensorTestAnalyticsKey.END_STATE,
                        DiySensorTestButton.NEXT.toString());
                DiySensorTestState.getInstance().recordDuration();
                navigateToNext();
            }
        }
    }

    public final void navigateToResultFragment() {
        // Returns when detached, and the cast throws if the host activity is not a
        // DiyBaseActivity. CONTACT and MOTION choose their help screen by whether the network icon
        // reference is Rf6; detector types not listed navigate nowhere.
        DiyBaseActivity activity = (DiyBaseActivity)getActivity();

        if (null == activity) {
            return;
        }
        switch (DeviceStateManager.getInstance().getDetectorType()) {
            case CONTACT:
                NetworkType network = DeviceStateManager.getInstance().getIconRef();
                if (NetworkType.Rf6.equals(network)) {
                    activity.navigateToFragment(new ContactTestHelpFragment());
                } else {
                    activity.navigateToFragment(new SensorHelpFragment());
                }
                break;
            case MINI_CONTACT:
                activity.navigateToFragment(new WalkTestHelpFragment());
                break;
            case ISMV:
            case OSMV:
                activity.navigateToFragment(new MotionViewerHelpFragment());
                break;
            case MOTION:
                network = DeviceStateManager.getInstance().getIconRef();
                if (NetworkType.Rf6.equals(network)) {
                    activity.navigateToFragment(new DealerInfoFragment2());
                } else {
                    activity.navigateToFragment(new MotionSensorHelpFragment());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onProgressPaused() {
        Logger2.logInfo("Test Verified");
        updateActivityUI();
        // The guard makes the body run once per fragment; later calls only log and refresh the UI.
        if (!testVerified) {
            testVerified = true;

            if (cancelDialog != null) {
                cancelDialog.dismiss();
            }
            // The success report is sent once, on verification and before any save.
            sendWalkTestReport("", true);
            // Outside enrollment, or in range-and-walk-test, verification only closes the progress
            // dialog and refreshes the buttons. In enrollment it shows a saving dialog and starts
            // saveSensor with dirPath and profilePath, with this fragment as the listener.
            if ((SetupFlowType) DeviceStateManager.getInstance().deviceType == SetupFlowType.RangeAndWalkTest
                    || !SetupFlows.isSensorEnrollment()) {
                ProgressDialogs.dismiss();
                getNextButtonEnabled();
                getLinkTextViewVisibility();
                getCancelButtonVisibility();
                getSkipButtonVisibility();
                showBackButton();
                updateActivityUI();
            } else {
                String message = getString(R.string.diy_save_sensor);
                ProgressDialogs.dismiss();
                ProgressDialogs.show(getContext(), message, true);
                saveTask = new SensorEnrollmentFlow(null);
                saveTask.listener = this;
                saveTask.saveSensor(DeviceStateManager.getInstance().dirPath,
                    DeviceStateManager.getInstance().profilePath);
            }
        }
    }

    @Override
    public final void onErrorRetry() {
        // The progress dialog is dismissed even when detached; when attached, an OK-only dialog
        // replaces any earlier precondition dialog, and its listener gets flag 1.
        ProgressDialogs.dismiss();
        if (null == getActivity()) {
            return;
        }
        Logger2.logVerbose("Precondition error dialog displayed!");

        DialogParams dialogParams = new DialogParams();
        dialogParams.title = getString(R.string.diy_panel_discovery_start_failed);
        dialogParams.message = getString(R.string.diy_panel_discovery_timeout);

        DialogButton buttons = new DialogButton(getString(R.string.alert_button_ok), null, null);
        dialogParams.buttons = buttons;
        if (preconditionDialog != null) {
            preconditionDialog.dismiss();
        }

        preconditionDialog = MessageDialogFragment.newInstance(dialogParams);
        preconditionDialog.dialogListener = new SensorEnrollmentCancelListener(this, 1);
        preconditionDialog.show(getActivity().getSupportFragmentManager(), "PRECONDITION_ERROR", true);
    }

    /**
     * Shows a retry dialog when the walk test could not be started or stopped.
     */
    public final void showWalkTestErrorDialog(String code, String message,
                                         boolean isStartError) {
        // Offers Retry and Cancel; isStartError is passed on to the listener and is true from
        // onProgressWarning (start failure), false from onProgressError (stop failure).
        if (null == getActivity()) {
            return;
        }

        Logger2.logVerbose("Failure dialog displayed with messageTitle: " + code
                + ", messageDesc: " + message + ", isStartError: "
                + isStartError);

        DialogParams dialogParams = new DialogParams();
        dialogParams.title = code;
        dialogParams.message = message;
        DialogButton buttons = new DialogButton(
                getString(R.string.dialog_retry_text),
                getString(R.string.alert_button_cancel), null);
        dialogParams.buttons = buttons;

        if (errorDialog != null) {
            errorDialog.dismiss();
        }

        errorDialog = MessageDialogFragment.newInstance(dialogParams);
        errorDialog.dialogListener = new DialogClickListener(
                        this, isStartError, 3);
        errorDialog
                .show(getActivity().getSupportFragmentManager(), "WALK_TEST_DIALOG", true);
    }

    /**
     * Restores the status text from the sensor's last triggered state (the sensor under test).
     */
    @Override
    public final void onProgressCancelled() {
        // The status text is reset from the sensorState.active flag of profileFile, which must be
        // a SensorDevice or the cast throws.
        ProgressDialogs.dismiss();
        onProgressToggled(((SensorDevice)(DeviceStateManager
                .getInstance().profileFile))
                .sensorState.active);
    }

    @Override
    public final void onProgressError(LyricError error) {
        // A stop failure refreshes the UI, shows the retry dialog and reports a failed test.
        Logger2.logVerbose("Unable to stop walk test, update view!");
        ProgressDialogs.dismiss();
        updateActivityUI();
        showWalkTestErrorDialog(error.mCode, error.mMessage, false);
        sendWalkTestReport("Unable to stop walk test", false);
    }

    @Override
    public final void onProgressFailed(LyricError error) {
        // A failure here is only logged: no dialog and no UI change, the test keeps running.
        LogUtils.appendAndLogVerbose(new StringBuilder("Walk test verification pending, error: "),
                error.mMessage);
    }

    @Override
    public final void onProgressWarning(LyricError error) {
        // A start failure shows the retry dialog marked as a start error and reports a failed
        // test.
        Logger2.logVerbose("Unable to start walk test, update view!");
        ProgressDialogs.dismiss();
        showWalkTestErrorDialog(error.mCode, error.mMessage, true);
        sendWalkTestReport("Unable to start walk test", false);
    }

    @Override
    public final void onProgressReset() {
        // A sensor that cannot be found ends the step without a dialog: toast, started set to
        // true, failure report, then forward.
        ToastUtils.showToast(R.string.unable_to_find_sensor);
        DeviceStateManager.getInstance().started = true;
        sendWalkTestReport("Sensor not found", false);
        navigateToNext();
    }

    @Override
    public final void onErrorOccurred(LyricError errorInfo) {
        // The name-already-assigned code, compared case-insensitively with the error code, gets an
        // OK-only dialog; any other error gets Retry and Cancel. The dialog needs an attached
        // activity, but the failure status is logged either way.
        Logger2.logVerbose("Unable to save sensor! Error : "
                + errorInfo.mMessage);
        ProgressDialogs.dismiss();

        String messageTitle = errorInfo.mCode;
        String messageDesc = errorInfo.mMessage;
        if (null != getActivity()) {
            Logger2.logVerbose("Failure dialog displayed with messageTitle: "
                    + messageTitle + ", messageDesc: " + messageDesc);

            DialogParams dialogParams = new DialogParams();
            DialogButton buttons;
            if (PlatformErrorCode.SECURITY_SENSOR_NAME_ALREADY_ASSIGNED.getCode()
                    .equalsIgnoreCase(messageTitle)) {
                dialogParams.title = messageTitle;
                dialogParams.message = messageDesc;
                buttons = new DialogButton(getString(R.string.dialog_ok_button), null, null);
                dialogParams.buttons = buttons;
            } else {
                dialogParams.title = messageTitle;
                dialogParams.message = messageDesc;
                buttons = new DialogButton(
                        getString(R.string.dialog_retry_text),
                        getString(R.string.alert_button_cancel), null);
                dialogParams.buttons = buttons;
            }

            if (errorDialog != null) {
                errorDialog.dismiss();
            }

            errorDialog = MessageDialogFragment.newInstance(dialogParams);
            errorDialog.dialogListener = new DialogActionCallback(this,
                                            15, messageTitle);
            errorDialog.show(getActivity().getSupportFragmentManager(),
                    "ERROR_DIALOG", true);
        }
        logWalkTestStatus(errorInfo.mMessage, false);
    }

    @Override
    public final void onErrorDismissed() {
        // Marks the setup-complete timestamp, closes the progress dialog, refreshes the UI and
        // logs a success status; the empty error text is replaced with NOT_APPLICABLE on success.
        SensorSetupCompleteState.getInstance().markTimestamp();
        ProgressDialogs.dismiss();
        getNextButtonEnabled();
        getLinkTextViewVisibility();
        getCancelButtonVisibility();
        showBackButton();
        updateActivityUI();
        logWalkTestStatus("", true);
    }

}
