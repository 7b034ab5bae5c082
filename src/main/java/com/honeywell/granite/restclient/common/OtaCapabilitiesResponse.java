/*
 * Lists which settings and trigger kinds an OTA supports, as Gson reads them. Every member is
 * boxed, so a key the server leaves out reads as null rather than false or zero. Unboxing such a
 * value in a condition or in arithmetic then throws NullPointerException.
 */
package com.honeywell.granite.restclient.common;

import com.google.gson.annotations.SerializedName;

/**
 * Class representing OTA capabilities.
 */
public class OtaCapabilitiesResponse {
    @SerializedName("moreTimeTriggers")
    public Integer moreTimeTriggers;

    @SerializedName("moreCommands")
    public Integer moreCommands;

    @SerializedName("heatSetpointEnabled")
    public Boolean heatSetpointEnabled;

    @SerializedName("coolSetpointEnabled")
    public Boolean coolSetpointEnabled;

    @SerializedName("homeHeatOffsetEnabled")
    public Boolean homeHeatOffsetEnabled;

    @SerializedName("homeCoolOffsetEnabled")
    public Boolean homeCoolOffsetEnabled;

    @SerializedName("awayCoolEnabled")
    public Boolean awayCoolEnabled;

    @SerializedName("awayHeatEnabled")
    public Boolean awayHeatEnabled;

    @SerializedName("fanModeEnabled")
    public Boolean fanModeEnabled;

    /**
     * Gson matches keys exactly and case-sensitively, so this annotation string must equal the
     * server's key character for character.
     */
    @SerializedName("humidiferSetpointEnabled")
    public Boolean humidiferSetpointEnabled;

    @SerializedName("dehumidifierSetpointEnabled")
    public Boolean dehumidifierSetpointEnabled;

    @SerializedName("dailyTriggersEnabled")
    public Boolean dailyTriggersEnabled;

    @SerializedName("weeklyTriggersEnabled")
    public Boolean weeklyTriggersEnabled;

    @SerializedName("monthlyTriggersEnabled")
    public Boolean monthlyTriggersEnabled;

    @SerializedName("yearlyTriggersEnabled")
    public Boolean yearlyTriggersEnabled;


}
