/*
 * Runs a sensor range test as a state machine over testState. A TransactionResultModel response in
 * onData moves the state to START or STOP and registers the transaction id. Device-detail
 * callbacks and EventBus posts run processRangeTestState, which checks the sensor's test modes,
 * moves START to INTEST and, while in INTEST, pushes signal strength into the
 * SensorSettingsRangeTestFragment held in view. A DelayedTaskScheduler polls 5000 ms after each
 * schedule under the tag "SensorRangeTest"; when a poll fires it sets pendingDeviceCheck and
 * reloads the device, and if the reload still shows the wrong mode the fragment gets a start or
 * stop failure. A confirmed stop, or reset, cancels the timer and drops view and timer; after that
 * polling stops and onDeviceDetailsReceived does nothing.
 */
package app.deviceflow;

import android.content.res.Resources;
import android.widget.ProgressBar;

import androidx.appcompat.widget.x_2;

import dialog.DialogParams;
import diy.setup2.SensorLocationCheckState;
import diy.setup2.SignalStrengthKey;
import diy.setup2.SignalStrengthOption;
import app.lyric.util.AppHelper;
import callbacks.CoverTamperCallback;
import app.context.AppContext;
import app.diy.view.RangeTestCallbacks;
import app.devicestate2.DeviceRegistry;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.diy.sensor.ConfirmDialogListener;
import app.diy.sensor.SensorSettingsRangeTestFragment;
import events.EventBus;
import events.EventSubscriber;
import app.crash.report.DeviceHelper;
import app.auth.AppLogger;
import network.ErrorResponse;
import app.ui.progress.ProgressDialogs;
import app.error.HasReadableName;
import app.error.PlatformErrorCode;
import app.resources.ResourceHolder;
import androidx.core.content.res.ResourcesCompat;
import app.response.TransactionResultModel;
import security.actions.SecuritySensorAction;
import device.sensor.SensorDevice;
import app.setup5.SetupFlowType;
import sensor.SignalStrength;
import app.signalr4.NotificationListener;
import app.config2.DeviceStateManager;
import app.analytics6.TaggedEvent;
import activitylog.TransactionRegistry;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.framework.utils.HandlerCompleteListener;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.diy.response.das.TransactionResult;

import java.util.ArrayList;
import java.util.Iterator;

public final class SensorRangeTestPresenter extends AppHelper implements RequestCallback, NotificationListener, CoverTamperCallback, HandlerCompleteListener, EventSubscriber {
    /**
     * Shared singleton naming the device (getDeviceSerial) and the sensor (getSerialNumber) under
     * test; it is read on every state check.
     */
    public final DeviceStateManager appState = DeviceStateManager.getInstance();
    /**
     * The fragment to update, cast to SensorSettingsRangeTestFragment wherever it is used; while
     * it is null, results are logged but nothing is shown.
     */
    public RangeTestCallbacks view;
    /**
     * Created in the constructor with this presenter as listener, so a fired poll arrives in
     * onHandlerUtilitComplete. It is null after a confirmed stop or reset, which turns
     * scheduleRangeTestTimeout into a no-op.
     */
    public DelayedTaskScheduler timer;
    /**
     * Null until onData sees the first start or stop response. processRangeTestState handles null
     * like INTEST in its branching but updates the UI only in INTEST.
     */
    public WalkTestState testState;
    /**
     * Registered with TransactionRegistry in onData and cancelled once the device confirms the
     * mode change.
     */
    public String startTransactionId, stopTransactionId;
    /**
     * Set when a timeout or poll triggers a device reload; only then does a failed check in
     * onDeviceDetailsReceived report a failure. It is cleared after each handled reload and when a
     * stop begins.
     */
    public boolean pendingDeviceCheck;

    /**
     * Registers for EventBus posts of app.devicestate2.DeviceStateManager, which arrive in
     * onPostData; reset performs the matching unregister.
     */
    public SensorRangeTestPresenter() {
        EventBus.INSTANCE.register(app.devicestate2.DeviceStateManager.class, this);
        timer = new DelayedTaskScheduler(this);
    }

