package com.honeywell.granite.restclient.common;

import com.google.gson.annotations.SerializedName;

/**
 * Humidifier attached to thermostat.
 */
public class HumidifierResponse {

    /**
     * Device identifier.
     */
    @SerializedName("deviceId")
    public String deviceId;
    /**
     * Changeable setpoint and mode.
     */
    @SerializedName("changeableValues")
    public HumDehumChangeableValuesRequest  changeableValues;
    /**
     * The deadband between humidifier setpoint and humidity level.
     */
    @SerializedName("deadband")
    public Integer deadband;
    /**
     * Upper limit of the humidifier setpoint range.
     */
    @SerializedName("upperLimit")
    public Integer  upperLimit;
    /**
     * Lower limit of the humidifier setpoint range.
     */
    @SerializedName("lowerLimit")
    public Integer  lowerLimit;
    /**
     * Frost index.
     */
    @SerializedName("frostIndex")
    public Integer  frostIndex;
    /**
     * Flag to indicate if mode is changeable.
     */
    @SerializedName("canChangeMode")
    public Boolean  canChangeMode;
    /**
     * Window protection limit.
     */
    @SerializedName("windowsProtectionLimit")
    public Float windowProtectionLimit;
    /**
     * Flag to indicate if set point is changeable.
     */
    @SerializedName("canChangeSetPoint")
    public Boolean  canChangeSetPoint;

}
