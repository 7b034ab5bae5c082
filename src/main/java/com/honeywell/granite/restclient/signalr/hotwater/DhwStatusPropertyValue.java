/*
 * Hot-water status payload: holiday and geo-boost flags, the boost duration, the next period time,
 * the on/off state and the hold type.
 */
package com.honeywell.granite.restclient.signalr.hotwater;

import com.google.gson.annotations.SerializedName;

import app.model3.OnOffState;
import app.model3.HoldType;

@SuppressWarnings("unused")
public class DhwStatusPropertyValue {
    /**
     * The flags and the duration are primitives, so missing keys leave them false and 0.
     */
    @SerializedName(value = "EnableInHoliday")
    public boolean mEnableInHoliday;

    @SerializedName(value = "GeoBoost")
    public boolean mGeoBoost;

    @SerializedName(value = "BoostDuration")
    public int mBoostDuration;

    @SerializedName(value = "NextPeriodTime")
    public String mNextPeriod;

    @SerializedName(value = "DhwState")
    public OnOffState mDhwState;

    @SerializedName(value = "Status")
    public HoldType mStatus;
}
