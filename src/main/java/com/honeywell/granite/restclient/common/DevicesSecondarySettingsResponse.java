/*
 * Groups a device's secondary settings as nested objects read by Gson: pairing data, dehumidifier,
 * fan, frost index, hardware, humidifier, special mode, temperature mode and ventilation. Each
 * nested object stays null when its key is missing, so callers must check it before use.
 */
package com.honeywell.granite.restclient.common;

import com.google.gson.annotations.SerializedName;

import model.FrostIndex;

public class DevicesSecondarySettingsResponse
{
    @SerializedName( "devicePairingData" )
    public DevicePairingData mDevicePairingData;
    /**
     * Unlike its neighbours, this flag is primitive and reads false when the key is absent.
     */
    @SerializedName( "devicePairingEnabled" )
    public boolean mDevicePairingEnabled;
    @SerializedName( "dehumidifierSettings" )
    public DehumidifierResponse dehumidifierSettings;
    @SerializedName( "fan" )
    public FanResponse fan;
    @SerializedName( "frostIndex" )
    public FrostIndex frostIndex;
    @SerializedName( "hardwareSettings" )
    public ThermostatHardwareSettingsResponse hardwareSettings;
    @SerializedName( "humidifierSettings" )
    public HumidifierResponse humidifierSettings;
    @SerializedName( "specialMode" )
    public SpecialModes specialMode;
    @SerializedName( "temperatureMode" )
    public ThermostatTemperatureModesResponses temperatureMode;
    @SerializedName( "ventilationModeSettings" )
    public ThermostatVentilationModeSettingsResponse ventilationModeSettings;

    public DevicesSecondarySettingsResponse()
    {
    }
}
