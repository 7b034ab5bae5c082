package com.honeywell.granite.restclient.titan.device.response.stat.status;

import json.JsonName;

/**
 * These keys are relative to homes.p.obbeDor and carry no prefix. The start and end values
 * stay raw strings.
 */
public class ObbeDor {

    @JsonName("enabled")
    public Boolean enabled;

    @JsonName("sensorPriorityType")
    public SensorPriorityType sensorPriorityType;

    @JsonName("vacationStart")
    public String vacationStart;

    @JsonName("vacationEnd")
    public String vacationEnd;

    @JsonName("heatSetpoint")
    public Float heatSetpoint;

    @JsonName("coolSetpoint")
    public Float coolSetpoint;

    @JsonName("fanSwitch")
    public FanSwitch fanSwitch;

    @JsonName("vacationsensorpriority")
    public VacationSensorPriority vacationsensorpriority;
}
