/*
 * Pairs a numeric value with its unit string; value stays null when the key is missing.
 */
package com.honeywell.granite.restclient.common;

import com.google.gson.annotations.SerializedName;

public class ValueUnitUnitType
{
    @SerializedName("unit")
    public String unit;
    @SerializedName("value")
    public Float value;
}
