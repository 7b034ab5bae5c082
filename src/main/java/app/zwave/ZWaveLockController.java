/*
 * Tracks one Z-Wave lock command through to its outcome and reports that outcome to a completion
 * listener. initialize validates the lock and subscribes to bus events. A TransactionResultModel
 * in onData then starts a timeout. Either a PendingRequest event for this lock or an expired
 * timeout (which reloads the panel) leads into handleDeviceUpdate. That method compares the lock's
 * reported value with mRequestedStatus and calls onComplete on a match or onCancel otherwise.
 * Network errors and a vanished panel or lock also end in onCancel. Callers set mTarget and
 * mRequestedStatus, and reset unsubscribes and clears state.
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

import app.zwave.lock.ZwaveLockDevice;

import devicelock.LockCommand;

import events.EventBus;
import events.EventSubscriber;

import app.crash.report.DeviceHelper;

import lyric.callback.LyricCompletionListener;

import command.CommandRequestType;
import app.model.DeviceType2;

import logging.Logger2;

/**
 * Helper class for controlling interaction for Security Lock.
 */
public final class ZWaveLockController extends AppHelper implements RequestCallback, EventSubscriber,
        HandlerCompleteListener {
    /**
     * Built by prefixing the literal ZWAVE to the fully qualified class name and used only for log
     * output.
     */
    public static final String TAG = "ZWAVE".concat(ZWaveLockController.class.getName());
    /**
     * Key that ties every schedule and cancel call to the same timeout task;
     * onHandlerUtilitComplete matches it to ignore other tags.
     */
    private static final String SIGNALR_TIMEOUT_COMMAND_TAG = "ZWave_Lock_Signal_R_timeout";

    public DeviceStateManager mDevice;
    public String mDeviceId;
    public String mLockId;
    /**
     * Receives the outcome, onComplete on success and onCancel on every failure path; when it is
     * null, outcomes are only logged.
     */
    public LyricCompletionListener mCallback;
    /**
     * Never assigned in this class; callers set it, and it is handed back unchanged as the first
     * argument of onComplete and onCancel.
     */
    public CommandRequestType mTarget;
    /**
     * Created in initialize with this controller as its listener, so an expired task arrives in
     * onHandlerUtilitComplete.
     */
    public DelayedTaskScheduler mSignalRTimer;
    public DeviceHelper mCommandManager;
    /**
     * Desired status.
     */
    public LockCommand mRequestedStatus;

    /**
     * Initialize method.
     *
     * @param lock     refer to ZWaveLock.
     * @param callback refer to Callback
     * @throws LyricException in case of invalid device or lock
     */
    public void initialize(ZwaveLockDevice lock, LyricCompletionListener callback) throws LyricException {
        // Stored before validation, so the listener stays set even when this method throws.
        mCallback = callback;
        // Rejects a missing lock, a missing panel or lock id, or a panel id the registry does not
        // hold; no other field is set in that case.
        if (lock == null || lock.dasPanelId == null || lock.id == null ||
                DeviceRegistry.getInstance().getDevice(lock.dasPanelId) == null) {
            throw new LyricException();
        }
        mDeviceId = lock.dasPanelId;
        mLockId = lock.id;
        // The panel is captured once here, and handleDeviceUpdate later searches this instance for
        // the lock.
        mDevice = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(mDeviceId);
        mSignalRTimer = new DelayedTaskScheduler(this);
        mCommandManager = DeviceHelper.INSTANCE;

        // Subscribe to events for the lifetime of the command object
        EventBus.EventBus.subscribe(DeviceStateManager.class, this);
        // Until reset runs, onPostData receives every DeviceStateManager and PendingRequest event
        // on the bus, not just this lock's.
        EventBus.EventBus.subscribe(PendingRequest.class, this);
    }

    @Override
    public void onData(EmptyResponse response) {
        Logger2.v(TAG, "onData()");
        // Only a transaction result starts the timeout; for example, a result arrives, a task is
        // scheduled with delay 12000 under the timeout tag, and a later PendingRequest for this
        // lock cancels it.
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
    public void onSuccess(HasReadableName requestId) {
        // Don't care about success, as we get to know from signalR
    }

    @Override
    public void onError(HasReadableName requestId, ErrorResponse errorResponse) {
        String message = "onError(), apiType=" + requestId.toString() + ",networkError = " + errorResponse.message + ", networkError.code=" + errorResponse.code;
        Logger2.v(TAG, message);
        // Only a LOCKED_OR_UNLOCKED failure reaches the listener; errors for other operations are
        // logged and dropped.
        LyricError lyricError = buildLyricError(errorResponse, false);
        if (requestId instanceof ZWaveOperation) {
            if ((ZWaveOperation) requestId == ZWaveOperation.LOCKED_OR_UNLOCKED) {
                Logger2.d(TAG, "onZWaveLockStateUpdatedFailed");
                notifyFailure(lyricError);
            }
        }
    }

    @Override
    public void onPostData(Object data) {
        Logger2.v(TAG, "onPostData()");
        if (data instanceof DeviceStateManager) {
            DeviceStateManager responseDeviceStateManager = (DeviceStateManager) data;
            if (responseDeviceStateManager.deviceId.equalsIgnoreCase(mDeviceId)) {
                // An event for this panel (ids matched ignoring case) is treated as a failure only
                // when the registry no longer holds the panel; ordinary updates are left to the
                // PendingRequest or timeout paths.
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
            // mLockId must already be set by initialize; events for other device types or other
            // lock ids are ignored.
            if (pendingRequest.deviceType == DeviceType2.ZLock && mLockId.equalsIgnoreCase(pendingRequest.requestId)) {
                handleDeviceUpdate();
            }
        }
    }

    /**
     * Shared end point of the event and timeout paths. It stops the timer first so a late timeout
     * cannot report a second outcome. For example, if the lock's lockValue is the same constant as
     * mRequestedStatus, onComplete(mTarget) runs; any other value or a missing lock produces
     * onCancel.
     */
    public void handleDeviceUpdate() {
        Logger2.d(TAG, "onZWaveDeviceUpdated");
        Logger2.d(TAG, "stopSignalRTimer");
        //Signal(R) Received, cancel the timer
        if (mSignalRTimer != null) {
            mSignalRTimer.cancel(SIGNALR_TIMEOUT_COMMAND_TAG);
        }
        Logger2.v(TAG, "handleModelDeviceUpdate for " + "zWave lock device");
        ZwaveLockDevice zwaveLock = mDevice.findLock(mLockId);
        if (zwaveLock == null) { // if the lock is no longer on the device, notify failure.
            notifyFailure(new LyricError("", ""));
        } else {
            Logger2.d(TAG, "isCommandSuccess::zwaveLock state value=" + zwaveLock.state.lockValue + ",isAlive =" + zwaveLock.state.isConnected + ", mRequestedStatus=" + mRequestedStatus);
            if (zwaveLock.state.lockValue == mRequestedStatus) { //isCommandSuccess.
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

        // Cancelling before the scheduler reference is dropped keeps a pending timeout from
        // calling back into a reset controller.
        if (mSignalRTimer != null) {
            mSignalRTimer.cancel(SIGNALR_TIMEOUT_COMMAND_TAG);
        }
        mDevice = null;
        mSignalRTimer = null;
        mDeviceId = null;
        mLockId = null;
        mCallback = null;
    }

    /**
     * Single exit for failures, passing mTarget and the given error to onCancel.
     */
    public void notifyFailure(LyricError lyricError) {
        if (mCallback != null) {
            mCallback.onCancel(mTarget, lyricError);
        } else {
            Logger2.d(TAG, "Failed !! Valid callback not available");
        }
    }

    @Override
    public void onHandlerUtilitComplete(String tag) {
        Logger2.d(TAG, "onHandlerUtilitComplete : tag " + tag);

        /**
         * Handle SignalR timeout timer callback by retrieving the
         * status of the zwave Lock from the securityDevice
         */
        if (SIGNALR_TIMEOUT_COMMAND_TAG.equals(tag)) {
            Logger2.d(TAG, "onSignalRTimeoutCommand");
            Logger2.d(TAG, "stopSignalRTimer");
            // Cancels any run still scheduled under the same tag, then requests a fresh copy of
            // the panel whose arrival goes to timeoutCommand.
            if (mSignalRTimer != null) {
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
}
