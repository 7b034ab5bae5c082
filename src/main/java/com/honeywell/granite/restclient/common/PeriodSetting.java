package com.honeywell.granite.restclient.common;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

/**
 * Common parameters of a schedule period, also used in sleep mode.
 */
public class PeriodSetting {

    @SerializedName(value = "heatSetPoint", alternate = "heatSetpoint")
    public Float heatSetPoint;

    @SerializedName(value = "coolSetPoint", alternate = "coolSetpoint")
    public Float coolSetPoint;

    @SerializedName("schedSysSwitch")
    public String powerMode;

    @SerializedName("priority")
    public Priority priority;

    @SerializedName("fanSwitch")
    public FanSwitchRequest fanSwitch;

    /**
     * No-argument constructor leaves every field null.
     */
    public PeriodSetting() {
    }

    /**
     * Sets only the two setpoints. Mode, priority and fan switch stay null.
     */
    public PeriodSetting(Float heatSetPoint, Float coolSetPoint) {
        this.heatSetPoint = heatSetPoint;
        this.coolSetPoint = coolSetPoint;
    }

    /**
     * A new Gson is built on every call, so calls share no state.
     */
    public final String toJson() {
        Gson parser = new Gson();
        return parser.toJson(this);
    }
}
