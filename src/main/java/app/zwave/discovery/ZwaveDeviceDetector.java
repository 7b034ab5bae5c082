/*
 * Drives the Z-Wave step of the setup flow, which waits for a new device to join the panel.
 * onSuccess resets the poll count and asks DeviceHelper to load the panel with pollHandler.
 * checkIfDeviceAdded inspects the panel's first pending discovered device: if that device is
 * included it records the id and type and fires the callback. Otherwise it schedules a poll timer,
 * and when the timer fires the panel is loaded again. After 24 unsuccessful rescheduled checks, or
 * on a service error, the failure is reported. callback is cleared after either outcome so it
 * fires at most once.
 */
package app.zwave.discovery;

import discovery.DiscoveredAutomationDevice;
import app.crash.report.DeviceHelper;
import app.devicetype.DeviceTypeResolver;
import app.device2.DeviceType2;
import app.deviceflow.LogUtils;
import app.devicestate2.DeviceStateManager;
import app.devicestate2.DeviceStore;
import app.solratec.StateCallbackDispatcher;
import app.error.HasReadableName;
import app.ghost.DeviceEventHandler;
import logging.Logger;
import network.ErrorResponse;
import app.devicestate2.DeviceRegistry;
import app.common.ActionCallback;
import elletia.DiyZwavePinFragment;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.framework.utils.HandlerCompleteListener;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;

import zwave.flow.ZwaveModel;

