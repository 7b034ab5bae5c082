package com.honeywell.granite.restclient.integratedheatingsystem.request;

import x8.c_2;

/**
 * Shares its name with the response ConfigData. These floats are primitives, so they are never
 * null.
 */
public class ConfigData {
    public ConfigData(float indoorTempChangeOver, float outdoorTempChangeOver) {
        this.indoorTempChangeOver = indoorTempChangeOver;
        this.outdoorTempChangeOver = outdoorTempChangeOver;
    }

    @c_2("indoorTempChangeOver")
    public float indoorTempChangeOver;
    @c_2("outdoorTempChangeOver")
    public float outdoorTempChangeOver;
}
