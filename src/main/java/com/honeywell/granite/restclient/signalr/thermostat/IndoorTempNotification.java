/*
 * Indoor temperature reading with its unit and the sensor that reported it.
 */
package com.honeywell.granite.restclient.signalr.thermostat;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class IndoorTempNotification {

    /**
     * The reading is boxed, so it is null when absent. Its unit is whatever the units field says;
     * no conversion is done here.
     */
    @SerializedName(value = "Value")
    public Float mValue;

    @SerializedName(value = "DevicePreferredTemperatureUnits")
    public String mDevicePreferredTemperatureUnits;

    @SerializedName(value = "Sensor")
    public String mSensor;
}
