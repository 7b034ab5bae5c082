/*
 * Gson model of hot water state: boost duration and time, on/off state, hold status, next period
 * time, a nested vacation hold and two optional flags. The vacation hold is read from the obbeDor
 * key, so that key, not the field name, must match the payload. Boxed fields stay null when
 * missing.
 */
package com.honeywell.granite.restclient.common;

import com.google.gson.annotations.SerializedName;
import com.honeywell.granite.restclient.vacationAPIs.response.VacationHoldResponse;

import app.model3.HoldType;
import app.model3.OnOffState;

public class DhwResponse {
    @SerializedName(value = "boostDuration")
    public Integer mBoostDuration;
    @SerializedName(value = "boostTime")
    public String mBoostTime;
    @SerializedName(value = "dhwState")
    public OnOffState mHotWaterState;
    @SerializedName(value = "nextPeriodTime")
    public String mNextPeriodTime;
    @SerializedName(value = "status")
    public HoldType mStatus;
    @SerializedName(value = "obbeDor")
    public VacationHoldResponse mVacationHoldResponse;
    @SerializedName(value = "geoBoostEnabled")
    public Boolean mGeoBoostEnabled;
    @SerializedName(value = "scheduleEnabled")
    public Boolean mScheduleEnabled;
}
