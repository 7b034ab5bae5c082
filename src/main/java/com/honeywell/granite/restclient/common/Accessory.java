/*
 * Gson model of one accessory record. The boxed Boolean exclusion flags stay null when their keys
 * are absent, while id and temperature fall back to 0.
 */
package com.honeywell.granite.restclient.common;

import com.google.gson.annotations.SerializedName;

public class Accessory
{
    @SerializedName("id")
    public long id;

    @SerializedName("type")
    public String type;

    @SerializedName("status")
    public String status;

    @SerializedName("temperature")
    public float temperature;

    @SerializedName("excludeTemp")
    public Boolean excludeTemp;

    @SerializedName("excludeMotion")
    public Boolean excludeMotion;
}
