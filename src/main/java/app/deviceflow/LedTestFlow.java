/*
 * Drives the LED-test step for a sensor being placed. stopLedTest marks the state STOP and sends
 * the REST request, and onData registers the returned transaction id for notifications. The
 * notification, device-details and event-bus callbacks then funnel into processLedState. That
 * method compares ledState with whether the sensor's entries in DeviceRegistry include
 * TestMode.Led, and on a match it dismisses the progress dialog; after a stop it also completes
 * placement and navigates. onStart subscribes to DeviceStateManager posts on the EventBus, and
 * onComplete unsubscribes.
 */
package app.deviceflow;

import android.os.Bundle;

import androidx.appcompat.widget.x_2;

import activitylog.TransactionRegistry;
import app.config2.DeviceStateManager;
import callbacks.CoverTamperCallback;
import app.devicestate2.DeviceRegistry;
import app.diy.sensor.SensorPlacementFragment4;
import app.diy.view.LedTestListener;
import app.error.HasReadableName;
import events.EventBus;
import events.EventSubscriber;
import logging.Logger2;
import app.response.TransactionResultModel;
import network.ErrorResponse;
import app.ui.progress.ProgressDialogs;
import app.signalr4.NotificationListener;
import device.sensor.SensorDevice;
import app.crash.report.DeviceHelper;
import security.actions.SecuritySensorAction;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.base.RequestCallback;

public final class LedTestFlow extends DiyStepLogic implements RequestCallback, NotificationListener, CoverTamperCallback, EventSubscriber {
    /**
     * Screen to notify. When it is null, state checks still run, but no dialog is dismissed and no
     * navigation happens. Callbacks cast it to SensorPlacementFragment4, so any other
     * implementation fails with ClassCastException.
     */
    public LedTestListener listener;
    /**
     * Phase of the test that every callback branches on. START waits for the LED to light, INTEST
     * means it was confirmed lit, and STOP waits for it to go out.
     */
    public LedTestState ledState;
    /**
     * Shared instance that supplies the location id, device serial and sensor serial number for
     * requests and registry lookups.
     */
    public final DeviceStateManager session;

    /**
     * Both overloads ignore their arguments and return a new placement fragment each time.
     */
    @Override
    public final DiyStepFragment getUIFragment(Bundle bundle) {
        return new SensorPlacementFragment4();
    }

    @Override
    public final DiyStepFragment getUIFragment() {
        return new SensorPlacementFragment4();
    }

    public LedTestFlow(DiySection mFlowModel) {
        super(mFlowModel);
        this.mFlowModel = mFlowModel;
        this.session = DeviceStateManager.getInstance();
    }

    /**
     * Handles a notification error for a registered transaction. A failed start only closes the
     * progress dialog, while a failed stop hands over to the fragment to stop and navigate. INTEST
     * or an unset state does nothing.
     */
    @Override // app.signalr4.NotificationListener
    public final void onError2(String str, LyricError lyricError) {
        LogUtils.appendAndLogVerbose(LogUtils.newBuilderThree("Received SignalR Error for transaction id : ", str, " with error: "), lyricError.mCode);
        if (this.listener != null) {
            if (this.ledState == LedTestState.START) {
                ProgressDialogs.dismiss();
            }
            if (this.ledState == LedTestState.STOP) {
                ((SensorPlacementFragment4) this.listener).stopLedTestAndNavigate();
            }
        }
    }

    /**
     * Returns whether the registry shows the LED in the state that ledState is waiting for. Any
     * state other than START or STOP, including unset, counts as satisfied and returns true with
     * no side effects.
     */
    public final boolean processLedState() {
        if (this.ledState == LedTestState.START) {
            DeviceStateManager deviceStateManager = this.session;
            // A device that is not found for this device serial and sensor serial counts as not
            // lit, so the start is not confirmed.
            SensorDevice findDeviceInGroup = DeviceRegistry.getInstance().findDeviceInGroup(deviceStateManager.getDeviceSerial(), deviceStateManager.getSerialNumber());
            boolean z = findDeviceInGroup != null && findDeviceInGroup.sensorState.entries != null && findDeviceInGroup.sensorState.entries.contains(TestMode.Led);
            if (z) {
                Logger2.info("Successfully lit the Led on the sensor");
                if (this.listener != null) {
                    ProgressDialogs.dismiss();
                }
                // Moving to INTEST makes later calls return true at once instead of rechecking the
                // start condition.
                this.ledState = LedTestState.INTEST;
            } else {
                Logger2.warn("Led still not lit on the sensor!");
            }
            return z;
        } else if (this.ledState != LedTestState.STOP) {
            return true;
        } else {
            DeviceStateManager deviceStateManager2 = this.session;
            SensorDevice findDeviceInGroup2 = DeviceRegistry.getInstance().findDeviceInGroup(deviceStateManager2.getDeviceSerial(), deviceStateManager2.getSerialNumber());
            // This is the inverse test: the LED counts as off when the entries are null or lack
            // Led. The device must still be found, though, so a missing device leaves the stop
            // unconfirmed.
            boolean z2 = findDeviceInGroup2 != null && (findDeviceInGroup2.sensorState.entries == null || !findDeviceInGroup2.sensorState.entries.contains(TestMode.Led));
            if (z2) {
                Logger2.info("Successfully unlit the Led on the sensor");
                LedTestListener ledTestListener2 = this.listener;
                if (ledTestListener2 != null) {
                    SensorPlacementFragment4 fragment = (SensorPlacementFragment4) ledTestListener2;
                    ProgressDialogs.dismiss();
                    // Placement completes before navigation, and the fragment's navigateForward
                    // flag picks the direction.
                    fragment.placementLogic.onComplete();
                    if (fragment.navigateForward) {
                        fragment.navigateToNext();
                    } else {
                        fragment.navigateToPrevious();
                    }
                }
            } else {
                Logger2.warn("Led still lit on the sensor!");
            }
            return z2;
        }
    }

