/*
 * Runs a Z-Wave signal strength test and routes the outcome to the SignalStrengthTestFragment held
 * in view. onData stores the transaction id and registers it with the TransactionRegistry.
 * onDataReceived checks that the message is for the Z-Wave device and this transaction, applies
 * the System details, and reads exclusionStatus when testMode is 0 or inclusionStatus otherwise.
 * After a SignalR timeout, onStatusChanged subscribes to DeviceStateManager bus events, so
 * onPostData reads the same statuses from posted devices. A REST failure in onError shows a toast
 * and marks all results failed.
 */
package activitylog;

import android.widget.Toast;

import androidx.appcompat.widget.x_2;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.SecurityDeviceDetailsResponse;

import network.ErrorResponse;
import app.devicestate2.DeviceStateManager;
import app.devicestate2.DeviceRegistry;
import app.diagnostics.SignalStrengthTestFragment;
import app.error.HasReadableName;
import events.EventBus;
import events.EventSubscriber;
import app.crash.report.DeviceHelper;
import json.elements.JsonParser;
import logformat.LogFormatter;
import logging.Logger2;
import pairing.state.RequestStatus;
import app.ui.progress.ProgressDialogs;
import app.response.TransactionResultModel;
import app.signalr4.NotificationListener;
import statusenum.ResourceType;
import zwave.flow.ZwaveModel;

import java.util.concurrent.TimeUnit;

public final class SignalStrengthTestHandler implements RequestCallback, EventSubscriber, NotificationListener {
    /**
     * Three minutes, which is 180000 ms.
     */
    public static final long SIGNAL_TEST_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(3L);
    /**
     * Both the timer task name passed to cancel and the log tag.
     */
    private static final String SIGNAL_TEST_TIMER_TASK = "Signal strength test";
    /**
     * 0 reads exclusionStatus and never cancels the timer; any other value reads inclusionStatus
     * and cancels the timer once a result is known.
     */
    public int testMode = 0;
    /**
     * Cancelled by the task name SIGNAL_TEST_TIMER_TASK whenever a result or an error ends a
     * non-zero-mode test.
     */
    public final DelayedTaskScheduler timer = new DelayedTaskScheduler(new HandlerUtilityCallback(2, this));
    /**
     * Set in onData; onDataReceived compares each incoming id against it.
     */
    public String transactionId;
    /**
     * Every use casts it to SignalStrengthTestFragment, so it must hold one.
     */
    public Campaign2 view;

    @Override
    public void onSuccess(HasReadableName hasReadableName) {
        Logger2.info("onSuccess");
    }

    @Override
    public void onError2(String transactionId, LyricError lyricError) {
        ((SignalStrengthTestFragment) this.view).onSignalTestError(this.testMode);
        // The timer is cancelled only when testMode is 1; other modes keep it on error.
        if (this.testMode == 1) {
            this.timer.cancel(SIGNAL_TEST_TIMER_TASK);
        }
    }

    @Override
    public void onDataReceived(x_2 transaction, String transactionId) {
        Logger2.debugWithTag(SIGNAL_TEST_TIMER_TASK, "transactionCompletion : transactionId = " + transactionId);
        // The device is looked up by the serial in transaction.b; if none is found, the test is
        // reported as an error.
        DeviceStateManager device = (DeviceStateManager) DeviceRegistry.getInstance().getDevice((String) transaction.b);
        if (device != null) {
            // Both checks ignore case; a different device or transaction id is reported as an
            // error, not skipped.
            if (device.deviceId.equalsIgnoreCase(ZwaveModel.INSTANCE.deviceId) && transactionId.equalsIgnoreCase(this.transactionId)) {
                LogFormatter.appendAndLogWithTag(new StringBuilder("parseSignalRResponse : "), (String) transaction.f, SIGNAL_TEST_TIMER_TASK);
                // Only System payloads are parsed; other resource types return without any report.
                if (ResourceType.System.equals((ResourceType) transaction.c)) {
                    JsonParser jsonParser = new JsonParser();
                    DeviceHelper.applyDeviceDetails(device, jsonParser.parse(SecurityDeviceDetailsResponse.class, (String) transaction.f));
                    Logger2.debugWithTag(SIGNAL_TEST_TIMER_TASK, "handleSignalTestResponse ");
                    // In exclusion mode, a status other than SUCCEEDED or FAILED returns with no
                    // report, waiting for a later message, and the timer is left running.
                    if (this.testMode == 0) {
                        if (device.statusInfo.exclusionStatus.equals(RequestStatus.SUCCEEDED)) {
                            ((SignalStrengthTestFragment) this.view).onSignalTestSucceeded(this.testMode);
                            return;
                        } else {
                            if (device.statusInfo.exclusionStatus.equals(RequestStatus.FAILED)) {
                                ((SignalStrengthTestFragment) this.view).onSignalTestFailed(this.testMode);
                                return;
                            }
                            return;
                        }
                    }
                    // In inclusion mode the timer is cancelled after the report, so a finished
                    // test stops its timeout task.
                    if (device.statusInfo.inclusionStatus.equals(RequestStatus.SUCCEEDED)) {
                        ((SignalStrengthTestFragment) this.view).onSignalTestSucceeded(this.testMode);
                        this.timer.cancel(SIGNAL_TEST_TIMER_TASK);
                        return;
                    } else {
                        if (device.statusInfo.inclusionStatus.equals(RequestStatus.FAILED)) {
                            ((SignalStrengthTestFragment) this.view).onSignalTestFailed(this.testMode);
                            this.timer.cancel(SIGNAL_TEST_TIMER_TASK);
                            return;
                        }
                        return;
                    }
                }
                return;
            }
            Logger2.debugWithTag(SIGNAL_TEST_TIMER_TASK, "transactionCompletion device mismatch expected");
            ((SignalStrengthTestFragment) this.view).onSignalTestError(this.testMode);
            return;
        }
        Logger2.debugWithTag(SIGNAL_TEST_TIMER_TASK, "transactionCompletion but device is null");
        ((SignalStrengthTestFragment) this.view).onSignalTestError(this.testMode);
    }

