/*
 * Drives one Z-Wave switch command to a result and reports it to a completion listener. After
 * initialize checks the switch and subscribes to bus events, a TransactionResultModel in onData
 * schedules a timeout. Completion comes either from a matching PendingRequest event or from the
 * timeout, which reloads the panel and then checks its state. Both routes meet in
 * handleDeviceUpdate, which stops the timer and compares the switch's integer value with
 * mRequestedStatus. Network errors and a panel or switch that disappears end in onCancel. Callers
 * supply mTarget and mRequestedStatus, and reset unsubscribes and drops the references.
 */
package app.zwave;

import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.framework.utils.HandlerCompleteListener;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;

import network.ErrorResponse;

import api.zwave.ZWaveOperation;

import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;

import app.error.HasReadableName;

import callbacks.CoverTamperCallback;

import app.lyric.util.AppHelper;

import app.response.TransactionResultModel;

import app.sync.LyricException;
import app.sync.PendingRequest;

import app.zwave8.ZwaveSwitch;

import app.crash.report.DeviceHelper;

import lyric.callback.LyricCompletionListener;
import lyric.switches.SwitchCompletionListener;

import command.CommandRequestType;
import app.model.DeviceType2;

import events.EventBus;
import events.EventSubscriber;

import logging.Logger2;

/**
 * Helper class for controlling interaction for a ZWave switch.
 */