    /**
     * A SECURITY_DEVICE_NOT_IN_SENSOR_DISCOVERY code reports nothing. Other codes go to the start
     * or stop failure handler according to testState, and nothing is reported in INTEST or while
     * the state is still null.
     */
    @Override
    public final void onError2(String transactionId, LyricError error) {
        LogUtils.appendAndLogVerbose(LogUtils.newBuilderThree("Received SignalR Error for transaction id : ", transactionId, " with error: "), error.mCode);
        if (view != null) {
            if (PlatformErrorCode.SECURITY_DEVICE_NOT_IN_SENSOR_DISCOVERY.getCode().equalsIgnoreCase(error.mCode)) {
                view.getClass();
            } else {
                if (testState == WalkTestState.START) {
                    ((SensorSettingsRangeTestFragment) view).startRangeTestFailure(error);
                }
                if (testState == WalkTestState.STOP) {
                    ((SensorSettingsRangeTestFragment) view).stopRangeTestFailure(error);
                }
            }
        }
    }

    @Override
    public final void onDataReceived(x_2 response, String transactionId) {
        AppLogger.debug("Received SignalR for transaction id: " + transactionId);
    }

    /**
     * Marks pendingDeviceCheck before the reload so that onDeviceDetailsReceived reports a failure
     * if the mode still has not changed.
     */
    @Override
    public final void onStatusChanged(String transactionId) {
        AppLogger.verbose("Received SignalR timed-out for transaction id: " + transactionId);
        pendingDeviceCheck = true;
        DeviceHelper.loadSecurityDevice(appState.getDeviceSerial(), this);
    }

    /**
     * A device that cannot be found, or that has null entries, counts as inactive, which a STOP
     * check accepts as stopped.
     */
    public final boolean isRangeTestInactive() {
        DeviceRegistry registry = DeviceRegistry.getInstance();
        DeviceStateManager state = appState;
        SensorDevice sensorDevice = registry.findDeviceInGroup(state.getDeviceSerial(), state.getSerialNumber());
        if (sensorDevice != null && sensorDevice.sensorState.entries != null)
            return !sensorDevice.sensorState.entries.contains(TestMode.Range);
        return true;
    }