    @Override
    public final void onDataReceived(x_2 message, String str) {
        // Only logs. Confirmation comes from onPostData, or from the device reload after a
        // time-out.
        Logger2.info("Received SignalR for transaction id: " + str);
    }

    @Override
    public final void onStatusChanged(String str) {
        Logger2.warn("Received SignalR timed-out for transaction id: " + str);
        // On time-out the security device is reloaded, and the answer arrives through
        // onDeviceDetailsReceived or onDeviceDetailsError.
        DeviceHelper.loadSecurityDevice(this.session.getDeviceSerial(), this);
    }

    public final void stopLedTest() {
        // STOP is set before the request goes out, so every response to it is judged against the
        // stop condition.
        this.ledState = LedTestState.STOP;
        GraniteRestFacade graniteRestFacade = new GraniteRestFacade();
        DeviceStateManager deviceStateManager = DeviceStateManager.getInstance();
        graniteRestFacade.stopLEDTest(deviceStateManager.getLocationId(), this.session.getDeviceSerial(), "1", this.session.getSerialNumber(), this);
    }

    @Override
    public final void onDeviceDetailsReceived(app.devicestate2.DeviceStateManager securityDevice) {
        Logger2.info("Received device details.");
        if (!processLedState() && this.listener != null) {
            Logger2.warn("Unable to start/stop Led on sensor, start/stop: " + (this.ledState == LedTestState.START));
            LedTestState ledTestState = this.ledState;
            if (ledTestState == LedTestState.START) {
                ((SensorPlacementFragment4) this.listener).getClass();
                ProgressDialogs.dismiss();
            }
            if (this.ledState == LedTestState.STOP) {
                ((SensorPlacementFragment4) this.listener).stopLedTestAndNavigate();
            }
        }
    }

    @Override
    public final void onComplete() {
        Logger2.debug("onComplete()");
        // Unsubscribing before super.onComplete stops further device posts from reaching
        // processLedState once the step ends.
        EventBus.INSTANCE.unregister(app.devicestate2.DeviceStateManager.class, this);
        super.onComplete();
    }

    @Override
    public final void onData(EmptyResponse emptyResponse) {
        // Only START_LED_TEST and STOP_LED_TEST results are registered, with this object as the
        // listener, so that later notifications or a time-out come back to onDataReceived,
        // onError2 or onStatusChanged.
        if (emptyResponse instanceof TransactionResultModel) {
            TransactionResultModel transactionResultModel = (TransactionResultModel) emptyResponse;
            LogUtils.appendAndLogDebug(new StringBuilder("Transaction Id Resp : "), transactionResultModel.transactionResult.mTransactionId);
            HasReadableName hasReadableName = transactionResultModel.source;
            if (hasReadableName == SecuritySensorAction.START_LED_TEST || hasReadableName == SecuritySensorAction.STOP_LED_TEST) {
                TransactionRegistry.INSTANCE.addNewTransaction(transactionResultModel.transactionResult.mTransactionId, this, 12000);
            }
        }
    }

    @Override
    public final void onError(HasReadableName hasReadableName, ErrorResponse errorResponse) {
        // Handles a failed REST call. It splits on the action rather than on ledState: a failed
        // start closes the dialog and a failed stop triggers stop-and-navigate.
        LogUtils.appendAndLogVerbose(new StringBuilder("Received response for ").append(hasReadableName.toString()).append(" with error : "), String.valueOf(errorResponse.code));
        LedTestListener ledTestListener = this.listener;
        if (ledTestListener != null) {
            if (hasReadableName == SecuritySensorAction.START_LED_TEST) {
                ((SensorPlacementFragment4) ledTestListener).getClass();
                ProgressDialogs.dismiss();
            } else if (hasReadableName == SecuritySensorAction.STOP_LED_TEST) {
                ((SensorPlacementFragment4) ledTestListener).stopLedTestAndNavigate();
            }
        }
    }

    @Override
    public final void onPostData(Object obj) {
        Logger2.info("Received onPostData()");
        // Posts for any device other than the session's device are ignored. The result of
        // processLedState is discarded, so a failed check simply waits for another post or the
        // time-out reload.
        if (obj instanceof app.devicestate2.DeviceStateManager) {
            DeviceStateManager deviceStateManager = this.session;
            if (deviceStateManager.getDevice().equals(obj)) {
                Logger2.info("Process device: " + deviceStateManager.getDevice().deviceId);
                processLedState();
            }
        }
    }

    @Override
    public final void onStart() {
        // Subscribes after super.onStart, so device posts reach onPostData only while the step is
        // running.
        super.onStart();
        Logger2.debug("onStart()");
        EventBus.INSTANCE.register(app.devicestate2.DeviceStateManager.class, this);
    }

    /**
     * Intentionally empty: progress is driven by onData and the notification callbacks.
     */
    @Override
    public final void onSuccess(HasReadableName hasReadableName) {
    }

    @Override
    public final void onDeviceDetailsError(LyricError lyricError) {
        // Handled like a notification error: a pending start closes the dialog and a pending stop
        // is handed to the fragment.
        LogUtils.appendAndLogVerbose(new StringBuilder("Failed to receive device details! Error: "), lyricError.mCode);
        if (this.listener != null) {
            if (this.ledState == LedTestState.START) {
                ProgressDialogs.dismiss();
            }
            if (this.ledState == LedTestState.STOP) {
                ((SensorPlacementFragment4) this.listener).stopLedTestAndNavigate();
            }
        }
    }
}
