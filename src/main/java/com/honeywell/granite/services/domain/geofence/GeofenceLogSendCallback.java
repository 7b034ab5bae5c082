/*
 * Callback for one request that sends a batch of geofence logs. On data it asks the
 * GeofenceLogHandler2 singleton, not outer, to send the next batch, passing true and the sent
 * batch. On error it only clears the in-progress flag on outer, and no logs are cleared. onSuccess
 * does nothing.
 */
package com.honeywell.granite.services.domain.geofence;

import java.util.List;

import app.error.HasReadableName;
import logging.Logger;
import network.ErrorResponse;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;

public final class GeofenceLogSendCallback implements RequestCallback {

    final GeofenceLogHandler2 outer;

    final List logs;

    public GeofenceLogSendCallback(GeofenceLogHandler2 outer, List mLogsInBatch) {
        this.outer = outer;
        logs = mLogsInBatch;
    }

    @Override
    public void onSuccess(HasReadableName request) {
    }

    @Override
    public void onData(EmptyResponse response) {
        Logger.debug(GeofenceLogHandler2.TAG, "sendLog onData");
        GeofenceLogHandler2.getInstance().sendNextBatch(true, logs);
    }

    @Override
    public void onError(HasReadableName request, ErrorResponse error) {
        Logger.debug(GeofenceLogHandler2.TAG, "sendLog onFailure");
        outer.isSendLogsInProgress = false;
    }
}
