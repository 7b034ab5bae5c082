package com.honeywell.granite.restclient.common;

import json.elements.n_2;

import x8.c_2;

/**
 * Common parameters of a schedule period, also used in sleep mode.
 */
public class PeriodSetting {

    @c_2(value = "heatSetPoint", alternate = "heatSetpoint")
    public Float heatSetPoint;

    @c_2(value = "coolSetPoint", alternate = "coolSetpoint")
    public Float coolSetPoint;

    @c_2("schedSysSwitch")
    public String powerMode;

    @c_2("priority")
    public Priority priority;

    @c_2("fanSwitch")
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
     * A new n_2 is built on every call, so calls share no state.
     */
    public final String toJson() {
        n_2 parser = new n_2();
        return parser.j(this);
    }
}
