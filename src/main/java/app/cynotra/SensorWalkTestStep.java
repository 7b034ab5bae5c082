/*
 * Runs the sensor walk test step. In onData, the start or stop request's response stores its
 * transaction id, registers this step for that transaction with a 12000 ms limit, and sets
 * walkState to START or STOP. As the test goes on, advanceWalkTest moves walkState from START to
 * INTEST and later from STOP to TEST_COMPLETED, judging by whether the panel reports itself
 * locked. Panel updates come from event bus posts (onPostData) or from a device reload that passes
 * this step as the callback, started on a transaction timeout or when the 5000 ms "SensorWalkTest"
 * task fires. The view field receives toasts, list refreshes and navigation. onComplete detaches
 * it, stops the timer and unregisters from the bus.
 */
package app.cynotra;

import androidx.appcompat.widget.x_2;
import androidx.fragment.app.Fragment;

import callbacks.CoverTamperCallback;
import app.context.AppContext;
import app.crash.report.DeviceHelper;
import app.deviceflow.LogUtils;
import app.deviceflow.WalkTestState;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import events.EventBus;
import events.EventSubscriber;
import app.error.HasReadableName;
import app.error.PlatformErrorCode;
import network.ErrorResponse;
import app.lyric.util.AppHelper;
import logging.Logger2;
import app.adapter2.SettingsAdapter;
import app.sensors.ui.SensorTestFragment;
import app.signalr4.NotificationListener;
import callback.FragmentCallback;
import app.ui.progress.ProgressDialogs;
import activitylog.TransactionRegistry;
import device.sensor.SensorDevice;
import security.actions.SecuritySensorAction;
import app.response.TransactionResultModel;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.utils.CircularList;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.framework.utils.HandlerCompleteListener;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;

import java.util.List;

/** Flow step that starts the sensor walk test, tracks the verified sensors and stops the test. */
public final class SensorWalkTestStep extends DiyStepLogic implements RequestCallback, NotificationListener, CoverTamperCallback, HandlerCompleteListener, EventSubscriber {

    /**
     * The attached screen, cast to SensorTestFragment wherever it is used; every UI update is
     * guarded by a null check, so callbacks arriving after it is cleared change no UI.
     */
    public FragmentCallback view;
    /**
     * Shared session whose device supplies the sensor list (switchItems) and whose serial is used
     * for every device reload.
     */
    public final app.config2.DeviceStateManager sensorSession;
    /**
     * Null until the first start or stop response arrives in onData; onPostData ignores posts
     * while it is null.
     */
    public WalkTestState walkState;
    /**
     * Kept so the registry entry can be cancelled once the panel confirms the start;
     * stopTransactionId plays the same part for the stop.
     */
    public String startTransactionId;
    public String stopTransactionId;
    /**
     * Set when a transaction or the 5000 ms poll times out, so the next onDeviceDetailsReceived
     * reports a start or stop that still has not taken effect; cleared after each such check.
     */
    public boolean timedOut;
    /**
     * Set to null after the test stops and in onComplete, which turns startTimeout into a no-op.
     */
    public DelayedTaskScheduler timeoutHandler;

    public SensorWalkTestStep(DiySection flowModel) {
        super(flowModel);
        this.mFlowModel = flowModel;
        sensorSession = app.config2.DeviceStateManager.getInstance();
        // The matching unregister is in onComplete; until then every DeviceStateManager post
        // reaches onPostData.
        EventBus.INSTANCE.register(DeviceStateManager.class, this);
        // Passing this makes onHandlerUtilitComplete the callback for the scheduled poll.
        timeoutHandler = new DelayedTaskScheduler(this);
    }

    @Override
    public final DiyStepFragment getUIFragment() {
        return new SensorTestFragment();
    }

    /** SignalR data if available */
    @Override
    public final void onDataReceived(x_2 data, String transId) {
        Logger2.info("Received SignalR for transaction id: " + transId);
    }

