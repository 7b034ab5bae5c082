/*
 * Setpoint change payload: cool and heat setpoints with their unit, hold status, when the hold
 * lasts until, the next period, the priority and the fan switch state.
 */
package com.honeywell.granite.restclient.signalr.thermostat;

import com.google.gson.annotations.SerializedName;
import com.honeywell.granite.restclient.common.FanChangeableValues;
import com.honeywell.granite.restclient.common.Priority;

import app.model3.HoldSetting;

@SuppressWarnings("unused")
public class SetpointNotification {
    @SerializedName(value = "DevicePreferredTemperatureUnits")
    public String mDevicePreferredTemperatureUnits;

    /**
     * The setpoints are boxed Floats, so a setpoint missing from the notification is null and can
     * be told apart from 0.
     */
    @SerializedName(value = "CoolSetpoint")
    public Float mCoolSetpoint;

    @SerializedName(value = "HeatSetpoint")
    public Float mHeatSetpoint;

    /**
     * The times are raw strings; no time zone or format handling is done here.
     */
    @SerializedName(value = "HoldUntilTime")
    public String mHoldUntilTime;

    @SerializedName(value = "NextPeriod")
    public String mNextPeriod;

    @SerializedName(value = "Status")
    public HoldSetting mStatus;

    @SerializedName(value = "Priority")
    public Priority priority;

    /**
     * On read, Gson accepts either "FanSwitch" or "fanSwitch" for this field. On write it always
     * emits "FanSwitch".
     */
    @SerializedName(alternate = "fanSwitch", value = "FanSwitch")
    public FanChangeableValues fanSwitch;
}
