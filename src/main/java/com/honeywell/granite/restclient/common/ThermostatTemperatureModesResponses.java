package com.honeywell.granite.restclient.common;

import x8.c_2;

public class ThermostatTemperatureModesResponses
{
    @c_2("feelsLike")
    public Boolean feelsLike;
    /**
     * The key "air" differs from the field name; keep the key when renaming the field.
     */
    @c_2("air")
    public Boolean mAdaptiveRecovery;
}