    /**
     * The sensor-discovery error code shows a fixed message in any phase; other errors show their
     * message during START or go to the fragment's handleError during STOP, and are only logged in
     * other phases.
     */
    @Override
    public final void onError2(String transId, LyricError error) {
        LogUtils.appendAndLogVerbose(LogUtils.newBuilderThree("Received SignalR Error for transaction id : ", transId, " with error: "), error.mCode);
        if (PlatformErrorCode.SECURITY_DEVICE_NOT_IN_SENSOR_DISCOVERY.getCode().equalsIgnoreCase((error).mCode)) {
            if (view != null) {
                Fragment fragment = (SensorTestFragment) view;
                ToastUtils.showLongToast(fragment.getString(R.string.operating_test_pre_error));
                ProgressDialogs.dismiss();
            }
        } else {
            if (walkState == WalkTestState.START && view != null) {
                ToastUtils.showLongToast(error.mMessage);
                ProgressDialogs.dismiss();
            }
            if (walkState == WalkTestState.STOP && view != null) {
                ((SensorTestFragment) view).handleError(error);
            }
        }
    }

    @Override
    public final void onStatusChanged(String transactionId) {
        Logger2.warn("Received SignalR timed-out for transaction id: " + transactionId);
        // Flag the timeout and reload the device, so the result check can still find that the
        // start or stop took effect late.
        timedOut = true;
        DeviceHelper.loadSecurityDevice(sensorSession.getDeviceSerial(), this);
    }

    /**
     * Looks the receiver's device up again by id in the registry and returns its locked flag;
     * advanceWalkTest treats locked as "walk test running".
     */
    public final boolean isDeviceConnected() {
        DeviceStateManager panel = (DeviceStateManager) DeviceRegistry.getInstance()
                .getDevice(((DeviceStateManager) DeviceRegistry.getInstance().receiver).deviceId);
        return panel.isLocked();
    }

