/*
 * Smart-away state: an active flag, end cool and heat setpoints, the last duration format used,
 * and a duration in hours that may be fractional, such as 1.5.
 */
package com.honeywell.granite.restclient.common;

import app.model3.HoldDurationType;

import com.google.gson.annotations.SerializedName;

/**
 * Smart away values.
 */
public class SmartAwayResponse {

    @SerializedName("active")
    public Boolean active;

    @SerializedName("endCoolSetPoint")
    public Float endCoolSetPoint;

    @SerializedName("endHeatSetPoint")
    public Float endHeatSetPoint;

    @SerializedName("lastUsedFormat")
    public HoldDurationType lastUsedFormat;

    @SerializedName("durationInHours")
    public Double durationInHours;
}
