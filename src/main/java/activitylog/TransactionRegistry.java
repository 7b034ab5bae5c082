/*
 * Tracks server transactions that wait for a SignalR reply and expire after a set time.
 * addNewTransaction stores the waiting listener under its id and schedules a timeout with that id
 * as tag; cancelTransaction stops the timer and drops the listener. When a timer fires,
 * DialogActionCallback kind 0 notifies the listener once and removes it. Static helpers turn a
 * SignalR Event into a LyricError or an operation-result object.
 */
package activitylog;

import app.context.AppContext;
import logging.Logger2;
import app.signalr4.NotificationListener;

import com.honeywell.acs.securitycard.model.signalR.Event;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;

import statusenum.PanelStatus;
import statusenum.ResponseCode;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class TransactionRegistry {
    public static final TransactionRegistry INSTANCE = new TransactionRegistry();
    /**
     * Created on the first addNewTransaction and reused afterwards. It stays null until then,
     * which is why cancelTransaction checks it.
     */
    public DelayedTaskScheduler handlerUtility;
    // transactionId -> callback waiting for that transaction
    public final HashMap transactions = new HashMap<>();
    public final ConcurrentHashMap callbacks = new ConcurrentHashMap<>();

    /**
     * The code comes from the ResponseCode name and the message from the PanelStatus name. The
     * message is then replaced with localized display text looked up from that status name.
     */
    public static LyricError toLyricError(Event signalREvent) {
        LyricError lyricError = new LyricError(String.valueOf(ResponseCode.fromValue(signalREvent.mOperation.mStatusCode).name()),
                String.valueOf(PanelStatus.fromValue(signalREvent.mOperation.mStatusMessage).name()));
        if (lyricError.mMessage != null) {
            lyricError.mMessage = AppContext.INSTANCE.getContext().getString(PanelStatus.getStatusMessageDisplayTextResId(lyricError.mMessage));
        }
        return lyricError;
    }

    /**
     * Copies the event's entity type, response code, panel status, data string and operation, plus
     * the transaction id, into a new result object.
     */
    public static androidx.appcompat.widget.x_2 buildOperationResult(String transactionId, Event signalREvent) {
        androidx.appcompat.widget.x_2 operationResult = new androidx.appcompat.widget.x_2(5, 0);
        operationResult.c = signalREvent.mOperation.getEntityType();
        operationResult.d = ResponseCode.fromValue(signalREvent.mOperation.mStatusCode);
        operationResult.e = PanelStatus.fromValue(signalREvent.mOperation.mStatusMessage);
        operationResult.f = signalREvent.mData.toString();
        operationResult.g = signalREvent.mOperation;
        operationResult.b = transactionId;
        return operationResult;
    }

    /**
     * The listener is stored after the timer is scheduled. Calling again with the same tag
     * replaces the earlier listener in the map.
     */
    public final void addNewTransaction(String tag, NotificationListener callback, int timeInmins) {
        Logger2.logInfo("CMD: addNewTransaction: transactionId: " + tag);
        if (handlerUtility == null) {
            // The first tag is passed only as argument. Timeouts are resolved by the tag the
            // scheduler delivers, so this one scheduler serves every later transaction.
            handlerUtility = new DelayedTaskScheduler(new DialogActionCallback(this, 0, tag));
        }
        // Start the timeout timer for this transaction
        handlerUtility.schedule(timeInmins, tag);
        transactions.put(tag, callback);
    }

    public final void cancelTransaction(String transactionId) {
        DelayedTaskScheduler handlerUtility = this.handlerUtility;
        if (handlerUtility != null) {
            handlerUtility.cancel(transactionId);
        }
        // Removing an id that is not present leaves the map unchanged.
        transactions.remove(transactionId);
    }
}
