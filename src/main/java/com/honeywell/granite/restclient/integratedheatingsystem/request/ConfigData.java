/*
 * Request-side change-over temperatures, held as primitive floats, so both are always written. The
 * response package has a separate ConfigData with boxed fields, so check the import.
 */
package com.honeywell.granite.restclient.integratedheatingsystem.request;

import com.google.gson.annotations.SerializedName;

public class ConfigData {
    public ConfigData(float indoorTempChangeOver, float outdoorTempChangeOver) {
        this.indoorTempChangeOver = indoorTempChangeOver;
        this.outdoorTempChangeOver = outdoorTempChangeOver;
    }

    @SerializedName("indoorTempChangeOver")
    public float indoorTempChangeOver;
    @SerializedName("outdoorTempChangeOver")
    public float outdoorTempChangeOver;
}
