/*
 * Forwards the outcome of one geofence request to a GeofenceSendWorker, together with the key and
 * event this callback was built with, so the worker can tell which send finished.
 */
package com.honeywell.granite.services.domain.geofence;

import androidx.annotation.NonNull;

import app.error.HasReadableName;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.services.model.geofence.GeofenceEvent;

import network.ErrorResponse;

public final class GeofenceSendCallback implements RequestCallback {
    /**
     * All three fields are set once in the constructor and passed unchanged to every worker call.
     */
    final GeofenceSendWorker worker;
    final String key;
    final GeofenceEvent event;

    @Override
    public void onData(@NonNull final EmptyResponse emptyResponse) {
        worker.processSuccessResponse(key, event, emptyResponse);
    }

    @Override
    public void onError(@NonNull final HasReadableName clientError, @NonNull final ErrorResponse errorResponse) {
        worker.processErrorResponse(key, event, clientError, errorResponse);
    }

    public GeofenceSendCallback(final GeofenceSendWorker worker, final String key, final GeofenceEvent event) {
        this.worker = worker;
        this.key = key;
        this.event = event;
    }

    /**
     * Does nothing here, so results reach the worker only through onData and onError.
     */
    @Override
    public void onSuccess(@NonNull final HasReadableName emptyResponse) {
        // Empty
    }
}
