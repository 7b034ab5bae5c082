/*
 * One geofence crossing record, filled through its setters and serialized by Gson into the
 * geofenceEvents list of GeoFenceLog. The fields are private and have setters only, so apart from
 * toString the values leave the object only through the JSON body. eventTime defaults to the
 * moment of creation, and geofenceEventID and radius stay 0 until set.
 */
package com.honeywell.granite.restclient.geofence.request.model;

import app.diy3.JsonUtils;

import java.util.concurrent.TimeUnit;

import com.google.gson.annotations.SerializedName;

public class CrossInOutEvent {
    public CrossInOutEvent() {
    }

    /**
     * Marked transient, so Java serialization and Gson's default exclusion rules both skip it, and
     * it never appears in the JSON.
     */
    @SerializedName("dbId")
    private transient Long dbId;

    /**
     * The key starts with a capital letter, unlike most keys here; the annotation, not the field
     * name, decides the key that is sent.
     */
    @SerializedName("CorrelationID")
    private String CorrelationID;

    @SerializedName("eventData")
    private String eventData;

    /**
     * This key is also capitalized, and JSON keys are case-sensitive, so keep the annotation as it
     * is.
     */
    @SerializedName("StatusCode")
    private String StatusCode;

    /**
     * Time since epoch, in seconds i.e. UTC time.
     */
    @SerializedName("eventTime")
    private long eventTime = TimeUnit.MILLISECONDS.toSeconds(System
            .currentTimeMillis());

    @SerializedName("geofenceEventID")
    private int geofenceEventID= 0;

    @SerializedName("locationId")
    private int locationId;

    @SerializedName("radius")
    private int radius=0;

    @SerializedName("trigger")
    private String trigger;

    @SerializedName("type")
    private String type;

     public final void setCorrelationID(String correlationID) {
        this.CorrelationID = correlationID;
    }

    public final void setEventData(String eventData) {
        this.eventData = eventData;
    }

    public final void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public final void setGeofenceEventID(int geofenceEventID) {
        this.geofenceEventID = geofenceEventID;
    }

    public final void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public final void setRadius(int radius) {
        this.radius = radius;
    }

    public final void setStatusCode(String statusCode) {
        this.StatusCode = statusCode;
    }

    public final void setTrigger(String trigger) {
        this.trigger = trigger;
    }

    public final void setType(String type) {
        this.type = type;
    }

    @Override
    public final String toString() {
        // Prints the time, location, trigger, type, radius and event id, then returns whatever
        // JsonUtils.appendField builds from the buffer, eventData and the closing bracket;
        // CorrelationID and StatusCode are left out.
        final StringBuilder sb = new StringBuilder("GeoFenceEvent [");

        sb.append("eventTime=");
        sb.append(eventTime);

        sb.append(", locationId=");
        sb.append(locationId);

        sb.append(", trigger=");
        sb.append(trigger);

        sb.append(", type=");
        sb.append(type);

        sb.append(", radius=");
        sb.append(radius);

        sb.append(", geofenceEventId=");
        sb.append(geofenceEventID);

        sb.append("eventData=");

        return JsonUtils.appendField(sb, eventData, "]");
    }

}
