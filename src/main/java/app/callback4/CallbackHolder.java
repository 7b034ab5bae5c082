/*
 * Pairs a geofencing request builder fixed at construction with a scheduler reference that callers
 * may assign later.
 */
package app.callback4;

import app.util.GeofencingRequestBuilder;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;

public final class CallbackHolder {
    public DelayedTaskScheduler listener;
    public final GeofencingRequestBuilder request;

    public CallbackHolder(GeofencingRequestBuilder request) {
        this.request = request;
    }
}
