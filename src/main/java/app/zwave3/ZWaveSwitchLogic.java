/*
 * Tracks one command sent to a Z-Wave switch until the device's state confirms or contradicts it.
 * initLogic checks the ids, caches the registry device, creates the timer and subscribes to
 * DeviceStateManager and PendingRequest events. A TransactionResultModel reply starts a 12-second
 * timer; a matching PendingRequest event, or a successful device reload after the timer fires,
 * runs onZWaveDeviceUpdated, which compares the child's status with requestedStatus and calls
 * callback.onComplete or notifyFailure. commandType, deviceType and requestedStatus are set by the
 * caller before the command, and a commandType of Default makes onData and onPostData ignore
 * everything. reset undoes initLogic.
 */
package app.zwave3;

import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.framework.utils.HandlerCompleteListener;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;

import app.error.HasReadableName;
import lyric.callback.LyricCompletionListener;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import events.EventBus;
import events.EventSubscriber;
import callbacks.CoverTamperCallback;
import app.crash.report.DeviceHelper;
import logging.Logger2;
import network.ErrorResponse;
import app.response.TransactionResultModel;
import app.sync.LyricException;
import app.sync.PendingRequest;
import app.sync.SyncState;
import app.lyric.util.AppHelper;
import api.zwave.ZWaveOperation;
import command.CommandRequestType;
import app.model.DeviceType2;

