/*
 * Card features listed as plain constants that carry no data of their own.
 */
package com.honeywell.granite.basecard;

public enum CardFeature {
    Vacation,
    GeoFencing,
    Alerts,
    SolutionCard,
    ZWaveSettings,
    CogIcon,
    ContactProInformation,
    AirFilterReminder,
    RPL_INFO
}