public final class ZWaveSwitchController extends AppHelper  implements RequestCallback, EventSubscriber,
        HandlerCompleteListener {
    /**
     * The literal ZWAVE followed by the fully qualified class name, used only as the log tag.
     */
    public static final String TAG = "ZWAVE".concat(ZWaveSwitchController.class.getName());
    /**
     * Names the timeout task so that schedule, cancel and the expiry check in
     * onHandlerUtilitComplete all refer to the same job.
     */
    private static final String SIGNALR_TIMEOUT_COMMAND_TAG = "ZWave_Switch_Signal_R_timeout";

    public String mDeviceId;
    public DeviceStateManager mDevice;
    public String mSwitchId;
    /**
     * Holds the SwitchCompletionListener passed to initialize; it gets onComplete on success and
     * onCancel on failure, and outcomes are only logged when it is null.
     */
    public LyricCompletionListener mCallback;
    /**
     * Not assigned here; callers set it, and it is echoed back to the listener with every outcome.
     */
    public CommandRequestType mTarget;
    /**
     * Built with this controller as listener, so expiry is delivered to onHandlerUtilitComplete.
     */
    public DelayedTaskScheduler mSignalRTimer;
    public DeviceHelper mCommandManager;
    /**
     * Desired status.
     */
    public int mRequestedStatus;

    /**
     * Initialize method.
     *
     * @param zwaveSwitch refer to ZWave Switch.
     * @param callback                 refer to Callback
     * @throws LyricException in case of invalid device or switch
     */
    public void initialize(ZwaveSwitch zwaveSwitch, SwitchCompletionListener callback) throws LyricException {
        // Assigned before the checks, so the listener is kept even if a LyricException follows.
        mCallback = callback;
        // Fails for a null switch, a null panel or switch id, or a panel id the registry cannot
        // find.
        if (zwaveSwitch == null || zwaveSwitch.dasPanelId == null || zwaveSwitch.id == null ||
                DeviceRegistry.getInstance().getDevice(zwaveSwitch.dasPanelId) == null) {
            throw new LyricException();
        }
        mDeviceId = zwaveSwitch.dasPanelId;
        mSwitchId = zwaveSwitch.id;
        // This single panel instance is what handleDeviceUpdate later searches for the switch.
        mDevice = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(mDeviceId);
        mSignalRTimer = new DelayedTaskScheduler(this);
        mCommandManager = DeviceHelper.INSTANCE;
        // These subscriptions deliver all bus events of both types to onPostData until reset
        // unsubscribes them.
        EventBus.EventBus.subscribe(DeviceStateManager.class, this);
        EventBus.EventBus.subscribe(PendingRequest.class, this);
    }

    @Override
    public void onData(EmptyResponse response) {
        Logger2.v(TAG, "onData()");
        // Responses other than a transaction result do not arm the timeout.
        if (response instanceof TransactionResultModel) {
            TransactionResultModel transactionResultModel = (TransactionResultModel) response;
            Logger2.d(TAG, "onData()::lTransactionId = " + transactionResultModel.transactionResult.mTransactionId);
            // start signalR timer
            Logger2.d(TAG, "startSignalRTimer");
            if (mSignalRTimer != null) {
                mSignalRTimer.schedule(12000, SIGNALR_TIMEOUT_COMMAND_TAG);
            }
        }
    }

    @Override
    public void onSuccess(HasReadableName systemID) {
        // Don't care about success as we get to know from signalR
    }

    @Override
    public void onError(HasReadableName requestId, ErrorResponse errorResponse) {
        String message = "onError(), apiType=" + requestId.toString() + ",networkError = " + errorResponse.message + ", networkError.code=" + errorResponse.code;
        Logger2.v(TAG, message);
        // The error is built for every failure, but the listener hears only about SWITCH_ON_OFF;
        // other operations are just logged.
        LyricError lyricError = buildLyricError(errorResponse, false);
        if (requestId instanceof ZWaveOperation) {
            if ((ZWaveOperation) requestId == ZWaveOperation.SWITCH_ON_OFF) {
                Logger2.d(TAG, "onZWaveSwitchUpdatedFailed");
                notifyFailure(lyricError);
            }
        }

    }

    @Override
    public void onHandlerUtilitComplete(String tag) {
        Logger2.d(TAG, "onHandlerUtilitComplete : tag " + tag);
        /**
         * Handle SignalR timeout timer callback by retrieving the
         * status of the zwave switch from the securityDevice
         */
        if (SIGNALR_TIMEOUT_COMMAND_TAG.equals(tag)) {
            Logger2.d(TAG, "onSignalRTimeoutCommand");
            Logger2.d(TAG, "stopSignalRTimer");
            if (mSignalRTimer != null) {
                // Clears any run still pending under this tag before reloading the panel; the
                // reload answers through timeoutCommand.
                mSignalRTimer.cancel(SIGNALR_TIMEOUT_COMMAND_TAG);
            }
            mCommandManager.loadSecurityDevice(mDeviceId, timeoutCommand);
        }
    }

    /**
     * Signal Timeout event handler.
     */
    public final CoverTamperCallback timeoutCommand = new CoverTamperCallback() {

        @Override
        public void onDeviceUpdated(DeviceStateManager device) {
            handleDeviceUpdate();
        }
    };

    @Override
    public void onPostData(Object data) {
        Logger2.v(TAG, "onPostData()");
        if (data instanceof DeviceStateManager) {
            DeviceStateManager responseDeviceStateManager = (DeviceStateManager) data;
            // Panel ids match ignoring case; a matching event means failure only when the registry
            // has dropped the panel.
            if (responseDeviceStateManager.deviceId.equalsIgnoreCase(mDeviceId)) {
                Object result = DeviceRegistry.getInstance().getDevice(mDeviceId);
                if (result == null) { // if device entry is removed from registry, notify failure.
                    Logger2.d(TAG, "onSecurityDeviceUpdateCommandReceived::device removed");
                    if (mSignalRTimer != null) {
                        mSignalRTimer.cancel(SIGNALR_TIMEOUT_COMMAND_TAG);
                    }
                    notifyFailure(new LyricError("", ""));
                }
            }
        } else if (data instanceof PendingRequest) {
            PendingRequest pendingRequest = (PendingRequest) data;
            // mSwitchId must already be set by initialize; other device types or switch ids are
            // skipped.
            if (pendingRequest.deviceType == DeviceType2.ZSwitch && mSwitchId.equalsIgnoreCase(pendingRequest.requestId)) {
                 handleDeviceUpdate();
            }
        }
    }

    /**
     * Common finish for both paths. Cancelling the timer first prevents a later timeout from
     * producing a second result. A missing switch or a value that differs from mRequestedStatus
     * goes to notifyFailure.
     */
    public void handleDeviceUpdate() {
        Logger2.d(TAG, "onZWaveDeviceUpdated");
        Logger2.d(TAG, "stopSignalRTimer");
        //Signal(R) Received, cancel the timer
        if (mSignalRTimer != null) {
            mSignalRTimer.cancel(SIGNALR_TIMEOUT_COMMAND_TAG);
        }
        Logger2.v(TAG, "handleModelDeviceUpdate for " + "zWave switch device");
        ZwaveSwitch zwaveSwitch = mDevice.findSwitch(mSwitchId);
        if (zwaveSwitch == null) { //switch is no longer on the device, notify failure
            notifyFailure(new LyricError("", ""));
        } else {
            Logger2.d(TAG, "isCommandSuccess::zwaveSwitch state value=" + zwaveSwitch.state.value + ",isAlive =" + zwaveSwitch.state.isConnected + ", mRequestedStatus=" + mRequestedStatus);
            if (zwaveSwitch.state.value == mRequestedStatus) { //isCommandSuccess.
                if (mCallback != null) {
                    mCallback.onComplete(mTarget);
                } else {
                    Logger2.d(TAG, "Success!! Valid callback not available");
                }
            } else {
                notifyFailure(new LyricError("", ""));
            }
        }
    }

    @Override
    public void reset() {
        // Unsubscribe from events
        EventBus.EventBus.unsubscribe(DeviceStateManager.class, this);
        EventBus.EventBus.unsubscribe(PendingRequest.class, this);

        mDevice = null;
        // Cancelled before the reference is cleared so an outstanding timeout cannot reach this
        // controller after reset.
        if (mSignalRTimer != null) {
            mSignalRTimer.cancel(SIGNALR_TIMEOUT_COMMAND_TAG);
        }
        mSignalRTimer = null;
        mDeviceId = null;
        mSwitchId = null;
        mCallback = null;
    }

    /**
     * Every failure path funnels through here to onCancel with mTarget.
     */
    public void notifyFailure(LyricError lyricError) {
        if (mCallback != null) {
            mCallback.onCancel(mTarget, lyricError);
        } else {
            Logger2.d(TAG, "Failed !! Valid callback not available");
        }
    }
}
