package com.honeywell.granite.basecard;

/**
 * The kinds of dashboard card whose service the app registers.
 */
public enum BaseCardType {
    Security,
    Thermostat,
    LeakDetector
}
