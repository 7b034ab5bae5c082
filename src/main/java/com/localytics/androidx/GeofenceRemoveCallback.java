/*
 * Receives the result of a request to remove all geofences, logs whether it succeeded, and in
 * either case queues message 403 on the location handler.
 */
package com.localytics.androidx;

import com.google.android.gms.common.api.Status;

/**
 * A callback to be notified when the removal request of all geofences has completed
 */
public final class GeofenceRemoveCallback implements com.google.android.gms.common.api.ResultCallback<Status> {
    public final GeofenceHolder manager;

    public GeofenceRemoveCallback(GeofenceHolder manager) {
        this.manager = manager;
    }

    @Override public final void onResult(Status result) {
        Status status = (Status) result;
        GeofenceManager geofenceManager = this.manager.geofenceManager;
        try {
            // Status codes of zero or below are treated as success; any positive code is logged
            // with its status message.
            if (status.getStatusCode() <= 0){
                geofenceManager.logger.log(LogLevel2.DEBUG, "LocationManager successfully removed all geofences", null);
            } else {
                geofenceManager.logger.log(LogLevel2.DEBUG, "LocationManager failed to remove all geofences" + ". " + "Reason: " + status.getStatusMessage(), null);
            }
            LocalyticsManager agent = (LocalyticsManager) geofenceManager.agent;
            LocationHandler handler = agent.getLocationHandler();
            // Queued after both outcomes, so the handler always gets its message once the removal
            // has finished.
            handler.queueMessage(handler.obtainMessage(403));
        } catch (Exception ex) {
            // Any failure while logging, casting or queueing is logged here instead of escaping
            // onResult.
            geofenceManager.logger.log(LogLevel2.ERROR, "Exception while removing all geofences", ex);
        }
    }
}