    /** @return true to advance walk test, false if still waiting for current step to complete */
    public final boolean advanceWalkTest() {
        // Returns false only when a pending start or stop is not yet visible on the panel.
        // Example: walkState START and panel locked cancels the start transaction, dismisses
        // progress, sets INTEST, arms the 5000 ms poll and returns true; START with the panel
        // still unlocked returns false and changes nothing.
        boolean result = true;
        // Stop is confirmed once the panel no longer reports locked.
        if (walkState == WalkTestState.STOP) {
            if (!isDeviceConnected()) {
                Logger2.info("Successfully stopped walk test for the sensor");
                TransactionRegistry.INSTANCE.cancelTransaction(stopTransactionId);
                if (view != null) {
                    DiyStepFragment fragment = (SensorTestFragment) view;
                    ProgressDialogs.dismiss();
                    fragment.navigateToNext();
                }
                // Cleared after navigating so later callbacks do not touch the finished screen.
                view = null;
                if (timeoutHandler != null) {
                    timeoutHandler.cancel("SensorWalkTest");
                    timeoutHandler = null;
                }
                if (timeoutHandler != null) {
                    timeoutHandler.cancel("SensorWalkTest");
                }
                walkState = WalkTestState.TEST_COMPLETED;
            } else {
                Logger2.info("Walk test still not stopped for the sensor");
                result = false;
            }
        } else if (walkState == WalkTestState.START) {
            // Start is confirmed once the panel reports locked.
            if (isDeviceConnected()) {
                Logger2.info("Successfully started system walk test for the sensor");
                TransactionRegistry.INSTANCE.cancelTransaction(startTransactionId);
                if (view != null) {
                    ProgressDialogs.dismiss();
                }
                walkState = WalkTestState.INTEST;
                startTimeout();
            } else {
                Logger2.info("Walk test still not started for the sensor");
                result = false;
            }
        } else if (isDeviceConnected()) {
            CircularList sensors = sensorSession.getDevice().switchItems;
            for (int sensorIndex = 0; sensorIndex < sensors.size(); sensorIndex++) {
                if (view != null) {
                    boolean systemTest = ((SensorDevice) sensors.get(sensorIndex)).sensorState.systemTest;
                }
                SensorDevice sensor = (SensorDevice) sensors.get(sensorIndex);
                if (sensor.sensorState.verify) {
                    LogUtils.appendAndLogDebug(new StringBuilder("System Walk test verified for the sensor: "), sensor.sensor.name);
                    if (view != null) {
                        SensorTestFragment fragment = (SensorTestFragment) view;
                        List list = fragment.buildSensorList();
                        SettingsAdapter adapter = fragment.adapter;
                        adapter.mList = list;
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        } else if (view != null) {
            ((SensorTestFragment) view).navigateToNext();
        }
        return result;
    }

    /**
     * Cancelling first keeps at most one pending "SensorWalkTest" task, so each call restarts the
     * 5000 ms wait.
     */
    public final void startTimeout() {
        if (timeoutHandler != null) {
            timeoutHandler.cancel("SensorWalkTest");
            timeoutHandler.schedule(5000, "SensorWalkTest");
        }
    }

    @Override
    public final void onDeviceDetailsReceived(DeviceStateManager device) {
        Logger2.info("Received device details.");
        if (view == null) return;
        // Re-arming here makes a loop while INTEST: the poll fires, the device reloads, and this
        // re-arms the poll.
        if (walkState == WalkTestState.INTEST) {
            startTimeout();
        }
        boolean success = advanceWalkTest();
        // A reload that merely finds the change not yet applied waits quietly; failure is shown
        // only if a timeout caused this reload.
        if (!success && timedOut) {
            Logger2.warn("Unable to start/stop Walk test on sensor, start/stop: " + (walkState == WalkTestState.START));
            if (walkState == WalkTestState.START) {
                LyricError error = new LyricError(AppContext.INSTANCE.getContext().getString(R.string.error),
                        AppContext.INSTANCE.getContext().getString(R.string.diy_panel_walk_start_failed));
                ToastUtils.showLongToast(error.mMessage);
                ProgressDialogs.dismiss();
            }
            if (walkState == WalkTestState.STOP) {
                LyricError error = new LyricError(AppContext.INSTANCE.getContext().getString(R.string.error),
                        AppContext.INSTANCE.getContext().getString(R.string.diy_panel_walk_stop_failed));
                ((SensorTestFragment) view).handleError(error);
            }
        }
        // Cleared so the next reload, started by an event rather than a timeout, does not report
        // failure.
        timedOut = false;
    }

    /**
     * Outside START and STOP, a failed reload only re-arms the poll, so it is retried after 5000
     * ms.
     */
    @Override
    public final void onDeviceDetailsFailed(LyricError error) {
        LogUtils.appendAndLogVerbose(new StringBuilder("Failed to receive device details! Error: "), error.mCode);
        if (view != null) {
            if (walkState == WalkTestState.START) {
                ToastUtils.showLongToast(error.mMessage);
                ProgressDialogs.dismiss();
            } else if (walkState == WalkTestState.STOP) {
                ((SensorTestFragment) view).handleError(error);
            } else {
                startTimeout();
            }
        }
    }

    @Override
    public final void onData(EmptyResponse data) {
        // Only TransactionResultModel responses carry the transaction id; other responses are
        // ignored.
        if (data instanceof TransactionResultModel transctionResultModel) {
            LogUtils.appendAndLogDebug(new StringBuilder("Transaction Id Resp : "), transctionResultModel.transactionResult.mTransactionId);
            if (transctionResultModel.source == SecuritySensorAction.START_WALK_TEST) {
                walkState = WalkTestState.START;
                startTransactionId = transctionResultModel.transactionResult.mTransactionId;
                TransactionRegistry.INSTANCE.addNewTransaction(startTransactionId, this, 12000);
            } else if (transctionResultModel.source == SecuritySensorAction.STOP_WALK_TEST) {
                // Cleared on stop so a timeout left over from the test phase cannot make the first
                // stop check report failure.
                timedOut = false;
                walkState = WalkTestState.STOP;
                stopTransactionId = transctionResultModel.transactionResult.mTransactionId;
                TransactionRegistry.INSTANCE.addNewTransaction(stopTransactionId, this, 12000);
            }
        }
    }

    @Override
    public final void onSuccess(final HasReadableName data) {
    }

    /**
     * Two error codes get fixed messages whatever the request was; other errors are routed by
     * task, with a start failure shown as a toast and a stop failure passed to the fragment.
     */
    @Override
    public final void onError(HasReadableName task, ErrorResponse errorResponse) {
        Logger2.warn("Received response for " + task.toString() + " with error : " + errorResponse.message);
        // The error code is read from the built LyricError, not from the raw response.
        LyricError error = AppHelper.buildLyricError(errorResponse, false);
        if (PlatformErrorCode.SECURITY_DEVICE_NOT_IN_SENSOR_DISCOVERY.getCode().equalsIgnoreCase((error).mCode)) {
            if (view != null) {
                Fragment fragment = (SensorTestFragment) view;
                ToastUtils.showLongToast(fragment.getString(R.string.operating_test_pre_error));
                ProgressDialogs.dismiss();
            }
        } else if (PlatformErrorCode.SECURITY_SENSOR_DOES_NOT_EXIST.getCode().equalsIgnoreCase(error.mCode)) {
            if (view != null) {
                Fragment fragment = (SensorTestFragment) view;
                ToastUtils.showLongToast(fragment.getString(R.string.unable_to_find_sensor));
            }
        } else if (task == SecuritySensorAction.START_WALK_TEST) {
            if (view != null) {
                error = AppHelper.buildLyricError(errorResponse, false);
                ToastUtils.showLongToast(error.mMessage);
                ProgressDialogs.dismiss();
            }
        } else if (task == SecuritySensorAction.STOP_WALK_TEST) {
            if (view != null) {
                error = AppHelper.buildLyricError(errorResponse, false);
                ((SensorTestFragment) view).handleError(error);
            }
        }
    }

    @Override
    public final void onStart() {
        Logger2.debug("onStart()");
        super.onStart();
    }

    /** cancel pending */
    @Override
    public final void onComplete() {
        Logger2.debug("onComplete()");
        // Detach the screen first, then stop the poll so startTimeout can no longer re-arm it.
        view = null;
        if (timeoutHandler != null) {
            timeoutHandler.cancel("SensorWalkTest");
            timeoutHandler = null;
        }
        if (timeoutHandler != null) {
            timeoutHandler.cancel("SensorWalkTest");
        }
        // After this, panel posts no longer reach onPostData.
        EventBus.INSTANCE.unregister(DeviceStateManager.class, this);
        view = null;
        super.onComplete();
    }

    @Override
    public final void onHandlerUtilitComplete(String id) {
        // Reacts only to this step's own task id; the reload then checks whether the pending start
        // or stop has applied.
        if (id.equalsIgnoreCase("SensorWalkTest")) {
            timedOut = true;
            DeviceHelper.loadSecurityDevice(sensorSession.getDeviceSerial(), this);
        }
    }

    @Override
    public final void onPostData(Object data) {
        // Handles only posts of the session's own device, compared with equals, and only after a
        // start or stop response has set walkState.
        if (data instanceof DeviceStateManager && walkState != null) {
            if (sensorSession != null && sensorSession.getDevice() != null
                    && sensorSession.getDevice().equals(data)) {
                Logger2.info("Process device: " + sensorSession.getDevice().getId());
                advanceWalkTest();
            }
        }
    }
}