    /**
     * Returns false only while START or STOP is still waiting for the device to show the change;
     * onDeviceDetailsReceived uses that result to decide on a failure.
     */
    public final boolean processRangeTestState() {
        DeviceStateManager state = appState;
        // A device outside the RangeAndWalkTest flow that is also not enabled skips every check
        // and reports success.
        if (state.deviceType != SetupFlowType.RangeAndWalkTest && !state.isEnabled()) {
            return true;
        }
        if (testState == WalkTestState.START) {
            ArrayList testModes = DeviceRegistry.getInstance().findDeviceInGroup(state.getDeviceSerial(), state.getSerialNumber()).sensorState.entries;
            // Start is confirmed when the sensor's mode list contains TestMode.Range.
            if (testModes != null && testModes.contains(TestMode.Range)) {
                AppLogger.debug("Successfully started range test for the sensor");
                TransactionRegistry.INSTANCE.cancelTransaction(startTransactionId);
                RangeTestCallbacks view2 = view;
                if (view2 != null) {
                    SensorSettingsRangeTestFragment sensorSettingsRangeTestFragment = (SensorSettingsRangeTestFragment) view2;
                    if (sensorSettingsRangeTestFragment.isAdded() && sensorSettingsRangeTestFragment.getActivity() != null)
                        ProgressDialogs.dismiss();
                }
                // INTEST plus a fresh poll starts the periodic signal refresh.
                testState = WalkTestState.INTEST;
                scheduleRangeTestTimeout();
            } else {
                AppLogger.debug("Range test still not started for the sensor");
                // Not started yet, so polling continues. The next poll sets pendingDeviceCheck, so
                // if that reload still lacks Range, the fragment receives startRangeTestFailure.
                scheduleRangeTestTimeout();
                return false;
            }
            return true;
        }
        if (testState == WalkTestState.STOP) {
            if (isRangeTestInactive()) {
                AppLogger.debug("Successfully stopped range test for the sensor");
                TransactionRegistry.INSTANCE.cancelTransaction(stopTransactionId);
                RangeTestCallbacks view2 = view;
                if (view2 != null) {
                    SensorSettingsRangeTestFragment sensorSettingsRangeTestFragment = (SensorSettingsRangeTestFragment) view2;
                    if (sensorSettingsRangeTestFragment.isAdded() && sensorSettingsRangeTestFragment.getActivity() != null) {
                        ProgressDialogs.dismiss();
                        sensorSettingsRangeTestFragment.onBackPressed();
                        // Tags the location-check analytics event with END_STATE BACK and the
                        // whole seconds elapsed since its timestamp; for example, 65400 ms elapsed
                        // gives a DURATION of 65.
                        TaggedEvent event = SensorLocationCheckState.getInstance();
                        SignalStrengthOption endState = SignalStrengthOption.BACK;
                        event.tags.put(SignalStrengthKey.END_STATE, endState.toString());
                        int duration = (int) ((System.currentTimeMillis() - event.timestamp) / 1000L);
                        event.tags.put(SignalStrengthKey.DURATION, String.valueOf(duration));
                        event.tagEvent();
                        sensorSettingsRangeTestFragment.rangeTestViewLogic.reset();
                    }
                }
                // Ends polling and releases view and timer, so later detail callbacks no longer
                // reach the fragment.
                DelayedTaskScheduler delayedTaskScheduler = timer;
                if (delayedTaskScheduler != null) delayedTaskScheduler.cancel("SensorRangeTest");
                view = null;
                timer = null;
            } else {
                AppLogger.debug("Range test still not stopped for the sensor");
                // No new poll is scheduled on this path.
                return false;
            }
            return true;
        }
        // While the test runs, show the signal strength of the sensor under test.
        Iterator iterator = state.getDevice().switchItems.iterator();
        while (iterator.hasNext()) {
            SensorDevice sensorDevice = (SensorDevice) iterator.next();
            // Matches the sensor id to getSerialNumber ignoring case; the loop breaks after the
            // first match whether or not the UI was updated.
            if (state.getSerialNumber().equalsIgnoreCase(sensorDevice.sensor.id)) {
                if (view != null && WalkTestState.INTEST.equals(testState)) {
                    RangeTestCallbacks currentView = view;
                    int signal = sensorDevice.sensorState.level;
                    SensorSettingsRangeTestFragment sensorSettingsRangeTestFragment = (SensorSettingsRangeTestFragment) currentView;
                    if (sensorSettingsRangeTestFragment.isAdded() && sensorSettingsRangeTestFragment.getActivity() != null) {
                        // Level 0 means no signal. The low-signal dialog is created only while
                        // rangeTestDialog is null, so repeated polls do not stack dialogs.
                        // NO_SIGNAL is recorded, and the bar and next button are left as they are.
                        if (signal == 0) {
                            if (sensorSettingsRangeTestFragment.getActivity() != null) {
                                DialogParams dialogParams = new DialogParams();
                                dialogParams.title = sensorSettingsRangeTestFragment.getString(R.string.range_test_low_signal_title);
                                dialogParams.message = sensorSettingsRangeTestFragment.getString(R.string.range_test_low_signal_lable);
                                dialogParams.buttons = new DialogButton(sensorSettingsRangeTestFragment.getString(R.string.alert_button_ok), null, null);
                                if (sensorSettingsRangeTestFragment.rangeTestDialog == null) {
                                    sensorSettingsRangeTestFragment.rangeTestDialog = MessageDialogFragment.newInstance(dialogParams);
                                    sensorSettingsRangeTestFragment.rangeTestDialog.setCancelable(false);
                                    MessageDialogFragment dialog = sensorSettingsRangeTestFragment.rangeTestDialog;
                                    dialog.dialogListener = new ConfirmDialogListener(sensorSettingsRangeTestFragment, 1);
                                    dialog.show(sensorSettingsRangeTestFragment.getActivity().getSupportFragmentManager(), "SHOW_LOW_SIGNAL_DIALOG", true);
                                }
                            }
                            SensorLocationCheckState.getInstance().tags.put(SignalStrengthKey.SIGNAL_STRENGTH, SignalStrengthOption.NO_SIGNAL.name);
                            break;
                        }
                        // Any non-zero level enables the next button. getSignal maps the level to
                        // a bucket, and Good, Weak and Medium each set the text, progress value,
                        // bar colour (green, red, orange) and analytics tag; any other bucket
                        // changes only the button.
                        SignalStrength signalChecker = SignalStrength.getSignal(signal);
                        sensorSettingsRangeTestFragment.nextButtonEnabled = true;
                        sensorSettingsRangeTestFragment.updateActivityUI();
                        switch (signalChecker) {
                            default:
                                break;
                            case Good:
                                sensorSettingsRangeTestFragment.signalStrengthView.setText(sensorSettingsRangeTestFragment.getString(R.string.diy_sensor_mount_desc_1_v4, sensorSettingsRangeTestFragment.getString(R.string.sensor_signal_strength_good)));
                                sensorSettingsRangeTestFragment.descriptionView.setText(R.string.sensor_range_test_lable_high);
                                sensorSettingsRangeTestFragment.progressBar.setProgress(signal);
                                ProgressBar progressBar = sensorSettingsRangeTestFragment.progressBar;
                                Resources resources = sensorSettingsRangeTestFragment.getResources();
                                ThreadLocal threadLocal = ResourceHolder.typedValueCache;
                                progressBar.setProgressDrawable(ResourcesCompat.getDrawable(resources, R.drawable.progress_drawable_green, null));
                                SensorLocationCheckState.getInstance().tags.put(SignalStrengthKey.SIGNAL_STRENGTH, SignalStrengthOption.GOOD.name);
                                break;
                            case Weak:
                                sensorSettingsRangeTestFragment.signalStrengthView.setText(sensorSettingsRangeTestFragment.getString(R.string.diy_sensor_mount_desc_1_v4, sensorSettingsRangeTestFragment.getString(R.string.sensor_signal_strength_poor)));
                                sensorSettingsRangeTestFragment.progressBar.setProgress(signal);
                                sensorSettingsRangeTestFragment.descriptionView.setText(R.string.sensor_range_test_lable_low);
                                ProgressBar progressBar2 = sensorSettingsRangeTestFragment.progressBar;
                                Resources resources2 = sensorSettingsRangeTestFragment.getResources();
                                ThreadLocal threadLocal2 = ResourceHolder.typedValueCache;
                                progressBar2.setProgressDrawable(ResourcesCompat.getDrawable(resources2, R.drawable.progress_drawable_red, null));
                                SensorLocationCheckState.getInstance().tags.put(SignalStrengthKey.SIGNAL_STRENGTH, SignalStrengthOption.WEAK.name);
                                break;
                            case Medium:
                                sensorSettingsRangeTestFragment.signalStrengthView.setText(sensorSettingsRangeTestFragment.getString(R.string.diy_sensor_mount_desc_1_v4, sensorSettingsRangeTestFragment.getString(R.string.sensor_signal_strength_medium)));
                                sensorSettingsRangeTestFragment.descriptionView.setText(R.string.sensor_range_test_lable_mid);
                                sensorSettingsRangeTestFragment.progressBar.setProgress(signal);
                                ProgressBar progressBar3 = sensorSettingsRangeTestFragment.progressBar;
                                Resources resources3 = sensorSettingsRangeTestFragment.getResources();
                                ThreadLocal threadLocal3 = ResourceHolder.typedValueCache;
                                progressBar3.setProgressDrawable(ResourcesCompat.getDrawable(resources3, R.drawable.progress_drawable_orange, null));
                                SensorLocationCheckState.getInstance().tags.put(SignalStrengthKey.SIGNAL_STRENGTH, SignalStrengthOption.MEDIUM.name);
                                break;
                        }
                    }
                }
                break;
            }
        }
        return true;
    }

