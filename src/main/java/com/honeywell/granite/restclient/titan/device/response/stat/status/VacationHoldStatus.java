package com.honeywell.granite.restclient.titan.device.response.stat.status;

import com.google.gson.annotations.SerializedName;
/**
 * These keys are relative to homes.p.vacationHold and carry no prefix. The start and end values
 * stay raw strings.
 */
public class VacationHoldStatus {

    @SerializedName("enabled")
    public Boolean enabled;

    @SerializedName("sensorPriorityType")
    public SensorPriorityType sensorPriorityType;

    @SerializedName("vacationStart")
    public String vacationStart;

    @SerializedName("vacationEnd")
    public String vacationEnd;

    @SerializedName("heatSetpoint")
    public Float heatSetpoint;

    @SerializedName("coolSetpoint")
    public Float coolSetpoint;

    @SerializedName("fanSwitch")
    public FanSwitch fanSwitch;

    @SerializedName("vacationsensorpriority")
    public VacationSensorPriority vacationsensorpriority;
}
