/*
 * Gson root of a security device notification: the list of events read from the "events" key.
 */
package com.honeywell.acs.securitycard.model.signalR;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SecurityDeviceNotification {

    @SerializedName("events")
    public List<Event> mEvents;

    public SecurityDeviceNotification() {

    }
}
