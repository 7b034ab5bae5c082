/*
 * Message handler that runs geofence log work one message at a time on the given Looper, acting on
 * state owned by a GeofenceLogHandler2 instance. Message code 1 adds a log, 2 restores the logs
 * and starts sending from index zero, 3 clears a sent batch and sends the next one, 4 restores the
 * logs, and 5 releases the handler. handleMessage ignores every message until outer reports its
 * looper as prepared, so a message delivered before then is dropped rather than deferred.
 */
package com.honeywell.granite.services.domain.geofence;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import logging.Logger;

import com.honeywell.granite.services.model.geofence.GeofenceLog;

import java.util.List;

public final class GeofenceLogHandler extends Handler {

    final GeofenceLogHandler2 outer;

    /**
     * The looper decides which thread runs handleMessage; the queues and indexes changed here
     * belong to outer.
     */
    public GeofenceLogHandler(GeofenceLogHandler2 outer, Looper looper) {
        super(looper);
        this.outer = outer;
    }

    @Override
    public synchronized void handleMessage(Message msg) {

        if (!outer.mIsLooperPrepared || msg == null)
        {
            return;
        }

        switch (msg.what) {
            case 1: {
                Logger.debug(GeofenceLogHandler2.TAG, "Message delivered : Add Log");
                if (msg.obj instanceof GeofenceLog) {
                    // The limit is checked before the new log is added to the queue.
                    outer.cutBackOnLimitReached();
                    GeofenceLog mLogItem = (GeofenceLog) msg.obj;
                    if (mLogItem != null) {
                        // The log moves from the buffer to the queue and is then persisted.
                        outer.mLogsInQueue.add(mLogItem);
                        outer.mLogsInBuffer.remove(mLogItem);
                        outer.saveLog(mLogItem);
                    }
                }
                break;
            }
            case 2: {
                Logger.debug(GeofenceLogHandler2.TAG, "Message delivered : Send Initiate");
                outer.restoreLogs();
                // The end index is reset to zero so sending begins again from the first queued
                // log.
                outer.mLogsEndLimitIndex = 0;
                outer.sendLogs();
                break;
            }
            case 3: {
                Logger.debug(GeofenceLogHandler2.TAG, "Message delivered : Send next batch");
                // arg1 == 0 means the sent logs are cleared
                outer.clearAndSendNext(msg.arg1 == 0, (List<GeofenceLog>) msg.obj);
                break;
            }
            case 4: {
                Logger.debug(GeofenceLogHandler2.TAG, "Message delivered : Restore logs");
                outer.restoreLogs();
                break;
            }
            case 5: {
                Logger.debug(GeofenceLogHandler2.TAG, "Message delivered : Release geofence log handler");
                outer.releaseHandler();
                break;
            }
            default:
                Logger.debug(GeofenceLogHandler2.TAG, "Message delivered, Unknown message : " + msg.what);
                break;
        }
    }
}