    @Override
    public void onStatusChanged(String transactionId) {
        SignalStrengthTestFragment fragment = (SignalStrengthTestFragment) this.view;
        Logger2.debugWithTag(SIGNAL_TEST_TIMER_TASK, "onSignalRTimeout : " + this.testMode);
        // On SignalR timeout, results come instead through this handler's onPostData, registered
        // for device events until the fragment unregisters it.
        EventBus.instance.register(DeviceStateManager.class, this);
    }

    @Override
    public void onData(EmptyResponse response) {
        if (response instanceof TransactionResultModel) {
            TransactionResultModel model = (TransactionResultModel) response;
            LogFormatter.appendAndLog(new StringBuilder("Transaction Id Resp : "), model.transactionResult.mTransactionId);
            // Stored so that onDataReceived can reject SignalR messages for other transactions.
            this.transactionId = model.transactionResult.mTransactionId;
            // 12000 is passed as the timeout argument, which ties later SignalR callbacks to this
            // handler.
            TransactionRegistry.INSTANCE.addNewTransaction(this.transactionId, this, 12000);
        }
    }

    @Override
    public void onError(HasReadableName action, ErrorResponse response) {
        Logger2.debugWithTag(SIGNAL_TEST_TIMER_TASK, "Signal strength test api failed" + response.toString());
        SignalStrengthTestFragment fragment = (SignalStrengthTestFragment) this.view;
        // Only when the fragment is attached to an activity; otherwise the failure is only logged.
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.signal_test_time_out_message), Toast.LENGTH_SHORT).show();
            fragment.unregisterListener();
            fragment.showAllFailed();
            ProgressDialogs.dismiss();
        }
    }

    @Override
    public void onPostData(Object data) {
        Logger2.debugWithTag(SIGNAL_TEST_TIMER_TASK, "onPostData Signal Strength");
        if (data instanceof DeviceStateManager) {
            DeviceStateManager signalRDevice = (DeviceStateManager) data;
            // Mirrors onDataReceived but without the device or transaction id checks, since bus
            // posts carry the device itself.
            if (this.testMode == 0) {
                if (signalRDevice.statusInfo.exclusionStatus.equals(RequestStatus.SUCCEEDED)) {
                    ((SignalStrengthTestFragment) this.view).onSignalTestSucceeded(this.testMode);
                    return;
                } else {
                    if (signalRDevice.statusInfo.exclusionStatus.equals(RequestStatus.FAILED)) {
                        ((SignalStrengthTestFragment) this.view).onSignalTestFailed(this.testMode);
                        return;
                    }
                    return;
                }
            }
            // Here the timer is cancelled before the fragment is told, the reverse of
            // onDataReceived.
            if (signalRDevice.statusInfo.inclusionStatus.equals(RequestStatus.SUCCEEDED)) {
                this.timer.cancel(SIGNAL_TEST_TIMER_TASK);
                ((SignalStrengthTestFragment) this.view).onSignalTestSucceeded(this.testMode);
            } else if (signalRDevice.statusInfo.inclusionStatus.equals(RequestStatus.FAILED)) {
                this.timer.cancel(SIGNAL_TEST_TIMER_TASK);
                ((SignalStrengthTestFragment) this.view).onSignalTestFailed(this.testMode);
            }
        }
    }
}
