/*
 * Login or logout record kept in GeoFenceLog.loginLogoutEvents. Only the type can be set.
 * eventTime is fixed at construction as whole seconds since the epoch, so 90,500 ms truncates to
 * 90 s.
 */
package com.honeywell.granite.restclient.geofence.request.model;

import app.diy3.JsonUtils;

import java.util.concurrent.TimeUnit;

import com.google.gson.annotations.SerializedName;

public class LoginLogoutEvent {
    public LoginLogoutEvent() {
    }

    /**
     * Transient, so it stays out of the JSON body.
     */
    @SerializedName("dbId")
    private transient Long dbId;

    @SerializedName("type")
    private String type;

    /**
     * Time since epoch, in seconds i.e. UTC time.
     */
    @SerializedName("eventTime")
    private long eventTime = TimeUnit.MILLISECONDS.toSeconds(System
            .currentTimeMillis());


    public final void setType(String type) {
        this.type = type;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("LoginLogoutEvent [");

        sb.append("eventTime=");
        sb.append(eventTime);

        sb.append(", type=");

        return JsonUtils.appendField(sb, type, "]");
    }




}
