package com.honeywell.granite.restclient.common;

import x8.c_2;

/**
 * Humidifier attached to thermostat.
 */
public class HumidifierResponse {

    /**
     * Device identifier.
     */
    @c_2("deviceId")
    public String deviceId;
    /**
     * Changeable setpoint and mode.
     */
    @c_2("changeableValues")
    public HumDehumChangeableValuesRequest  changeableValues;
    /**
     * The deadband between humidifier setpoint and humidity level.
     */
    @c_2("deadband")
    public Integer deadband;
    /**
     * Upper limit of the humidifier setpoint range.
     */
    @c_2("upperLimit")
    public Integer  upperLimit;
    /**
     * Lower limit of the humidifier setpoint range.
     */
    @c_2("lowerLimit")
    public Integer  lowerLimit;
    /**
     * Frost index.
     */
    @c_2("frostIndex")
    public Integer  frostIndex;
    /**
     * Flag to indicate if mode is changeable.
     */
    @c_2("canChangeMode")
    public Boolean  canChangeMode;
    /**
     * Window protection limit.
     */
    @c_2("windowsProtectionLimit")
    public Float windowProtectionLimit;
    /**
     * Flag to indicate if set point is changeable.
     */
    @c_2("canChangeSetPoint")
    public Boolean  canChangeSetPoint;

}
