/*
 * Gson model of a room with its accessories, averaged humidity and temperature, id, name and type.
 * The accessories list is null, not empty, when its key is absent.
 */
package com.honeywell.granite.restclient.common;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ComfortRoom
{
    @SerializedName("accessories")
    public List<ComfortRoomAccessory> accessories;
    @SerializedName("avgHumidity")
    public float avgHumidity;
    @SerializedName("avgTemperature")
    public float avgTemperature;
    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
    @SerializedName("type")
    public String type;

    public ComfortRoom() {
    }
}