public final class ZwaveDeviceDetector extends DiyStepLogic implements RequestCallback,
        HandlerCompleteListener {

    public static final String TAG = "ZWAVE : " + ZwaveDeviceDetector.class.getSimpleName();
    /**
     * The same constant is used to schedule, cancel and recognise the poll timer, which keeps all
     * three in step.
     */
    private static final String TAG_ZWAVE_DEVICE_POLL_TIMER = "ZWave_Device_Poll";

    // 24 polls, 5 seconds apart, is 120 seconds in total
    private static final int POLL_MAX_RETRY_COUNT = 24;
    private static final int POLL_TIMEOUT = 5000; // 5secs

    /**
     * Receives one onSuccess or handleError; it is set to null after either, and both paths check
     * it for null.
     */
    public ActionCallback callback;
    public int retryCount = 0;
    /**
     * Counts the timers rescheduled since the last onSuccess, which sets it back to 0.
     */
    public int pollCount = 0;

    public final DeviceEventHandler pollHandler;

    public final DeviceHelper deviceService;
    public final DelayedTaskScheduler pollTimer;

    public ZwaveDeviceDetector(DiySection diySection) {
        super(diySection);
        pollHandler = new DeviceEventHandler( 3, this);
        deviceService = DeviceHelper.INSTANCE;
        // The detector is passed in as the listener, and onHandlerUtilitComplete reacts when the
        // poll tag comes back.
        pollTimer = new DelayedTaskScheduler(this);
    }

    public static void checkIfDeviceAdded(ZwaveDeviceDetector logic) {
        String TAG = ZwaveDeviceDetector.TAG;
        Logger.debug(TAG, "checkIfZwaveDeviceAdded");
        DeviceRegistry states = DeviceStore.getRegistry();
        ZwaveModel data = ZwaveModel.INSTANCE;
        // The panel is looked up by the flow's deviceId. If there is no entry, retVal stays false
        // and the attempt counts as one more poll.
        DeviceStateManager panel = (DeviceStateManager) states.getByKey(data.deviceId);

        boolean retVal = false;
        // An inactive panel is treated like "not found yet", so the check is retried rather than
        // failed.
        if (panel != null && panel.active) {
            // Only the first pending item is examined; later discovered devices are ignored on
            // this pass.
            DiscoveredAutomationDevice discoveredDevice = (DiscoveredAutomationDevice) panel.pendingList.getFirstItem();
            if (discoveredDevice != null) {
                StateCallbackDispatcher status = discoveredDevice.state;
                if (status != null) {
                    String discoveredId = discoveredDevice.id;
                    // the device is only usable when it carries at least one identifier
                    if (discoveredId != null || discoveredDevice.nodeId != null) {
                        Logger.info(TAG, "isDeviceFound discoveredDevice : " + discoveredDevice.toString());
                        // A device that is found but not yet included still has its type recorded
                        // below, but retVal stays false and polling continues.
                        if (status.isDeviceIncluded()) {
                            data.zwaveDeviceId = discoveredId;
                            retVal = true;
                        }
                        data.zwaveDeviceType = DeviceTypeResolver.getDeviceType(
                                (DeviceType2) discoveredDevice.deviceInfo.deviceType);
                    } else {
                        Logger.warn(TAG, "isDeviceFound invalid response");
                    }
                } else {
                    Logger.warn(TAG, "isDeviceFound invalid response");
                }
            } else {
                Logger.warn(TAG, "isDeviceFound invalid response");
            }
        }
        Logger.info(TAG, "isDeviceFound retVal : " + retVal);
        if (retVal) {
            Logger.info(TAG, "indicateDeviceDetectionSuccess");
            // The timer is stopped before the callback fires, so no pending poll runs after
            // success.
            logic.stopDevicePollTimer();
            ActionCallback callBack = logic.callback;
            if (callBack != null) {
                callBack.onSuccess();
            }
            logic.callback = null;
        } else {
            // pollCount starts at 0 and rises by one per reschedule. After 24 reschedules it
            // equals 24, so the next negative check reports failure instead of polling again.
            if (logic.pollCount == POLL_MAX_RETRY_COUNT) {
                // Failure after the poll limit carries an error with both texts empty, unlike the
                // service-error path.
                LyricError error = new LyricError("", "");
                logic.indicateDetectionFailure(error);
            } else {
                // start polling to call again
                logic.stopDevicePollTimer();
                // Stopping first means at most one timer with this tag is pending.
                startDevicePollTimer(logic);
                logic.pollCount = logic.pollCount + 1;
            }
        }
    }

    private static void startDevicePollTimer(ZwaveDeviceDetector logic) {
        Logger.debug(TAG, "startDevicePollTimer");
        DelayedTaskScheduler taskScheduler = logic.pollTimer;
        if (taskScheduler != null) {
            // Runs only when the scheduler exists; otherwise no new poll is queued.
            taskScheduler.schedule(POLL_TIMEOUT, TAG_ZWAVE_DEVICE_POLL_TIMER);
        }
    }

    public final void indicateDetectionFailure(LyricError error) {

        Logger.info(TAG, "indicateDeviceDetectionFailure");

        // The timer is stopped before reporting, so a pending poll cannot restart detection after
        // failure.
        stopDevicePollTimer();

        if (callback != null) {
            callback.handleError(error);
        }
        // Clearing the callback means a later success or failure finds nothing to notify.
        callback = null;
    }


    @Override
    public final DiyStepFragment getUIFragment() {
        // A new PIN fragment is created on every call.
        DiyZwavePinFragment fragment = new DiyZwavePinFragment();
        return fragment;
    }

    public final void stopDevicePollTimer() {
        Logger.debug(TAG, "stopDevicePollTimer");

        DelayedTaskScheduler taskScheduler = pollTimer;
        if (taskScheduler != null) {
            taskScheduler.cancel(TAG_ZWAVE_DEVICE_POLL_TIMER);
        }
    }


    /**
     * @param data Service response object
     */
    @Override
    public final void onData(EmptyResponse data) {
        // String concatenation prints "null" when data is null, so logging never throws here.
        String message = "onData" + data;
        Logger.debug(TAG, message);
    }

    /**
     * Reports the error to the detection callback.
     *
     * @param errorCode error source.
     * @param zwError   A {@link ErrorResponse} object which contains the error description.
     */
    @Override
    public final void onError(HasReadableName errorCode, ErrorResponse zwError) {
        // The service description fills both texts of the error. It is reported through
        // indicateDetectionFailure, which stops the poll timer and clears callback.
        String description = zwError.message;
        LyricError error = new LyricError(description, description);
        indicateDetectionFailure(error);
    }

    @Override
    public final void onHandlerUtilitComplete(String what) {
        String message = LogUtils.concatTwo("onHandlerUtilitComplete : tag ", what);
        Logger.debug(TAG, message);
        switch (what) {
            // Only the poll timer's tag triggers a reload; any other tag is just logged.
            case TAG_ZWAVE_DEVICE_POLL_TIMER: {
                stopDevicePollTimer();
                Logger.debug(TAG, "startDevicePolling");
                ZwaveModel data = ZwaveModel.INSTANCE;
                String deviceId = data.deviceId;
                // Reloading does not touch pollCount, so the count advances only in
                // checkIfDeviceAdded.
                deviceService.loadSecurityDevice(deviceId, pollHandler);
            }
            break;
            default:
                break;
        }
    }

    /**
     * @param source specify the source of callback
     */
    @Override
    public final void onSuccess(HasReadableName source) {
        Logger.debug(TAG, "startDevicePolling");
        // Resetting here gives the full 24 rescheduled polls again after each successful service
        // call.
        pollCount = 0;
        ZwaveModel data = ZwaveModel.INSTANCE;
        String deviceId = data.deviceId;
        deviceService.loadSecurityDevice(deviceId, pollHandler);
    }


}
