/*
 * Groups a ventilation mode, three timers, a speed and a fan request as Gson fills them from one
 * JSON object.
 */
package com.honeywell.granite.restclient.titan.device.response.stat.status;

import com.google.gson.annotations.SerializedName;
public class VentilationSettings {
    @SerializedName("mode")
    public VentilationSettingModeType mode;


    @SerializedName("ventilationCoreTimer")
    public Integer ventilationCoreTimer;

    @SerializedName("ventilationTimer")
    public Integer ventilationTimer;

    @SerializedName("ventilationBoostTimer")
    public Integer ventilationBoostTimer;

    /**
     * Boxed fields stay null when a key is missing, and unboxing them then throws.
     */
    @SerializedName("ventilationSpeed")
    public Float ventilationSpeed;

    @SerializedName("ventilationFanRequested")
    public Boolean ventilationFanRequested;
}