    // Restarts the polling timer that reloads the device details.
    public final void scheduleRangeTestTimeout() {
        // Cancelling before scheduling means a second call replaces the pending poll: two calls 1
        // s apart leave a single poll 5000 ms after the second.
        if (timer != null) {
            timer.cancel("SensorRangeTest");
            timer.schedule(5000, "SensorRangeTest");
        }
    }

    /**
     * Reached after DeviceHelper.loadSecurityDevice; ignored once view is null.
     */
    @Override
    public final void onDeviceDetailsReceived(app.devicestate2.DeviceStateManager device) {
        AppLogger.debug("Received device details.");
        if (view != null) {
            // In INTEST, each received detail schedules the next poll, giving a refresh about
            // every 5000 ms.
            if (testState == WalkTestState.INTEST)
                scheduleRangeTestTimeout();
            // A failure is reported only when the check fails and this load came from a timeout or
            // poll. For example, in START a poll fires, the reload still lacks Range, and
            // startRangeTestFailure receives the diy_panel_range_start_failed message.
            if (!processRangeTestState() && pendingDeviceCheck) {
                AppLogger.verbose("Unable to start/stop Range test on sensor, start/stop: " + (testState == WalkTestState.START));
                WalkTestState currentState = testState;
                AppContext appContext = AppContext.instance;
                if (currentState == WalkTestState.START) {
                    LyricError error = new LyricError(appContext.getContext().getString(R.string.error), appContext.getContext().getString(R.string.diy_panel_range_start_failed));
                    ((SensorSettingsRangeTestFragment) view).startRangeTestFailure(error);
                } else if (currentState == WalkTestState.STOP) {
                    LyricError error = new LyricError(appContext.getContext().getString(R.string.error), appContext.getContext().getString(R.string.diy_panel_range_stop_failed));
                    ((SensorSettingsRangeTestFragment) view).stopRangeTestFailure(error);
                }
            }
            // Each pending check covers one load only.
            pendingDeviceCheck = false;
        }
    }

