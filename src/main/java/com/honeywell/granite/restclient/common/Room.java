/*
 * Describes one room with its average temperature and humidity, motion and accessories. @Expose
 * matters only to a Gson built to exclude unexposed fields. roomAvgHumidity is a primitive, so it
 * reads as 0 when absent, not null.
 */
package com.honeywell.granite.restclient.common;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Room {

    @Expose
    @SerializedName("id")
    public Integer id;

    @Expose
    @SerializedName("roomAvgTemp")
    public Float roomAvgTemp;

    @Expose
    @SerializedName("overallMotion")
    public Boolean overallMotion;

    @Expose
    @SerializedName("roomAvgHumidity")
    public float roomAvgHumidity;


    @Expose
    @SerializedName("roomName")
    public String roomName;

    @Expose
    @SerializedName(value = "accessories")
    public List<Accessory> accessories;

}
