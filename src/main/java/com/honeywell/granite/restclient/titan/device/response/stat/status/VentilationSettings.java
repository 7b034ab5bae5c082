package com.honeywell.granite.restclient.titan.device.response.stat.status;

import json.JsonName;

/**
 * The three timers are Integer and the speed is a Float. All are boxed, so each can stay null.
 */
public class VentilationSettings {
    @JsonName("mode")
    public VentilationSettingModeType mode;


    @JsonName("ventilationCoreTimer")
    public Integer ventilationCoreTimer;

    @JsonName("ventilationTimer")
    public Integer ventilationTimer;

    @JsonName("ventilationBoostTimer")
    public Integer ventilationBoostTimer;

    @JsonName("ventilationSpeed")
    public Float ventilationSpeed;

    @JsonName("ventilationFanRequested")
    public Boolean ventilationFanRequested;
}