    /**
     * Only TransactionResultModel responses count; their source tells start from stop. Either one
     * registers its transaction with this presenter and the value 12000.
     */
    @Override
    public final void onData(EmptyResponse response) {
        if (response instanceof TransactionResultModel) {
            LogUtils.appendAndLogDebug(new StringBuilder("Transaction Id Resp : "), ((TransactionResultModel) response).transactionResult.mTransactionId);
            boolean isStartRangeTest = SecuritySensorAction.START_RANGE_TEST.equals(((TransactionResultModel) response).source);
            TransactionResult transactionResultModel = ((TransactionResultModel) response).transactionResult;
            if (isStartRangeTest) {
                testState = WalkTestState.START;
                startTransactionId = transactionResultModel.mTransactionId;
                TransactionRegistry.INSTANCE.addNewTransaction(startTransactionId, this, 12000);
            } else if (SecuritySensorAction.STOP_RANGE_TEST.equals(((TransactionResultModel) response).source)) {
                // A new stop clears any pending check left over from the start phase.
                pendingDeviceCheck = false;
                testState = WalkTestState.STOP;
                stopTransactionId = transactionResultModel.mTransactionId;
                TransactionRegistry.INSTANCE.addNewTransaction(stopTransactionId, this, 12000);
            }
        }
    }

    @Override
    public final void onSuccess(HasReadableName request) {

    }

