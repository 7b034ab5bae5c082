/*
 * Gson model of an accessory's current readings and settings.
 */
package com.honeywell.granite.restclient.common;

import com.google.gson.annotations.SerializedName;

public class AccessoryValue
{
    @SerializedName( "batteryStatus" )
    public String batteryStatus;

    /**
     * The field spells SetPoint with a capital P while the key keeps coolSetpoint. The key, not
     * the field name, must match the payload, and the same holds for heatSetPoint.
     */
    @SerializedName( "coolSetpoint" )
    public float coolSetPoint;

    @SerializedName( "excludeMotion" )
    public boolean excludeMotion;

    @SerializedName( "excludeTemp" )
    public boolean excludeTemp;

    @SerializedName( "heatSetpoint" )
    public float heatSetPoint;

    /**
     * Humidity and indoor temperature are boxed, so an absent reading stays null. The primitive
     * fields beside them read as 0 or false when their keys are missing, which looks the same as a
     * real zero.
     */
    @SerializedName( "indoorHumidity" )
    public Integer indoorHumidity;

    @SerializedName( "indoorTemperature" )
    public Float indoorTemperature;

    @SerializedName( "motionDet" )
    public boolean motionDet;

    @SerializedName( "occupancyDet" )
    public boolean occupancyDet;

    @SerializedName( "occupancySensitivity" )
    public String occupancySensitivity;

    @SerializedName( "occupancyTimeout" )
    public int occupancyTimeout;

    @SerializedName( "pressure" )
    public float pressure;

    @SerializedName( "rssiAverage" )
    public int rssiAverage;

    @SerializedName( "status" )
    public String status;
}
