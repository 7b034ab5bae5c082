/*
 * Maps a labelled fan-speed entry, reading "item" as the label and "value" as a speed with its
 * ventilation mode.
 */
package com.honeywell.granite.restclient.common;

import java.io.Serializable;

import app.model3.VentilationMode;

import com.google.gson.annotations.SerializedName;

public class StatFanSpeed implements Serializable {

    @SerializedName("item")
    public String label;

    @SerializedName("value")
    public FanSpeedDefinition fanSpeedDefinition;

    /**
     * Also Serializable, because Java serialization of the outer object walks this field and would
     * otherwise throw NotSerializableException.
     */
    public static class FanSpeedDefinition implements Serializable {

        @SerializedName("speed")
        public Integer speedValue;

        @SerializedName("mode")
        public VentilationMode mode;
    }
}