public final class ZWaveSwitchLogic extends AppHelper
        implements HandlerCompleteListener, CoverTamperCallback, RequestCallback, EventSubscriber {

    public static final String TAG = "ZWAVE : ".concat(ZWaveSwitchLogic.class.getName());

    /**
     * Tag of the timer task; the same string is used to schedule it, cancel it and recognise its
     * expiry in onHandlerUtilitComplete.
     */
    private static final String SIGNALR_TIMEOUT = "ZWave_Switch_Signal_R_timeout";
    /**
     * 12,000 ms, that is 12 seconds to wait for a pushed update before the device is reloaded.
     */
    private static final int SIGNALR_TIMEOUT_MS = 12_000;

    public DelayedTaskScheduler timer;
    public DeviceStateManager device;
    public LyricCompletionListener callback;

    public String deviceId;
    public String nodeId;
    /**
     * Set to DeviceHelper.sentinelEx in initLogic and used only to reload the device when the
     * timer expires.
     */
    public DeviceHelper stateManager;
    public DeviceType2 deviceType;
    /**
     * Compared ignoring case with the name of the child's status enum constant in
     * onZWaveDeviceUpdated.
     */
    public String requestedStatus;
    /**
     * Default means no command is being tracked; onData and onPostData then do nothing.
     */
    public CommandRequestType commandType;


    protected ZWaveSwitchLogic() {
        super(0);
    }

    public void initLogic(String aDeviceId, String aNodeId, ZWaveTransitionCallback aCallback) throws LyricException {
        Logger2.info(TAG, "initLogic");
        // The callback is stored before the checks, so even when initLogic throws, notifyFailure
        // can still reach it.
        this.callback = aCallback;
        // Throws LyricException when either id is null or the registry has no device for
        // aDeviceId; none of the later fields are set then.
        if (aDeviceId == null || aNodeId == null || DeviceRegistry.getInstance().getDevice(aDeviceId) == null) {
            throw new LyricException();
        }
        this.deviceId = aDeviceId;
        this.nodeId = aNodeId;
        this.device = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(this.deviceId);
        // This object is the timer's listener, so expiry arrives at onHandlerUtilitComplete.
        this.timer = new DelayedTaskScheduler(this);
        this.stateManager = DeviceHelper.sentinelEx;
        EventBus lReg = EventBus.INSTANCE;
        // Subscribes to both event types onPostData handles; reset removes them again.
        lReg.register(DeviceStateManager.class, this);
        lReg.register(PendingRequest.class, this);
    }

    public void notifyFailure(final LyricError aError) {
        // After reset the callback is null and a failure is only logged.
        if (this.callback != null) {
            this.callback.onCancel(this.commandType, aError);
        } else {
            Logger2.info(TAG, "Failed !! Valid callback not available");
        }

    }

    /**
     * clear all object references and any dependents
     */
    @Override
    public void reset() {
        Logger2.info(TAG, "deInitLogic");
        EventBus lReg = EventBus.INSTANCE;
        lReg.unregister(DeviceStateManager.class, this);
        lReg.unregister(PendingRequest.class, this);
        // Runs before timer is nulled, since stopSignalRTimer skips the cancel once timer is null.
        stopSignalRTimer();
        this.device = null;
        this.timer = null;
        this.deviceId = null;
        this.nodeId = null;
        this.callback = null;
    }

    /**
     * Handler function for SignalR timer expiration
     *
     * @param aTag String
     */
    @Override
    public void onHandlerUtilitComplete(String aTag) {
        Logger2.info(TAG, "onHandlerUtilitComplete : tag " + aTag);
        switch (aTag) {
            // On timeout the timer is stopped and the device reloaded with this object as
            // listener, so the outcome continues in onFetchDeviceSuccess or onFetchDeviceFailed.
            case SIGNALR_TIMEOUT:
                Logger2.info(TAG, "onSignalRTimeoutCommand::Transition state");
                /* signalR timeout, stop the signalR timer */
                stopSignalRTimer();
                /*
                 * signalR timeout, so fetch the security device
                 * */
                this.stateManager.loadSecurityDevice(this.deviceId, this);
                break;
            // Expiry of any other task tag is ignored.
            default:
                break;
        }
    }

    /**
     * Handler function for device responses
     *
     * @param aData EmptyResponse
     */
    @Override
    public void onData(EmptyResponse aData) {

        Logger2.debug(TAG, "onData()");

        // Only a transaction reply while a command is tracked starts the timer; the transaction id
        // itself is only logged.
        if (aData instanceof TransactionResultModel) {
            if (this.commandType != CommandRequestType.Default) {
                TransactionResultModel lData = (TransactionResultModel) aData;
                String lTransactionId = lData.transactionResult.mTransactionId;
                Logger2.info(TAG, "onData()::lTransactionId = " + lTransactionId);
                registerForSignalRTimerCallbacks();
            }
        }
    }

    @Override
    public void onError(HasReadableName aApi, ErrorResponse aResponse) {
        Logger2.debug(TAG, "onError(), apiType=" + aApi.toString()
                + ",networkError = " + aResponse.message
                + ", networkError.code=" + aResponse.code);
        // Only failures of UNKNOWN_DEVICE_ON_OFF and SWITCH_ON_OFF reach the callback; errors from
        // any other operation are logged and dropped.
        LyricError lError = buildLyricError(aResponse, false);
        if (aApi instanceof ZWaveOperation) {
            ZWaveOperation lCurrentCommand = (ZWaveOperation) aApi;
            switch (lCurrentCommand) {
                case UNKNOWN_DEVICE_ON_OFF:
                case SWITCH_ON_OFF:
                    Logger2.info(TAG, "onZWaveSwitchUpdatedFailed");
                    notifyFailure(lError);
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void onSuccess(HasReadableName aApi) {

    }

    @Override
    public void onFetchDeviceSuccess(DeviceStateManager aDevice) {
        Logger2.debug(TAG, "fetchDeviceSuccess device for device removal expected[" + this.deviceId
                + "] received[" + aDevice.deviceId + "]");
        // A reload of a different device, compared ignoring case, is ignored.
        if (this.deviceId.equalsIgnoreCase(aDevice.deviceId)) {
            onZWaveDeviceUpdated();
        }
    }

    @Override
    public void onFetchDeviceFailed(LyricError aError) {
        Logger2.debug(TAG, "fetchDeviceFailed for device removal");
        //handle the device deletion
        Logger2.info(TAG, "onZWaveSwitchUpdatedFailed");
        // Any reload failure is reported as a failed command.
        notifyFailure(aError);
    }


    @Override
    public void onPostData(final Object aData) {

        if (this.commandType != CommandRequestType.Default) {
            if (aData instanceof DeviceStateManager) {
                final DeviceStateManager lSecurityDevice = (DeviceStateManager) aData;
                Logger2.debug(TAG, "onPostData()::SecurityDevice");

                if (lSecurityDevice.deviceId.equalsIgnoreCase(this.deviceId)) {
                    // The event names this device but the registry no longer holds it, so the
                    // command fails with an empty error and the timer is stopped.
                    boolean isDeviceRemoved = (DeviceRegistry.getInstance().getDevice(this.deviceId) == null) ? true : false;
                    if (isDeviceRemoved) {
                        Logger2.info(TAG,
                                "onSecurityDeviceUpdateCommandReceived::Transition state::device removed");
                        stopSignalRTimer();
                        notifyFailure(new LyricError("", ""));
                    }
                }


            } else if (aData instanceof PendingRequest) {
                PendingRequest lRequest = (PendingRequest) aData;
                Logger2.debug(TAG, "onPostData()::ZWaveEvent");
                // Uses plain equals, so unlike the other id checks here the node id must match in
                // case.
                if (this.nodeId.equals(lRequest.requestId)) {
                    onZWaveDeviceUpdated();
                }
            }
        }
    }

    /**
     * Compares the updated zwave device state with the requested one and notifies the callback.
     */
    public void onZWaveDeviceUpdated() {

        Logger2.info(TAG, "onZWaveDeviceUpdated for zWave switch device in Transition state");

        // The timer is stopped first so the timeout path does not also reload the device for this
        // update.
        stopSignalRTimer();

        Logger2.debug(TAG, "handleModelDeviceUpdate for zWave device");

        // Reads the registry again so the comparison uses the newest state, not the copy cached in
        // initLogic.
        this.device = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(this.deviceId);

        // A child no longer present under nodeId and deviceType counts as failure.
        if (this.device.findDevice(this.nodeId, this.deviceType) == null) {
            final LyricError error = new LyricError("", "");
            notifyFailure(error);
        } else {
            SyncState lDeviceState = this.device.getDeviceDetails(this.nodeId, this.deviceType);
            if (lDeviceState != null) {
                Logger2.debug(TAG, "handleModelDeviceUpdate::zWaveDevice" +
                        " state value=" + ((Enum<?>) lDeviceState.getStatus()).name() +
                        ",isConnected =" + lDeviceState.isConnected + ", mRequestedStatus=" + this.requestedStatus);

                // The enum constant's name is matched ignoring case, so a status constant named ON
                // satisfies a requestedStatus of "on" and leads to onComplete; any other name
                // fails the command.
                if (((Enum<?>) lDeviceState.getStatus()).name().equalsIgnoreCase(this.requestedStatus)) {
                    if (this.callback != null) {
                        this.callback.onComplete(this.commandType);
                    } else {
                        Logger2.info(TAG, "Success!! Valid callback not available");
                    }
                } else {
                    final LyricError error = new LyricError("", "");
                    notifyFailure(error);
                }
            } else {
                final LyricError error = new LyricError("", "");
                notifyFailure(error);
            }
        }
    }

    /**
     * Register for signalR timer callbacks
     */
    private void registerForSignalRTimerCallbacks() {
        Logger2.info(TAG, "startSignalRTimer");
        // Before initLogic or after reset timer is null and nothing is scheduled.
        if (this.timer != null) {
            this.timer.schedule(SIGNALR_TIMEOUT_MS, SIGNALR_TIMEOUT);
        }
    }

    /**
     * Clear the signalR timer
     */
    private void stopSignalRTimer() {
        Logger2.info(TAG, "stopSignalRTimer");
        if (this.timer != null) {
            this.timer.cancel(SIGNALR_TIMEOUT);
        }
    }
}
