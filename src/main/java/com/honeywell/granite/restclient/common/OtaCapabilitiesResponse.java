package com.honeywell.granite.restclient.common;

import x8.c_2;

/**
 * Class representing OTA capabilities.
 */
public class OtaCapabilitiesResponse {
    /**
     * Every field here is boxed and null when unset. Treat null as unknown rather than false,
     * since unboxing a null throws NullPointerException.
     */
    @c_2("moreTimeTriggers")
    public Integer moreTimeTriggers;

    @c_2("moreCommands")
    public Integer moreCommands;

    @c_2("heatSetpointEnabled")
    public Boolean heatSetpointEnabled;

    @c_2("coolSetpointEnabled")
    public Boolean coolSetpointEnabled;

    @c_2("homeHeatOffsetEnabled")
    public Boolean homeHeatOffsetEnabled;

    @c_2("homeCoolOffsetEnabled")
    public Boolean homeCoolOffsetEnabled;

    @c_2("awayCoolEnabled")
    public Boolean awayCoolEnabled;

    @c_2("awayHeatEnabled")
    public Boolean awayHeatEnabled;

    @c_2("fanModeEnabled")
    public Boolean fanModeEnabled;

    @c_2("humidiferSetpointEnabled")
    public Boolean humidiferSetpointEnabled;

    @c_2("dehumidifierSetpointEnabled")
    public Boolean dehumidifierSetpointEnabled;

    @c_2("dailyTriggersEnabled")
    public Boolean dailyTriggersEnabled;

    @c_2("weeklyTriggersEnabled")
    public Boolean weeklyTriggersEnabled;

    @c_2("monthlyTriggersEnabled")
    public Boolean monthlyTriggersEnabled;

    @c_2("yearlyTriggersEnabled")
    public Boolean yearlyTriggersEnabled;


}
