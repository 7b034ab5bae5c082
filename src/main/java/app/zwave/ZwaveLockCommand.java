package app.zwave;

import androidx.appcompat.widget.x_2;

import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;

import activitylog.TransactionRegistry;
import app.crash.report.DeviceHelper;
import app.error.HasReadableName;
import app.lyric.util.AppHelper;
import app.response.TransactionResultModel;
import app.signalr4.NotificationListener;
import command.CommandRequestType;
import logging.Logger2;
import lyric.callback.LyricCompletionListener;
import network.ErrorResponse;

/**
 * Follows one Z-Wave device command (lock, unlock, switch on or off) of a panel. The REST answer
 * carries a transaction id; the panel's push message for that transaction completes the command,
 * an error or the transaction's timeout cancels it. listener hears onComplete or onCancel once;
 * reset drops it.
 */
public final class ZwaveLockCommand extends AppHelper implements RequestCallback, NotificationListener {

    public static final String TAG = "ZwaveLockCommand";
    /** How long the panel has to answer, in milliseconds. */
    public static final int TRANSACTION_TIMEOUT = 12000;

    public final CommandRequestType command;
    public final String deviceId;
    public LyricCompletionListener listener;
    public String transactionId;

    public ZwaveLockCommand(CommandRequestType command, String deviceId, LyricCompletionListener listener) {
        super(0);
        this.command = command;
        this.deviceId = deviceId;
        this.listener = listener;
    }

    @Override
    public void onData(EmptyResponse response) {
        if (response instanceof TransactionResultModel) {
            transactionId = ((TransactionResultModel) response).transactionResult.mTransactionId;
            Logger2.debug(TAG, command + " transaction " + transactionId);
            TransactionRegistry.INSTANCE.addNewTransaction(transactionId, this, TRANSACTION_TIMEOUT);
        }
    }

    @Override
    public void onSuccess(HasReadableName apiType) {
        Logger2.debug(TAG, command + " accepted: " + apiType);
    }

    @Override
    public void onError(HasReadableName apiType, ErrorResponse error) {
        cancel(AppHelper.buildLyricError(error, false));
    }

    @Override
    public void onDataReceived(x_2 message, String transaction) {
        DeviceHelper.handleSignalRResponse(message, deviceId);
        // No push handler applies a lock's state: the panel is read again, and its update refreshes the card.
        DeviceHelper.refreshDevice(deviceId, null);
        LyricCompletionListener current = listener;
        listener = null;
        if (current != null) {
            current.onComplete(command);
        }
    }

    @Override
    public void onStatusChanged(String transaction) {
        Logger2.warn(TAG, command + " timed out: " + transaction);
        cancel(new LyricError("", ""));
    }

    @Override
    public void onError2(String transaction, LyricError error) {
        cancel(error);
    }

    @Override
    public void reset() {
        if (transactionId != null) {
            TransactionRegistry.INSTANCE.cancelTransaction(transactionId);
        }
        listener = null;
    }

    private void cancel(LyricError error) {
        LyricCompletionListener current = listener;
        listener = null;
        if (current != null) {
            current.onCancel(command, error);
        }
    }
}