    /**
     * SECURITY_DEVICE_NOT_IN_SENSOR_DISCOVERY is ignored. SECURITY_SENSOR_DOES_NOT_EXIST shows a
     * toast and returns to sensor settings. Other errors go to the start or stop failure handler,
     * according to which action the request was.
     */
    @Override
    public final void onError(HasReadableName request, ErrorResponse errorResponse) {
        AppLogger.verbose("Received response for " + request.toString() + " with error : " + errorResponse.message);
        LyricError error = buildLyricError(errorResponse, false);
        if (PlatformErrorCode.SECURITY_DEVICE_NOT_IN_SENSOR_DISCOVERY.getCode().equalsIgnoreCase(error.mCode)) {
            return;
        } else if (PlatformErrorCode.SECURITY_SENSOR_DOES_NOT_EXIST.getCode().equalsIgnoreCase(error.mCode)) {
            if (view != null) {
                SensorSettingsRangeTestFragment sensorSettingsRangeTestFragment = (SensorSettingsRangeTestFragment) view;
                ToastUtils.showLongToast(sensorSettingsRangeTestFragment.getString(R.string.unable_to_find_sensor));
                DeviceStateManager.getInstance().started = true;
                ProgressDialogs.dismiss();
                sensorSettingsRangeTestFragment.navigateToSensorSettings();
            }
        } else if (SecuritySensorAction.START_RANGE_TEST.equals(request)) {
            if (view != null) {
                LyricError error1 = buildLyricError(errorResponse, false);
                ((SensorSettingsRangeTestFragment) view).startRangeTestFailure(error1);
            }
        } else if (SecuritySensorAction.STOP_RANGE_TEST.equals(request)) {
            if (view != null) {
                LyricError error1 = buildLyricError(errorResponse, false);
                ((SensorSettingsRangeTestFragment) view).stopRangeTestFailure(error1);
            }
        }
    }

    /**
     * A failed load during START or STOP reports that phase's failure, and STOP also cancels
     * polling; in any other state it only schedules another poll.
     */
    @Override
    public final void onDeviceDetailsError(LyricError error) {
        LogUtils.appendAndLogVerbose(new StringBuilder("Failed to receive device details! Error: "), error.mCode);
        if (testState == WalkTestState.START) {
            if (view != null)
                ((SensorSettingsRangeTestFragment) view).startRangeTestFailure(error);
        } else if (testState == WalkTestState.STOP) {
            if (view != null)
                ((SensorSettingsRangeTestFragment) view).stopRangeTestFailure(error);
            DelayedTaskScheduler delayedTaskScheduler = timer;
            if (delayedTaskScheduler != null) delayedTaskScheduler.cancel("SensorRangeTest");
        } else {
            scheduleRangeTestTimeout();
        }
    }

    /**
     * Only the range-test tag triggers a reload, and pendingDeviceCheck is set first so that the
     * reload can report a failure.
     */
    @Override
    public final void onHandlerUtilitComplete(String tag) {
        if ("SensorRangeTest".equalsIgnoreCase(tag)) {
            pendingDeviceCheck = true;
            DeviceHelper.loadSecurityDevice(appState.getDeviceSerial(), this);
        }
    }

    /**
     * Runs the check only for a post equal to the current device. It leaves pendingDeviceCheck
     * alone, so these runs never report a failure.
     */
    @Override
    public final void onPostData(Object data) {
        DeviceStateManager state = appState;
        if (state != null && state.getDevice() != null && data instanceof app.devicestate2.DeviceStateManager && state.getDevice().equals(data)) {
            AppLogger.debug("Process device: " + state.getDevice().deviceId);
            processRangeTestState();
        }
    }

    /**
     * Unregisters from EventBus, cancels polling and drops view and timer; testState and the
     * transaction ids stay as they are.
     */
    @Override
    public final void reset() {
        EventBus.INSTANCE.unregister(app.devicestate2.DeviceStateManager.class, this);
        if (timer != null) {
            timer.cancel("SensorRangeTest");
        }
        view = null;
        timer = null;
    }

}
